/*
 * Holds one scheduled alarm as plain fields with a setter and getter each; no setter checks or
 * converts its value, so nulls and empty text are kept as given. CallConfig fills type, name,
 * number, photo and time and passes the object to MyDatabase.addAlarm. The fields are
 * package-visible, so code in this package may also read them directly.
 */
package com.elroto.conveo;

/**
 * One row of MyDatabase. A "Call" alarm uses name, number and photo; any other type uses title,
 * text and the icons. time is written as "HH mm dd MMM yyyy".
 */
public class Alarm {
    int id;
    /**
     * Matched as text; CallConfig stores exactly "Call", with a capital C.
     */
    String type;
    String title;
    String text;
    String largeIcon;
    /**
     * An int, unlike largeIcon, which is kept as text.
     */
    int smallIcon;
    String name;
    String number;
    String photo;
    String time;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
