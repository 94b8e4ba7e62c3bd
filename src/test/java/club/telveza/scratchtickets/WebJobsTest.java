/*
 * Robolectric tests of start-up and the web side: the splash, loading the site with or without a
 * referral code, following links, serving listed files from the app's assets, and the dialogs and
 * ad button across page loads. start fully sets up MainActivity and then idles the main looper, so
 * posted work such as the referrer answer and ad fills has run. AdJobsTest reuses start. The
 * client helper fetches the WebViewClient the activity installed, and the tests call its callbacks
 * by hand.
 */
package club.telveza.scratchtickets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * The expected value of the site URL resource; every loaded URL is compared against it.
     */
    private static final String SITE = "https://telveza.club/";

    /**
     * setup runs create, start, resume and visible; the idle that follows delivers work posted to
     * the main looper.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The last URL passed to loadUrl, or null if nothing was loaded yet.
     */
    private static String loadedUrl(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static WebViewClient client(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getWebViewClient();
    }

    @Test
    public void splashShowsItsTextUntilTheReferrerAnswers() {
        PlayStore.answerReferrer("utm_medium=banner");
        // Only create and start run and the looper is not idled, so the referrer answer has not
        // arrived and nothing is loaded yet.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        TextView text = controller.get().findViewById(R.id.text);
        assertEquals("Loading…", text.getText().toString());
        assertNull(loadedUrl(controller.get()));
    }

    @Test
    public void startRemovesSplashShowsLoadingDialogAndLoadsSite() {
        MainActivity activity = start();
        // The splash's text view is gone once startURL has removed the fragment.
        assertNull(activity.findViewById(R.id.text));
        assertTrue(Globals.loadingDialog.isShowing());
        assertEquals(SITE, loadedUrl(activity));
    }

    @Test
    public void installReferrerSourceIsSavedAndSentToTheSite() {
        PlayStore.answerReferrer("utm_source=friend&utm_medium=banner");
        MainActivity activity = start();
        // Only the utm_source value is taken from the referrer, and it is saved to preferences.
        assertEquals("friend", Globals.ref);
        assertEquals("friend", Globals.myPreferences.getString("ref", null));
        assertEquals(SITE + "?ref=friend", loadedUrl(activity));

        // A later referrer without utm_source does not replace the saved code, so the URL still
        // carries friend.
        PlayStore.answerReferrer("utm_medium=banner");
        assertEquals(SITE + "?ref=friend", loadedUrl(start()));
    }

    @Test
    public void siteLoadsWithoutRefWhenNoPlayStoreOrReferrerIsMalformedOrFails() {
        assertEquals(SITE, loadedUrl(start()));

        // A malformed percent escape discards the source: no ref is sent or saved.
        PlayStore.answerReferrer("utm_source=%zz");
        assertEquals(SITE, loadedUrl(start()));
        assertNull(Globals.myPreferences.getString("ref", null));

        // A failing service still lets the site load, only without ref.
        PlayStore.answerReferrer(null);
        assertEquals(SITE, loadedUrl(start()));
    }

    @Test
    public void followedLinkLoadsInTheSameWebView() {
        MainActivity activity = start();
        WebView webView = activity.findViewById(R.id.webview);
        // true means the client handled the URL itself, loading it in this same WebView.
        assertTrue(client(activity).shouldOverrideUrlLoading(webView, SITE + "app-home"));
        assertEquals(SITE + "app-home", loadedUrl(activity));
    }

    @Test
    public void listedFilesAreServedFromAssetsAndOthersGoToTheNetwork() throws Exception {
        MainActivity activity = start();
        WebView webView = activity.findViewById(R.id.webview);
        WebViewClient client = client(activity);
        // Each asset path maps to the MIME type the client must report for it.
        Map<String, String> served = Map.of("css/scratch.min.css", "text/css",
                "fonts/Muli-Regular.ttf", "application/x-font-opentype", "js/easy.min.js", "text/javascript",
                "sounds/win.ogg", "audio/ogg", "sounds/click.mp3", "audio/mpeg",
                "images/foil.png", "image/png", "images/google.svg", "image/svg+xml");
        for (Map.Entry<String, String> file : served.entrySet()) {
            String url = SITE + "static/" + file.getKey().substring(file.getKey().indexOf('/') + 1);
            WebResourceResponse response = client.shouldInterceptRequest(webView, url);
            assertEquals(url, file.getValue(), response.getMimeType());
            try (InputStream asset = activity.getAssets().open(file.getKey())) {
                // The served bytes must equal the asset's bytes exactly.
                assertArrayEquals(url, asset.readAllBytes(), response.getData().readAllBytes());
            }
        }
        // Also checks the overload that takes a request object, using the minimal request built
        // below, for a CSS file outside static/.
        assertEquals("text/css", client.shouldInterceptRequest(webView, request(SITE + "css/combined.css")).getMimeType());

        // null leaves the fetch to the network; media paths, even nested ones, are not served from
        // assets.
        assertNull(client.shouldInterceptRequest(webView, SITE + "media/photo.png"));
        assertNull(client.shouldInterceptRequest(webView, SITE + "media/scratchers/robot_attack/card.png"));
    }

    /**
     * Only the URL varies; the request is a GET for a subframe, with no redirect, gesture or
     * headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void pageLoadsShowAndHideTheDialogsAndReadyTheAdButton() {
        MainActivity activity = start();
        WebView webView = activity.findViewById(R.id.webview);
        WebViewClient client = client(activity);
        Button adButton = activity.findViewById(R.id.ad_button);

        // onPageStarted shows the page dialog.
        client.onPageStarted(webView, SITE, null);
        assertTrue(Globals.viewDialog.isShowing());
        // Putting the button into loading first shows that finishing the root page does not enable
        // it.
        MainActivity.showLoadingAdButton();
        client.onPageFinished(webView, SITE);
        assertFalse(Globals.viewDialog.isShowing());
        assertFalse(Globals.loadingDialog.isShowing());
        assertTrue(Globals.webLoaded);
        assertFalse(adButton.isEnabled());

        client.onPageStarted(webView, SITE + "nowhere", null);
        // A load error hides the page dialog without a finish callback.
        client.onReceivedError(webView, -2, "host lookup", SITE + "nowhere");
        assertFalse(Globals.viewDialog.isShowing());

        // Finishing app-home enables the button even though no video is flagged as loaded.
        client.onPageFinished(webView, SITE + "app-home");
        assertTrue(adButton.isEnabled());
        // adloaded is set back to true by hand while the button stays disabled, and finishing
        // another page then enables it.
        MainActivity.showLoadingAdButton();
        Globals.adloaded = true;
        client.onPageFinished(webView, SITE + "games");
        assertTrue(adButton.isEnabled());
    }
}
