package com.velsato.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the subscription-plan ids chosen for purchase, from the plan screen to Online_Payments.
 * sub_id is unique, so adding a plan that is already in the cart changes nothing.
 */
public class AddCart_DB extends SQLiteOpenHelper
{
    //DB_NAME
    private static String DB_NAME = "ureka_cart";

    //DB_VERSION
    private static int DB_VERSION = 1;

    //DB_Table
    public static final String CART_TABLE = "cart";

    //DB_Column
    public static final String COLUMN_SUB_ID = "sub_id";

    private SQLiteDatabase db;

    //Constructor
    public AddCart_DB(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        this.db = db;

        String SQL_STATEMENT = ("CREATE TABLE IF NOT EXISTS " + CART_TABLE + "(" +
                COLUMN_SUB_ID + " TEXT NOT NULL UNIQUE " +
                ")");

        db.execSQL(SQL_STATEMENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    //setCart: returns true when the plan was added, false when it was already in the cart
    public boolean setCart(HashMap<String, String> item)
    {
        db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_SUB_ID, item.get("sub_id"));

        return db.insertWithOnConflict(CART_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    //removeItemFromCart
    public void removeItemFromCart(String subId)
    {
        db = this.getWritableDatabase();

        db.delete(CART_TABLE, COLUMN_SUB_ID + " = ?", new String[]{subId});
    }

    //clearCart
    public void clearCart()
    {
        db = this.getWritableDatabase();

        db.delete(CART_TABLE, null, null);
    }

    //getCartAll
    public ArrayList<HashMap<String, String>> getCartAll()
    {
        ArrayList<HashMap<String, String>> cart = new ArrayList<>();

        db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("Select * from " + CART_TABLE, null);

        while (cursor.moveToNext())
        {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("sub_id", cursor.getString(cursor.getColumnIndex(COLUMN_SUB_ID)));
            cart.add(hashMap);
        }
        cursor.close();

        return cart;
    }
}
