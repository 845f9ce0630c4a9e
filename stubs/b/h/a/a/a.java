package b.h.a.a;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for a styled toast library (shipped short name b.h.a.a.a): type 1 success, 2 warning, 3 error, 4 info; here a plain Toast. */
public class a {
    public static Toast a(Context context, String message, int duration, int type, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
