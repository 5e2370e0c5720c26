/*
 * Persists the state of a started test set in a local SQLite table: the set's id, name, task,
 * subject, time and current question id. setUTSE uses isInUTSE to decide whether to insert a row
 * the first time a set id is seen or to update only that row's question id afterwards. getUTSEAll
 * and getUTSEQuestion read rows back, and each UTSE_* method returns one column from the last row
 * the query yields. clearUTSE empties the table, and removeUTSEFromSet deletes the rows of one
 * set.
 */
package com.velsato.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class UTSE_Start_DB extends SQLiteOpenHelper
{
    //DB_NAME
    private static String DB_NAME = "ureka_utse";

    //DB_VERSION
    private static int DB_VERSION = 1;

    //DB_Table
    public static final String UTSE_TABLE = "utse";

    //DB_Column
    public static final String COLUMN_SET_ID = "set_id";
    public static final String COLUMN_SET_NAME = "set_name";
    public static final String COLUMN_TASK_ID = "task_id";
    public static final String COLUMN_SUBJECT_ID = "subject_id";
    public static final String COLUMN_SET_TIME = "set_time";
    public static final String COLUMN_QUESTION_ID = "question_id";

    private SQLiteDatabase db;

    //Constructor
    public UTSE_Start_DB(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        this.db = db;

        // set_id is not declared as a key; setUTSE avoids duplicate rows by checking isInUTSE
        // before it inserts. Every column is NOT NULL, so an insert with any missing map value
        // adds no row.
        String SQL_STATEMENT = ("CREATE TABLE IF NOT EXISTS " + UTSE_TABLE + "(" +
                COLUMN_SET_ID + " TEXT NOT NULL, " +
                COLUMN_SET_NAME + " TEXT NOT NULL, " +
                COLUMN_TASK_ID + " TEXT NOT NULL, " +
                COLUMN_SUBJECT_ID + " TEXT NOT NULL, " +
                COLUMN_SET_TIME + " TEXT NOT NULL, " +
                COLUMN_QUESTION_ID + " TEXT NOT NULL " +
                ")");

        db.execSQL(SQL_STATEMENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    //setUTSE
    public boolean setUTSE(HashMap<String, String> hashMap, String question_id)
    {
        // The map must contain set_id, set_name, task_id, subject_id and set_time. Returns true
        // when a new row is inserted and false when only the question_id of the existing row is
        // replaced. For example, two calls for set_id "7" with question "12" and then "13" leave
        // one row whose question_id is "13".
        db = this.getWritableDatabase();

        if (isInUTSE(hashMap.get("set_id")))
        {
            String query = "update " + UTSE_TABLE + " set " + COLUMN_QUESTION_ID + " = ? " + " where " + COLUMN_SET_ID + "=?";

            db.execSQL(query, new Object[]{question_id, hashMap.get("set_id")});

            return false;
        } else
        {
            ContentValues values = new ContentValues();
            values.put(COLUMN_SET_ID, hashMap.get("set_id"));
            values.put(COLUMN_SET_NAME, hashMap.get("set_name"));
            values.put(COLUMN_TASK_ID, hashMap.get("task_id"));
            values.put(COLUMN_SUBJECT_ID, hashMap.get("subject_id"));
            values.put(COLUMN_SET_TIME, hashMap.get("set_time"));
            values.put(COLUMN_QUESTION_ID, question_id);

            db.insert(UTSE_TABLE, null, values);

            return true;
        }
    }

    // isUTSESet
    public boolean isInUTSE(String sID)
    {
        db = this.getReadableDatabase();

        String query = "Select *  from " + UTSE_TABLE + " where " + COLUMN_SET_ID + " = ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sID)});

        cursor.moveToFirst();

        // True when any row has that set id.
        if (cursor.getCount() > 0)
        {
            return true;
        }

        return false;
    }

    // getUTSEAll
    public ArrayList<HashMap<String, String>> getUTSEAll()
    {
        // Builds one map per row, using the same key names that setUTSE reads, in the order the
        // query returns the rows.
        ArrayList<HashMap<String, String>> ALLUTSE = new ArrayList<>();

        db = this.getReadableDatabase();

        String query = "Select *  from " + UTSE_TABLE;

        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();

        int count = cursor.getCount();

        // The loop runs once per row and advances the cursor after each one; an empty table gives
        // an empty list.
        for (int i = 0; i < count; i++)
        {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("set_id", cursor.getString(cursor.getColumnIndex(COLUMN_SET_ID)));
            hashMap.put("set_name", cursor.getString(cursor.getColumnIndex(COLUMN_SET_NAME)));
            hashMap.put("task_id", cursor.getString(cursor.getColumnIndex(COLUMN_TASK_ID)));
            hashMap.put("subject_id", cursor.getString(cursor.getColumnIndex(COLUMN_SUBJECT_ID)));
            hashMap.put("set_time", cursor.getString(cursor.getColumnIndex(COLUMN_SET_TIME)));
            hashMap.put("question_id", cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ID)));

            ALLUTSE.add(hashMap);

            cursor.moveToNext();
        }

        return ALLUTSE;
    }

    //getUTSEQuestion
    public String getUTSEQuestion(String sID)
    {
        db = this.getReadableDatabase();

        String query = "Select " + COLUMN_QUESTION_ID + " from " + UTSE_TABLE + " where " + COLUMN_SET_ID + " = ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sID)});

        cursor.moveToFirst();

        // Reads the first matching row, so a row for sID must exist before this is called.
        String question_id = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ID));

        if (question_id != null)
        {
            return question_id;
        }

        // Returns the text "false" when the stored question id is null.
        return "false";
    }

    /**
     * Returns the set_id of the last row the query yields, or "" when the table is empty; when
     * only one set is stored, this is that set's id. The five methods below work the same way,
     * each for its own column.
     */
    public String UTSE_ID()
    {
        String setID = "";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(UTSE_TABLE, new String[]{
                        COLUMN_SET_ID,
                },
                null, null, null, null, null);

        if (cursor.moveToFirst())
        {
            do
            {
                // Each pass overwrites setID, so only the final row's value is kept.
                setID = cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return setID;
    }

    public String UTSE_NAME()
    {
        String setName = "";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(UTSE_TABLE, new String[]{
                        COLUMN_SET_NAME,
                },
                null, null, null, null, null);

        if (cursor.moveToFirst())
        {
            do
            {
                setName = cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return setName;
    }


    public String UTSE_TASK_ID()
    {
        String task_id = "";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(UTSE_TABLE, new String[]{
                        COLUMN_TASK_ID,
                },
                null, null, null, null, null);

        if (cursor.moveToFirst())
        {
            do
            {
                task_id = cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return task_id;
    }

    public String UTSE_SUBJECT_ID()
    {
        String subject_id = "";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(UTSE_TABLE, new String[]{
                        COLUMN_SUBJECT_ID,
                },
                null, null, null, null, null);

        if (cursor.moveToFirst())
        {
            do
            {
                subject_id = cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return subject_id;
    }

    /**
     * Returns set_time exactly as it was stored, with no conversion.
     */
    public String UTSE_TIMER()
    {
        String setTime = "";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(UTSE_TABLE, new String[]{
                        COLUMN_SET_TIME,
                },
                null, null, null, null, null);

        if (cursor.moveToFirst())
        {
            do
            {
                setTime = cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return setTime;
    }


    /**
     * Returns the question id of the last row, whereas getUTSEQuestion looks up the question id
     * for a given set.
     */
    public String UTSE_QUESTION_ID()
    {
        String questionId = "";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(UTSE_TABLE, new String[]{
                        COLUMN_QUESTION_ID,
                },
                null, null, null, null, null);

        if (cursor.moveToFirst())
        {
            do
            {
                questionId = cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return questionId;
    }

    //clearUTSE
    public void clearUTSE()
    {
        db = this.getReadableDatabase();

        String query = "delete from " + UTSE_TABLE;

        // Deletes every stored set; the connection stays open afterwards.
        db.execSQL(query);
    }

    //removeUTSEFromSet
    public void removeUTSEFromSet(String set_id)
    {
        db = this.getReadableDatabase();

        String query = "delete from " + UTSE_TABLE + " where " + COLUMN_SET_ID + " = ?";

        db.execSQL(query, new Object[]{set_id});
        // Closes the connection after deleting; the next call reopens it through the helper.
        db.close();
    }
}
