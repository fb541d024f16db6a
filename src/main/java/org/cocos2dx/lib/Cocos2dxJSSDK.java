/*
 * Connects a Cocos2d-x JavaScript game to an Android SDK. Static methods that script calls are
 * passed on to AndroidSdk. SDK callbacks become script calls under ivy.sdk, which jsCallback runs
 * on the GL thread. onCreate must run first: it stores the activity that jsCallback and toast use,
 * and it registers the listeners. Push notification data waits in a static field until script
 * reads it with getPushData.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.client.AdListener;
import com.android.client.AndroidSdk;
import com.android.client.PaymentSystemListener;
import com.android.client.SdkResultListener;
import com.android.client.UrlListener;
import com.android.client.UserCenterListener;
import com.android.sdk.AppInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Cocos2dxJSSDK {

	/**
	 * Ad type codes sent with each ad event so script can tell which kind of ad fired. Of these,
	 * the listeners created here only ever send 1 (interstitial) and 2 (video).
	 */
	public static final int SDK_ADTYPE_INTERTITIAL = 1;
	public static final int SDK_ADTYPE_VIDEO = 2;
	public static final int SDK_ADTYPE_BANNER = 3;
	public static final int SDK_ADTYPE_ICON = 4;
	public static final int SDK_ADTYPE_NATIVE = 5;
	public static final int SDK_ADTYPE_GIFICON = 6;
	
	
	/**
	 * Set by onCreate. Until then jsCallback drops every script, and toast has no context to show
	 * in.
	 */
	private static Cocos2dxActivity cocos2dxActivity;

	/**
	 * One instance handles SDK result, URL caching and user center events. Handlers with empty
	 * bodies ignore their event.
	 */
	static class SdkCallbackListener implements SdkResultListener, UrlListener, UserCenterListener{

		@Override
		public void onFailure(int userCode) {
			// Reports a failed URL cache request. For example, userCode 7 is evaluated as
			// ivy.sdk.cacheUrlFailure(7).
			jsCallback(String.format("cacheUrlFailure(%d)", userCode));
		}

		@Override
		public void onInitialized() {

		}

		@Override
		public void onReceiveChallengeResult(int count) {

		}

		@Override
		public void onReceiveFriends(String friends) {

		}

		@Override
		public void onReceiveInviteResult(boolean isSuccess) {

		}

		@Override
		public void onReceiveLikeResult(boolean isLike) {

		}

		@Override
		public void onReceiveLoginResult(boolean isLogin) {
			// Evaluated as ivy.sdk.snsLoginSuccess() or ivy.sdk.snsLoginFailure().
			jsCallback(isLogin ? "snsLoginSuccess()" : "snsLoginFailure()");
		}

		@Override
		public void onReceiveNotificationData(String data) {
			// Stored instead of forwarded, so script pulls it later through getPushData. A later
			// notification overwrites an earlier one.
			_pushData = data;
		}

		@Override
		public void onReceiveServerExtra(String data) {

		}

		@Override
		public void onSuccess(int userCode, String path) {
			// The path is wrapped in single quotes. For example, 7 and /data/x.png give
			// ivy.sdk.cacheUrlSuccess(7, '/data/x.png').
			jsCallback(String.format("cacheUrlSuccess(%d, '%s')", userCode, path));
		}
	}

	/**
	 * Each override calls super first and then reports to script. System errors and bill prices
	 * only reach super. The script name for a failed payment is onPaymentFailure, not
	 * onPaymentFail.
	 */
	static class PaymentCallbackListener extends PaymentSystemListener{

		@Override
		public void onPaymentCanceled(int id) {
			super.onPaymentCanceled(id);
			jsCallback(String.format("onPaymentCanceled(%d)", id));
		}

		@Override
		public void onPaymentFail(int id) {
			super.onPaymentFail(id);
			jsCallback(String.format("onPaymentFailure(%d)", id));
		}

		@Override
		public void onPaymentSuccess(int id) {
			super.onPaymentSuccess(id);
			jsCallback(String.format("onPaymentSuccess(%d)", id));
		}

		@Override
		public void onPaymentSystemError(int cause, String message) {
			super.onPaymentSystemError(cause, message);
		}

		@Override
		public void onPaymentSystemValid() {
			super.onPaymentSystemValid();
			jsCallback("onPaymentReady()");
		}

		@Override
		public void onReceiveBillPrices(String prices) {
			super.onReceiveBillPrices(prices);
		}
	}

	/**
	 * Each load or show call creates a new listener holding that request's id and type, so every
	 * event names its ad. For example, id "main" with type 2 gives ivy.sdk.onAdReward('main', 2).
	 */
	static class AdStateListener extends AdListener{
		private String adId;
		private int adType;
		public AdStateListener(String adId, int adType){
			this.adId = adId;
			this.adType = adType;
		}

		@Override
		public void onAdClicked() {
			super.onAdClicked();
			jsCallback(String.format("onAdClicked('%s', %d)", adId, adType));
		}

		@Override
		public void onAdClosed() {
			super.onAdClosed();
			jsCallback(String.format("onAdClosed('%s', %d)", adId, adType));
		}

		@Override
		public void onAdLoadFails() {
			super.onAdLoadFails();
			jsCallback(String.format("onAdLoadFails('%s', %d)", adId, adType));
		}

		@Override
		public void onAdLoadSuccess() {
			super.onAdLoadSuccess();
			jsCallback(String.format("onAdLoadSuccess('%s', %d)", adId, adType));
		}

		@Override
		public void onAdReward() {
			super.onAdReward();
			jsCallback(String.format("onAdReward('%s', %d)", adId, adType));
		}

		@Override
		public void onAdShow() {
			super.onAdShow();
			jsCallback(String.format("onAdShow('%s', %d)", adId, adType));
		}

		@Override
		public void onAdShowFails() {
			super.onAdShowFails();
			jsCallback(String.format("onAdShowFails('%s', %d)", adId, adType));
		}
	}

    /**
     * Prefixes the script with ivy.sdk. and queues it with runOnGLThread. The catch prints any
     * Throwable from evaluation so it does not escape the Runnable.
     */
    static void jsCallback(final String script) {
		// Events that arrive before onCreate are dropped, not queued.
		if (cocos2dxActivity != null) {
			cocos2dxActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					try{
						Cocos2dxJavascriptJavaBridge.evalString(String.format("ivy.sdk.%s", script));
					}catch(Throwable thr){

						thr.printStackTrace();
					}
				}
			});
		}
    }

    /**
     * The activity is stored before AndroidSdk.onCreate, so any callback that arrives during SDK
     * setup can already reach script.
     */
    public static void onCreate(Cocos2dxActivity activity) {
		cocos2dxActivity = activity;

		AndroidSdk.Builder builder = new AndroidSdk.Builder();
		// The same instance is registered as the result, URL and user center listener.
		SdkCallbackListener sdkCallbackListener = new SdkCallbackListener();
		builder
				.setPaymentListener(new PaymentCallbackListener())
				.setSdkResultListener(sdkCallbackListener)
				.setUrlListener(sdkCallbackListener)
				.setUserCenterListener(sdkCallbackListener);

		AndroidSdk.onCreate(activity, builder);
    }


    /**
     * These lifecycle methods pass the activity's events to AndroidSdk unchanged.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		AndroidSdk.onActivityResult(requestCode, resultCode, data);
    }

    public static void onStart() {
        AndroidSdk.onStart();
    }

    public static void onResume(Activity top) {
		AndroidSdk.onResume(top);
    }

    public static void onQuit() {
        AndroidSdk.onQuit();
    }

    public static void onStop() {
		AndroidSdk.onStop();
    }

    public static void onPause() {
        AndroidSdk.onPause();
    }

    public static void onDestroy() {
        AndroidSdk.onDestroy();
    }

    public static String cacheUrl(String url){
        return AndroidSdk.cacheUrl(url);
    }

    /**
     * The url text is parsed as a decimal integer. For example, "42" caches id 42 under tag. A
     * parse failure, or any exception from the SDK call, is caught and printed, and nothing else
     * happens.
     */
    public static void cacheUrlWithTag(String url, String tag){
		try{
			AndroidSdk.cacheUrl(Integer.parseInt(url), tag);
		}catch(Exception e){
			e.printStackTrace();
		}
    }

    public static void setAdsEnable(boolean enable){
    }
	
    public static boolean isAdsEnabled(){
        return true;
    }

    public static void showIconAd(float a, float b, float c){
    }

	/**
	 * Null until the first notification data arrives, so getPushData may return null.
	 */
	private static String _pushData;

    public static String getPushData(){
        return _pushData;
    }

	public static boolean isNetworkAvailable(){
		return AndroidSdk.isNetworkConnected();
	}


    public static String getConfig(int key){
		return AndroidSdk.getConfig(key);
    }

    public static String getExtraData() {
		return AndroidSdk.getExtraData();
    }
	
	public static void invite() {
		AndroidSdk.invite();
    }
	
	public static boolean isLogin(){
		return AndroidSdk.isLogin();
	}

	public static void login(){
		AndroidSdk.login();
	}

	public static void logout(){
		AndroidSdk.logout();
	}

	public static String me(){
		return AndroidSdk.me();
	}

	public static void fetchFriends(boolean lobby){
	}
	
	public static void fetchScores(){
	}
	
	public static void rateUs() {
		AndroidSdk.rateUs();
    }

    public static void rateInApp() {
		AndroidSdk.rateUs();
    }

    /**
     * Shown through AppInfo.post, not directly, using the activity stored by onCreate as the
     * context.
     */
    public static void toast(final String message) {
		AppInfo.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(cocos2dxActivity, message, Toast.LENGTH_SHORT).show();
			}
		});
    }

	public static void share() {
		AndroidSdk.share();
    }

	public static void pay(final int index){
		AndroidSdk.pay(index);
	}

	public static String getPaymentDatas(){
		return "{}";
	}

	public static void restorePayments(){

	}

	public static boolean isPushRegistered(){
		return true;
	}
	
	public static void logEvent(String name){
		AndroidSdk.track(name);
	}
	
	public static void logEvent(String name, String group){
		AndroidSdk.track(name, group);
	}
	
	public static void logEvent(String category, String action, String label, double value){
		// The cast truncates toward zero. For example, 3.9 is tracked as 3 and -2.5 as -2.
		AndroidSdk.track(category, action, label, (int)value);
	}

	public static void logEventWithData(String eventId, String eventInfo) {
		// A null eventInfo tracks nothing at all.
		if (eventInfo != null) {
			// eventInfo is "key,value,key,value..."; the raw string is what gets tracked
			String[] eventValues = eventInfo.split(",");
			Map<String, String> eventValue = new HashMap<String, String>();
			// Stops at idx + 1 < length, so an unpaired last item is skipped. For example, "a,1,b"
			// stores only a→1.
			for (int idx = 0; idx + 1 < eventValues.length; idx += 2) {
				eventValue.put(eventValues[idx], eventValues[idx + 1]);
			}
			AndroidSdk.track(eventId, eventInfo);
		}
	}

	public static void registerPush(){

	}
	
	public static void isSubscriptionActive(){

	}
	
	public static boolean isRewardVideoAvailable(String id){
		return AndroidSdk.hasRewardAd(id);
	}
	public static boolean isDeliciousAdAvailable(){
		return AndroidSdk.hasDeliciousAd();
	}
	public static void showDeliciousInterstitialAd(String id){
		AndroidSdk.showDeliciousVideoAd(id);
	}
	public static void showDeliciousBannerAd(float x, float y, float w, float h, String id){
		// The float rectangle is cast to ints, dropping fractions. For example, x 10.7 becomes 10.
		AndroidSdk.showDeliciousBannerAd((int)x,(int)y,(int)w,(int)h,id);
	}
	public static void closeDeliciousBannerAd(){
		AndroidSdk.closeDeliciousBannerAd();
	}
	public static boolean isInterstitialAvailable(String id){
		return AndroidSdk.hasFull(id);
	}

	public static boolean isNativeAvailable(String id){
		
		return AndroidSdk.hasNativeAd(id);
	}

	public static boolean isBannerAvailable(String id){
		
		return AndroidSdk.hasBanner(id);
	}

	public static void loadRewardVideo(String id) {

	}

	public static void loadInterstitialAd(String id) {
		// Load and show both tag their events with type 1, so script sees the same type for both
		// steps of an interstitial.
		AndroidSdk.loadFullAd(id, new AdStateListener(id, SDK_ADTYPE_INTERTITIAL));
	}

	public static void loadNativeAd(String id) {

	}

	public static void showDeliciousIconAd(float x, float y, float w, float h, String id){
		AndroidSdk.showDeliciousIconAd((int)x,(int)y,(int)w,(int)h,id);
	}

	public static void closeDeliciousIconAd(){
		AndroidSdk.closeDeliciousIconAd();
	}
	public static void showRewardVideo(String id) {
		// Reward events reach script with type 2.
		AndroidSdk.showRewardAd(id, new AdStateListener(id, SDK_ADTYPE_VIDEO));
	}
	public static void showNativeAd(String id, float x, float y, float width, float height, String action){
		// Coordinates are truncated to ints, the same way as for the delicious banner.
		AndroidSdk.showNativeBanner(id, (int)x, (int)y, (int)width, (int)height, action);
	}
	public static void closeNativeAd(String id){
		AndroidSdk.closeNativeAd(id);
	}
	public static void showInterstitialAd(String id) {
		AndroidSdk.showFullAd(id, new AdStateListener(id, SDK_ADTYPE_INTERTITIAL));
	}
	public static void showBanner(String tag, int align){
		AndroidSdk.showBanner(tag, align);
	}

	public static void closeBanner(String tag){
		AndroidSdk.closeBanner(tag);
	}

	public static String friends(){
		return AndroidSdk.friends();
	}
	public static void  shareContent(String title, String message, String url) {
		AndroidSdk.share();
	}
	public static void  shareSheet(String title, String message, String url) {
		AndroidSdk.share();
	}
	public static void showPopupIconAds() {

	}

	public static void hidePopupIconAds() {

	}
	public static void closeIconAd() {

	}

	/**
	 * Parses the JSON from AndroidSdk.me and reads "id". A missing key gives "", and text that is
	 * not a JSON object is printed and also gives "".
	 */
	public static String meId() {
		String id = "";
		String ret = AndroidSdk.me();

		try {
			JSONObject json = new JSONObject(ret);
			id = json.optString("id", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Same parsing as meId, but reads the "name" key.
	 */
	public static String meName() {
		String name = "";
		String ret = AndroidSdk.me();

		try {
			JSONObject json = new JSONObject(ret);
			name = json.optString("name", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * Same parsing as meId, but reads the "picture" key.
	 */
	public static String mePictureURL() {
		String imageUrl = "";
		String ret = AndroidSdk.me();

		try {
			JSONObject json = new JSONObject(ret);
			imageUrl = json.optString("picture", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imageUrl;
	}

	public static boolean hasGdpr() {
		return AndroidSdk.hasGDPR();
	}

	public static void resetGdpr() {
		AndroidSdk.resetGDPR();
	}

	/**
	 * Returns the full meName value, not a part of it, and meLastName does the same.
	 */
	public static String meFirstName() {
		return meName();
	}

	public static String meLastName() {
		return meName();
	}
}
