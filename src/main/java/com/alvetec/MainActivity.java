/*
 * Demo activity that sets up an ad, payment and user SDK, then wires six buttons to ad and
 * tracking calls. onCreate logs a digest of each signing certificate, registers three listener
 * sets on a builder and passes it to AndroidSdk.onCreate, then requests extra server data. After
 * that it binds the buttons to this activity, whose onClick picks an SDK action by view id. Every
 * lifecycle callback, activity results and the back key are passed on to AndroidSdk. SDK callbacks
 * report to the user through showToast, which moves each message onto the UI thread.
 */
package com.alvetec;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.client.AdListener;
import com.android.client.AndroidSdk;
import com.android.client.PaymentSystemListener;
import com.android.client.SdkResultListener;
import com.android.client.UrlListener;
import com.android.client.UserCenterListener;
import com.android.sdk.DebugLog;
import com.kp.R;
import com.kp.ads.AdsFacade;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Serves as the click listener for all six buttons, so one onClick must tell them apart by view
 * id.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.initDebug(this);
        try {
            // GET_SIGNATURES makes info.signatures filled, so the loop below visits every signing
            // certificate of this package.
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new MessageDigest for each signature keeps each logged digest to one
                // certificate; Base64.DEFAULT also ends every logged value with a newline.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                DebugLog.log("token hash: " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Each setter returns the builder, so the three listener sets chain onto one object that
        // is complete before AndroidSdk.onCreate receives it.
        AndroidSdk.Builder builder = new AndroidSdk.Builder();
        builder.setSdkResultListener(new SdkResultListener() {
            @Override
            public void onInitialized() {
                showToast("sdk initialized");
            }

            @Override
            public void onReceiveServerExtra(String value) {
                showToast("server data: " + value);
            }

            @Override
            public void onReceiveNotificationData(String s) {
                showToast("noti: " + s);
            }
        }).setUserCenterListener(new UserCenterListener() {
            @Override
            public void onReceiveLoginResult(boolean isLogin) {
                showToast("login? " + isLogin);
            }

            @Override
            public void onReceiveFriends(String info) {
                showToast("friends " + info);
            }

            @Override
            public void onReceiveInviteResult(boolean isSuccess) {
                showToast("invite? " + isSuccess);
            }

            @Override
            public void onReceiveChallengeResult(int count) {
                showToast("challenge?  count: " + count);
            }

            @Override
            public void onReceiveLikeResult(boolean isLike) {
                showToast("like? " + isLike);
            }
        }).setPaymentListener(new PaymentSystemListener() {
            @Override
            public void onPaymentSuccess(int id) {
                showToast("payment success: " + id);
            }

            @Override
            public void onPaymentFail(int id) {
                showToast("payment fail: " + id);
            }

            @Override
            public void onPaymentCanceled(int id) {
                showToast("payment cancel: " + id);
            }

            @Override
            public void onPaymentSystemValid() {
                // Logged at error level only, with no toast, so this event shows up only in
                // logcat.
                Log.e("DEMO", "pay system is valid");
            }
        });
        // Comes after all listeners are set, so the SDK sees the full builder when it starts.
        AndroidSdk.onCreate(this, builder);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AndroidSdk.refreshExtraData(new UrlListener() {
                    @Override
                    public void onSuccess(int userCode, String serverData) {
                        // Only serverData is logged; userCode reaches both callbacks but is not
                        // shown.
                        Log.e("method:onSuccess:", "path " + serverData);
                    }

                    @Override
                    public void onFailure(int userCode) {
                        Log.e("method:onFailure:", "fails...");
                    }
                });
            }
        };
        // run() is called directly, so refreshExtraData is invoked right away on the thread
        // running onCreate, and no new thread is started.
        runnable.run();
        setContentView(R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
        // titles and ids are parallel arrays of six; index i labels button ids[i] with titles[i],
        // for example i = 2 gives "Video Ad". The onClick cases must use these same ids.
        String[] titles = new String[]{"Interstitial Ad", "Banner Ad", "Video Ad", "Close Banner", "Show HideAd", "Track"};
        int[] ids = new int[]{
                com.littlegame.dreamjump.R.dimen.abc_dialog_list_padding_vertical_material,
                R.dimen.abc_dialog_min_width_major,
                R.dimen.abc_dialog_min_width_minor,
                R.dimen.abc_dialog_padding_material,
                R.dimen.abc_dialog_padding_top_material,
                R.dimen.abc_disabled_alpha_material_dark
        };
        for (int i = 0; i < ids.length; i++) {
            // If an id is not in the content view, findViewById returns null and setText throws,
            // stopping onCreate.
            Button button = findViewById(ids[i]);
            button.setText(titles[i]);
            button.setOnClickListener(this);
        }
    }

    /**
     * runOnUiThread runs the toast at once when already on the UI thread and posts it otherwise,
     * so SDK callbacks from any thread can use this; msg is final so the inner Runnable can
     * capture it.
     */
    void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches no case does nothing.
        switch (v.getId()) {
            case com.littlegame.dreamjump.R.dimen.abc_dialog_list_padding_vertical_material:
                // "passlevel" is the placement name handed to the SDK; the listener only reports
                // each ad event as a toast.
                AndroidSdk.showFullAd("passlevel", new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        showToast("on ad closed..."); //广告被关闭了
                    }

                    @Override
                    public void onAdShow() {
                        showToast("on ad showing...");//广告成功被展示出来了
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        showToast("on ad clicked"); //广告被点击了
                    }

                    @Override
                    public void onAdShowFails() {
                        super.onAdShowFails();
                        showToast("on ad show fails...");//广告展示失败了
                    }
                });
                break;
            case R.dimen.abc_dialog_min_width_major:
                // The second argument is a new random int from 0 to 7 inclusive on every click,
                // for example 5.
                AndroidSdk.showBanner("default", new Random().nextInt(8));
                break;
            case R.dimen.abc_dialog_min_width_minor:
                //是否有免费视频广告
                if (AndroidSdk.hasRewardAd("freevideo")) {
                    //展示免费视频广告
                    AndroidSdk.showRewardAd("freevideo", new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            showToast("on video ad closed..."); //视频广告被关闭了
                        }

                        @Override
                        public void onAdShow() {
                            showToast("on video ad showing...");//视频广告成功被展示出来了
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            showToast("on video ad clicked"); //视频广告被点击了
                        }

                        @Override
                        public void onAdShowFails() {
                            super.onAdShowFails();
                            showToast("on video ad show fails...");//视频广告展示失败了
                        }

                        @Override
                        public void onAdReward() {
                            super.onAdReward();
                            showToast("on video Reward!");
                        }
                    });
                }
                break;
            case R.dimen.abc_dialog_padding_material:
                // Closes the banner by the same "default" name that the Banner Ad button uses.
                AndroidSdk.closeBanner("default");
                break;
            case R.dimen.abc_dialog_padding_top_material:
                // Goes through the AdsFacade singleton rather than AndroidSdk.
                AdsFacade.getInstance().showDelayedAd();
                break;
            case R.dimen.abc_disabled_alpha_material_dark:
                // The event is tracked before the reward check, so it is sent even when no video
                // ad is shown.
                AndroidSdk.track("test");
                if (AndroidSdk.hasRewardAd("freevideo")) {
                    //展示免费视频广告
                    AndroidSdk.showRewardAd("freevideo", new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            showToast("on video ad closed..."); //视频广告被关闭了
                        }

                        @Override
                        public void onAdShow() {
                            showToast("on video ad showing...");//视频广告成功被展示出来了
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            showToast("on video ad clicked"); //视频广告被点击了
                        }

                        @Override
                        public void onAdShowFails() {
                            super.onAdShowFails();
                            showToast("on video ad show fails...");//视频广告展示失败了
                        }

                        @Override
                        public void onAdReward() {
                            super.onAdReward();
                            showToast("on video Reward!");
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwarded after super, while onStop and onDestroy forward before super, so the SDK
        // starts after the activity and stops before it.
        AndroidSdk.onStart();
    }

    @Override
    protected void onStop() {
        AndroidSdk.onStop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndroidSdk.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Forwarded from onPostResume, which runs once onResume has completed, and it passes this
        // activity to the SDK.
        AndroidSdk.onResume(this);
    }

    @Override
    protected void onDestroy() {
        AndroidSdk.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees each result before the default handling in super.
        AndroidSdk.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour of finishing the activity does not
        // run and AndroidSdk.onQuit handles the key alone.
        AndroidSdk.onQuit();
    }
}
