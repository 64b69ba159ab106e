/*
 * Keeps the fake chats in one SQLite file with four tables: contacts and entries for Messenger,
 * and the same for WhatsApp. Contact and entry tables share column lists built in onCreate;
 * Messenger contacts add a type and WhatsApp entries add time and status, and every entry row
 * points to its contact through contactid. Writes go through insert, update and delete, which open
 * and close the writable database on each call. Reads build item objects from cursors ordered by
 * id, and lastMessage picks the newest text message for a contact.
 */
package com.elroto.conveo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store for the fake chats: Messenger and WhatsApp contacts, and the entries of each
 * contact's chat ("message", "photo" or "date"), in the order they were added.
 */
public class DatabaseMessages extends SQLiteOpenHelper {
    private static final String DATABASE_NAME="messages.db";
    private static final int DATABASE_VERSION=1;
    private static final String TABLE_MESSENGER="messenger";
    private static final String TABLE_MESSENGER_ENTRIES="messengerentries";
    private static final String TABLE_WHATSAPP="whatsapp";
    private static final String TABLE_WHATSAPP_ENTRIES="whatsappentries";
    private static final String COLUMN_ID="id";
    private static final String COLUMN_NAME="name";
    private static final String COLUMN_PROFILE_PIC="profilepic";
    private static final String COLUMN_DATE="date";
    private static final String COLUMN_LAST_MESSAGE="lastmessage";
    private static final String COLUMN_TYPE="type";
    private static final String COLUMN_CONTACT_ID="contactid";
    private static final String COLUMN_MESSAGE="message";
    private static final String COLUMN_DIRECTION="direction";
    private static final String COLUMN_PATH="path";
    private static final String COLUMN_TIME="time";
    private static final String COLUMN_STATUS="status";

