package app.shared.core.data.model;

/** A purchase as its original JSON gives it, with the buyer's id and the consume answer. */
public class PurchaseRecord {
    public String orderId;
    public String packageName;
    public String productId;
    public long purchaseTime;
    public String purchaseToken;
    public String userId;
    public String consumeResponseCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
