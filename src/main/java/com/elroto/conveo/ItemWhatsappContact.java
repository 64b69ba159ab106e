/*
 * Holds one contact row. Id, name, picture reference, date and last message are set only through
 * the constructor, since the class has getters and no setters; getProfilePic returns the
 * profilepic field.
 */
package com.elroto.conveo;

public class ItemWhatsappContact {
    int id;
    String name;
    String profilepic;
    String date;
    String lastMessage;

    public ItemWhatsappContact(int id,String name,String profilepic,String date,String lastMessage) {
        this.id=id;
        this.name=name;
        this.profilepic=profilepic;
        this.date=date;
        this.lastMessage=lastMessage;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfilePic() {
        return profilepic;
    }

    public String getDate() {
        return date;
    }

    public String getLastMessage() {
        return lastMessage;
    }
}
