/*
 * Shows the messenger contacts stored by DatabaseMessages in a RecyclerView. Each row shows a
 * picture, a badge chosen by the contact type, the name, a last date read from the contact's own
 * preferences file, and the last message from the database. A tap opens Chat for that contact. A
 * long press opens a menu to delete the chat, edit the contact or clear the chat. The holders
 * change the adapter's shared list and call its notify methods, so list edits always come before
 * the matching notify call. The context must be an ActionBarActivity for the long-press menu to
 * work.
 */
package com.elroto.conveo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AdapterMessenger extends RecyclerView.Adapter<AdapterMessenger.ViewHolder> {

    /**
     * Inner, non-static class, so every holder reads the adapter's list, context and empty view
     * and can call its notify methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        ImageView profilepic;
        ImageView badge;

        TextView name;
        TextView date;
        TextView lastMessage;

        public ViewHolder(View v) {
            super(v);
            profilepic = (ImageView) v.findViewById(R.id.profilepic);
            badge = (ImageView) v.findViewById(R.id.badge);

            name = (TextView) v.findViewById(R.id.name);
            date = (TextView) v.findViewById(R.id.date);
            lastMessage = (TextView) v.findViewById(R.id.lastMessage);

            // The whole row view is the target for both taps and long presses.
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, Chat.class);
            // getAdapterPosition gives the row's current index in list, so it still points at the
            // right contact after earlier rows were removed.
            intent.putExtra("id", list.get(getAdapterPosition()).getId());
            intent.putExtra("origin", 0);
            context.startActivity(intent);
        }

        @Override
        public boolean onLongClick(View v) {
            // The cast means the adapter only works when its context is an ActionBarActivity; any
            // other context throws ClassCastException on a long press.
            View view = ((ActionBarActivity)context).getLayoutInflater().inflate(R.layout.layout_messenger_contact_dialog, null);
            TextView delete = (TextView) view.findViewById(R.id.delete);
            TextView edit = (TextView) view.findViewById(R.id.edit);
            TextView clear = (TextView) view.findViewById(R.id.clear);
            // d is final so the menu's click listeners can dismiss it.
            final AlertDialog d = new AlertDialog.Builder(context, R.style.DialogStyle)
                    .setView(view).show();
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                    new AlertDialog.Builder(context, R.style.DialogStyle)
                            .setTitle("Delete")
                            .setMessage("Do you want to delete this chat?")
                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DatabaseMessages db = new DatabaseMessages(context);
                                    int id = list.get(getAdapterPosition()).getId();
                                    // The contact's messages are cleared before the contact row is
                                    // deleted, so no messages are left under the removed id.
                                    db.clearMessengerChat(id);
                                    db.deleteMessengerContact(id);
                                    // The contact's preferences file, named "mPref" plus the id
                                    // (for example "mPref7"), is emptied so a later contact with
                                    // the same id does not inherit its stored last date or flags.
                                    context.getSharedPreferences("mPref" + list.get(getAdapterPosition()).getId(), Context.MODE_PRIVATE)
                                            .edit().clear().apply();
                                    // The list is changed before notifyItemRemoved, because
                                    // RecyclerView expects the data to match when it is notified.
                                    list.remove(getAdapterPosition());
                                    notifyItemRemoved(getAdapterPosition());
                                    d.dismiss();
                                    // After the last contact is removed, the placeholder passed to
                                    // the constructor becomes visible; nothing in this adapter
                                    // hides it again.
                                    if (getItemCount() == 0) {
                                        empty.setVisibility(View.VISIBLE);
                                    }
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            });
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens MessengerConfig in edit mode for this contact, with the same origin
                    // value 0 that a tap sends to Chat.
                    Intent i = new Intent(context, MessengerConfig.class);
                    i.putExtra("edit", true);
                    i.putExtra("id", list.get(getAdapterPosition()).getId());
                    i.putExtra("origin", 0);
                    context.startActivity(i);
                }
            });
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                    new AlertDialog.Builder(context, R.style.DialogStyle)
                            .setTitle("Clear")
                            .setMessage("Do you want to clear this chat?")
                            .setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    int id = list.get(getAdapterPosition()).getId();
                                    DatabaseMessages db = new DatabaseMessages(context);
                                    db.clearMessengerChat(id);
                                    // Clearing keeps the contact and its row but drops its
                                    // messages and every stored preference.
                                    SharedPreferences sp = context.getSharedPreferences("mPref" + id, Context.MODE_PRIVATE);
                                    sp.edit().clear().apply();
                                    // This second edit is applied after the clear, so
                                    // messengerTutorial is left as false in a file that is
                                    // otherwise empty.
                                    sp.edit().putBoolean("messengerTutorial", false).apply();
                                    // Rebinding the row reads the emptied state again, so the date
                                    // falls back to the default and the last message comes fresh
                                    // from the database.
                                    notifyItemChanged(getAdapterPosition());
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            });
            // Returning true consumes the long press, so no tap is sent afterwards.
            return true;
        }
    }

    /**
     * The constructor replaces this empty list with the one from the database.
     */
    List<ItemMessengerContact> list = new ArrayList<>();

    Context context;
    DatabaseMessages db;
    LinearLayout empty;

    /**
     * c is used for the database, the preferences files, starting activities and building dialogs.
     * l is the placeholder shown once no contacts remain.
     */
    public AdapterMessenger(Context c, LinearLayout l) {

        context = c;
        empty = l;
        db = new DatabaseMessages(context);
        // The contacts are loaded only once here; after that, only the delete action changes the
        // list.
        list = db.getAllMessengerContacts();
    }

    @Override
    public AdapterMessenger.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_messenger_contact, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AdapterMessenger.ViewHolder holder, int position) {

        ItemMessengerContact item = list.get(position);

        String picData = item.profilepic;
        // Glide is called only when the contact has a non-empty picture string; else a recycled
        // row drops the last contact's picture for the placeholder.
        if (!picData.equals("")) {
            Glide.with(context).load(picData).into(holder.profilepic);
        } else {
            Glide.clear(holder.profilepic);
            holder.profilepic.setImageResource(R.drawable.reaction_none);
        }

        // Only the type "messenger" gets the messenger badge; any other type gets the facebook
        // badge.
        if (item.getType().equals("messenger")) {
            holder.badge.setImageResource(R.drawable.orca_messenger_user_badge_large);
        } else {
            holder.badge.setImageResource(R.drawable.orca_facebook_user_badge_large);
        }

        holder.name.setText(item.getName());

        // When no date has been stored, for example right after a clear, the row shows "Jan 1".
        String lastDate = context.getSharedPreferences("mPref" + list.get(position).getId(), Context.MODE_PRIVATE)
                .getString("lastDate", "Jan 1");
        holder.date.setText(lastDate);

        // Each bind runs one database lookup for the last message of this contact.
        holder.lastMessage.setText(db.getMessengerLastMessage(item.getId()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
