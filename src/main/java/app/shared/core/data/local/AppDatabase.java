/*
 * Opens the subforsub.db SQLite file at version 1, creates the purchase_record table the first
 * time it is opened, and owns the one DAO that reads and writes that table.
 */
package app.shared.core.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's local SQLite store: the purchases not yet accepted by the server. */
public class AppDatabase extends SQLiteOpenHelper {
    /**
     * The DAO receives this helper at construction, but the database is opened only when one of
     * the DAO's methods first runs.
     */
    final PurchaseRecordDaoImpl purchaseRecordDao = new PurchaseRecordDaoImpl(this);

    public AppDatabase(Context context) {
        super(context, "subforsub.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // purchaseToken is the primary key; the DAO's replace-on-conflict insert and its delete
        // both select rows by it.
        db.execSQL("CREATE TABLE purchase_record (purchaseToken TEXT PRIMARY KEY, orderId TEXT, packageName TEXT,"
                + " productId TEXT, purchaseTime INTEGER, userId TEXT, consumeResponseCode TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public PurchaseRecordDaoImpl purchaseRecordDao() {
        return purchaseRecordDao;
    }
}
