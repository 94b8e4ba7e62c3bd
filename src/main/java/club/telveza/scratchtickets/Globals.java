/*
 * Process-wide static state shared across classes: saved referral code, preferences, both loading
 * dialogs, and the ad and page-load flags.
 */
package club.telveza.scratchtickets;

import android.app.Dialog;
import android.content.SharedPreferences;

public class Globals {
    public static String ref = null;
    public static SharedPreferences myPreferences;
    public static ViewDialog viewDialog;
    public static Dialog loadingDialog;
    public static boolean adloaded = false;
    public static boolean webLoaded = false;
}
