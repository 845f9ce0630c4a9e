/*
 * Writes and reads PurchaseRecord rows through the helper and reposts the whole table after every
 * insert and delete, so one shared LiveData follows the current list ordered by purchaseTime.
 * getAll also rereads the table, so every caller gets the same LiveData instance together with a
 * fresh read. Every query and write runs on the calling thread, so callers decide which thread
 * does the disk work.
 */
package app.shared.core.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.shared.core.data.model.PurchaseRecord;

import java.util.ArrayList;
import java.util.List;

/** The saved purchases; getAll() follows every change. */
public class PurchaseRecordDaoImpl {
    final SQLiteOpenHelper helper;
    /**
     * Shared by all callers of getAll; it holds no value until getAll, insert or delete first
     * posts one.
     */
    final MutableLiveData<List<PurchaseRecord>> all = new MutableLiveData<>();

    PurchaseRecordDaoImpl(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public LiveData<List<PurchaseRecord>> getAll() {
        // postValue delivers later on the main thread, so right after this call the returned
        // LiveData may still hold the previous list.
        all.postValue(query());
        return all;
    }

    public void insert(PurchaseRecord record) {
        ContentValues values = new ContentValues();
        values.put("purchaseToken", record.purchaseToken);
        values.put("orderId", record.orderId);
        values.put("packageName", record.packageName);
        values.put("productId", record.productId);
        values.put("purchaseTime", record.purchaseTime);
        values.put("userId", record.userId);
        values.put("consumeResponseCode", record.consumeResponseCode);
        // CONFLICT_REPLACE removes any row with the same purchaseToken and inserts this one, so
        // saving a purchase twice leaves one row holding the latest fields.
        helper.getWritableDatabase().insertWithOnConflict("purchase_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        all.postValue(query());
    }

    public void delete(PurchaseRecord record) {
        // Only purchaseToken selects the row, so a record whose other fields differ still removes
        // the stored one; a token with no row deletes nothing but still reposts the list.
        helper.getWritableDatabase().delete("purchase_record", "purchaseToken = ?", new String[]{record.purchaseToken});
        all.postValue(query());
    }

    List<PurchaseRecord> query() {
        List<PurchaseRecord> records = new ArrayList<>();
        // Null columns select all of them, and ordering by purchaseTime ascending puts the oldest
        // purchase first; try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor cursor = helper.getReadableDatabase().query("purchase_record", null, null, null, null, null, "purchaseTime")) {
            while (cursor.moveToNext()) {
                PurchaseRecord record = new PurchaseRecord();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // instead of reading with index -1.
                record.purchaseToken = cursor.getString(cursor.getColumnIndexOrThrow("purchaseToken"));
                record.orderId = cursor.getString(cursor.getColumnIndexOrThrow("orderId"));
                record.packageName = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
                record.productId = cursor.getString(cursor.getColumnIndexOrThrow("productId"));
                record.purchaseTime = cursor.getLong(cursor.getColumnIndexOrThrow("purchaseTime"));
                record.userId = cursor.getString(cursor.getColumnIndexOrThrow("userId"));
                record.consumeResponseCode = cursor.getString(cursor.getColumnIndexOrThrow("consumeResponseCode"));
                records.add(record);
            }
        }
        return records;
    }
}
