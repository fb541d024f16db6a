package com.alvetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJSSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

/**
 * The start: does the device's and the person's part for the demo app. It gives the package a
 * signing certificate, starts MainActivity, lets the ads load, taps the buttons whose titles
 * -Dtaps lists (all six when not given), then presses Back and taps YES. Toasts, the SDK's log
 * lines and the views added to the window are printed as they happen.
 * <p>
 * Run: mvn -B test -Dtest=Launch#mainActivity
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Button titles in tap order; mainActivity, MainActivityTest and find all match these texts
     * exactly.
     */
    static final String ALL_TAPS = "Interstitial Ad,Banner Ad,Video Ad,Close Banner,Show HideAd,Track";
    /**
     * Static, so toasts already printed by an earlier run call are not printed again.
     */
    private static int toastsSeen;

    /**
     * A device's package always has a signing certificate; Robolectric's has none.
     */
    public static void sign() throws IOException {
        // cert.der must sit beside this class on the test classpath; without it, in is null and
        // the read throws.
        try (InputStream in = Launch.class.getResourceAsStream("cert.der")) {
            // The certificate is set only on the "com.kp" package info.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo("com.kp").signatures = new Signature[]{new Signature(in.readAllBytes())};
        }
    }

    /**
     * Starts MainActivity as the device does and lets the ads load.
     */
    public static ActivityController<MainActivity> start() throws IOException {
        // Signed before setup so the signature is already in place when the activity starts.
        sign();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        // With 100 ms steps this idles 3100 ms before anything is tapped.
        run(3000);
        return app;
    }

    /**
     * Starts the game's activity and calls the bridge's lifecycle as the engine's activity does,
     * then lets the ads load.
     */
    public static Cocos2dxActivity startGame() throws IOException {
        sign();
        Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        // The bridge is called in the order create, start, resume, as the engine's activity does.
        Cocos2dxJSSDK.onCreate(activity);
        Cocos2dxJSSDK.onStart();
        Cocos2dxJSSDK.onResume(activity);
        run(3000);
        return activity;
    }

    /**
     * Lets the main looper run for the given time, printing each new toast as it shows.
     */
    public static void run(long millis) {
        // The bound is inclusive, so run(100) idles twice, 200 ms in all, and run(3000) idles 3100
        // ms.
        for (long t = 0; t <= millis; t += 100) {
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            // toastsSeen indexes the shown-toast list, so only toasts added since the last pass
            // are printed.
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                // The toast text is read from the shadow's field by reflection.
                System.out.println("[toast] " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void mainActivity() throws IOException {
        // Sends Log output, including the SDK's log lines, to stdout.
        ShadowLog.stream = System.out;
        MainActivity activity = start().get();
        // Both the decor view and the content view are watched, since native views go on the decor
        // and banners go into the content.
        watch((ViewGroup) activity.getWindow().getDecorView());
        watch((ViewGroup) activity.findViewById(android.R.id.content));
        // -Dtaps replaces the whole list; titles are trimmed, so spaces after the commas are
        // allowed.
        String taps = System.getProperty("taps", ALL_TAPS);
        for (String title : taps.split(",")) {
            Button button = find((ViewGroup) activity.findViewById(android.R.id.content), title.trim());
            // A missing title is printed and skipped rather than failing the run.
            System.out.println("[tap] " + title.trim() + (button == null ? ": no such button" : ""));
            if (button != null) {
                button.performClick();
                // Gives each tap's effects 5 s of looper time before the next tap.
                run(5000);
            }
        }
        System.out.println("[back]");
        activity.onBackPressed();
        run(500);
        // Null when no dialog has been shown, which prints "none" and skips the YES tap.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("[dialog] " + (dialog != null && dialog.isShowing() ? "showing" : "none"));
        if (dialog != null) {
            System.out.println("[tap] YES");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            run(500);
        }
        System.out.println("[finishing] " + activity.isFinishing());
    }

    /**
     * The engine's part for a Cocos2d-x game: starts the game's activity, then makes the calls its
     * script would. Each call's result and each script handed to the engine are printed.
     * <p>
     * Run: mvn -B test -Dtest=Launch#cocosGame
     */
    @Test
    public void cocosGame() throws IOException {
        ShadowLog.stream = System.out;
        Cocos2dxActivity activity = startGame();
        watch((ViewGroup) activity.getWindow().getDecorView());
        watch((ViewGroup) activity.findViewById(android.R.id.content));
        ask("getConfig(10)", () -> Cocos2dxJSSDK.getConfig(10));
        ask("getExtraData()", Cocos2dxJSSDK::getExtraData);
        ask("meId()", Cocos2dxJSSDK::meId);
        ask("isInterstitialAvailable(\"home\")", () -> Cocos2dxJSSDK.isInterstitialAvailable("home"));
        call("showInterstitialAd(\"home\")", () -> Cocos2dxJSSDK.showInterstitialAd("home"));
        ask("isRewardVideoAvailable(\"reward\")", () -> Cocos2dxJSSDK.isRewardVideoAvailable("reward"));
        call("showRewardVideo(\"reward\")", () -> Cocos2dxJSSDK.showRewardVideo("reward"));
        call("showBanner(\"default\", 80)", () -> Cocos2dxJSSDK.showBanner("default", 80));
        call("closeBanner(\"default\")", () -> Cocos2dxJSSDK.closeBanner("default"));
        call("showNativeAd(\"n1\", 0, 0, 100, 80, \"top\")", () -> Cocos2dxJSSDK.showNativeAd("n1", 0, 0, 100, 80, "top"));
        call("closeNativeAd(\"n1\")", () -> Cocos2dxJSSDK.closeNativeAd("n1"));
        call("logEvent(\"level_start\")", () -> Cocos2dxJSSDK.logEvent("level_start"));
        call("logEventWithData(\"win\", \"score,10,stars,3\")", () -> Cocos2dxJSSDK.logEventWithData("win", "score,10,stars,3"));
        call("cacheUrlWithTag(\"x\", \"unused\")", () -> Cocos2dxJSSDK.cacheUrlWithTag("x", "unused"));
        call("onQuit()", Cocos2dxJSSDK::onQuit);
        System.out.println("[dialog] " + (ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing() ? "showing" : "none"));
    }

    private static void ask(String call, Supplier<Object> script) {
        System.out.println("[js] " + call + " = " + script.get());
        // Each call is followed by 4 s of looper time, so its log lines and toasts print under it.
        run(4000);
    }

    private static void call(String call, Runnable script) {
        System.out.println("[js] " + call);
        script.run();
        run(4000);
    }

    /**
     * Depth-first; returns the first Button whose text equals title exactly, or null.
     */
    public static Button find(ViewGroup group, String title) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && title.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = find((ViewGroup) child, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void watch(ViewGroup group) {
        // This replaces any listener already on the group, and only direct children are reported.
        group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                System.out.println("[window] added " + describe(child));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                System.out.println("[window] removed " + describe(child));
            }
        });
    }

    static String describe(View view) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Prints -1 when gravity is unset; Gravity.BOTTOM prints 80.
        String gravity = view.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? " gravity=" + ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity : "";
        return view.getClass().getSimpleName() + text + (view.getTag() == null ? "" : " tag=" + view.getTag()) + gravity;
    }
}
