package k.a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a showcase library's sequence (shipped short name f_2): each step added with
 * a(view, text, button) is shown in turn as a dialog with its text and button, the next after the
 * button. A sequence id runs once per install: the steps shown are kept in SharedPreferences.
 */
public class f_2 {
    public k_2 e;
    final Activity activity;
    final String id;
    final List<String[]> steps = new ArrayList<>();
    final SharedPreferences shown;

    public f_2(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
        shown = activity.getSharedPreferences("showcase", Context.MODE_PRIVATE);
    }

    public f_2 a(View target, String text, String button) {
        if (target != null) {
            steps.add(new String[]{text, button});
        }
        return this;
    }

    public void b() {
        show(shown.getInt(id, 0));
    }

    void show(int step) {
        if (step >= steps.size()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(steps.get(step)[0])
                .setCancelable(false)
                .setPositiveButton(steps.get(step)[1], (dialog, which) -> {
                    shown.edit().putInt(id, step + 1).apply();
                    show(step + 1);
                })
                .show();
    }
}
