/*
 * Keeps a remaining-time value for each question set in a local SQLite table keyed by set number.
 * setTime uses isInTime to decide whether to insert a row on a set's first save or to overwrite
 * only its time afterwards. getRemanningTime reads the value back, and the remove and clear
 * methods delete one set or all sets. Each method reopens the database through the helper and
 * stores it in the shared db field.
 */
package com.velsato.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class ExamTime_DB extends SQLiteOpenHelper
{
    //DB_NAME
    private static String DB_NAME = "time_DB";

    //DB_VERSION
    private static int DB_VERSION = 3;

    //DB_Table
    public static final String TIME_TABLE = "examtime";

    //DB_Column
    public static final String COLUMN_SET = "question_set";
    public static final String COLUMN_NAME = "set_name";
    /**
     * Stored as TEXT, so numbers passed in come back as strings, for example "90000".
     */
    public static final String COLUMN_TIME = "remanning_time";

    private SQLiteDatabase db;

    //Constructor
    public ExamTime_DB(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Only records the database passed in at creation time; later methods replace this field.
        this.db = db;

        // question_set is an integer primary key, so each set has at most one row.
        String SQL_STATEMENT = ("CREATE TABLE IF NOT EXISTS " + TIME_TABLE + "(" +
                COLUMN_SET + " integer primary key, " +
                COLUMN_NAME + " TEXT NOT NULL," +
                COLUMN_TIME + " TEXT NOT NULL " +
                ")");

        db.execSQL(SQL_STATEMENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    /**
     * The map must contain "question_set", and also "set_name" for a first insert. Returns true
     * when a new row was inserted and false when an existing row's time was updated; the set name
     * is not changed on update.
     */
    public boolean setTime(HashMap<String, String> hashMap, long time)
    {
        db = this.getWritableDatabase();

        if (isInTime(hashMap.get("question_set")))
        {
            // time is a long, so it is placed directly in the statement; a time of 90000 produces
            // set remanning_time = '90000'.
            String query = "update " + TIME_TABLE + " set " + COLUMN_TIME + " = '" + time + "' " + " where " + COLUMN_SET + "=?";

            db.execSQL(query, new Object[]{hashMap.get("question_set")});

            return false;
        } else
        {
            ContentValues values = new ContentValues();
            values.put(COLUMN_SET, hashMap.get("question_set"));
            values.put(COLUMN_NAME, hashMap.get("set_name"));
            values.put(COLUMN_TIME, time);

            db.insert(TIME_TABLE, null, values);

            return true;
        }
    }

    // isTimeSaved
    public boolean isInTime(String id)
    {

        db = this.getReadableDatabase();

        String query = "Select *  from " + TIME_TABLE + " where " + COLUMN_SET + " = ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});

        cursor.moveToFirst();

        // True when at least one row has the given set id.
        if (cursor.getCount() > 0)
        {
            return true;
        }

        return false;
    }

    // getTime
    public String getRemanningTime(String id)
    {
        db = this.getReadableDatabase();

        String query = "Select " + COLUMN_TIME + " from " + TIME_TABLE + " where " + COLUMN_SET + " = ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});

        cursor.moveToFirst();

        // Reads from the first row, so a row for id must exist before this is called.
        String time = cursor.getString(cursor.getColumnIndex(COLUMN_TIME));

        if (time != null)
        {
            return time;
        }

        // Returns the text "false" rather than null when the stored value is null.
        return "false";
    }

    // clearTime
    public void clearTime()
    {
        db = this.getReadableDatabase();

        String query = "delete from " + TIME_TABLE;

        db.execSQL(query);
    }

    // removeTimeFromSet
    public void removeTimeFromSet(String set_id)
    {
        db = this.getReadableDatabase();

        String query = "delete from " + TIME_TABLE + " where " + COLUMN_SET + " = ?";

        db.execSQL(query, new Object[]{set_id});
        // Closes the connection after deleting; the next call reopens it through the helper.
        db.close();
    }
}
