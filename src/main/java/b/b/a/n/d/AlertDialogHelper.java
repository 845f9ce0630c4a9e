/*
 * Builds and shows a platform AlertDialog on the given activity in one call and returns it, so the
 * caller can dismiss it later. A button appears only when its text is non-null, and its action may
 * be null, in which case the button only closes the dialog; the adapter and campaign screen use
 * this for a single close button.
 */
package b.b.a.n.d;

import android.app.Activity;
import android.app.AlertDialog;

/** Shows the app's alerts: title, message, up to two buttons with their actions, and an icon by type. */
public class AlertDialogHelper {
    public enum AlertType {
        SUCCESS, FAILED
    }

    public final Activity activity;

    public AlertDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog showAlert(String title, String message, Runnable onPositive, Runnable onNegative,
                                 String positiveText, String negativeText, boolean cancelable, AlertType type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setIcon(type == AlertType.FAILED ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
        if (positiveText != null) {
            // AlertDialog closes itself after a button click, so the action only needs to do its
            // own work.
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (onPositive != null) onPositive.run();
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (onNegative != null) onNegative.run();
            });
        }
        // show() creates and displays the dialog in one step and returns it.
        return builder.show();
    }
}
