package com.elroto.conveo;

/**
 * A contact row for a Messenger-style chat list: an ItemWhatsappContact with a type, "messenger"
 * or "facebook".
 */
public class ItemMessengerContact extends ItemWhatsappContact {
    String type;

    public ItemMessengerContact(int id,String name,String profilepic,String date,String lastMessage,String type) {
        super(id,name,profilepic,date,lastMessage);
        this.type=type;
    }

    public String getType() {
        return type;
    }
}
