/*
 * Edits a contact's name, picture and group members and saves them in two places: the contact row
 * in DatabaseMessages and the member lists in preferences. In edit mode onCreate loads the row and
 * fills the adapter's name and colour lists through readMembers, which WhatsappChat also uses. The
 * picture comes from PhotoPicker under request code 100 into picData. The create button writes the
 * row (update in edit mode, add otherwise, which supplies the id), rewrites the member preferences
 * from the adapter's lists, then calls onBackPressed to go to the origin screen.
 */
package com.elroto.conveo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.misanex.media.PhotoPicker;

import java.util.List;

/**
 * Creates a WhatsApp contact, or edits the one whose "id" extra is passed when "edit" is true: name,
 * picture and group members. The members and their colours are kept in the contact's "wMembers" + id
 * preferences, out of the reach of Clear, as "members" (the count) and "name" + i, "color" + i.
 * After saving or pressing Back, "origin" picks the next screen: 0 WhatsappChats, 1 WhatsappChat
 * for this id.
 */
public class WhatsappConfig extends ActionBarActivity {
    Toolbar toolbar;
    Button create;
    EditText name;
    ImageView profilepic;
    RecyclerView members;
    AdapterWhatsappGroup adapter;

    /**
     * Set from the extra in edit mode or by addWhatsappContact on create; it names the member
     * preferences and is passed back to WhatsappChat.
     */
    int id;
    /**
     * Loaded only in edit mode and read only on edit paths; it stays null when creating.
     */
    ItemWhatsappContact item;

    /**
     * Holds the PhotoPicker result path; when editing, empty keeps the stored picture.
     */
    String picData="";

    boolean edit=false;
    int origin=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_config);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        getSupportActionBar().setTitle("New Chat");

        create=(Button) findViewById(R.id.create);
        name=(EditText) findViewById(R.id.name);
        profilepic=(ImageView) findViewById(R.id.profilepic);

        adapter=new AdapterWhatsappGroup(this);
        members=(RecyclerView) findViewById(R.id.members);
        members.setLayoutManager(new LinearLayoutManager(this));
        members.setAdapter(adapter);

        Bundle bundle= getIntent().getExtras();

        // A null bundle means create mode with origin 0, as when WhatsappChats starts this screen.
        if (bundle!=null) {
            edit=bundle.getBoolean("edit");
            origin=bundle.getInt("origin");
        }

        if (edit) {
            // Safe to read here because edit can only be true when bundle was present.
            id=bundle.getInt("id");

            create.setText("Save Changes");

            item=new DatabaseMessages(this).getWhatsappContact(id);

            name.setText(item.getName());
            if (!item.getProfilePic().equals("")) {
                Glide.with(this).load(item.getProfilePic()).into(profilepic);
            }

            // Fills the adapter's own lists, which it already displays since it was attached
            // above.
            readMembers(this, id, adapter.contactNames, adapter.contactColors);
        }

        profilepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(WhatsappConfig.this, PhotoPicker.class), 100);
            }
        });

        findViewById(R.id.addMember).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.addNew();
            }
        });

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseMessages db=new DatabaseMessages(WhatsappConfig.this);

                if (edit) {
                    // An empty picData in edit mode keeps the stored picture; when creating, the
                    // empty string is saved and means no picture.
                    if (picData.equals("")) {
                        picData=item.getProfilePic();
                    }
                    // The stored date and last message are carried over unchanged.
                    db.updateWhatsappContact(id, name.getText().toString(), picData, item.getDate(), item.getLastMessage());
                } else {
                    // A new contact starts with fixed placeholder date and last-message values,
                    // and the database supplies its id.
                    id=db.addWhatsappContact(name.getText().toString(), picData, "1/1/17", "Tap to start chatting");
                }

                SharedPreferences.Editor editor=getSharedPreferences("wMembers" + id, MODE_PRIVATE).edit();
                // Only the count is rewritten for old indices: shrinking from 3 members to 2
                // leaves name2 and color2 stored, but readMembers stops at the count of 2.
                editor.putInt("members", adapter.contactNames.size());
                for (int i=0; i<adapter.contactNames.size(); i++) {
                    editor.putString("name" + i, adapter.contactNames.get(i));
                    // contactColors must be at least as long as contactNames, or get(i) throws.
                    editor.putString("color" + i, adapter.contactColors.get(i));
                }
                editor.apply();

                // Navigation comes after the preferences are applied, so a reopened WhatsappChat
                // reads the new member list.
                onBackPressed();
            }
        });
    }

    /**
     * Adds the members stored for contact id to names and colors, at the same indices.
     */
    static void readMembers(Context context, int id, List<String> names, List<String> colors) {
        SharedPreferences sp=context.getSharedPreferences("wMembers" + id, MODE_PRIVATE);
        // A missing count gives 0 and leaves the lists unchanged; the lists are only appended to,
        // so callers pass empty ones.
        for (int i=0; i<sp.getInt("members", 0); i++) {
            // A missing name or colour key reads as an empty string; WhatsappChat shows an empty
            // colour as grey.
            names.add(sp.getString("name" + i, ""));
            colors.add(sp.getString("color" + i, ""));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==100 && resultCode==Activity.RESULT_OK) {
            // The returned path replaces picData and is previewed at once.
            picData=data.getExtras().getString("path");
            Glide.with(this).load(picData).into(profilepic);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // true is returned for every item, not only for home.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Starts the origin screen instead of finishing; the screen is built again there.
        if (origin==0) {
            startActivity(new Intent(this, WhatsappChats.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (origin==1) {
            Intent i=new Intent(this, WhatsappChat.class);
            i.putExtra("id", id);
            startActivity(i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
