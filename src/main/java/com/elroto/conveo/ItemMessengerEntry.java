/*
 * Holds one chat entry as plain fields. The constructor fixes the id, the owning contact id and
 * the type, while message, date, direction and path stay null until their setters run. Every
 * setter returns the same object, so all values can be filled in one chained expression.
 */
package com.elroto.conveo;

public class ItemMessengerEntry {
    int id;
    int contactId;
    String type;

    /**
     * These optional fields have no defaults, so a reader must allow for null when a chain skipped
     * the matching setter.
     */
    String message;
    String date;
    String direction;

    String path;

    public ItemMessengerEntry(int id,int contactId,String type) {
        this.id=id;
        this.contactId=contactId;
        this.type=type;
    }

    public ItemMessengerEntry setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    public ItemMessengerEntry setContactId(int contactId) {
        this.contactId = contactId;
        return this;
    }

    public int getContactId() {
        return contactId;
    }

    public ItemMessengerEntry setType(String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        return type;
    }

    public ItemMessengerEntry setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ItemMessengerEntry setDate(String date) {
        this.date = date;
        return this;
    }

    public String getDate() {
        return date;
    }

    public ItemMessengerEntry setDirection(String direction) {
        this.direction = direction;
        return this;
    }

    public String getDirection() {
        return direction;
    }

    public ItemMessengerEntry setPath(String path) {
        this.path = path;
        return this;
    }

    public String getPath() {
        return path;
    }
}
