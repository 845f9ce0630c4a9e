/*
 * Binds paged coin-history items into two-line rows: the first line formats coin and kind through
 * the history_row string, and the second shows the date as sent. SAME_ROW lets the paging list
 * work out which rows changed between loads, so the other rows are not bound again.
 */
package app.shared.core.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.abs.subforsub.R;
import com.abs.subforsub.model.DataAddCoinModel;

import java.util.Objects;

/** The coin history rows: coins and kind, then the date. */
public class HistoryAdapter extends PagedListAdapter<DataAddCoinModel, TwoLineRow> {
    /** A row is known by its date and kind; it is bound again when its coins changed. */
    public static final DiffUtil.ItemCallback<DataAddCoinModel> SAME_ROW = new DiffUtil.ItemCallback<DataAddCoinModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull DataAddCoinModel oldItem, @NonNull DataAddCoinModel newItem) {
            // Objects.equals lets a missing date or kind be compared without throwing; two rows
            // with null dates and the same kind count as the same row.
            return Objects.equals(oldItem.date, newItem.date) && Objects.equals(oldItem.kind, newItem.kind);
        }

        @Override
        public boolean areContentsTheSame(@NonNull DataAddCoinModel oldItem, @NonNull DataAddCoinModel newItem) {
            return oldItem.coin == newItem.coin;
        }
    };

    public final Activity activity;

    public HistoryAdapter(Activity activity) {
        super(SAME_ROW);
        this.activity = activity;
    }

    @NonNull
    @Override
    public TwoLineRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TwoLineRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TwoLineRow holder, int position) {
        DataAddCoinModel item = getItem(position);
        // coin is a double, so how it prints depends on the placeholder that history_row uses for
        // it.
        holder.first.setText(activity.getString(R.string.history_row, item.coin, item.kind));
        holder.second.setText(item.date);
    }
}
