/*
 * Robolectric tests of the ad wiring: where the banner sits, when the interstitial opens, the
 * rewarded-video button's load-show-reward cycle, and that unfilled zones leave the app usable.
 * Each test starts MainActivity through WebJobsTest.start. It checks outcomes by counting log
 * lines by tag and message, and idles the main looper when ad answers posted there must arrive.
 */
package club.telveza.scratchtickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.RelativeLayout;

import club.telveza.scratchtickets.AdColony.Banner;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Counts exact message matches for a tag; the counts build up over a test, so checks compare
     * totals before and after each step.
     */
    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    /**
     * Runs every task queued on the main looper; ad requests are answered by a post, never inside
     * the request call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerAdIsCentredInTheBannerBar() {
        RelativeLayout banner = WebJobsTest.start().findViewById(R.id.banner);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdColonyAdView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
    }

    @Test
    public void interstitialShowsWhenFilledOrAtOnceWhenLoadedAndIsRequestedAgainOnceShown() {
        MainActivity activity = WebJobsTest.start();
        // One opening already happened during start, when startURL showed the first loaded
        // interstitial.
        assertEquals(1, logged("AdColonyInterstitial", "onOpened"));
        activity.startURL();
        assertEquals(2, logged("AdColonyInterstitial", "onOpened"));
        // The ad shown just before has expired and its replacement has only been requested, so
        // nothing opens until idle delivers the new ad.
        activity.startURL();
        assertEquals(2, logged("AdColonyInterstitial", "onOpened"));
        idle();
        assertEquals(3, logged("AdColonyInterstitial", "onOpened"));
    }

    @Test
    public void rewardedVideoButtonLoadsShowsAndRewards() {
        MainActivity activity = WebJobsTest.start();
        Button adButton = activity.findViewById(R.id.ad_button);
        assertTrue(adButton.isEnabled());
        assertEquals("Watch a video", adButton.getText().toString());
        assertTrue(Globals.adloaded);

        // Taken as a baseline, because rewards may already have been logged during start.
        long rewards = logged("AdColonyDemo", "onReward");
        adButton.performClick();
        assertEquals(rewards + 1, logged("AdColonyDemo", "onReward"));
        // Straight after the reward, the button returns to loading until the next video is filled
        // on idle.
        assertFalse(adButton.isEnabled());
        assertEquals("Loading video…", adButton.getText().toString());
        assertFalse(Globals.adloaded);
        idle();
        assertTrue(adButton.isEnabled());
        assertTrue(Globals.adloaded);
    }

    @Test
    public void zonesThatAreNotFilledLeaveTheAppUsable() {
        MainActivity activity = WebJobsTest.start();
        Button adButton = activity.findViewById(R.id.ad_button);
        // Configuring again with no zone ids makes every later request go unfilled.
        AdColony.configure(activity, activity.getString(R.string.adcolony_app_id));

        new Banner(activity);
        idle();
        assertEquals(1, logged("AdColonyBannerDemo", "onRequestNotFilled"));
        // The banner filled during start stays; the unfilled request adds nothing.
        assertEquals(1, ((RelativeLayout) activity.findViewById(R.id.banner)).getChildCount());

        activity.startURL();
        activity.startURL();
        idle();
        assertEquals(1, logged("AdColonyInterstitial", "onRequestNotFilled"));
        // Only the first startURL opens the ad loaded during start; the re-request it triggers
        // finds nothing, so the second startURL opens nothing either.
        assertEquals(2, logged("AdColonyInterstitial", "onOpened"));

        adButton.performClick();
        adButton.performClick();
        assertFalse(adButton.isEnabled());
        idle();
        // The second click comes while no video is loaded; after idle the button is enabled again,
        // even though the zone stays unfilled.
        assertTrue(logged("AdColonyDemo", "RewardedInterstitialVideo onRequestNotFilled") > 0);
        assertTrue(adButton.isEnabled());
    }
}
