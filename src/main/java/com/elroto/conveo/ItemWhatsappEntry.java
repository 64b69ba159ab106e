/*
 * Holds one chat entry with the same chained-setter shape as the messenger entry, plus time and
 * status. The constructor fixes the id, contact id and type. Every other field stays null until
 * its setter runs, and each setter returns this so calls can be chained.
 */
package com.elroto.conveo;

public class ItemWhatsappEntry {
    int id;
    int contactId;
    String type;

    String message;
    String date;
    String direction;

    /**
     * Path, time and status have no defaults, so a caller reading them must handle null when the
     * matching setter was never called.
     */
    String path;
    String time;
    String status;

    /**
     * Sets only the three identifying fields; the rest are filled afterwards through the setters.
     */
    public ItemWhatsappEntry(int id, int contactId, String type) {
        this.id=id;
        this.contactId=contactId;
        this.type=type;
    }

    public ItemWhatsappEntry setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    public ItemWhatsappEntry setContactId(int contactId) {
        this.contactId = contactId;
        return this;
    }

    public int getContactId() {
        return contactId;
    }

    public ItemWhatsappEntry setType(String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        return type;
    }

    public ItemWhatsappEntry setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ItemWhatsappEntry setDate(String date) {
        this.date = date;
        return this;
    }

    public String getDate() {
        return date;
    }

    public ItemWhatsappEntry setDirection(String direction) {
        this.direction = direction;
        return this;
    }

    public String getDirection() {
        return direction;
    }

    public ItemWhatsappEntry setPath(String path) {
        this.path = path;
        return this;
    }

    public String getPath() {
        return path;
    }

    public ItemWhatsappEntry setTime(String time) {
        this.time = time;
        return this;
    }

    public String getTime() {
        return time;
    }

    public ItemWhatsappEntry setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getStatus() {
        return status;
    }
}
