/*
 * Keeps payment orders in a local SQLite table keyed by order id. toValues turns an order into
 * column values, leaving out unset fields. insertOrder and updateOrder write those values, and
 * updateOrder matches rows by orderId. queryOrders reads every row back through readOrder. The
 * DbHelper owns the schema, including the upgrade that adds the version column.
 */
package com.elnenex.sandbox.pay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnenex.sandbox.util.AppLauncher;

import java.util.ArrayList;
import java.util.List;

public class OrderStore {
    private final DbHelper dbHelper;

    public OrderStore(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * Maps the cursor's current row to a new order by column name, so the result does not depend
     * on column order in the table.
     */
    private static PayContract.PayOrder readOrder(Cursor cursor) {
        PayContract.PayOrder order = new PayContract.PayOrder();

        order.payType = cursor.getString(cursor.getColumnIndex(DbHelper.PAY_TYPE));
        order.orderTime = cursor.getLong(cursor.getColumnIndex(DbHelper.ORDER_TIME));
        order.orderId = cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_ID));
        order.payTime = cursor.getLong(cursor.getColumnIndex(DbHelper.PAY_TIME));
        order.payId = cursor.getString(cursor.getColumnIndex(DbHelper.PAY_ID));
        order.title = cursor.getString(cursor.getColumnIndex(DbHelper.TITLE));
        order.currency = cursor.getString(cursor.getColumnIndex(DbHelper.CURRENCY));
        order.amount = cursor.getFloat(cursor.getColumnIndex(DbHelper.AMOUNT));
        order.sn = cursor.getString(cursor.getColumnIndex(DbHelper.SN));
        order.status = cursor.getInt(cursor.getColumnIndex(DbHelper.STATUS));
        order.version = cursor.getInt(cursor.getColumnIndex(DbHelper.VERSION));

        return order;
    }

    /**
     * Leaves out null strings, non-positive times and status, and a NaN amount. An update
     * therefore keeps the stored value of any field left unset, while an insert stores NULL for
     * it.
     */
    private static ContentValues toValues(PayContract.PayOrder order) {
        ContentValues v = new ContentValues();
        if (order.payType != null) {
            v.put(DbHelper.PAY_TYPE, order.payType);
        }
        // Zero counts as unset here: an orderTime of 0 is not written, whereas 1 is.
        if (order.orderTime > 0) {
            v.put(DbHelper.ORDER_TIME, order.orderTime);
        }

        if (order.orderId != null) {
            v.put(DbHelper.ORDER_ID, order.orderId);
        }
        if (order.payTime > 0) {
            v.put(DbHelper.PAY_TIME, order.payTime);
        }
        if (order.payId != null) {
            v.put(DbHelper.PAY_ID, order.payId);
        }
        if (order.title != null) {
            v.put(DbHelper.TITLE, order.title);
        }
        if (order.currency != null) {
            v.put(DbHelper.CURRENCY, order.currency);
        }
        // NaN is the only value not equal to itself, so only a NaN amount is skipped. Unlike the
        // time and status fields, 0.0 is still written.
        if (order.amount == order.amount) {//Not NaN
            v.put(DbHelper.AMOUNT, order.amount);
        }
        if (order.sn != null) {
            v.put(DbHelper.SN, order.sn);
        }
        if (order.status > 0) {
            v.put(DbHelper.STATUS, order.status);
        }
        // Version is written unconditionally, so an update also overwrites the stored version,
        // even with 0.
        v.put(DbHelper.VERSION, order.version);

        return v;
    }

    /**
     * Returns 0 on success and -1 when the insert fails. For example, a second order with an
     * existing order_id violates the primary key, insert reports -1, and this method returns -1.
     */
    public int insertOrder(PayContract.PayOrder order) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues v = toValues(order);
        long result = database.insert(DbHelper.TABLE_X8_PAY_ORDER, null, v);

        return result >= 0 ? 0 : -1;
    }

    /**
     * Returns every stored order. If the query throws, the error is printed and the rows read so
     * far are returned, possibly none. The cursor is closed in finally on both paths.
     */
    public List<PayContract.PayOrder> queryOrders() {
        List<PayContract.PayOrder> list = new ArrayList<>();

        Cursor c = null;
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            c = database.rawQuery("SELECT * FROM " + DbHelper.TABLE_X8_PAY_ORDER, null);
            while (c.moveToNext()) {
                PayContract.PayOrder order = readOrder(c);
                if (order != null) {
                    list.add(order);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            AppLauncher.closeQuietly(c);
        }

        return list;
    }

    /**
     * Returns 0 when at least one row with this orderId changed. It returns -1 when none matched
     * or the update threw.
     */
    public int updateOrder(PayContract.PayOrder order) {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            ContentValues v = toValues(order);

            // The order id is bound as a query argument rather than built into the SQL string.
            int count = database.update(DbHelper.TABLE_X8_PAY_ORDER, v, DbHelper.ORDER_ID + " = ?", new String[]{order.orderId});
            if (count > 0) {
                return 0;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Schema owner for pay.db. The version passed to the superclass drives whether onCreate or
     * onUpgrade runs.
     */
    private static class DbHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "pay.db";

        private static final String TABLE_X8_PAY_ORDER = "pay_order";

        private static final String PAY_TYPE = "pay_type";
        private static final String ORDER_TIME = "order_time";
        private static final String ORDER_ID = "order_id";
        private static final String PAY_TIME = "pay_time";
        private static final String PAY_ID = "pay_id";
        private static final String TITLE = "title";
        private static final String CURRENCY = "currency";
        private static final String AMOUNT = "amount";
        private static final String SN = "sn";
        private static final String STATUS = "status";
        private static final String VERSION = "version";

        public DbHelper(Context context) {
            super(context, DB_NAME, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Fresh databases already get the version column, so the upgrade below only matters
            // for databases created at schema version 1.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_X8_PAY_ORDER +
                    String.format("(%s VARCHAR, %s INTEGER, %s VARCHAR PRIMARY KEY, %s INTEGER, " +
                                    "%s VARCHAR, %s VARCHAR, %s VARCHAR, %s REAL, %s VARCHAR, %s INTEGER, %s INTEGER)",
                            PAY_TYPE, ORDER_TIME, ORDER_ID, PAY_TIME,
                            PAY_ID, TITLE, CURRENCY, AMOUNT, SN, STATUS, VERSION));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Adds version with default 1, so rows that existed before the upgrade read back as
            // version 1.
            if (oldVersion < 2) {
                db.execSQL(String.format("ALTER TABLE %s ADD %s INTEGER default 1", TABLE_X8_PAY_ORDER, VERSION));
            }
        }
    }
}
