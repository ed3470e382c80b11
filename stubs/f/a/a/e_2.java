// Stand-in for the styled-toast library the app calls, which no registry here serves: plain Toasts.
package f.a.a;

import android.content.Context;
import android.widget.Toast;

public class e_2 {

    /** A success toast. */
    public static Toast c(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    /** An error toast. */
    public static Toast b(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
