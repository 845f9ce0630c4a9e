package app.billing.store;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.abs.subforsub.ui.billing.ggbilling.BillingActivity;

public class PurchaseScrollListener extends RecyclerView.OnScrollListener {
    public final BillingActivity activity;

    public PurchaseScrollListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        int lastCompletelyVisibleItemPosition = activity.layoutManager.findFirstCompletelyVisibleItemPosition();
        int position = activity.productList.size() / 2;
        String string = "onScrolled: position " + position;
        if (lastCompletelyVisibleItemPosition == position - 1 && (lastCompletelyVisibleItemPosition != activity.lastSnappedPosition)) {

            //Remember the position so the indicator is only switched once
            activity.lastSnappedPosition = lastCompletelyVisibleItemPosition;
            activity.setActiveIndicator(activity.secondIndicator);
        } else if (lastCompletelyVisibleItemPosition == 0) {
            activity.lastSnappedPosition = lastCompletelyVisibleItemPosition;
            activity.setActiveIndicator(activity.firstIndicator);
        }
        String string2 = "onScrolled: " + lastCompletelyVisibleItemPosition;
    }
}
