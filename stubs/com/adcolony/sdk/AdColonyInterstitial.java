// Stand-in for the AdColony ad service, which is not served: a plain replacement that lets the app run.
package com.adcolony.sdk;

/** An ad that, once shown, opens, closes and rewards at once, and is expired from then on. */
public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean expired = false;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        listener.onOpened(this);
        listener.onClosed(this);
        if (AdColony.rewardListener != null) {
            AdColony.rewardListener.onReward(new AdColonyReward());
        }
        return true;
    }

    public boolean isExpired() {
        return expired;
    }
}
