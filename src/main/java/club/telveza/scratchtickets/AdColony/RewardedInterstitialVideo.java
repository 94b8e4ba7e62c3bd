/*
 * Keeps a rewarded video ad ready and switches the activity's ad button between its loading and
 * loaded states. The constructor registers a reward listener with the SDK, builds the interstitial
 * listener and calls checkAd, which requests an ad only when no usable one is held. showAd shows a
 * held, unexpired ad now, otherwise the fill callback shows the next one. After a reward, close or
 * expiry, checkAd runs again so an ad is loading for the next view.
 */
package club.telveza.scratchtickets.AdColony;

import android.util.Log;

import club.telveza.scratchtickets.MainActivity;
import club.telveza.scratchtickets.R;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;

public class RewardedInterstitialVideo {
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    private Boolean showAd = false;
    private String ZONE_ID = "";
    private final String TAG = "AdColonyDemo";

    /**
     * The zone always comes from the adcolony_rewarded resource; the ZoneID argument is only
     * written to the log.
     */
    public RewardedInterstitialVideo(MainActivity activity, String ZoneID) {
        ZONE_ID = activity.getString(R.string.adcolony_rewarded);
        Log.d(TAG, "RewardedInterstitialVideo 1 " + ZoneID);
        // Set up an AdColonyRewardListener to inform you upon reward.
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward reward) {
                // This listener is registered with the SDK as a whole, not with a single ad. On a
                // reward it clears the display flag, resets the button and queues the next ad.
                showAd = false;
                Log.d(TAG, "onReward");
                MainActivity.showLoadedAdButton();


                checkAd();

            }
        });
        handleListener();
        checkAd();
    }

    public void showAd() {
        MainActivity.showLoadingAdButton();
        showAd = true;
        if (ad == null || ad.isExpired()) {
            AdColony.requestInterstitial(ZONE_ID, listener);
        } else {
            ad.show();
        }
    }

    private void handleListener() {
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {

                ad = adColonyInterstitial;
                if (showAd) {
                    adColonyInterstitial.show();

                }
                // The button returns to its loaded state on every fill, whether or not the ad is
                // being shown now.
                MainActivity.showLoadedAdButton();
                Log.d(TAG, "onRequestFilled");
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.d(TAG, "RewardedInterstitialVideo onRequestNotFilled");
                MainActivity.showLoadedAdButton();
                showAd = false;

            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                showAd = false;
                MainActivity.showLoadedAdButton();
                Log.d(TAG, "onOpened");
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                showAd = false;
                checkAd();
                Log.d(TAG, "onOpened");

            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                showAd = false;
                checkAd();

                Log.d(TAG, "onExpiring");
            }


        };


    }

    /**
     * Skips the request while a held ad still reports unexpired, so the calls from the
     * constructor, reward, close and expiry paths don't request over a usable ad. When a request
     * is sent, the button shows loading until a fill or a failed fill resets it.
     */
    private void checkAd(){

        if (ad == null || ad.isExpired()) {
            Log.d(TAG, "RewardedInterstitialVideo CheckAd");
            MainActivity.showLoadingAdButton();
            AdColony.requestInterstitial(ZONE_ID, listener);
        }
    }
}