    public DatabaseMessages(Context context) {
        // The name and version 1 pick the file that onCreate builds on first open.
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id comes first in both column lists, which is why the item builders can read it with
        // getInt(0).
        String contact=COLUMN_ID + " INTEGER PRIMARY KEY," +
                COLUMN_NAME + " TEXT," +
                COLUMN_PROFILE_PIC + " TEXT," +
                COLUMN_DATE + " TEXT," +
                COLUMN_LAST_MESSAGE + " TEXT";
        String entry=COLUMN_ID + " INTEGER PRIMARY KEY," +
                COLUMN_CONTACT_ID + " INTEGER," +
                COLUMN_TYPE + " TEXT," +
                COLUMN_MESSAGE + " TEXT," +
                COLUMN_DATE + " TEXT," +
                COLUMN_DIRECTION + " TEXT," +
                COLUMN_PATH + " TEXT";
        // Only the Messenger contact table gets the type column, so contact() leaves it out and
        // the Messenger methods add it.
        db.execSQL("CREATE TABLE " + TABLE_MESSENGER + "(" + contact + "," + COLUMN_TYPE + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_MESSENGER_ENTRIES + "(" + entry + ")");
        db.execSQL("CREATE TABLE " + TABLE_WHATSAPP + "(" + contact + ")");
        // WhatsApp entries extend the shared list with time and status, which addWhatsappEntry
        // writes and getWhatsappEntries reads back.
        db.execSQL("CREATE TABLE " + TABLE_WHATSAPP_ENTRIES + "(" + entry + "," +
                COLUMN_TIME + " TEXT," + COLUMN_STATUS + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Values shared by both contact tables; the id is left out, so SQLite assigns it on insert.
     */
    private static ContentValues contact(String name, String pic, String date, String lastMessage) {
        ContentValues values=new ContentValues();
        values.put(COLUMN_NAME,name);
        values.put(COLUMN_PROFILE_PIC,pic);
        values.put(COLUMN_DATE,date);
        values.put(COLUMN_LAST_MESSAGE,lastMessage);
        return values;
    }

    /**
     * Values shared by both entry tables; the entry's own id is left out, so SQLite assigns it on
     * insert.
     */
    private static ContentValues entry(int contactId, String type, String message, String date, String direction, String path) {
        ContentValues values=new ContentValues();
        values.put(COLUMN_CONTACT_ID,contactId);
        values.put(COLUMN_TYPE,type);
        values.put(COLUMN_MESSAGE,message);
        values.put(COLUMN_DATE,date);
        values.put(COLUMN_DIRECTION,direction);
        values.put(COLUMN_PATH,path);
        return values;
    }

    private int insert(String table, ContentValues values) {
        SQLiteDatabase database=getWritableDatabase();
        // SQLite's insert returns the new row id, or -1 if the row could not be written; the long
        // is narrowed to an int.
        int id=(int) database.insert(table,null,values);
        database.close();
        return id;
    }

    private void update(String table, int id, ContentValues values) {
        SQLiteDatabase database=getWritableDatabase();
        // Matches one row by its id; an id that matches nothing changes nothing.
        database.update(table,values,COLUMN_ID + "=?",new String[]{Integer.toString(id)});
        database.close();
    }

    /**
     * column decides what id means: COLUMN_ID removes one row, while COLUMN_CONTACT_ID removes
     * every entry of that contact.
     */
    private void delete(String table, String column, int id) {
        SQLiteDatabase database=getWritableDatabase();
        database.delete(table,column + "=?",new String[]{Integer.toString(id)});
        database.close();
    }

    private Cursor query(String table, String column, int id) {
        // Returns every column of the rows whose column equals id, in ascending id order; callers
        // must close the cursor.
        return getReadableDatabase().query(table,null,column + "=?",new String[]{Integer.toString(id)},null,null,COLUMN_ID);
    }

    /**
     * The text of the contact's newest message entry, else the contact's own last message.
     */
    private String lastMessage(String table, String entries, int id) {
        // Only "message" rows count, newest id first, limited to one. Example: for contact 3 with
        // a message "hi" (id 10), a photo (id 11) and a message "ok" (id 12), the result is "ok".
        Cursor cursor=getReadableDatabase().query(entries,new String[]{COLUMN_MESSAGE},
                COLUMN_CONTACT_ID + "=? AND " + COLUMN_TYPE + "=?",new String[]{Integer.toString(id),"message"},
                null,null,COLUMN_ID + " DESC","1");
        String message=null;
        if (cursor.moveToFirst()) {
            message=cursor.getString(0);
        } else {
            Cursor contact=query(table,COLUMN_ID,id);
            if (contact.moveToFirst()) {
                message=contact.getString(contact.getColumnIndex(COLUMN_LAST_MESSAGE));
            }
            contact.close();
        }
        cursor.close();
        return message;
    }

    private static String text(Cursor cursor, String column) {
        // Looks the column up by name, so the result does not depend on column order.
        return cursor.getString(cursor.getColumnIndex(column));
    }

    private static ItemMessengerContact messengerContact(Cursor c) {
        return new ItemMessengerContact(c.getInt(0),text(c,COLUMN_NAME),text(c,COLUMN_PROFILE_PIC),
                text(c,COLUMN_DATE),text(c,COLUMN_LAST_MESSAGE),text(c,COLUMN_TYPE));
    }

    private static ItemWhatsappContact whatsappContact(Cursor c) {
        return new ItemWhatsappContact(c.getInt(0),text(c,COLUMN_NAME),text(c,COLUMN_PROFILE_PIC),
                text(c,COLUMN_DATE),text(c,COLUMN_LAST_MESSAGE));
    }

    public List<ItemMessengerContact> getAllMessengerContacts() {
        List<ItemMessengerContact> list=new ArrayList<>();
        // No selection, so every Messenger contact is returned, oldest id first.
        Cursor cursor=getReadableDatabase().query(TABLE_MESSENGER,null,null,null,null,null,COLUMN_ID);
        while (cursor.moveToNext()) {
            list.add(messengerContact(cursor));
        }
        cursor.close();
        return list;
    }

    public ItemMessengerContact getMessengerContact(int id) {
        Cursor cursor=query(TABLE_MESSENGER,COLUMN_ID,id);
        // null when no contact has that id.
        ItemMessengerContact item=cursor.moveToFirst() ? messengerContact(cursor) : null;
        cursor.close();
        return item;
    }

    public void addMessengerContact(String name, String pic, String date, String lastMessage, String type) {
        ContentValues values=contact(name,pic,date,lastMessage);
        values.put(COLUMN_TYPE,type);
        insert(TABLE_MESSENGER,values);
    }

    public void updateMessengerContact(int id, String name, String pic, String date, String lastMessage, String type) {
        ContentValues values=contact(name,pic,date,lastMessage);
        values.put(COLUMN_TYPE,type);
        update(TABLE_MESSENGER,id,values);
    }

    public void deleteMessengerContact(int id) {
        // Deletes only the contact row; its entries are removed through clearMessengerChat.
        delete(TABLE_MESSENGER,COLUMN_ID,id);
    }

    public void clearMessengerChat(int id) {
        // Removes every entry of the contact but keeps the contact row.
        delete(TABLE_MESSENGER_ENTRIES,COLUMN_CONTACT_ID,id);
    }

    public String getMessengerLastMessage(int id) {
        return lastMessage(TABLE_MESSENGER,TABLE_MESSENGER_ENTRIES,id);
    }

    /**
     * Stores the entry and returns its new id.
     */
    public int addMessengerEntry(ItemMessengerEntry item) {
        // Returns the id from insert, which Chat uses to key reactions.
        return insert(TABLE_MESSENGER_ENTRIES,entry(item.getContactId(),item.getType(),item.getMessage(),
                item.getDate(),item.getDirection(),item.getPath()));
    }

    public List<ItemMessengerEntry> getMessengerEntries(int contactId) {
        List<ItemMessengerEntry> list=new ArrayList<>();
        // Entries come back in ascending id order, which is the order Chat renders them.
        Cursor c=query(TABLE_MESSENGER_ENTRIES,COLUMN_CONTACT_ID,contactId);
        while (c.moveToNext()) {
            // contactId is taken from the argument rather than the row, since the query already
            // matched on it.
            list.add(new ItemMessengerEntry(c.getInt(0),contactId,text(c,COLUMN_TYPE))
                    .setMessage(text(c,COLUMN_MESSAGE)).setDate(text(c,COLUMN_DATE))
                    .setDirection(text(c,COLUMN_DIRECTION)).setPath(text(c,COLUMN_PATH)));
        }
        c.close();
        return list;
    }

    public List<ItemWhatsappContact> getAllWhatsappContacts() {
        List<ItemWhatsappContact> list=new ArrayList<>();
        Cursor cursor=getReadableDatabase().query(TABLE_WHATSAPP,null,null,null,null,null,COLUMN_ID);
        while (cursor.moveToNext()) {
            list.add(whatsappContact(cursor));
        }
        cursor.close();
        return list;
    }

    public ItemWhatsappContact getWhatsappContact(int id) {
        Cursor cursor=query(TABLE_WHATSAPP,COLUMN_ID,id);
        ItemWhatsappContact item=cursor.moveToFirst() ? whatsappContact(cursor) : null;
        cursor.close();
        return item;
    }

    /**
     * Stores the contact and returns its new id, under which its "wPref" + id preferences go.
     */
    public int addWhatsappContact(String name, String pic, String date, String lastMessage) {
        return insert(TABLE_WHATSAPP,contact(name,pic,date,lastMessage));
    }

    public void updateWhatsappContact(int id, String name, String pic, String date, String lastMessage) {
        update(TABLE_WHATSAPP,id,contact(name,pic,date,lastMessage));
    }

    public void deleteWhatsappContact(int id) {
        // As for Messenger, only the contact row is removed.
        delete(TABLE_WHATSAPP,COLUMN_ID,id);
    }

    public void clearWhatsappChat(int id) {
        delete(TABLE_WHATSAPP_ENTRIES,COLUMN_CONTACT_ID,id);
    }

    public String getWhatsappLastMessage(int id) {
        return lastMessage(TABLE_WHATSAPP,TABLE_WHATSAPP_ENTRIES,id);
    }

    public int addWhatsappEntry(ItemWhatsappEntry item) {
        ContentValues values=entry(item.getContactId(),item.getType(),item.getMessage(),
                item.getDate(),item.getDirection(),item.getPath());
        // The two WhatsApp-only columns are added on top of the shared entry values.
        values.put(COLUMN_TIME,item.getTime());
        values.put(COLUMN_STATUS,item.getStatus());
        return insert(TABLE_WHATSAPP_ENTRIES,values);
    }

    public List<ItemWhatsappEntry> getWhatsappEntries(int contactId) {
        List<ItemWhatsappEntry> list=new ArrayList<>();
        Cursor c=query(TABLE_WHATSAPP_ENTRIES,COLUMN_CONTACT_ID,contactId);
        while (c.moveToNext()) {
            list.add(new ItemWhatsappEntry(c.getInt(0),contactId,text(c,COLUMN_TYPE))
                    .setMessage(text(c,COLUMN_MESSAGE)).setDate(text(c,COLUMN_DATE))
                    .setDirection(text(c,COLUMN_DIRECTION)).setPath(text(c,COLUMN_PATH))
                    .setTime(text(c,COLUMN_TIME)).setStatus(text(c,COLUMN_STATUS)));
        }
        c.close();
        return list;
    }
}
