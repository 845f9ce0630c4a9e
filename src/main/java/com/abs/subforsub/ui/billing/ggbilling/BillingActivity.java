/*
 * Shows the coin products in a horizontal RecyclerView whose rows are each half the list's width,
 * with two indicator views of which setActiveIndicator selects one. BillingViewModel loads the
 * products; when they arrive, the list is refilled and the billing client is started, and tapping
 * a row launches the purchase flow for that row's product id. A PurchaseScrollListener receives
 * this activity to follow scrolling. The status and purchase LiveData each answer with a fixed
 * message, purchase_success or purchase_kept.
 */
package com.abs.subforsub.ui.billing.ggbilling;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.store.BillingViewModel;
import app.billing.store.PurchaseScrollListener;
import app.shared.core.adapter.TwoLineRow;
import app.shared.core.base.BaseActivity;

import com.abs.subforsub.R;
import com.abs.subforsub.model.ProductPaymentModel;

import java.util.ArrayList;
import java.util.List;

/** The coin products in a horizontal carousel with a two-dot indicator; a tapped product is bought. */
public class BillingActivity extends BaseActivity {
    public LinearLayoutManager layoutManager;
    public List<ProductPaymentModel> productList = new ArrayList<>();
    public int lastSnappedPosition;
    public View firstIndicator, secondIndicator;
    public BillingViewModel viewModel;
    public RecyclerView productView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        viewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        firstIndicator = findViewById(R.id.indicator_first);
        secondIndicator = findViewById(R.id.indicator_second);
        // The first indicator is selected before any scrolling has happened.
        setActiveIndicator(firstIndicator);
        productView = findViewById(R.id.rv_products);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        productView.setLayoutManager(layoutManager);
        productView.setAdapter(new ProductAdapter());
        productView.addOnScrollListener(new PurchaseScrollListener(this));
        // initBillingClient runs after the adapter already holds the new products, and it runs
        // again on every later delivery of the list.
        viewModel.loadProductPayments().observe(this, products -> {
            productList.clear();
            productList.addAll(products);
            // The list is replaced as a whole, so the adapter is told that everything changed.
            productView.getAdapter().notifyDataSetChanged();
            viewModel.initBillingClient();
        });
        // Every status value, whatever it holds, shows the same purchase_success message.
        viewModel.getStatusLiveData().observe(this, status ->
                b.h.a.a.a.a(this, getString(R.string.purchase_success), Toast.LENGTH_LONG, 1, false).show());
        // Every purchase record delivered shows purchase_kept; the record itself is not read here.
        viewModel.getPurchaseLiveData().observe(this, record ->
                b.h.a.a.a.a(this, getString(R.string.purchase_kept), Toast.LENGTH_LONG, 2, false).show());
    }

    public void setActiveIndicator(View indicator) {
        // Comparing by reference selects exactly the view passed in and deselects the other;
        // passing any other view deselects both.
        firstIndicator.setSelected(indicator == firstIndicator);
        secondIndicator.setSelected(indicator == secondIndicator);
    }

    class ProductAdapter extends RecyclerView.Adapter<TwoLineRow> {
        @NonNull
        @Override
        public TwoLineRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TwoLineRow row = TwoLineRow.create(parent);
            // Integer division halves the RecyclerView's current width, so a 1080-pixel list gives
            // 540-pixel rows and two products fill it.
            row.itemView.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth() / 2, ViewGroup.LayoutParams.MATCH_PARENT));
            return row;
        }

        @Override
        public void onBindViewHolder(@NonNull TwoLineRow holder, int position) {
            ProductPaymentModel product = productList.get(position);
            holder.first.setText(getString(R.string.total_coins, product.coin));
            holder.second.setText(product.price);
            // The product is captured at bind time, so a recycled row buys the product it now
            // shows.
            holder.itemView.setOnClickListener(v -> viewModel.launchPurchaseFlow(product.getProductId(), BillingActivity.this));
        }

        @Override
        public int getItemCount() {
            return productList.size();
        }
    }
}
