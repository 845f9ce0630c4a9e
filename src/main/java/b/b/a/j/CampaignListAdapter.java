package b.b.a.j;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.campaign.ui.CampaignViewModel;

import b.b.a.n.d.AlertDialogHelper;

import c.q.k;

import com.abs.subforsub.R;
import com.abs.subforsub.model.DataCampaignSubModel;
import com.abs.subforsub.model.UserSubDetailModel;

/** The user's campaigns; a tapped row shows the subscribers that campaign brought. */
public class CampaignListAdapter extends k<DataCampaignSubModel, CampaignListAdapter.Row> {
    public final Activity activity;
    public final AlertDialogHelper dialogHelper;
    public CampaignViewModel viewModel;

    public CampaignListAdapter(Activity activity, AlertDialogHelper dialogHelper) {
        this.activity = activity;
        this.dialogHelper = dialogHelper;
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row holder, int position) {
        DataCampaignSubModel item = b(position);
        holder.title.setText(item.idYoutube);
        holder.progress.setText(activity.getString(R.string.campaign_progress, item.done, item.amount, item.kind));
        holder.itemView.setOnClickListener(v -> showSubscribers(item));
    }

    public void showSubscribers(DataCampaignSubModel item) {
        viewModel.getUserSubDetails(item.id).a((LifecycleOwner) activity, users -> {
            StringBuilder emails = new StringBuilder();
            for (UserSubDetailModel user : users) {
                emails.append(user.email).append('\n');
            }
            dialogHelper.showAlert(activity.getString(R.string.subscribers), emails.toString(), null, null,
                    activity.getString(R.string.close), null, true, AlertDialogHelper.AlertType.SUCCESS);
        });
    }

    public static class Row extends RecyclerView.ViewHolder {
        final TextView title, progress;

        Row(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            progress = view.findViewById(android.R.id.text2);
        }
    }
}
