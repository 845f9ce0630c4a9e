package app.shared.core.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import c.q.k;

import com.abs.subforsub.R;
import com.abs.subforsub.model.DataAddCoinModel;

/** The coin history rows: coins and kind, then the date. */
public class HistoryAdapter extends k<DataAddCoinModel, TwoLineRow> {
    public final Activity activity;

    public HistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public TwoLineRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TwoLineRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TwoLineRow holder, int position) {
        DataAddCoinModel item = b(position);
        holder.first.setText(activity.getString(R.string.history_row, item.coin, item.kind));
        holder.second.setText(item.date);
    }
}
