/*
 * Static helpers over private SharedPreferences files that the caller names. save writes one
 * string in the background with apply. getPreference reads a string back and gives null when the
 * key is absent. handleRequestError passes the request_error string and Toast.LENGTH_LONG to
 * b.h.a.a.a.a and shows what it returns.
 */
package app.shared.core.util;

import android.content.Context;
import android.widget.Toast;

import com.abs.subforsub.R;

/** Keeps the app's small values in SharedPreferences and shows the request-error message. */
public class EventLogger {
    public static void save(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getPreference(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void handleRequestError(Context context) {
        b.h.a.a.a.a(context, context.getString(R.string.request_error), Toast.LENGTH_LONG, 3, false).show();
    }
}
