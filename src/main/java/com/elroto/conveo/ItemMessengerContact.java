package com.elroto.conveo;

/**
 * A contact row for a Messenger-style chat list. Like ItemWhatsappContact, plus the type:
 * "messenger" or "facebook".
 */
public class ItemMessengerContact {
    int id;
    String name;
    String profilepic;
    String date;
    String lastMessage;
    String type;

    public ItemMessengerContact(int id,String name,String profilepic,String date,String lastMessage,String type) {
        this.id=id;
        this.name=name;
        this.profilepic=profilepic;
        this.date=date;
        this.lastMessage=lastMessage;
        this.type=type;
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

    public String getType() {
        return type;
    }
}
