/*
 * Creates or edits a chat contact. The extras "edit", "origin" and "id" pick the mode; in edit
 * mode the contact is loaded from DatabaseMessages and its name, picture and type fill the form. A
 * picture picked through PhotoPicker is held in picData until the create button saves the contact
 * as an update or as a new row. After saving, the activity opens MessengerChats for origin 0 or
 * Chat for origin 1, and back navigation follows the same origin rule without saving.
 */
package com.elroto.conveo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.misanex.media.PhotoPicker;

public class MessengerConfig extends ActionBarActivity {
    Toolbar toolbar;
    Button create;
    EditText name;
    ImageView profilepic;

    int id;
    ItemMessengerContact item;

    RadioGroup type;

    String[] colours = {
            "#1774FF",
            "#00B3B3",
            "#FFC403",
            "#FF3F56",

            "#C489B0",
            "#6698C3",
            "#19DC00",
            "#FF8100",

            "#DA8B7C",
            "#8016FC",
            "#4ED3F8",
            "#4CAA61",

            "#D2A880",
            "#E5499A",
            "#9D82B6"
    };

    int adsShown=0;

    /**
     * Path of a newly picked picture; the empty string means none was picked during this visit.
     */
    String picData="";

    boolean edit=false;
    /**
     * Picks where saving or going back leads: 0 for the chat list, 1 for the chat with this id. It
     * stays 0 when there are no extras.
     */
    int origin=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messenger_config);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        getSupportActionBar().setTitle("New Chat");

        create=(Button) findViewById(R.id.create);
        name=(EditText) findViewById(R.id.name);
        profilepic=(ImageView) findViewById(R.id.profilepic);

        type=(RadioGroup) findViewById(R.id.type);

        Bundle bundle= getIntent().getExtras();

        if (bundle!=null) {
            edit=bundle.getBoolean("edit");
            origin=bundle.getInt("origin");
        }

        if (edit) {
            // The bundle is non-null here because edit can only become true from it. The id is
            // read only in edit mode; otherwise it keeps its default 0.
            id=bundle.getInt("id");

            create.setText("Save Changes");

            DatabaseMessages db=new DatabaseMessages(this);

            item=db.getMessengerContact(id);

            name.setText(item.getName());
            // An empty stored picture string means the contact has none, so the image view keeps
            // its layout default.
            if (!item.getProfilePic().equals("")) {
                Glide.with(this).load(item.getProfilePic()).into(profilepic);
            }

            // Any stored type other than "messenger" checks the facebook button; a "messenger"
            // contact keeps the layout's default selection.
            if (!item.getType().equals("messenger")) {
                type.check(R.id.facebook);
            }
        }

        profilepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MessengerConfig.this, PhotoPicker.class);
                startActivityForResult(intent, 100);
            }
        });

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String typeS;

                // Anything but the messenger button, including no selection (id -1), is saved as
                // "facebook".
                if (type.getCheckedRadioButtonId() == R.id.messenger) {
                    typeS="messenger";
                } else {
                    typeS="facebook";
                }

                DatabaseMessages db=new DatabaseMessages(MessengerConfig.this);

                if (edit) {
                    // Keeps the stored picture when no new one was picked while editing.
                    if (picData.equals("")) {
                        picData=item.getProfilePic();
                    }
                    db.updateMessengerContact(id, name.getText().toString(), picData, item.getDate(), item.getLastMessage(), typeS);
                } else {
                    // New contacts start with a fixed date and a fixed first message.
                    db.addMessengerContact(name.getText().toString(), picData, "Jan 1, 2017", "You are now connected on Messenger.", typeS);
                }

                if (origin==0) {
                    startActivity(new Intent(MessengerConfig.this, MessengerChats.class));
                } else if (origin==1) {
                    Intent i=new Intent(MessengerConfig.this, Chat.class);
                    i.putExtra("id", id);
                    startActivity(i);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 matches the request code used when opening PhotoPicker; the picked file's path comes
        // back under the "path" extra.
        if (requestCode==100) {
            if (resultCode== Activity.RESULT_OK) {
                picData=data.getExtras().getString("path");
                // Glide loads the picture at the image view's current pixel size.
                Glide.with(this).load(picData).override(profilepic.getWidth(), profilepic.getHeight()).into(profilepic);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (origin==0) {
            startActivity(new Intent(this, MessengerChats.class));
        } else if (origin==1) {
            Intent i=new Intent(this, Chat.class);
            i.putExtra("id", id);
            startActivity(i);
        }
    }
}
