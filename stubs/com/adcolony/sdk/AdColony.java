// Stand-in for the AdColony ad service, which is not served: a plain replacement that lets the app run.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Fills every request for a configured zone; answers later on the main thread, never inside the call. */
public class AdColony {
    private static Activity activity;
    private static Set<String> zones = Collections.emptySet();
    static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        AdColony.activity = activity;
        zones = new HashSet<>(Arrays.asList(zoneIds));
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        answer(zoneId, () -> listener.onRequestFilled(new AdColonyInterstitial(listener)),
                () -> listener.onRequestNotFilled(new AdColonyZone()));
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        Activity context = activity;
        answer(zoneId, () -> listener.onRequestFilled(new AdColonyAdView(context, size)),
                () -> listener.onRequestNotFilled(new AdColonyZone()));
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    /** Posts filled or notFilled, as the zone stands at request time, to the main thread. */
    private static void answer(String zoneId, Runnable filled, Runnable notFilled) {
        boolean fill = !zoneId.isEmpty() && zones.contains(zoneId);
        new Handler(Looper.getMainLooper()).post(fill ? filled : notFilled);
    }
}
