/*
 * Keeps user rows in one SQLite table whose key is the user id together with the user type, so the
 * same id can be stored once for each type. addUser writes a User with replace-on-conflict, and
 * getSingleSearchUser reads one back into a User. fetchChildDetails performs the same lookup under
 * another name. Any version change drops the table and recreates it empty.
 */
package com.peltavio.databaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The signed-in user and a parent's children, one row each in the users table.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "peltavio.db";
    /**
     * Raising this makes onUpgrade run on existing installs, and that deletes every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_USERS = "users";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USERS + " (userId TEXT NOT NULL, userTypeId TEXT NOT NULL, name TEXT,"
                + " className TEXT, classSectionId INTEGER, profilePicture TEXT, studentId INTEGER,"
                + " PRIMARY KEY (userId, userTypeId))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS);
        onCreate(db);
    }

    /**
     * Stores the user, replacing an earlier row with the same user id and type.
     */
    public void addUser(User user) {
        ContentValues values = new ContentValues();
        values.put("userId", user.getUserId());
        values.put("userTypeId", user.getUserTypeId());
        values.put("name", user.getName());
        values.put("className", user.getClassName());
        values.put("classSectionId", user.getClassSectionId());
        values.put("profilePicture", user.getProfilePicture());
        values.put("studentId", user.getStudentId());
        // CONFLICT_REPLACE deletes any row with the same (userId, userTypeId) and inserts this
        // one, so storing a user again refreshes its name, class and picture.
        getWritableDatabase().insertWithOnConflict(TABLE_USERS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored user with that id and type, or null when none is stored.
     */
    public User getSingleSearchUser(String userId, String userTypeId) {
        // Both the id and the type must match; try-with-resources closes the cursor on every path,
        // including the null return.
        try (Cursor cursor = getReadableDatabase().query(TABLE_USERS, null, "userId = ? AND userTypeId = ?",
                new String[]{userId, userTypeId}, null, null, null)) {
            // An empty result gives null; the primary key allows at most one matching row.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Columns are looked up by name, so a missing column throws IllegalArgumentException
            // instead of reading the wrong value.
            return new User(cursor.getString(cursor.getColumnIndexOrThrow("userId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("userTypeId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("className")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("classSectionId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("profilePicture")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("studentId")));
        }
    }

    /**
     * A parent's child, stored under the child's id with the student user type.
     */
    public User fetchChildDetails(String childId, String userTypeId) {
        // Children are stored through addUser like any other user, so the lookup is the same; the
        // caller supplies the type to search under.
        return getSingleSearchUser(childId, userTypeId);
    }

}
