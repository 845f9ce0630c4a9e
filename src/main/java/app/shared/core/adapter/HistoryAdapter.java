package app.shared.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.q.k;

import com.abs.subforsub.R;
import com.abs.subforsub.model.DataAddCoinModel;

/** The coin history rows: coins and kind, then the date. */
public class HistoryAdapter extends k<DataAddCoinModel, HistoryAdapter.Row> {
    public final Activity activity;

    public HistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row holder, int position) {
        DataAddCoinModel item = b(position);
        holder.title.setText(activity.getString(R.string.history_row, item.coin, item.kind));
        holder.date.setText(item.date);
    }

    public static class Row extends RecyclerView.ViewHolder {
        final TextView title, date;

        Row(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            date = view.findViewById(android.R.id.text2);
        }
    }
}
