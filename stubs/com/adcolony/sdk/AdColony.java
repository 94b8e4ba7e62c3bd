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
        boolean filled = isFilled(zoneId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                listener.onRequestFilled(new AdColonyInterstitial(listener));
            } else {
                listener.onRequestNotFilled(new AdColonyZone());
            }
        });
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        boolean filled = isFilled(zoneId);
        Activity context = activity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                listener.onRequestFilled(new AdColonyAdView(context, size));
            } else {
                listener.onRequestNotFilled(new AdColonyZone());
            }
        });
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    private static boolean isFilled(String zoneId) {
        return !zoneId.isEmpty() && zones.contains(zoneId);
    }
}
