/*
 * Stores token strings in a one-column SQLite table. setToken adds a row, Token_Data reads all
 * rows and keeps the value from the last row returned, and clear_Token deletes every row.
 */
package com.velsato.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velsato.Model.LocalDB_Model.TokenDetails;

public class Token_DB extends SQLiteOpenHelper
{
    //DB_NAME
    private static String DB_NAME = "ureka_token";
    //DB_VERSION
    private static int DB_VERSION = 1;
    //DB_Table
    public static final String TOKEN_TABLE = "token";
    //DB_Column
    public static final String COLUMN_TOKEN_ID = "token_id";

    private SQLiteDatabase db;

    //Constructor
    public Token_DB(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        this.db = db;

        String SQL_STATEMENT = ("CREATE TABLE IF NOT EXISTS " + TOKEN_TABLE + "(" +
                COLUMN_TOKEN_ID + " TEXT NOT NULL " +
                ")");

        db.execSQL(SQL_STATEMENT);
    }

    //setToken
    public boolean setToken(TokenDetails tokenDetails)
    {
        // Always inserts a new row, even when the same token is already stored, and always returns
        // true.
        db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(COLUMN_TOKEN_ID, tokenDetails.getToken_ID());

        db.insert(TOKEN_TABLE, null, values);

        return true;
    }

    public String Token_Data()
    {
        // Returns an empty string when the table has no rows.
        String tokenDetail = "";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TOKEN_TABLE, new String[]{
                COLUMN_TOKEN_ID,
                },
                null, null, null, null, null);

        if (cursor.moveToFirst())
        {
            do
            {
                // Each pass overwrites the previous value, so with several rows only the final
                // row's token is returned.
                tokenDetail = cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return tokenDetail;
    }

    //Clear Token
    public void clear_Token()
    {
        db = this.getReadableDatabase();

        String query = "delete from " + TOKEN_TABLE;

        db.execSQL(query);
        // Closes the connection after deleting; later calls reopen it through the helper.
        db.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
