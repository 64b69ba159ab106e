/*
 * Backs an editable list of group members in a RecyclerView, keeping each member's name and colour
 * in two parallel lists indexed by adapter position. addNew appends a blank row to both lists.
 * Each row's name field writes edits straight back into the names list, its colour swatch opens a
 * picker that stores a palette entry, and its delete icon removes the entry from both lists. The
 * two lists must stay the same length, because binding reads both at the same position.
 */
package com.elroto.conveo;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterWhatsappGroup extends RecyclerView.Adapter<AdapterWhatsappGroup.ViewHolder> {
    Context context;
    /**
     * Parallel to contactColors: entry i of each list describes row i, and every add or remove
     * touches both lists.
     */
    List<String> contactNames = new ArrayList<>();
    List<String> contactColors = new ArrayList<>();
    /**
     * The colours a member can be given; a new member has none ("") and shows grey.
     */
    String[] palette = {"#E53935", "#1E88E5", "#43A047", "#FB8C00", "#8E24AA", "#00ACC1", "#6D4C41", "#D81B60"};

    public AdapterWhatsappGroup(Context context) {
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_whatsapp_group_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(contactNames.get(position));
        String c = contactColors.get(position);
        // An empty colour string would make Color.parseColor throw, so it is swapped for the
        // default swatch before parsing.
        holder.color.setBackgroundColor(Color.parseColor(c.equals("") ? "#9E9E9E" : c));
    }

    @Override
    public int getItemCount() {
        // The row count comes from the names alone, which relies on the colours list having the
        // same length.
        return contactNames.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        EditText name;
        ImageView color, delete;

        public ViewHolder(View v) {
            super(v);
            name=(EditText)v.findViewById(R.id.name);
            color=(ImageView) v.findViewById(R.id.color);
            delete=(ImageView) v.findViewById(R.id.delete);
            color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds one dialog row per palette entry, a filled circle and the hex code
                    // both tinted in that colour, so the picked index which maps straight back to
                    // palette[which].
                    CharSequence[] items = new CharSequence[palette.length];
                    for (int i = 0; i < palette.length; i++) {
                        SpannableString s = new SpannableString("\u25CF " + palette[i]);
                        s.setSpan(new ForegroundColorSpan(Color.parseColor(palette[i])), 0, s.length(), 0);
                        items[i] = s;
                    }
                    new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read at click time rather than captured at bind,
                            // because rows shift after deletions.
                            contactColors.set(getAdapterPosition(), palette[which]);
                            notifyItemChanged(getAdapterPosition());
                        }
                    }).show();
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All three calls read the same position, because the adapter learns of the
                    // removal only at the last step; removing from both lists keeps them aligned.
                    contactNames.remove(getAdapterPosition());
                    contactColors.remove(getAdapterPosition());
                    notifyItemRemoved(getAdapterPosition());
                }
            });
            name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every keystroke writes the field's text back at the row's current position,
                    // so the typed name is still there after the row is rebound.
                    contactNames.set(getAdapterPosition(), editable.toString());
                }
            });
        }
    }

    /**
     * Appends a blank name and a blank colour together, then announces the new last index; with 3
     * rows, the new row is inserted at position 3.
     */
    public void addNew(){
        contactNames.add("");
        contactColors.add("");
        notifyItemInserted(getItemCount() - 1);
    }
}
