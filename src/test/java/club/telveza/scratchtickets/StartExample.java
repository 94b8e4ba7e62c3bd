package club.telveza.scratchtickets;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part, launching MainActivity under Robolectric, and prints what the screen holds.
 * Run by the README's start command, not by the test command. Given -Dreferrer=..., the Play Store's
 * install-referrer service is first stood in for, so that it answers with that string.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        String referrer = System.getProperty("referrer");
        if (referrer != null) {
            PlayStore.answerReferrer(referrer);
        }
        MainActivity activity = WebJobsTest.start();
        TextView splash = activity.findViewById(R.id.text);
        Button adButton = activity.findViewById(R.id.ad_button);
        RelativeLayout banner = activity.findViewById(R.id.banner);
        System.out.println("WebView loaded: " + shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        System.out.println("Splash: " + (splash == null ? "removed" : splash.getText()));
        System.out.println("Ad button: \"" + adButton.getText() + "\", " + (adButton.isEnabled() ? "enabled" : "disabled"));
        for (int i = 0; i < banner.getChildCount(); i++) {
            View child = banner.getChildAt(i);
            System.out.println("Banner: " + child.getClass().getSimpleName()
                    + (child instanceof TextView ? " \"" + ((TextView) child).getText() + "\"" : ""));
        }
        System.out.println("Loading dialog showing: " + Globals.loadingDialog.isShowing());
        System.out.println("Page dialog showing: " + Globals.viewDialog.isShowing());
    }
}
