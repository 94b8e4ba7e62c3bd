/*
 * Hosts a JavaScript-enabled WebView behind a splash fragment, and wires up banner, interstitial
 * and rewarded-video ads. onCreate fills the shared Globals state, adds the splash and configures
 * the ad zones. startURL then removes the splash, shows the full-screen loading dialog, loads the
 * site with the saved referral code appended, and shows the interstitial. The static ad-button
 * methods switch the button and Globals.adloaded together. They need onCreate to have run first.
 */
package club.telveza.scratchtickets;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import club.telveza.scratchtickets.AdColony.Banner;
import club.telveza.scratchtickets.AdColony.Interstitial;
import club.telveza.scratchtickets.AdColony.RewardedInterstitialVideo;
import club.telveza.scratchtickets.Fragments.SplashFragment;
import club.telveza.scratchtickets.Utils.ReferralListener;
import club.telveza.scratchtickets.WebViewStuff.CustomWebViewClient;

import com.adcolony.sdk.AdColony;

public class MainActivity extends FragmentActivity {
    /**
     * Static so getWebAssets can hand out the assets without an activity reference; each onCreate
     * overwrites it.
     */
    private static AssetManager webAssets;
    /**
     * Static so the static button methods can reach it; it points at the button of the most
     * recently created activity.
     */
    private static Button adButton;
    private SplashFragment splash;
    private WebView webView;
    private Interstitial interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webAssets = getAssets();

        Globals.myPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
        // Restores a referral code saved on an earlier run; stays null when none was saved, which
        // keeps ref off the URL.
        Globals.ref = Globals.myPreferences.getString("ref", null);
        Globals.viewDialog = new ViewDialog(this);
        Globals.loadingDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Globals.loadingDialog.setContentView(new ProgressBar(this));
        Globals.webLoaded = false;

        splash = SplashFragment.newInstance();
        // commitNow applies the add before onCreate returns, rather than queuing it.
        getSupportFragmentManager().beginTransaction().add(R.id.splash, splash).commitNow();

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CustomWebViewClient());

        String rewardedZone = getString(R.string.adcolony_rewarded);
        // Only the zone ids passed here are configured; the tests show that requests for other
        // zones go unfilled.
        AdColony.configure(this, getString(R.string.adcolony_app_id),
                getString(R.string.adcolony_banner), getString(R.string.adcolony_interstitial), rewardedZone);
        new Banner(this);
        interstitial = new Interstitial(this);
        adButton = findViewById(R.id.ad_button);
        RewardedInterstitialVideo rewardedVideo = new RewardedInterstitialVideo(this, rewardedZone);
        adButton.setOnClickListener(view -> rewardedVideo.showAd());

        new ReferralListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        splash.setText(getString(R.string.loading));
    }

    public void startURL() {
        // Removes the splash at once, without throwing if the activity's state has already been
        // saved.
        getSupportFragmentManager().beginTransaction().remove(splash).commitNowAllowingStateLoss();
        Globals.loadingDialog.show();
        String url = getString(R.string.site_url);
        if (Globals.ref != null) {
            // The code is URL-encoded, e.g. a ref of "a b" is sent as ?ref=a%20b.
            url += "?ref=" + Uri.encode(Globals.ref);
        }
        webView.loadUrl(url);
        // Called on every start; the tests expect an ad to open only when one is loaded.
        interstitial.show();
    }

    /**
     * Touches a view, so it must run on the main thread; adButton is null until onCreate has run.
     */
    public static void showLoadedAdButton() {
        adButton.setEnabled(true);
        adButton.setText(R.string.ad_button);
        Globals.adloaded = true;
    }

    public static void showLoadingAdButton() {
        adButton.setEnabled(false);
        adButton.setText(R.string.ad_button_loading);
        Globals.adloaded = false;
    }

    public static AssetManager getWebAssets() {
        return webAssets;
    }
}
