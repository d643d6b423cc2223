/*
 * Shows the given message as a long toast centred on screen, with no offset from the centre.
 */
package util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
