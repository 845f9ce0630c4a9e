/*
 * Inflates the platform's simple_list_item_2 layout and keeps its text1 and text2 views, so
 * adapters set both lines without a lookup on every bind.
 */
package app.shared.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A list row of two lines, shared by the app's lists. */
public class TwoLineRow extends RecyclerView.ViewHolder {
    public final TextView first, second;

    TwoLineRow(View view) {
        super(view);
        first = view.findViewById(android.R.id.text1);
        second = view.findViewById(android.R.id.text2);
    }

    public static TwoLineRow create(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still gives the row fitting layout params.
        return new TwoLineRow(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }
}
