package app.shared.core.util;

import android.content.Context;

import com.abs.subforsub.R;

/** Keeps the app's small values in SharedPreferences and shows the request-error message. */
public class EventLogger {
    public static void save(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, 0).edit().putString(key, value).apply();
    }

    public static String getPreference(Context context, String file, String key) {
        return context.getSharedPreferences(file, 0).getString(key, null);
    }

    public static void handleRequestError(Context context) {
        b.h.a.a.a.a(context, context.getString(R.string.request_error), 1, 3, false).show();
    }
}
