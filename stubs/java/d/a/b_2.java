// Stand-in for the rate-this-app dialog library (d.a.b_2), which cannot be had here. It shows a plain
// dialog asking the user to rate the app.
package d.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class b_2 {

    /** Shows the dialog; each button dismisses it and calls its callback with the dialog. */
    public static void a(Activity activity, boolean cancelable, c_2 onExit, c_2 onLater, c_2 onRate) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                .setCancelable(cancelable)
                .setNegativeButton("Exit", button(onExit))
                .setNeutralButton("Later", button(onLater))
                .setPositiveButton("Rate", button(onRate))
                .show();
    }

    private static DialogInterface.OnClickListener button(final c_2 callback) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.a((Dialog) dialog);
            }
        };
    }
}
