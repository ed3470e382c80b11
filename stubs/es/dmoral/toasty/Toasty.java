// Stand-in for the styled-toast library the app calls, which no registry here serves: plain Toasts.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts here are unstyled and withIcon is ignored, whereas Toasty colours them and adds icons.
 */
public class Toasty {

    /** A success toast. */
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    /** An error toast. */
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
