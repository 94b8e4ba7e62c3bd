/*
 * Preloads one interstitial ad at construction and shows it on demand. show marks that display is
 * wanted: a held, unexpired ad is shown at once, otherwise a new request is sent and
 * onRequestFilled shows the result because the flag is set. A failed fill, an open or an expiry
 * clears the flag, so a later fill is only cached.
 */
package club.telveza.scratchtickets.AdColony;

import android.util.Log;

import club.telveza.scratchtickets.MainActivity;
import club.telveza.scratchtickets.R;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

public class Interstitial {
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    /**
     * True from a call to show until the next open, failed fill or expiry. It decides whether a
     * newly filled ad is shown straight away or only kept.
     */
    private Boolean showAd = false;
    private MainActivity mainActivity;
    private String ZONE_ID = "";
    private final String TAG = "AdColonyInterstitial";
    public Interstitial(MainActivity activity) {
        mainActivity = activity;
        ZONE_ID = mainActivity.getString(R.string.adcolony_interstitial);
        handleListener();
        AdColony.requestInterstitial(ZONE_ID,listener);
    }

    private void handleListener() {
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                ad = adColonyInterstitial;
                Log.d(TAG, "onRequestFilled");

                if(showAd) adColonyInterstitial.show();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.d(TAG, "onRequestNotFilled");
                showAd = false;
            }
            @Override
            public void onOpened(AdColonyInterstitial ad) {
                Log.d(TAG, "onOpened");
                showAd = false;
            }
            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // Requests a replacement for the expiring ad. Because the flag is cleared right
                // after, the replacement is held for the next show call rather than shown.
                AdColony.requestInterstitial(ZONE_ID,this);
                Log.d(TAG, "onExpiring");
                showAd = false;
            }
        };
    }
    public void show(){

        showAd = true;
        if(ad == null || ad.isExpired()){
            AdColony.requestInterstitial(ZONE_ID,listener);
        }else {
            ad.show();
        }

    }
}
