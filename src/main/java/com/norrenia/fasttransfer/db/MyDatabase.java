/*
 * Keeps one SQLite helper for the module, created by initDataBase. The schema callbacks are empty,
 * so this class creates no tables.
 */
package com.norrenia.fasttransfer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The module's database, opened once at start.
 */
public class MyDatabase extends SQLiteOpenHelper {
    private static MyDatabase INSTANCE;

    private MyDatabase(Context context) {
        super(context, "fasttransfer.db", null, 1);
    }

    public static synchronized void initDataBase(Context context) {
        if (INSTANCE != null) {
            // A repeated init closes the earlier helper before replacing it, so its connection is
            // not left open.
            INSTANCE.close();
        }
        INSTANCE = new MyDatabase(context.getApplicationContext());
        // Opening the writable database here creates the file at start rather than on first use.
        INSTANCE.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
