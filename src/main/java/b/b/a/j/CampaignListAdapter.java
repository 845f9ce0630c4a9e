/*
 * Binds the user's paged campaigns into two-line rows: the YouTube id on top, and below it done,
 * amount and kind through campaign_progress. Tapping a row asks the CampaignViewModel for that
 * campaign's subscribers and, when they arrive, lists their emails in a success alert that has
 * only a close button. The constructor does not set viewModel, so the owning screen has to assign
 * it before any row is tapped.
 */
package b.b.a.j;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import app.campaign.ui.CampaignViewModel;
import app.shared.core.adapter.TwoLineRow;

import b.b.a.n.d.AlertDialogHelper;

import com.abs.subforsub.R;
import com.abs.subforsub.model.DataCampaignSubModel;
import com.abs.subforsub.model.UserSubDetailModel;

/** The user's campaigns; a tapped row shows the subscribers that campaign brought. */
public class CampaignListAdapter extends PagedListAdapter<DataCampaignSubModel, TwoLineRow> {
    /** Rows of one campaign id are the same row; it is bound again when its progress changed. */
    public static final DiffUtil.ItemCallback<DataCampaignSubModel> SAME_CAMPAIGN = new DiffUtil.ItemCallback<DataCampaignSubModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull DataCampaignSubModel oldItem, @NonNull DataCampaignSubModel newItem) {
            // Campaigns are matched by their server id alone, which is called on the old item and
            // so has to be non-null.
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull DataCampaignSubModel oldItem, @NonNull DataCampaignSubModel newItem) {
            return oldItem.done == newItem.done && oldItem.amount == newItem.amount;
        }
    };

    public final Activity activity;
    public final AlertDialogHelper dialogHelper;
    public CampaignViewModel viewModel;

    public CampaignListAdapter(Activity activity, AlertDialogHelper dialogHelper) {
        super(SAME_CAMPAIGN);
        this.activity = activity;
        this.dialogHelper = dialogHelper;
    }

    @NonNull
    @Override
    public TwoLineRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TwoLineRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TwoLineRow holder, int position) {
        DataCampaignSubModel item = getItem(position);
        holder.first.setText(item.idYoutube);
        holder.second.setText(activity.getString(R.string.campaign_progress, item.done, item.amount, item.kind));
        // The listener is set again on every bind, so a recycled row opens the campaign it now
        // shows.
        holder.itemView.setOnClickListener(v -> showSubscribers(item));
    }

    public void showSubscribers(DataCampaignSubModel item) {
        // The cast requires the activity to be a LifecycleOwner, such as an AppCompatActivity; the
        // observer lives until that activity is destroyed.
        viewModel.getUserSubDetails(item.id).observe((LifecycleOwner) activity, users -> {
            StringBuilder emails = new StringBuilder();
            // Each email is followed by a newline, so two users give two lines plus a trailing
            // line break, and an empty list gives an empty message.
            for (UserSubDetailModel user : users) {
                emails.append(user.email).append('\n');
            }
            // The close button carries no action, a null negativeText leaves out the second
            // button, and cancelable true lets Back or a tap outside dismiss the alert.
            dialogHelper.showAlert(activity.getString(R.string.subscribers), emails.toString(), null, null,
                    activity.getString(R.string.close), null, true, AlertDialogHelper.AlertType.SUCCESS);
        });
    }
}
