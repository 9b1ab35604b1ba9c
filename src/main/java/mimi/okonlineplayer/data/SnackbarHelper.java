/*
 * Shows a one-second Snackbar on the given view, with its message text made white by finding the
 * snackbar_text view inside it.
 */
package mimi.okonlineplayer.data;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import mimi.okonlineplayer.R;

public class SnackbarHelper {
    public static void showSnackbar(View v, String message) {
        Snackbar snackbar = Snackbar.make(v, message, 1000);
        TextView snackbarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);
        snackbar.show();
    }
}
