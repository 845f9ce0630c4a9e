/*
 * Drives in-app purchases for the billing screen. loadProductPayments fetches the product list
 * from the server and stores its product ids in the static productIdsByType map. initBillingClient
 * builds the billing client, with this class as the purchase listener, and connects it; a
 * successful connection queries SKU details for those ids into skuDetails. launchPurchaseFlow
 * opens the billing flow for one cached SKU, and the result arrives in onPurchasesUpdated, which
 * consumes and acknowledges each purchased item, saves a PurchaseRecord and sends it through
 * submitPurchase. Server outcomes reach the activity through statusLiveData and purchaseLiveData.
 */
package app.billing.store;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.shared.core.AppRepository;
import app.shared.core.data.model.PurchaseRecord;
import app.shared.core.util.EventLogger;

import app.network.ApiCallback;

import app.network.RetrofitClient;

import com.abs.subforsub.BaseApp;
import com.abs.subforsub.model.ProductPaymentModel;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handling billing events more specifically
 */
public class BillingViewModel extends AndroidViewModel implements PurchasesUpdatedListener {

    /**
     * Static, so the ids outlive any one view model. loadProductPayments fills only the in-app key
     * and replaces the whole map on each 200 response; the connect callback in executeWhenReady
     * reads the ids from here, so the product list is expected to load before the client connects.
     */
    public static HashMap<String, List<String>> productIdsByType;
    /**
     * Created by initBillingClient. executeWhenReady and every purchase method call through it, so
     * initBillingClient has to run first.
     */
    public BillingClient billingClient;
    /**
     * Holds the last list delivered by querySkuDetails; launchPurchaseFlow searches it by product
     * id. It stays null until the first query answers.
     */
    public List<SkuDetails> skuDetails;
    public AppRepository repository;

    //Event Live data for Activity
    public MutableLiveData<PurchaseRecord> purchaseLiveData;
    /**
     * Receives 1 once the server accepts a submitted purchase; no other value is posted by this
     * class.
     */
    public MutableLiveData<Integer> statusLiveData;

    public BillingViewModel(@NonNull Application application) {
        super(application);
        // The cast requires the Application to be a BaseApp. The repository supplies the disk
        // executor and the persistence calls used for purchases.
        repository = ((BaseApp) application).getRepository();
        statusLiveData = new MutableLiveData<>();
        purchaseLiveData =new MutableLiveData<>();
    }
    /*---------------------------------------------------------------*/

    public MutableLiveData<PurchaseRecord> getPurchaseLiveData() {
        return purchaseLiveData;
    }

    public AppRepository getRepository() {
        return repository;
    }
    public MutableLiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    /*-----------------billing event--------------------------------*/
    public void initBillingClient() {
        //init billing client
        billingClient = BillingClient
                .newBuilder(getApplication()).enablePendingPurchases()
                .setListener(this)
                .build();
        //connect to google server
        executeWhenReady(null);
    }

    /**
     * Get information of products included in the point.
     * @return Information of products included in the point
     */
    public MutableLiveData<List<ProductPaymentModel>> loadProductPayments() {
        // A new LiveData is made for each call and returned at once, then filled later from the
        // Retrofit callback with postValue. It gets no value on failure, on a non-200 code or on
        // an empty body.
        MutableLiveData<List<ProductPaymentModel>> data = new MutableLiveData<>();
        Call<List<ProductPaymentModel>> call = RetrofitClient.getService().getAllProductSub4Sub();
        call.enqueue(new Callback<List<ProductPaymentModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<ProductPaymentModel>> call, @NonNull Response<List<ProductPaymentModel>> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        // The map is replaced before the body check, so a 200 response with a null
                        // body leaves a new map with no in-app entry.
                        productIdsByType = new HashMap<>();
                        List<String> productIds = new ArrayList<>();
                        if (response.body() != null) {
                            for (ProductPaymentModel productModel : response.body()) {
                                productIds.add(productModel.getProductId());
                            }
                            // Example: products with ids A and B give {INAPP: [A, B]}. This is the
                            // list that querySkuDetails later receives when the client connects.
                            productIdsByType.put(BillingClient.SkuType.INAPP, productIds);
                            data.postValue(response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ProductPaymentModel>> call, @NonNull Throwable t) {
                t.printStackTrace();
                // On a network failure the stack trace is printed and the shared request error
                // handler runs; the returned LiveData stays empty.
                EventLogger.handleRequestError(getApplication().getApplicationContext());
            }
        });
        return data;
    }

