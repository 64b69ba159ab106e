/*
 * Shows the whatsapp contacts stored by DatabaseMessages in a RecyclerView. It works like the
 * messenger list but uses its own database calls, a "wPref" preferences prefix, the "1/1/17" date
 * default and its own chat and config screens. Each row shows a picture, a name in a medium
 * typeface, a last date from the contact's preferences file and the last message from the
 * database, with a divider shown under every row except the last. A tap opens WhatsappChat. A long
 * press reuses the messenger menu layout to delete, edit or clear the chat, and the confirmations
 * use WhatsappDialogStyle. The holders edit the shared list before each notify call. The context
 * must be an ActionBarActivity for the menu to work.
 */
package com.elroto.conveo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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

public class AdapterWhatsapp extends RecyclerView.Adapter<AdapterWhatsapp.ViewHolder> {

    /**
     * Inner, non-static class, so each holder can read the adapter's list, context and empty view
     * and call its notify methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        ImageView profilepic;

        TextView name;
        TextView date;
        TextView lastMessage;

        /**
         * A line under the row; onBindViewHolder hides it on the last row only.
         */
        View divider;

        public ViewHolder(View v) {
            super(v);
            profilepic = (ImageView) v.findViewById(R.id.profilepic);

            name = (TextView) v.findViewById(R.id.name);
            date = (TextView) v.findViewById(R.id.date);
            lastMessage = (TextView) v.findViewById(R.id.lastMessage);

            divider = v.findViewById(R.id.divider);

            v.setOnClickListener(this);
            v.setOnLongClickListener(this);

            // The font is loaded from assets once per created holder, so roboto_medium.ttf must
            // exist there or createFromAsset fails.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "roboto_medium.ttf");
            name.setTypeface(tf);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, WhatsappChat.class);
            // getAdapterPosition gives the row's current index in list, so the id matches the
            // contact shown even after rows shifted.
            intent.putExtra("id", list.get(getAdapterPosition()).getId());
            intent.putExtra("origin", 0);
            context.startActivity(intent);
        }

        @Override
        public boolean onLongClick(View v) {
            // The cast requires an ActionBarActivity context; the menu layout is the same one the
            // messenger list uses.
            View view = ((ActionBarActivity)context).getLayoutInflater().inflate(R.layout.layout_messenger_contact_dialog, null);
            TextView delete = (TextView) view.findViewById(R.id.delete);
            TextView edit = (TextView) view.findViewById(R.id.edit);
            TextView clear = (TextView) view.findViewById(R.id.clear);
            // The menu uses DialogStyle, and the confirmation dialogs below use
            // WhatsappDialogStyle.
            final AlertDialog d = new AlertDialog.Builder(context, R.style.DialogStyle)
                    .setView(view).show();
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                    new AlertDialog.Builder(context, R.style.WhatsappDialogStyle)
                            .setTitle("Delete")
                            .setMessage("Do you want to delete this chat?")
                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DatabaseMessages db = new DatabaseMessages(context);
                                    int id = list.get(getAdapterPosition()).getId();
                                    // The messages are removed before the contact itself, so
                                    // nothing is left stored under the deleted id.
                                    db.clearWhatsappChat(id);
                                    db.deleteWhatsappContact(id);
                                    // The contact's file, "wPref" plus the id (for example
                                    // "wPref3"), is emptied so a reused id starts with no stored
                                    // date or flags.
                                    context.getSharedPreferences("wPref" + id, Context.MODE_PRIVATE).edit().clear().apply();
                                    // The list must change before notifyItemRemoved so
                                    // RecyclerView sees data that matches the notification.
                                    list.remove(getAdapterPosition());
                                    notifyItemRemoved(getAdapterPosition());
                                    // The row that is now last is bound again, to hide its divider.
                                    if (getItemCount() > 0) notifyItemChanged(getItemCount() - 1);
                                    d.dismiss();
                                    // With no contacts left, the placeholder from the constructor
                                    // is shown; this adapter never hides it again.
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
                    // Opens WhatsappConfig in edit mode for this contact, with origin 0 as a tap
                    // sends.
                    Intent i = new Intent(context, WhatsappConfig.class);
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
                    new AlertDialog.Builder(context, R.style.WhatsappDialogStyle)
                            .setTitle("Clear")
                            .setMessage("Do you want to clear this chat?")
                            .setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    DatabaseMessages db = new DatabaseMessages(context);
                                    // Only the messages and preferences are cleared; the contact
                                    // stays in the list.
                                    db.clearWhatsappChat(list.get(getAdapterPosition()).getId());
                                    SharedPreferences sp = context.getSharedPreferences("wPref" + list.get(getAdapterPosition()).getId(), Context.MODE_PRIVATE);
                                    sp.edit().clear().apply();
                                    // Applied after the clear, so whatsappTutorial survives as
                                    // false in the otherwise empty file.
                                    sp.edit().putBoolean("whatsappTutorial", false).apply();
                                    // Rebinding shows the default date "1/1/17" and the current
                                    // last message from the database.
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
            // Returning true consumes the long press so no tap follows it.
            return true;
        }
    }

    /**
     * The constructor replaces this empty list with the contacts from the database.
     */
    List<ItemWhatsappContact> list = new ArrayList<>();

    Context context;
    DatabaseMessages db;
    LinearLayout empty;

    /**
     * c drives the database, preferences, fonts, dialogs and activity starts; l is the placeholder
     * shown when the list becomes empty.
     */
    public AdapterWhatsapp(Context c, LinearLayout l) {

        context = c;
        empty = l;
        db = new DatabaseMessages(context);
        // The contacts are read once; later only the delete action changes the list.
        list = db.getAllWhatsappContacts();
    }

    @Override
    public AdapterWhatsapp.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_whatsapp_contact, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AdapterWhatsapp.ViewHolder holder, int position) {

        ItemWhatsappContact item = list.get(position);

        String picData = item.profilepic;
        // Glide is called only when the contact has a non-empty picture string; else a recycled
        // row drops the last contact's picture for the placeholder.
        if (!picData.equals("")) {
            Glide.with(context).load(picData).into(holder.profilepic);
        } else {
            Glide.clear(holder.profilepic);
            holder.profilepic.setImageResource(R.drawable.reaction_none);
        }

        holder.name.setText(item.getName());

        // The file name is "wPref" plus the id, the same one that delete and clear empty.
        String lastDate = context.getSharedPreferences("wPref" + item.getId(), Context.MODE_PRIVATE)
                .getString("lastDate", "1/1/17");
        holder.date.setText(lastDate);

        // Each bind does one database query for this contact's newest message.
        holder.lastMessage.setText(db.getWhatsappLastMessage(item.getId()));

        // Only the last row hides its divider; recycled rows must show it again
        if (position == getItemCount()-1)
            holder.divider.setVisibility(View.INVISIBLE);
        else
            holder.divider.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
