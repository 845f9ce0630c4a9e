/*
 * Switches the billing activity's page indicators as the product list scrolls. When the first
 * completely visible item is the one just before the middle of productList, it activates the
 * second indicator; when item 0 is fully visible, it activates the first. lastSnappedPosition is
 * shared state on the activity.
 */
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

        int firstCompletelyVisibleItemPosition = activity.layoutManager.findFirstCompletelyVisibleItemPosition();
        int position = activity.productList.size() / 2;
        // Example: with 6 products the middle is 3, so item 2 becomes the trigger. Checking
        // lastSnappedPosition stops repeated scroll events at item 2 from switching again.
        if (firstCompletelyVisibleItemPosition == position - 1 && (firstCompletelyVisibleItemPosition != activity.lastSnappedPosition)) {

            //Remember the position so the indicator is only switched once
            activity.lastSnappedPosition = firstCompletelyVisibleItemPosition;
            activity.setActiveIndicator(activity.secondIndicator);
        } else if (firstCompletelyVisibleItemPosition == 0) {
            // This branch has no lastSnappedPosition check, so it runs on every scroll event while
            // item 0 is fully visible.
            activity.lastSnappedPosition = firstCompletelyVisibleItemPosition;
            activity.setActiveIndicator(activity.firstIndicator);
        }
    }
}
