/*
 * Holds one process-wide instance of app and device facts and offers static helpers that open
 * store pages, URLs, mail and share sheets, launch other apps and build dialogs. init or
 * initWithActivity must run first: setupSdk fills appContext, the main-thread handler, tracker,
 * signing info and cachePrefix, initialises the shared FileCache with that prefix, then
 * loadDeviceInfo reads display metrics, locale and package version. Most static helpers read
 * appContext, density or the referrer fields from that instance, so calling them before setup
 * meets null or zero values. Store links pass through buildStoreUrl and appendReferrer, then go to
 * openMarket or openUri, both ending in startIntent.
 */
package com.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AppInfo {
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Eagerly created single instance; every static helper goes through it, so its fields act as
     * global state.
     */
    private static final AppInfo INSTANCE = new AppInfo();
    private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Install identifier cached for the life of the process once getUuid has loaded or created it.
     */
    private static String uuid;
    /**
     * Set by setupSdk to "/" + cacheName + "/"; FileCache.init appends it to both cache base
     * directories, so it must be assigned before the cache is initialised.
     */
    public static String cachePrefix;
    public float density;
    public int densityDpi;
    public int widthPx;
    public int heightPx;
    public String signInfo;
    public Context appContext;
    public String language;
    public String country;
    public String packageName;
    public String primaryId = "0";
    public String secondaryId = "0";
    public int versionCode = 1;
    public String versionName;
    public Tracker tracker;
    public Handler handler;
    /**
     * Weak so that remembering the last activity does not keep it alive after it is destroyed;
     * getActivity can therefore return null.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Written into store referrers as utm_source and logged as source.
     */
    private String referrerSource;
    /**
     * Written into store referrers as the first part of utm_medium and logged as app id.
     */
    private int referrerMedium = 0;
    private float dpWidth;
    /**
     * Ratio of the screen width in dp to 360, set by loadDeviceInfo and used only by scaleValue.
     */
    private float scale;

    /**
     * Converts a size meant for a 360 dp wide layout into pixels for this screen. At density 2 and
     * 720 px width, scale is 1, so 10 becomes 20; at density 2 and 1080 px, scale is 1.5, so 10
     * becomes 30. Before loadDeviceInfo both factors are zero and the result is 0.
     */
    public static int scaleValue(int value) {
        return (int) (value * getInstance().density * getInstance().scale);
    }

    /**
     * On API 11 and up the dialog uses a fullscreen theme without a title bar. When the activity
     * is finishing the dialog is still created but returned unshown.
     */
    public static AlertDialog showDialog(Activity mContext, View dialogView) {
        AlertDialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialog = new AlertDialog.Builder(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();
        } else {
            dialog = new AlertDialog.Builder(mContext).create();
        }

        if (mContext.isFinishing()) {
            DebugLog.log("dialog: invalid context");
            return dialog;
        }
        // The content view and transparent background are applied after show(), so they replace
        // the layout the dialog sets up when it is first shown.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(dialogView);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the package of the first activity that resolves the intent, or null when none does;
     * openUri pins the intent to it.
     */
    private static String findHandlerPackage(Context ctx, Intent intent) {
        List<ResolveInfo> handlers = ctx.getPackageManager().queryIntentActivities(intent, 0);
        return handlers.size() > 0 ? handlers.get(0).activityInfo.packageName : null;
    }

    /**
     * Returns the MD5 digest of the string's bytes in the default charset as 32 lowercase hex
     * characters; FileCache names its files with it. If the digest cannot be computed, the input
     * itself is returned.
     */
    public static String md5(String input) {
        try {
            MessageDigest m = MessageDigest.getInstance("md5");
            byte[] bytes = m.digest(input.getBytes());
            StringBuilder builder = new StringBuilder(bytes.length << 1);
            for (byte b : bytes) {
                // Masking with 0x0f after the shift drops the sign extension of negative bytes, so
                // byte 0xA5 yields 'a' then '5'.
                builder.append(Character.forDigit((b >> 4) & 0x0f, 16));
                builder.append(Character.forDigit(b & 0x0f, 16));
            }
            return builder.toString();
        } catch (Exception e) {
            return input;
        }
    }

    /**
     * Only replaces the weak activity reference; no setup is run.
     */
    public static void setActivity(Activity activity) {
        getInstance().currentActivity = new WeakReference<>(activity);
    }

    public static void initWithActivity(Activity activity, String sourceId, String cacheName) {
        getInstance().currentActivity = new WeakReference<>(activity);
        getInstance().setupSdk(activity.getApplicationContext(), sourceId, cacheName);
    }

    private static void openMarket(Context ctx, String url, Intent intent) {
        url = url.replace("https://play.google.com/store/apps/details?id=", "market://details?id=");
        intent.setPackage("com.android.vending");
        intent.setData(Uri.parse(url));
        startIntent(ctx, intent);
    }

    /**
     * Setup without an activity; getActivity returns null until setActivity or initWithActivity
     * records one.
     */
    public static void init(Context context, String sourceId, String cacheName) {
        getInstance().setupSdk(context, sourceId, cacheName);
    }

    /**
     * Queues the task on the main thread; handler is null until setup has run.
     */
    public static void post(Runnable runnable) {
        getInstance().handler.post(runnable);
    }

    /**
     * url may be a bare package name or a full URL. The referrer is appended first, then a bare
     * name gets the store details prefix, so "p" becomes the details URL with id=p&referrer=... .
     * Only store details URLs go to the store app, and only when the store package is enabled;
     * everything else opens through openUri.
     */
    public static void openStore(String url, String campaign) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        url = buildStoreUrl(url, campaign);
        boolean isStoreUrl = isStoreUrl(url);
        Context ctx = getInstance().appContext;
        if (isStoreUrl && hasPlayStore()) {
            openMarket(ctx, url, intent);
        } else {
            openUri(ctx, url, intent);
        }
    }

    /**
     * Whenever the package is enabled the intent is left pinned to it, even if no activity
     * matched; shareText relies on that pin to start the share directly.
     */
    private static boolean isPackageInstalled(String packageName, Intent intent) {
        boolean enabled = isPackageEnabled(packageName);
        boolean isInstalled = false;
        if (enabled) {
            intent.setPackage(packageName);
            isInstalled = getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0;
        }
        return isInstalled;
    }

    /**
     * Same hex encoding as md5 but through the HEX table; masking with 0xF0 before the unsigned
     * shift keeps negative bytes in the 0..15 index range.
     */
    private static char[] toHex(byte[] bytes) {
        final int nBytes = bytes.length;
        char[] result = new char[2 * nBytes];

        int j = 0;
        for (int i = 0; i < nBytes; i++) {
            // Char for top 4 bits
            result[j++] = HEX[(0xF0 & bytes[i]) >>> 4];
            // Bottom 4
            result[j++] = HEX[(0x0F & bytes[i])];
        }

        return result;
    }

    public static Context getContext() {
        return getInstance().appContext;
    }

    /**
     * Value placed in utm_medium before the package name and logged as app id.
     */
    public static void setMedium(int id) {
        AppInfo.getInstance().referrerMedium = id;
    }

    /**
     * NEW_TASK is required because callers pass the application context rather than an activity.
     * setFlags replaces any flags already on the intent. Start failures, including a null intent,
     * are printed and swallowed.
     */
    private static void startIntent(Context ctx, Intent intent) {
        try {
            ctx.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a handler resolves, the intent is pinned to it so no chooser appears; otherwise the
     * unpinned intent is started as is.
     */
    private static void openUri(Context ctx, String url, Intent intent) {
        intent.setData(Uri.parse(url));
        String handler = findHandlerPackage(ctx, intent);
        if (null != handler) {
            intent.setPackage(handler);
        }
        startIntent(ctx, intent);
    }

    /**
     * Runs once: later calls return early when context, handler and tracker are all set, so the
     * first sourceId and cacheName stay in effect. cachePrefix is assigned before FileCache.init
     * because the cache builds its directories from it, and getSignInfo needs appContext set just
     * above.
     */
    private void setupSdk(Context context, String sourceId, String cacheName) {
        if (appContext != null && handler != null && tracker != null) {
            return;
        }

        handler = new Handler(Looper.getMainLooper());
        referrerSource = sourceId;
        appContext = context.getApplicationContext();
        tracker = new Tracker();
        signInfo = getSignInfo();
        cachePrefix = "/" + cacheName + "/";
        FileCache.getInstance().init(context);
        loadDeviceInfo(context);
    }

    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        openUri(getInstance().appContext, url, intent);
    }

    /**
     * A null body is replaced by the device summary from buildSupportMessage.
     */
    public static void sendMail(String address, String body) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + address));
        if (body == null) {
            body = getInstance().buildSupportMessage();
        }
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            getContext().startActivity(emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales raw by ceil(density)/density unless density sits at least half a step below the next
     * integer. Density 2.75: ceil 3, gap 0.25, so 100 becomes (int)(100 * 3 / 2.75) = 109. Density
     * 1.5: gap 0.5, raw is returned unchanged. Whole-number densities give a ratio of 1.
     */
    public static int snapToDensity(int raw) {
        float density = getInstance().density;
        float ceil = (float) Math.ceil(density);
        if (ceil - density >= .5F) {
            return raw;
        } else {
            return (int) (raw * (ceil / density));
        }
    }

    /**
     * Adds a referrer only when the URL has none. The inner parameters are percent-encoded so the
     * store receives them as one referrer value: with source s, campaign rate, medium 0 and
     * package p the suffix is &referrer=utm_source%3Ds%26utm_campaign%3Drate%26utm_medium%3D0_p.
     */
    private static String appendReferrer(String url, String campaign) {
        if (!url.contains("&referrer")) {
            url = new StringBuffer(url)
                    .append("&referrer=utm_source%3D").append(getInstance().referrerSource)
                    .append("%26utm_campaign%3D").append(campaign)
                    .append("%26utm_medium%3D").append(getInstance().referrerMedium).append("_").append(getInstance().packageName)
                    .toString();
        }
        return url;
    }

    /**
     * Returns false when there is no active network, no connectivity service, or the query throws;
     * Error is caught as well as Exception.
     */
    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isAvailable();
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Default and explicitly enabled states count as enabled. Disabled states, and an unknown
     * package, for which the lookup throws, give false.
     */
    public static boolean isPackageEnabled(String pn) {
        boolean r;
        try {
            int state = getInstance().appContext.getPackageManager().getApplicationEnabledSetting(pn);
            r = state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    || state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } catch (Exception ignored) {
            r = false;
        }
        return r;
    }

    public static Activity getActivity() {
        WeakReference<Activity> r = getInstance().currentActivity;
        return r != null ? r.get() : null;
    }

    /**
     * The parameter may already be a full URL; only text not starting with "http" gets the store
     * details prefix.
     */
    private static String buildStoreUrl(String packageName, String campaign) {
        packageName = appendReferrer(packageName, campaign);
        return packageName.startsWith("http") ? packageName :
                "https://play.google.com/store/apps/details?id=" + packageName;
    }

    /**
     * A package without a launch activity gives a null intent, whose failure is caught inside
     * startIntent.
     */
    public static void launchApp(String packageName) {
        try {
            Context ctx = getInstance().appContext;
            startIntent(ctx, ctx.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two specific package names are tried first: if either is enabled, the intent left pinned by
     * isPackageInstalled is started directly. The second check runs only when the first returns
     * false and re-pins the intent to its own package.
     */
    public static void shareText(String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, url);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        if (isPackageInstalled("com.facebook.katana", share) || isPackageInstalled("com.facebook.orca", share)) {
            getInstance().appContext.startActivity(share);
        } else {
            try {
                // Clears any pin left by isPackageInstalled so the chooser lists every share
                // target.
                share.setPackage(null);
                getInstance().appContext.startActivity(Intent.createChooser(share, "Nice play share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isStoreUrl(String url) {
        return url.startsWith("https://play.google.com/store/apps/details?id=");
    }

    public static boolean hasPlayStore() {
        return isPackageEnabled("com.android.vending");
    }

    /**
     * Opens this app's own store page with campaign "rate"; any failure, such as setup not having
     * run, is ignored.
     */
    public static void rateApp() {
        try {
            openStore(INSTANCE.appContext.getPackageName(), "rate");
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Loads the install id from internal cache storage, or creates an uppercase random UUID and
     * stores it when none is there. FileCache must already be initialised by setup.
     */
    public static String getUuid() {
        if (uuid == null) {
            uuid = FileCache.getInstance().getStringOrDefault("_ANDROID_*****_UUID_", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString().toUpperCase();
                FileCache.getInstance().put("_ANDROID_*****_UUID_", uuid);
            }
        }
        return uuid;
    }

    /**
     * Base64 of the SHA-1 digest of the first signing certificate, or null when there is none or
     * the lookup fails; it appears in the device log below.
     */
    private static String getSignatureKey() {
        try {
            Signature[] signs = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signs.length > 0) {
                Signature sign = signs[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sign.toByteArray());
                // The DEFAULT mode ends with a newline, hence trim.
                return Base64.encodeToString(md.digest(), Base64.DEFAULT).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills display, locale and version fields, then writes one error-level log entry that lists
     * them with build and signing details.
     */
    public void loadDeviceInfo(Context context) {
        // Keeps the application context, as setupSdk does, so an Activity given here is not held.
        this.appContext = context.getApplicationContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.densityDpi = metrics.densityDpi;
        this.heightPx = metrics.heightPixels;
        this.widthPx = metrics.widthPixels;
        this.density = metrics.density;
        // Width in dp and its ratio to 360: 1080 px at density 3 gives 360 dp and scale 1.0; 1440
        // px at density 3.5 gives about 411 dp and scale about 1.14.
        this.dpWidth = widthPx / density;
        this.scale = dpWidth / 360;

        Locale locale = Locale.getDefault();
        this.language = locale.getLanguage();
        this.country = locale.getCountry();

        // If the version lookup fails, versionCode keeps its default of 1 and versionName stays
        // null.
        try {
            this.packageName = context.getPackageName();
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            this.versionCode = packInfo.versionCode;
            this.versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each launcher activity is logged on its own line made of this prefix, the package
            // name, a slash and the activity class name.
            String prefix = new String(new byte[]{97, 109, 32, 115, 116, 97, 114, 116, 32, 45, 45, 101, 122, 32, 100, 101, 98, 117, 103, 32, 116, 114, 117, 101, 32, 45, 110, 32}) + packageName + "/";
            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(mainIntent, PackageManager.MATCH_DEFAULT_ONLY);
            String activities = "";
            if (resolveInfos.size() > 0) {
                for (ResolveInfo info : resolveInfos) {
                    activities = activities + (prefix + info.activityInfo.name) + "\n";
                }
            }
            // signInfo, cachePrefix and referrerSource appear as setupSdk left them, so they are
            // still null when this runs before setup.
            Log.e("SdkLog", "Android device: " + Build.DEVICE + "\nCpu: " + Build.CPU_ABI +
                    "\nkey: " + getSignatureKey() +
                    "\nfinger print: " + Build.FINGERPRINT + "\nmanufacture: " + Build.MANUFACTURER +
                    "\nmodel: " + Build.MODEL + "\ndensity: " + density +
                    "\ndensity dpi: " + densityDpi + "\nwidth: " + widthPx +
                    "\nheight: " + heightPx + "\nlanguage: " + language +
                    "\ncountry: " + country + "\npackage name: " + packageName +
                    "\nversion name: " + versionName + "\nversion code: " + versionCode +
                    "\nsign info: " + signInfo +
                    "\napp id: " + referrerMedium +
                    "\nsource: " + referrerSource +
                    "\ncache: " + cachePrefix + "\nlaunch:\n" + activities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain-text block for support mail: a fixed lead-in sentence, a row of ten asterisks, device
     * make and model, density, dpi, language, package and version name/code, then the asterisk row
     * again.
     */
    public String buildSupportMessage() {
        char[] s = new char[10];
        Arrays.fill(s, '*');
        String message = new String(new byte[]{84, 104, 101, 115, 101, 32, 105, 110, 102, 111, 32, 119, 105, 108, 108, 32, 115, 101, 110, 100, 32, 116, 111, 32, 117, 115, 32, 116, 111, 32, 97, 100, 100, 114, 101, 115, 115, 32, 121, 111, 117, 114, 32, 112, 114, 111, 98, 108, 101, 109, 115, 44, 32, 121, 111, 117, 32, 99, 97, 110, 32, 68, 69, 76, 69, 84, 69, 32, 105, 116, 32, 97, 110, 121, 119, 97, 121,});
        return message + "\n" + String.valueOf(s) + "\ndevice: " + Build.MANUFACTURER + " " + Build.MODEL +
                "\ndensity: " + density + "\ndpi: " + densityDpi + "\nlang: " + language +
                "\napp: " + packageName + "\nversion: " + versionName + "/" + versionCode + "\n" + String.valueOf(s) + "\n";
    }

    /**
     * Hex of the full encoded form of the first signing certificate, parsed with an X.509
     * certificate factory. Needs appContext, so setupSdk sets that first; returns null on any
     * failure, including an empty signature array.
     */
    public String getSignInfo() {
        try {
            Signature[] arr = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            Signature sig = arr[0];
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream stream = new ByteArrayInputStream(sig.toByteArray());
            X509Certificate cert = (X509Certificate) cf.generateCertificate(stream);
            return new String(toHex(cert.getEncoded())).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