    /**
     * Functions are called when user has successfully completed the purchase
     *
     * @param billingResult  Store the results of the transaction
     * @param purchases Payment page
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Processing needs both an OK result and a non-null list. Any other code, and OK with null
        // purchases, goes to the logging branch.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                //If the transaction is successful and not canceled
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    //Putting a token.
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .setDeveloperPayload(purchase.getDeveloperPayload())
                                    .build();
                    //Use a gson to convert json to purchaseRecord
                    Gson gson = new Gson();
                    // The raw purchase JSON is mapped onto PurchaseRecord by field name, then
                    // tagged with the user id stored in the "user" preferences under "ID".
                    PurchaseRecord purchaseRecord = gson.fromJson(purchase.getOriginalJson(), PurchaseRecord.class);
                    String id = EventLogger.getPreference(getApplication(), "user", "ID");
                    purchaseRecord.setUserId(id);
                    // Runs after the consume call completes, whatever its result. The response
                    // code is stored as text, the record is saved on the disk executor, and it is
                    // submitted with storePurchase true, so a server failure or 404 hands it to
                    // purchaseLiveData.
                    ConsumeResponseListener listener = (billingResult1, purchaseToken) -> {
                        //in the listener we will submit the purchase, once it has been consumed
                        if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            purchaseRecord.consumeResponseCode = "" + billingResult1.getResponseCode();
                        } else {
                            purchaseRecord.consumeResponseCode = "" + billingResult1.getResponseCode();
                        }
                       // Database
                        repository.executors.diskIO.execute(() -> repository.savePurchase(purchaseRecord));
                        submitPurchase(purchaseRecord, true);

                    };

                    // Consuming lets the same in-app product be bought again. The listener runs
                    // asynchronously, so saving and submitting happen after this method has
                    // returned; acknowledgement below is requested separately, and its result is
                    // ignored.
                    billingClient.consumeAsync(consumeParams, listener);

                    //If the purchase is not acknowledged yet
                    if (!purchase.isAcknowledged()) {
                        //set the toke into the verification package
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .setDeveloperPayload(purchase.getDeveloperPayload())
                                        .build();
                        //verification
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener -> {
                        });
                    }
                }
            }
        } else {
            // Cancellation and other errors are only printed; nothing is posted to either
            // LiveData.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                System.out.println("user cancel ");
            } else {
                System.out.println("error make something");
            }
        }
    }

    /**
     * Requests in-app SKU details for the given ids, but only when the client is connected.
     * Otherwise executeWhenReady starts a connection, and the success callback calls this method
     * again with the stored in-app ids rather than with skuList.
     */
    public final void querySkuDetails(List<String> skuList) {
        SkuDetailsParams params =
                SkuDetailsParams.newBuilder().
                        setSkusList(skuList)
                        .setType(BillingClient.SkuType.INAPP)
                        .build();

        // On an answer, skuDetails is replaced wholesale by the returned list, so a later query
        // with other ids drops the earlier entries.
        executeWhenReady(() ->
                billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                    //when the call back async catch the skulist
                    skuDetails = skuDetailsList;
                    System.out.println("size skulist "+skuDetailsList.size());

                }));

    }

    /**
     * This function will be called when we need to open the payment form
     * according to the productId received
     *
     * @param productId ProductId
     * @param activity  app activity to find window
     */
    public void launchPurchaseFlow(String productId, Activity activity) {

        // Linear search of the cached skuDetails by SKU string. While skuDetails is still null the
        // method does nothing at all.
        SkuDetails details = null;
        if (skuDetails != null) {
            for (SkuDetails skuDetails1 : skuDetails) {
                if (productId.equals(skuDetails1.getSku())) {
                    details = skuDetails1;
                    break;
                }
            }
            // Copied into a final local because the lambda cannot capture the reassigned details
            // variable.
            SkuDetails finalDetail = details;
            // The flow is launched only if the client is already connected. Otherwise
            // executeWhenReady reconnects, and the launch is not retried.
            executeWhenReady(() -> {
                BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(finalDetail).build();
                billingClient.launchBillingFlow(activity, billingParams);
            });
        }
    }
    /**
     * Sends the purchase to the server.
     * On failure or 404 the purchase is posted to the purchase live data when storePurchase is set.
     */
    public void submitPurchase(PurchaseRecord purchaseRecord, boolean storePurchase) {

        // Sends the whole record to the charge endpoint. The context used by ApiCallback is the
        // application context.
        Call<JsonObject> call = RetrofitClient.getService().chargeSubView(purchaseRecord);

        call.enqueue(new ApiCallback<JsonObject>(getApplication().getApplicationContext()) {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, Throwable t) {
                // With storePurchase, the shared error handler is skipped and the record is posted
                // to purchaseLiveData instead.
                if (storePurchase)
                    purchaseLiveData.postValue(purchaseRecord);
                else {
                    EventLogger.handleRequestError(context);
                    t.printStackTrace();
                }
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {
                // A 404 is handled before the success check. Without storePurchase it falls back
                // to ApiCallback, which runs the shared error handler.
                if (response.code() == 404) {
                    if (storePurchase) {
                        purchaseLiveData.postValue(purchaseRecord);
                    } else {
                        super.onResponse(call, response);
                    }
                    return;
                }
                // Other codes, including other error codes, produce no notification.
                if (response.isSuccessful() && response.code() == 200) {
                    //success case on server
                    repository.executors.diskIO.execute(() ->
                            repository.handleSubmittedPurchase(purchaseRecord));
                    // Posted after the repository update has only been queued, so observers may
                    // see 1 before handleSubmittedPurchase has run.
                    statusLiveData.postValue(1);
                }
            }
        });

    }

    //ConnectToGG

    /**
     * Runs the listener if the billing client is ready.
     * <p> Otherwise connects the client; once the setup succeeds the SKU details of the products are queried.
     * @param listener Runs when the client is already connected
     */
    public final void executeWhenReady(Runnable listener) {
        // When the client is not ready, the listener is dropped and a connection is started. Only
        // a client that is already connected runs the listener.
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // 0 is the OK response code. querySkuDetails then re-enters executeWhenReady
                    // with the client now ready, so the query runs directly.
                    if (billingResult.getResponseCode() == 0) {
                        //If the connection is successful, it is high time to bring product information
                        querySkuDetails(productIdsByType.get(BillingClient.SkuType.INAPP));
                    }
                }

                // A disconnect is not handled here; the next call to executeWhenReady sees isReady
                // false and starts a new connection.
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } else if (listener != null) {
            listener.run();
        }
    }

    public static String getTag() {
        return "p";
    }
}
