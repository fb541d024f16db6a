/*
 * Static entry point that the host app calls for lifecycle events, ads, analytics, sharing,
 * caching and settings. onCreate stores the activity weakly and the context once, reads the cached
 * JSON config and starts the ad and analytics facades. Before that, many ad and tracking calls
 * check valid() and either do nothing or fail their callback. UI work is posted through
 * AppInfo.post, including the AddNativeView, AddNativeScrollButton and RemoveNativeView runnables,
 * which add and remove tagged views on the activity's decor view. onResume keeps AppInfo's
 * activity current, and all shared state lives in static fields.
 */
package com.android.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.android.sdk.AppInfo;
import com.android.sdk.DebugLog;
import com.android.sdk.FileCache;
import com.kp.a.AdManager;
import com.kp.ads.AdsFacade;
import com.kp.analytics.AnalyseFacade;

import java.lang.reflect.Method;
import java.util.Map;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidSdk {

    /**
     * Held weakly so the SDK does not keep a finished activity alive. Code that calls get() may
     * receive null before any activity is given or once it is collected.
     */
    static WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Copied from the Builder in onCreate(Activity, Builder) and passed on by pay(int) and
     * query(int); it is null when no Builder listener was set.
     */
    static PaymentSystemListener paymentListener;
    static UserCenterListener userCenterListener;
    /**
     * Kept so that cacheUrl(int, String) can read the Builder's urlListener when a download
     * finishes.
     */
    static Builder builder;
    /**
     * Set once by onCreate(Context). A Service is kept as given, and any other context is replaced
     * by its application context. valid() tests this field.
     */
    private static Context context;
    /**
     * Flipped by every refreshExtraData call, so its answers alternate between success and
     * failure.
     */
    static boolean refreshToggle;
    private static boolean gdprToggle;
    /**
     * Parsed once from the cached "cf" entry and left null when that text does not parse. It
     * supplies the "ads", "analyse" and "data" sections.
     */
    static JSONObject config;

    /**
     * Order matters here. The activity is stored before onCreate(Context) runs. The payment
     * listener is told the system is valid before that setup. The result listener hears of the
     * empty server extra and of initialization only after the context has been set.
     */
    public static void onCreate(Activity activity, Builder builder) {
        DebugLog.initDebug(activity);
        AppInfo.initWithActivity(activity, "android", ".cache");
        activityRef = new WeakReference<>(activity);
        AndroidSdk.builder = builder;
        if (builder != null) {
            paymentListener = builder.paymentListener;
            userCenterListener = builder.userCenterListener;
            if (paymentListener != null)
                paymentListener.onPaymentSystemValid();
        }
        onCreate(activity.getApplicationContext());
        if (builder != null) {
            if (null != builder.sdkResultListener) {
                builder.sdkResultListener.onReceiveServerExtra("");
            }
            if (null != builder.sdkResultListener) {
                builder.sdkResultListener.onInitialized();
            }
        }
    }

    /**
     * Uses an empty Builder, so no listener is called and every copied listener stays null.
     */
    public static void onCreate(Activity activity) {
        onCreate(activity, new Builder());
    }

    /**
     * True once onCreate(Context) has stored a context; banner, full-screen ad and tracking calls
     * check it first.
     */
    static boolean valid() {
        return context != null;
    }

    /**
     * On API 17 and above the held activity must not be destroyed, and on older versions it must
     * not be finishing. Returns false when no activity is held or it has been collected.
     */
    public static boolean hasActivity() {
        if (activityRef != null) {
            Activity ac = activityRef.get();
            if (ac != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    return !ac.isDestroyed();
                }
                return !ac.isFinishing();
            }
        }
        return false;
    }

    public static void onCreate(Context context) {
        // Runs only while no context is stored, so later calls do nothing and the config and
        // facades are set up once per process.
        if (AndroidSdk.context == null) {
            if (activityRef == null)
                activityRef = new WeakReference<>(null);
            if (context instanceof Service) {
                AndroidSdk.context = context;
            } else {
                AndroidSdk.context = context.getApplicationContext();
            }
            AppInfo.init(context, "android", ".cache");
            AppInfo.setMedium(0);
            // The first-open time is written only when none is stored yet (the default is "0"), so
            // it keeps the earliest launch.
            long firstOpen = Long.parseLong(FileCache.getInstance().getStringOrDefault("FIRST_OPEN", "0"));
            if (firstOpen <= 0L) {
                FileCache.getInstance().put("FIRST_OPEN", System.currentTimeMillis());
            }
            if (null == config) {
                String text = FileCache.getInstance().readString("cf", true, false);
                try {
                    config = new JSONObject(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Without a parsed config the ad and analytics facades are not initialized here. Any
            // throwable from their init is caught, so AdManager.start still runs.
            if (null != config) {
                try {
                    JSONObject adConfig = config.optJSONObject("ads");
                    AdsFacade.getInstance().init(context, adConfig);
                    JSONArray analyseConfig = config.optJSONArray("analyse");
                    AnalyseFacade.getInstance().init(context, analyseConfig);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            AdManager.start(context);
            DebugLog.log("onCreate!");
        }
    }

    /**
     * onStart, onStop, onPause and onDestroy only log and forward to the ad facade; analytics
     * hears only of onResume.
     */
    public static void onStart() {
        DebugLog.log("onStart!");
        AdsFacade.getInstance().onStart();
    }

    public static void onStop() {
        DebugLog.log("onStop!");
        AdsFacade.getInstance().onStop();
    }

    public static void onPause() {
        DebugLog.log("onPause!");
        AdsFacade.getInstance().onPause();
    }

    /**
     * Updates AppInfo's activity and applies a fade transition before telling the ad and analytics
     * facades. onResumeWithoutTransition only updates the activity.
     */
    public static void onResume(Activity activity) {
        DebugLog.log("onResume!");
        AppInfo.setActivity(activity);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        AdsFacade.getInstance().onResume(activity);
        AnalyseFacade.getInstance().onResume(activity);
    }

    public static void onResumeWithoutTransition(Activity activity) {
        DebugLog.log("onResumeWithoutTransition!");
        AppInfo.setActivity(activity);
    }

    public static void onDestroy() {
        DebugLog.log("onDestroy!");
        AdsFacade.getInstance().onDestroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.log("onActivityResult!");
        AdsFacade.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static boolean isNetworkConnected() {
        return AppInfo.isNetworkAvailable();
    }

    /**
     * Banner
     */
    public static void showBanner(String tag, int gravity) {
        // The tag is not passed on: each banner call here uses the "default" placement. Nothing
        // happens before onCreate.
        if (valid()) {
            AdsFacade.getInstance().showBanner("default", gravity);
        }
    }

    public static void closeBanner(String tag) {
        if (valid()) {
            AdsFacade.getInstance().closeBanner();
        }
    }

    public static void keepAlive(Context context, Class<?> cls) {
        AdManager.start(context);
    }

    public static void stats() {
        Log.e("method:stats:", "self stats is sending....");
    }

    /**
     * Returns null before onCreate has set a context.
     */
    public static View getBannerView(String tag) {
        if (valid()) {
            return AdsFacade.getInstance().getBannerView("default");
        }
        return null;
    }

    /**
     * A null view or one without a parent makes this line throw. The exception is caught and
     * printed, so the caller sees no error.
     */
    public static void destroyBannerView(String tag, View banner) {
        try {
            ((ViewGroup) banner.getParent()).removeView(banner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showBanner, this check and hasFull, hasRewardAd and hasNativeAd do not test valid();
     * they query the "default" placement directly.
     */
    public static boolean hasBanner(String tag) {
        return AdsFacade.getInstance().hasBanner("default");
    }
    /**
     * Interstitial and Video
     */

    public static boolean hasFull(String tag) {
        return AdsFacade.getInstance().hasFull("default");
    }

    /**
     * Unlike the other ad calls, the caller's tag is passed through unchanged.
     */
    public static void setBackHomeAd(String tag) {
        AdsFacade.getInstance().setBackHomeAd(tag);
    }

    public static void moreGame() {
        if (valid()) {
            toast("more game");
        }
    }

    /**
     * Before onCreate, the callback, if there is one, gets onAdLoadFails at once instead of a
     * load. Otherwise the "default" placement is loaded.
     */
    public static void loadFullAd(String tag, AdListener callback) {
        if (valid()) {
            AdsFacade.getInstance().loadFullAd("default", callback);
        } else {
            if (null != callback) {
                callback.onAdLoadFails();
            }
        }
    }

    /**
     * Same fallback as loadFullAd: with no context, a non-null callback hears onAdLoadFails
     * immediately.
     */
    public static void showFullAd(String tag, AdListener callback) {
        if (valid()) {
            AdsFacade.getInstance().showFullAd("default", callback);
        } else {
            if (null != callback) {
                callback.onAdLoadFails();
            }
        }
    }

    /**
     * Passes no callback, so a missing context just means nothing happens.
     */
    public static void showFullAd(String tag) {
        showFullAd(tag, null);
    }

    /**
     * Same immediate onAdLoadFails fallback when no context is stored.
     */
    public static void showRewardAd(String tag, AdListener callback) {
        if (valid()) {
            AdsFacade.getInstance().showRewardAd("default", callback);
        } else {
            if (null != callback) {
                callback.onAdLoadFails();
            }
        }
    }


    public static void closeDeliciousIconAd() {
        toast("close icon ad");
    }

    public static void closeDeliciousBannerAd() {
        toast("close banner ad");
    }

    public static boolean hasRewardAd(String tag) {
        return AdsFacade.getInstance().hasRewardAd("default");
    }

    /**
     * Native ad
     */
    public static boolean hasNativeAd(String tag) {
        return AdsFacade.getInstance().hasNativeAd("default");
    }

    /**
     * Delegates with margin in the layout-id slot; the result is whatever
     * peekNativeAdViewWithLayout returns, which is null.
     */
    public static View peekNativeAdScrollViewWithLayout(String tag, int rowNum, int margin, ClientNativeAd.NativeAdClickListener click, ClientNativeAd.NativeAdScrollListener scrollCallback) {
        return peekNativeAdViewWithLayout(tag, margin, click);
    }

    /**
     * Tries three checks in turn. If the first reflective lookup succeeds, its answer is returned
     * as is, even when false. Otherwise a system feature flag is checked and can only return true,
     * and then a second reflective lookup decides. Each failure is printed before the next check,
     * and the result is false when all fail.
     */
    public static boolean hasNotch() {

        // Relies on AppInfo already holding a context.
        Context context = AppInfo.getContext();
        //HuaWei phone notch
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        //OPPO phone notch
        try {
            if (context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                return true;
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        //VIVO phone notch
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("com.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            int NOTCH = 0x00000020;
            return (boolean) get.invoke(FtFeature, NOTCH);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void clickUrl(String url) {
        AppInfo.openUrl(url);
    }

    /**
     * Statistics
     */

    public static void track(String event, String id, String name, int value) {
        if (valid()) {
            AnalyseFacade.getInstance().track(event, id, name, value);
        }
    }

    /**
     * The value is sent in the id slot, with no name and a zero value.
     */
    public static void track(String event, String value) {
        if (valid()) {
            AnalyseFacade.getInstance().track(event, value, null, 0L);
        }
    }

    public static void track(String event) {
        if (valid()) {
            AnalyseFacade.getInstance().track(event);
        }
    }

    /**
     * Purchase
     */

    public static void pay(int type) {
        // Uses the payment listener copied from the Builder in onCreate, which may be null.
        pay(type, paymentListener);
    }

    public static void query(int type) {
        query(type, paymentListener);
    }

    public static void pay(int type, PaymentSystemListener listener) {
    }

    public static void query(int type, PaymentSystemListener listener) {
    }

    public static String getPrices() {
        return "{}";
    }
    /**
     * Social Media Functions
     */

    public static String me() {
        // Returns a fixed JSON profile built from a constant id and name and a path under
        // Environment.getDataDirectory().
        return String.format("{\"id\":\"%s\", \"name\":\"%s\", \"picture\":\"%s\"}", "0000000000000000", "Me is me", Environment.getDataDirectory() + "/empty_not_exists");
    }

    /**
     * Returns a fixed JSON array of four profiles shaped like the one from me().
     */
    public static String friends() {
        return String.format("[%s, %s, %s, %s]",
                String.format("{\"id\":\"%s\", \"name\":\"%s\", \"picture\":\"%s\"}", "0000000000000001", "Friend 1", Environment.getDataDirectory() + "/empty_not_exists_1"),
                String.format("{\"id\":\"%s\", \"name\":\"%s\", \"picture\":\"%s\"}", "0000000000000002", "Friend 2", Environment.getDataDirectory() + "/empty_not_exists_2"),
                String.format("{\"id\":\"%s\", \"name\":\"%s\", \"picture\":\"%s\"}", "0000000000000003", "Friend 3", Environment.getDataDirectory() + "/empty_not_exists_3"),
                String.format("{\"id\":\"%s\", \"name\":\"%s\", \"picture\":\"%s\"}", "0000000000000004", "Friend 4", Environment.getDataDirectory() + "/empty_not_exists_4")
        );
    }

    /**
     * Reports a successful like to the user-center listener when one was set, and otherwise does
     * nothing.
     */
    public static void like() {
        if (userCenterListener != null)
            userCenterListener.onReceiveLikeResult(true);
    }

    public static void invite() {
    }

    public static boolean isLogin() {
        return false;
    }

    public static void login() {
    }

    public static void logout() {
    }

    public static void share() {
        AppInfo.shareText("http://www.baidu.com");
    }

    public static void rateUs() {
        AppInfo.rateApp();
    }

    /**
     * The runnable is posted through AppInfo.post. The toast is made on the SDK's context, so it
     * shows with or without an activity.
     */
    public static void toast(String toastText) {
        AppInfo.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the config's "data" object serialized, or "{}" when no config was parsed or it has
     * no such object.
     */
    public static String getExtraData() {
        if (null != config) {
            JSONObject extra = config.optJSONObject("data");
            if (null != extra) {
                return extra.toString();
            }
        }
        return "{}";
    }

    /**
     * Posts an exit confirmation on the held activity: YES finishes that activity and CANCEL only
     * dismisses the dialog. Any exception while building or showing it is caught and printed.
     */
    public static void onQuit() {
        AppInfo.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
                    builder.setTitle("EXIT")
                            .setMessage("Are you sure to exit?")
                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    activityRef.get().finish();
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void clickNativeAd(String id) {

    }

    /**
     * Posts removal of the label that showNativeBanner added for the same id.
     */
    public static void closeNativeAd(String id) {
        AppInfo.post(new RemoveNativeView(id));
    }

    public static void destroyNativeAdView(String id, View view) {
    }

    /**
     * Each hasDelicious* check returns true unconditionally.
     */
    public static boolean hasDeliciousAd() {
        return true;
    }

    public static boolean hasDeliciousBannerAd() {
        return true;
    }

    public static boolean hasDeliciousIconAd() {
        return true;
    }

    public static boolean hasDeliciousVideoAd() {
        return true;
    }


    public static void hideNativeAdScrollView(String id) {
    }

    /**
     * Same removal as closeNativeAd.
     */
    public static void hideNativeBanner(String id) {
        AppInfo.post(new RemoveNativeView(id));
    }

    public static void keepAliveWithMusic(Context context, boolean bVideo) {
    }


    public static void loadNativeAd(String id, int viewId, ClientNativeAd.NativeAdLoadListener listener) {
    }

    public static void loadNativeAd(String id, int viewId, ClientNativeAd.NativeAdLoadListener listener, ClientNativeAd.NativeAdClickListener callback) {
    }

    public static int getDefaultNativeLayoutId(boolean feed) {
        return 0;
    }

    public static View peekNativeAdScrollView(String id, int space, ClientNativeAd.NativeAdClickListener click) {
        return peekNativeAdScrollView(id, space, click, null);
    }

    /**
     * Only click shapes the result: a plain button whose clicks reach click with a null ad.
     */
    public static View peekNativeAdScrollView(String id, int space, ClientNativeAd.NativeAdClickListener click, ClientNativeAd.NativeAdScrollListener scrollCallback) {
        return nativeAdButton(new NativeAdClickForwarder(click));
    }

    public static View peekNativeAdScrollViewWithLayout(String id, int rowNum, int margin, int item, ClientNativeAd.NativeAdClickListener click, ClientNativeAd.NativeAdScrollListener scrollCallback) {
        return nativeAdButton(new NativeAdClickForwarder(click));
    }

    /**
     * Unlike the scroll variants, a click first opens the rating flow and then notifies click.
     */
    public static View peekNativeAdView(String id, ClientNativeAd.NativeAdClickListener click) {
        return nativeAdButton(new RateUsClickListener(click));
    }

    /**
     * A "native ad" button on the held activity, as AddNativeScrollButton shows one.
     */
    private static View nativeAdButton(View.OnClickListener listener) {
        // Built on the activity held at call time, so call this after onCreate(Activity).
        Button button = new Button(activityRef.get());
        button.setText("native ad");
        button.setOnClickListener(listener);
        return button;
    }

    public static View peekNativeAdViewWithLayout(String id, int layoutId, ClientNativeAd.NativeAdClickListener click) {
        return null;
    }

    public static void reLoadNativeAd(String id, View adView, ClientNativeAd.NativeAdLoadListener loadCallback) {
    }

    public static void reLoadNativeAd(String id, View adView, ClientNativeAd.NativeAdLoadListener loadCallback, ClientNativeAd.NativeAdClickListener callback) {
    }

    public static void showDeliciousBannerAd(int type, int orient, int gravity, int seconds, String number) {
    }

    public static void showDeliciousIconAd(int type, int orient, int gravity, int seconds, String number) {
    }

    public static void showDeliciousVideoAd(String id) {
    }

    public static String showNativeAd(String id) {
        return null;
    }

    public static void showNativeAdScrollView(String id, int space, int margin) {
        // margin becomes the button's top offset as a percent of screen height. For example,
        // margin 25 on a 1920 px tall screen gives a 480 px top margin. A later call with the same
        // id replaces the button.
        AppInfo.post(new AddNativeScrollButton(id, margin));
    }

    /**
     * Both overloads post an AddNativeView and report true at once. The view is always a fixed 100
     * by 80 label, so position, size and posType do not change it.
     */
    public static boolean showNativeBanner(String id, int posX, int posY, int width, int height, String posType) {
        showNativeBanner_(id, posX, posY, width, height, posType);
        return true;
    }

    public static boolean showNativeBanner(String id, int posX, int posY, String posType) {
        showNativeBanner_(id, posX, posY, posType);
        return true;
    }

    private static void showNativeBanner_(String id, int posX, int posY, int width, int height, String posType) {
        AppInfo.post(new AddNativeView(id));
    }

    private static void showNativeBanner_(String id, int posX, int posY, String posType) {
        AppInfo.post(new AddNativeView(id));
    }

    private static void setNativeImage(final View cv, final String path) {

    }

    private static void setNativeText(final View cv, final String path, final String iconPath) {

    }

    /**
     * Results go to the Builder's urlListener, which is read at callback time. If no Builder or
     * listener is set, the result is dropped.
     */
    public static void cacheUrl(int pos, String url) {
        // Requests the download with encrypt set to true, the same flag that the one-argument
        // cacheUrl passes.
        FileCache.getInstance().loadAsync(pos, url, true, new FileCache.LoadCallback() {
            @Override
            public void onSuccess(int pos, String body) {
                if (builder != null && builder.urlListener != null) {
                    builder.urlListener.onSuccess(pos, body);
                }
            }

            @Override
            public void onFailure(int pos) {
                if (builder != null && builder.urlListener != null) {
                    builder.urlListener.onFailure(pos);
                }
            }
        });
    }

    public static String cacheUrl(String url) {
        return FileCache.getInstance().getOrDownload(url, true);
    }

    /**
     * Results report pos -1. The listener is called without a null check, so it must not be null.
     */
    public static void cacheUrl(String url, boolean encrypt, final UrlListener listener) {
        FileCache.getInstance().loadAsync(-1, url, encrypt, new FileCache.LoadCallback() {
            @Override
            public void onSuccess(int pos, String body) {
                listener.onSuccess(pos, body);
            }

            @Override
            public void onFailure(int pos) {
                listener.onFailure(pos);
            }
        });
    }

    public static void support(String appId, String feedback) {
        AppInfo.sendMail(appId, feedback);
    }

    /**
     * Answers alternate. The first call (toggle false) hands a fixed upgrade JSON to onSuccess
     * with pos -1, the second calls onFailure(-1), and the third succeeds again. The listener must
     * not be null.
     */
    public static void refreshExtraData(UrlListener listener) {
        if (!refreshToggle)
            listener.onSuccess(-1, "{\"upgrade\":{\"versionName\":\"1.0.2\", \"versionCode\":1, \"detail\":\"Detail is here <font color='red'>Well Done Done!</font>\"}}");
        else
            listener.onFailure(-1);
        refreshToggle = !refreshToggle;
    }

    /**
     * Returns the parsed config object itself, or null if none was loaded.
     */
    public static JSONObject getConfig() {
        return config;
    }

    /**
     * Keys 4 to 11 map to screen width and height in pixels, language, country, version code,
     * version name, package name and AppInfo.getUuid(). For example, key 5 on a 1920 px tall
     * screen gives "1920". Any other key gives "".
     */
    public static String getConfig(int key) {
        switch (key) {
            case 4:
                return String.valueOf(AppInfo.getInstance().widthPx);
            case 5:
                return String.valueOf(AppInfo.getInstance().heightPx);
            case 6:
                return AppInfo.getInstance().language;
            case 7:
                return AppInfo.getInstance().country;
            case 8:
                return String.valueOf(AppInfo.getInstance().versionCode);
            case 9:
                return AppInfo.getInstance().versionName;
            case 10:
                return AppInfo.getInstance().packageName;
            case 11:
                return AppInfo.getUuid();
        }
        return "";
    }

    /**
     * Looks up another installed package. Key 8 gives its version code ("0" if the lookup throws),
     * key 9 gives its version name ("0.0" if it throws), and any other key gives "".
     */
    public static String getConfig(String pkg, int key) {
        switch (key) {
            case 8:
                try {
                    return String.valueOf(AppInfo.getInstance().appContext.getPackageManager().getPackageInfo(pkg, 0).versionCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "0";
            case 9:
                try {
                    return String.valueOf(AppInfo.getInstance().appContext.getPackageManager().getPackageInfo(pkg, 0).versionName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "0.0";
        }
        return "";
    }

    /**
     * valid() and hasActivity() are checked when the posted runnable runs, not when alert is
     * called. Without an activity no dialog is shown.
     */
    public static void alert(final String title,final String message) {
        AppInfo.post(new Runnable() {
            @Override
            public void run() {
                if (valid() && hasActivity())
                    new AlertDialog.Builder(activityRef.get()).setTitle(title).setMessage(message)
                            .setPositiveButton(android.R.string.ok, null).create().show();
            }
        });
    }

    /**
     * Flips the stored flag and returns it, so successive calls answer true, false, true and so
     * on.
     */
    public static boolean hasGDPR() {
        gdprToggle = !gdprToggle;
        return gdprToggle;
    }

    public static void resetGDPR() {
        alert("GDPR", "reset GDPR");
    }

    /**
     * Collects the optional listeners for onCreate(Activity, Builder), and each setter returns the
     * builder for chaining. The payment and user-center listeners are copied out, while
     * urlListener and sdkResultListener are read from the Builder itself.
     */
    public static class Builder {
        PaymentSystemListener paymentListener;
        UserCenterListener userCenterListener;
        UrlListener urlListener;
        SdkResultListener sdkResultListener;

        public Builder setPaymentListener(PaymentSystemListener paymentCallback) {
            paymentListener = paymentCallback;
            return this;
        }

        public Builder setUserCenterListener(UserCenterListener userCenterCallback) {
            userCenterListener = userCenterCallback;
            return this;
        }

        public Builder setUrlListener(UrlListener urlCallback) {
            urlListener = urlCallback;
            return this;
        }

        public Builder setSdkResultListener(SdkResultListener resultCallback) {
            sdkResultListener = resultCallback;
            return this;
        }
    }

    // Umeng SDK------------------------------------
    public static void UM_setPlayerLevel(int level) {
        // Each of these event methods only shows a toast describing the call, and only while an
        // activity is still held.
        if (activityRef.get() != null) {
            toast("Umeng: setPlayerLevel : " + level);
        }
    }

    public static void UM_onEvent(String eventId) {
        if (activityRef.get() != null) {
            toast("Umeng: onEvent : " + eventId);
        }
    }

    public static void UM_onEvent(String eventId, String label) {
        if (activityRef.get() != null) {
            toast("Umeng: onEvent : " + eventId + ", label = " + label);
        }
    }

    public static void UM_onEvent(String eventId, Map<String, String> map) {
        if (activityRef.get() != null) {
            toast("Umeng: onEvent : " + eventId + ", map = " + map.toString());
        }
    }

    /**
     * The map is not part of the toast text; only the event id and value are.
     */
    public static void UM_onEventValue(String eventId, Map<String, String> map, int value) {
        if (activityRef.get() != null) {
            toast("Umeng: onEventValue : " + eventId  + ", value = " + value);
        }
    }

    public static void UM_onPageStart(String pageName) {
        if (activityRef.get() != null) {
            toast("Umeng: onPageStart : " + pageName);
        }
    }

    public static void UM_onPageEnd(String pageName) {
        if (activityRef.get() != null) {
            toast("Umeng: onPageEnd : " + pageName);
        }
    }

    public static void UM_startLevel(String level) {
        if (activityRef.get() != null) {
            toast("Umeng: startLevel : " + level);
        }
    }

    public static void UM_failLevel(String level) {
        if (activityRef.get() != null) {
            toast("Umeng: failLevel : " + level);
        }
    }

    public static void UM_finishLevel(String level) {
        if (activityRef.get() != null) {
            toast("Umeng: finishLevel : " + level);
        }
    }

    public static void UM_pay(double money, String item, int number, double price) {
        if (activityRef.get() != null) {
            toast("Umeng: pay : money = " + money + ", itemName = " + item + ", number = " + number + ", price = " + price);
        }
    }

    public static void UM_buy(String item, int number, double price) {
        if (activityRef.get() != null) {
            toast("Umeng: buy : itemName = " + item + ", count = " + number + ", price = " + price);
        }
    }

    public static void UM_use(String item, int number, double price) {
        if (activityRef.get() != null) {
            toast("Umeng: use : itemName = " + item + ", number = " + number + ", price = " + price);
        }
    }

    public static void UM_bonus(String item, int number, double price, int channel) {
        if (activityRef.get() != null) {
            toast("Umeng: bonus : itemName = " + item + ", number = " + number + ", price = " + price + ", trigger = " + channel);
        }
    }

    /**
     * Same toast-only behavior; act appears in the text through its toString.
     */
    public static void onKill(Activity act) {
        if (activityRef.get() != null) {
            toast("Umeng: onKill : " + act);
        }
    }

    public static void challenge(String mode, String score) {
    }

}
