/*
 * Wraps a title-less Dialog holding only a progress spinner, with methods to show it, hide it and
 * ask whether it is showing.
 */
package club.telveza.scratchtickets;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/** A small dialog with a progress spinner, shown while a page loads. */
public class ViewDialog {
    private final Dialog dialog;

    public ViewDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps leave it up until hideDialog runs.
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }
}
