/*
 * Loads one banner ad into the layout with id banner and keeps retrying while none is available.
 * The constructor looks up the container and the zone id from a string resource, builds the
 * listener, then sends the first request. The listener has to exist first because the request
 * hands over the listener field. A filled request adds the returned view to the container and
 * centers it. An unfilled one waits ten seconds on a new thread and then requests again.
 */
package club.telveza.scratchtickets.AdColony;

import android.util.Log;
import android.widget.RelativeLayout;

import club.telveza.scratchtickets.MainActivity;
import club.telveza.scratchtickets.R;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;

public class Banner {
    private AdColonyAdView adView;
    private RelativeLayout relativeLayout;
    private AdColonyAdViewListener listener;
    private String ZONE_ID = "";
    private MainActivity mainActivity;
    private final String TAG = "AdColonyBannerDemo";

    public Banner(MainActivity activity) {

        mainActivity = activity;
        relativeLayout = mainActivity.findViewById(R.id.banner);
        ZONE_ID = mainActivity.getString(R.string.adcolony_banner);
        handleListener();
        requestBannerAd();

    }

    /**
     * Creates Banner Ad listener and defines actions during lifecycle
     * of Banner Ad.
     */
    private void handleListener() {

        // The same listener object serves every request, including the retries sent from
        // onRequestNotFilled.
        listener = new AdColonyAdViewListener() {

            @Override
            public void onRequestFilled(AdColonyAdView ad) {

                Log.d(TAG, "onRequestFilled");
                relativeLayout.addView(ad);
                adView = ad;

                // After addView the child carries layout params made by the RelativeLayout, so
                // this cast holds. The added rule then centers the ad inside the banner container.
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) adView.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                adView.setLayoutParams(params);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {

                super.onRequestNotFilled(zone);
                Log.d(TAG, "onRequestNotFilled");
                // Each unfilled response starts its own thread, so a retry goes out every ten
                // seconds for as long as the zone stays unfilled. An interrupt only cuts the wait
                // short; the request is still sent.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(10000);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        requestBannerAd();
                    }
                };
                thread.start();

            }

            @Override
            public void onOpened(AdColonyAdView ad) {

                super.onOpened(ad);
                Log.d(TAG, "onOpened");

            }

            @Override
            public void onClosed(AdColonyAdView ad) {

                super.onClosed(ad);
                Log.d(TAG, "onClosed");

            }

            @Override
            public void onClicked(AdColonyAdView ad) {

                super.onClicked(ad);
                Log.d(TAG, "onClicked");
            }

            @Override
            public void onLeftApplication(AdColonyAdView ad) {

                super.onLeftApplication(ad);
                Log.d(TAG, "onLeftApplication");
            }
        };

    }

    private void requestBannerAd() {
        AdColony.requestAdView(ZONE_ID, listener, AdColonyAdSize.BANNER);
    }
}
