/*
 * Stores Alarm records in one SQLite table named receiver through SQLiteOpenHelper. addAlarm
 * writes one row whose filled columns depend on the alarm type, and deleteAlarm removes a row by
 * id. getNumbers counts the rows, and getAllAlarms reads every row back by column position.
 */
package com.elroto.conveo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME="database.db";
    private static final int DATABASE_VERSION=1;
    private static final String TABLE="receiver";
    private static final String COLUMN_ID="id";
    private static final String COLUMN_NAME="name";
    private static final String COLUMN_NUMBER="number";
    private static final String COLUMN_PHOTO="photo";
    private static final String COLUMN_SMALL_ICON ="smallicon";
    /**
     * The Java constant names differ from the SQL column names: COLUMN_LARGE_ICON is stored in
     * column fulldate and COLUMN_TEXT in halfdate.
     */
    private static final String COLUMN_LARGE_ICON ="fulldate";
    private static final String COLUMN_TEXT ="halfdate";
    private static final String COLUMN_TIME ="time";
    private static final String COLUMN_TITLE ="title";
    private static final String COLUMN_TYPE ="type";

    public MyDatabase(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context,DATABASE_NAME,factory,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the indexes getAllAlarms reads: 0 id, 1 name, 2 number, 3 photo,
        // 4 smallicon, 5 fulldate, 6 halfdate, 7 time, 8 title, 9 type.
        String query="CREATE TABLE " +
                TABLE + "(" +
                COLUMN_ID + " INTEGER PRIMARY KEY," +
                COLUMN_NAME + " TEXT," +
                COLUMN_NUMBER + " TEXT," +
                COLUMN_PHOTO + " TEXT," +
                COLUMN_SMALL_ICON + " INTEGER," +
                COLUMN_LARGE_ICON + " TEXT," +
                COLUMN_TEXT + " TEXT," +
                COLUMN_TIME + " TEXT," +
                COLUMN_TITLE + " TEXT," +
                COLUMN_TYPE + " TEXT" +
                ")";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when DATABASE_VERSION is raised above the stored version; it drops the
        // receiver table.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE);
    }

    public void addAlarm(Alarm alarm) {
        ContentValues values=new ContentValues();
        values.put(COLUMN_TYPE,alarm.getType());
        // A "Call" alarm keeps name, number and photo, blanks title, text and large icon, and
        // stores small icon 1. Any other type stores its title, text and icons and writes empty
        // strings for the call fields.
        if (alarm.getType().equals("Call")) {
            values.put(COLUMN_TITLE,"");
            values.put(COLUMN_TEXT,"");
            values.put(COLUMN_LARGE_ICON,"");
            values.put(COLUMN_SMALL_ICON,1);
            values.put(COLUMN_NAME,alarm.getName());
            values.put(COLUMN_NUMBER,alarm.getNumber());
            values.put(COLUMN_PHOTO,alarm.getPhoto());
        } else {
            values.put(COLUMN_TITLE,alarm.getTitle());
            values.put(COLUMN_TEXT,alarm.getText());
            values.put(COLUMN_LARGE_ICON,alarm.getLargeIcon());
            values.put(COLUMN_SMALL_ICON,alarm.getSmallIcon());
            values.put(COLUMN_NAME,"");
            values.put(COLUMN_NUMBER,"");
            values.put(COLUMN_PHOTO,"");
        }

        // Time is stored for both kinds of alarm.
        values.put(COLUMN_TIME,alarm.getTime());

        SQLiteDatabase database=getWritableDatabase();
        // The id is not supplied, so SQLite assigns it as the INTEGER PRIMARY KEY rowid.
        database.insert(TABLE,null,values);
        database.close();
    }

    public void deleteAlarm(int id) {
        SQLiteDatabase database=getWritableDatabase();
        // Deleting an id that is not present removes no rows.
        database.delete(TABLE,COLUMN_ID + "=?",new String[]{Integer.toString(id)});
        database.close();
    }

    public int getNumbers() {
        SQLiteDatabase database=getReadableDatabase();
        // Counts all rows regardless of type.
        return (int) DatabaseUtils.queryNumEntries(database,TABLE);
    }

    public List<Alarm> getAllAlarms() {
        List<Alarm> alarms=new ArrayList<>();
        String query="SELECT * FROM "+TABLE;

        SQLiteDatabase database=getWritableDatabase();
        Cursor cursor=database.rawQuery(query,null);

        // An empty table makes moveToFirst return false, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                Alarm alarm =new Alarm();
                // Columns are read by index, so these reads must follow the CREATE TABLE order in
                // onCreate.
                alarm.setId(cursor.getInt(0));
                alarm.setType(cursor.getString(9));
                alarm.setTitle(cursor.getString(8));
                alarm.setText(cursor.getString(6));
                alarm.setLargeIcon(cursor.getString(5));
                alarm.setSmallIcon(cursor.getInt(4));
                alarm.setName(cursor.getString(1));
                alarm.setNumber(cursor.getString(2));
                alarm.setPhoto(cursor.getString(3));
                alarm.setTime(cursor.getString(7));

                alarms.add(alarm);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return alarms;
    }
}
