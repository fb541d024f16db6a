/*
 * Singleton that holds up to four ad modules, built by init from a settings object, and routes the
 * app's ad calls and activity lifecycle to them. Each ad type maps to one field, and a module is
 * made only if its settings block exists; made modules also go into a list, so each lifecycle call
 * reaches all of them. The tag arguments are never read, so every call goes to the single module
 * of its type. Banner display and removal go through runOnUiThread and remember the last view
 * added. onStop and onStart share a flag, so that once setBackHomeAd has been called, returning to
 * the app shows the interstitial.
 */
package com.kp.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.client.AdListener;
import com.android.sdk.AppInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One instance over the ad modules made from the "ads" settings: "full", "video", "native" and
 * "banner". A type with no module answers false and tells a listener it failed.
 */
public class AdsFacade
{
    private static final AdsFacade instance = new AdsFacade();
    /**
     * The lifecycle fan-out list; it holds only modules whose settings were present, in the order
     * full, video, native, banner.
     */
    private final ArrayList<IAd> modules = new ArrayList<>();
    private InterstitialModule fullModule;
    private VideoModule videoModule;
    private NativeAdModule nativeModule;
    private BaseAdModule bannerModule;
    /**
     * The last banner view that showBanner added; closeBanner removes this view.
     */
    private View bannerView;
    /**
     * Set by setBackHomeAd and never cleared here.
     */
    private boolean backHomeAd;
    /**
     * True from onStop until the next onStart, marking that the app went to the background.
     */
    private boolean stopped;

    public static AdsFacade getInstance()
    {
        return instance;
    }

    public void init(Context context, JSONObject ads)
    {
        // With no settings every module field stays null, so each has call returns false and each
        // load or show call reports failure.
        if (ads == null) return;
        fullModule = create(new InterstitialModule(), context, ads.optJSONObject("full"));
        videoModule = create(new VideoModule(), context, ads.optJSONObject("video"));
        nativeModule = create(new NativeAdModule(), context, ads.optJSONObject("native"));
        // The base module has no type suffix, so banner settings name their classes whole
        bannerModule = create(new BaseAdModule(), context, ads.optJSONObject("banner"));
    }

    private <T extends BaseAdModule> T create(T module, Context context, JSONObject config)
    {
        if (config == null) return null;
        // Every module is created under the name "default", whatever tag later calls pass.
        module.create(context, "default", config);
        modules.add(module);
        return module;
    }

    public void loadFullAd(String tag, AdListener listener)
    {
        if (fullModule != null)
        {
            fullModule.load(listener);
        }
        else if (listener != null)
        {
            // With no full module configured, the listener is failed at once instead of never
            // hearing back.
            listener.onAdLoadFails();
        }
    }

    public void showFullAd(String tag, AdListener listener)
    {
        // showFullAd and showRewardAd share show and differ only in the module they pass.
        show(fullModule, listener);
    }

    public void showRewardAd(String tag, AdListener listener)
    {
        show(videoModule, listener);
    }

    private void show(BaseAdModule module, AdListener listener)
    {
        if (module != null)
        {
            module.show(listener);
        }
        else if (listener != null)
        {
            listener.onAdShowFails();
        }
    }

    public boolean hasFull(String tag)
    {
        // isReady is asked only when the module exists; without "full" settings this is always
        // false.
        return fullModule != null && fullModule.isReady();
    }

    public boolean hasRewardAd(String tag)
    {
        return videoModule != null && videoModule.isReady();
    }

    public boolean hasNativeAd(String tag)
    {
        return nativeModule != null && nativeModule.isReady();
    }

    public boolean hasBanner(String tag)
    {
        return bannerModule != null && bannerModule.isReady();
    }

    /**
     * The ready banner's view, or null. With none ready, getReadyAd has started a load.
     */
    public View getBannerView(String tag)
    {
        // The banner module's ready ad must be a BaseBanner, or this cast throws
        // ClassCastException.
        BaseBanner banner = bannerModule == null ? null : (BaseBanner) bannerModule.getReadyAd();
        return banner == null ? null : banner.getView();
    }

    public void showBanner(final String tag, final int gravity)
    {
        // View changes belong on the UI thread, so the lookup and the attach both run inside the
        // posted Runnable.
        BaseAdModule.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                View view = getBannerView(tag);
                Activity activity = AppInfo.getActivity();
                // With no ready banner or no current activity nothing is shown, and bannerView
                // keeps its old value.
                if (view == null || activity == null) return;
                // A view may have only one parent; detaching it first lets the same banner be
                // added again when showBanner is called twice.
                closeView(view);
                // Gravity places the wrap-content banner inside the content frame; for example,
                // Gravity.BOTTOM (80) pins it to the bottom edge.
                activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
                bannerView = view;
            }
        });
    }

    public void closeBanner()
    {
        BaseAdModule.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Before any banner has been shown bannerView is null, and closeView then does
                // nothing.
                closeView(bannerView);
            }
        });
    }

    private static void closeView(View view)
    {
        // Only a view that is still attached is removed, so a repeated close does nothing.
        if (view != null && view.getParent() != null)
        {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * From now on, coming back to the app (onStart after onStop) shows the interstitial.
     */
    public void setBackHomeAd(String tag)
    {
        backHomeAd = true;
    }

    public void showDelayedAd()
    {
        // No listener is passed, so a missing full module goes unreported.
        showFullAd("default", null);
    }

    public void onStart()
    {
        for (IAd module : modules)
        {
            // Modules get their onStart before any back-home interstitial is requested.
            module.onStart();
        }
        // Trace: onStop sets stopped; the next onStart sees it and, if backHomeAd is set, shows
        // the interstitial; stopped is then cleared. The first onStart after launch therefore
        // shows nothing.
        if (stopped && backHomeAd)
        {
            showDelayedAd();
        }
        stopped = false;
    }

    public void onStop()
    {
        stopped = true;
        for (IAd module : modules)
        {
            module.onStop();
        }
    }

    public void onPause()
    {
        for (IAd module : modules)
        {
            module.onPause();
        }
    }

    public void onResume(Activity activity)
    {
        for (IAd module : modules)
        {
            module.onResume(activity);
        }
    }

    public void onDestroy()
    {
        for (IAd module : modules)
        {
            // Destroyed modules stay in the list and in their fields.
            module.destroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        for (IAd module : modules)
        {
            // Every module sees every activity result, so each must ignore request codes that are
            // not its own.
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}
