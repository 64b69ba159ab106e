/*
 * Rebuilds a stored Messenger-style conversation on screen and lets the user extend it. onCreate
 * loads the contact and its per-contact preferences "mPref" + id, installs emoji when the plug-in
 * is found, and renders every stored entry with show. The panel's buttons create entries through
 * add, which stamps the current direction and stores the entry to get its id, and only then
 * renders it. The same preferences hold the one-time tutorial flag, the last chosen date and each
 * entry's reaction, keyed by entry id, so reactions survive reloads.
 */
package com.elroto.conveo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.misanex.media.PhotoPicker;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.MsgrEmojiProvider;
import com.vanniktech.emoji.PluginUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The fake conversation with the contact whose "id" extra is passed: its entries ("message",
 * "photo" and "date"; direction "right" for the user, "left" for the contact), the editing panel
 * that adds them, reactions on a long press, and emoji drawn from the plug-in when it is there.
 */
public class Chat extends ActionBarActivity {
    Toolbar toolbar;
    ScrollView scroll;
    LinearLayout entries;
    LinearLayout panel;
    TextView bar;
    TextView sender;
    EditText message;

    /**
     * The contact's row id from the launching Intent; it keys the database lookups and the
     * preferences file.
     */
    int id;
    ItemMessengerContact contact;
    DatabaseMessages db;
    SharedPreferences sp;
    AdapterReactions reactions;

    /**
     * The plug-in's resources, or null when it is missing and emoji stay text.
     */
    Resources plugin;

    /**
     * The direction stamped on entries as they are added; the switch button flips it, and entries
     * already stored keep their own.
     */
    String direction="right";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);

        toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        scroll=(ScrollView) findViewById(R.id.scroll);
        entries=(LinearLayout) findViewById(R.id.entries);
        panel=(LinearLayout) findViewById(R.id.panel);
        bar=(TextView) findViewById(R.id.bar);
        sender=(TextView) findViewById(R.id.sender);
        message=(EditText) findViewById(R.id.message);

        id=getIntent().getExtras().getInt("id");
        db=new DatabaseMessages(this);
        contact=db.getMessengerContact(id);
        // One preferences file per contact, so the tutorial flag, date and reactions of different
        // chats never mix.
        sp=getSharedPreferences("mPref"+id, MODE_PRIVATE);
        reactions=new AdapterReactions(this);

        ((TextView) findViewById(R.id.name)).setText(contact.getName());
        // An empty path means the contact has no picture, so nothing is loaded.
        if (!contact.getProfilePic().equals("")) {
            Glide.with(this).load(contact.getProfilePic()).into((ImageView) findViewById(R.id.profilepic));
        }

        plugin=new PluginUtils(this).getResources();
        if (plugin!=null) {
            EmojiManager.install(new MsgrEmojiProvider(this));
        }

        for (ItemMessengerEntry e : db.getMessengerEntries(id)) {
            show(e);
        }

        // Shown once per contact, since the flag lives in that contact's preferences; the flag is
        // written before the tutorial starts.
        if (!sp.getBoolean("messengerTutorial", false)) {
            sp.edit().putBoolean("messengerTutorial", true).apply();
            startActivity(new Intent(this, MessengerTutorial.class));
        }

        findViewById(R.id.switchSender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (direction.equals("right")) {
                    direction="left";
                    sender.setText("Sender: "+contact.getName());
                } else {
                    direction="right";
                    sender.setText("Sender: You");
                }
            }
        });

        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Id 0 is overwritten in add by the id the database assigns.
                add(new ItemMessengerEntry(0, id, "message").setMessage(message.getText().toString()));
                message.setText("");
            }
        });

        findViewById(R.id.addPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Chat.this, PhotoPicker.class), 200);
            }
        });

        findViewById(R.id.addDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar now=Calendar.getInstance();
                new DatePickerDialog(Chat.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        Calendar c=Calendar.getInstance();
                        // DatePickerDialog and Calendar both count months from 0, so month passes
                        // through unchanged; the time of day stays as now, but only the date is
                        // formatted.
                        c.set(year, month, day);
                        add(new ItemMessengerEntry(0, id, "date").setDate(new SimpleDateFormat("MMM d, yyyy").format(c.getTime())));
                        // Besides the full "MMM d, yyyy" label, a short "MMM d" form is kept as
                        // lastDate in this contact's preferences.
                        sp.edit().putString("lastDate", new SimpleDateFormat("MMM d").format(c.getTime())).apply();
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        findViewById(R.id.hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panel.setVisibility(View.GONE);
                bar.setVisibility(View.VISIBLE);
                // Rebuilds the menu so that onCreateOptionsMenu sees the panel hidden and shows no
                // menu.
                supportInvalidateOptionsMenu();
            }
        });

        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bar.setVisibility(View.GONE);
                panel.setVisibility(View.VISIBLE);
                // The panel is visible again, so the rebuilt menu is shown.
                supportInvalidateOptionsMenu();
            }
        });
    }

    /**
     * Stores the entry, sent by the current sender, and shows it.
     */
    void add(ItemMessengerEntry e) {
        // The direction must be set and the id stored before show, since show aligns the row by
        // direction and looks up reactions by id; with id 0, every new entry would share the key
        // "reaction0".
        e.setDirection(direction);
        e.setId(db.addMessengerEntry(e));
        show(e);
        // Posted so the scroll runs after the new row has been laid out; scrolling at once would
        // stop at the old bottom.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Appends one entry's view. A "date" entry becomes a plain label with no reaction and returns
     * early. Other entries become a row: right-aligned, with a coloured bubble and no avatar, when
     * sent by the user; otherwise showing the contact's picture if it has one.
     */
    void show(final ItemMessengerEntry e) {
        if (e.getType().equals("date")) {
            TextView label=(TextView) getLayoutInflater().inflate(R.layout.chat_date, entries, false);
            label.setText(e.getDate());
            entries.addView(label);
            return;
        }
        LinearLayout row=(LinearLayout) getLayoutInflater().inflate(R.layout.chat_message, entries, false);
        ImageView pic=(ImageView) row.findViewById(R.id.profilepic);
        final TextView msg=(TextView) row.findViewById(R.id.bubble);
        final ImageView reaction=(ImageView) row.findViewById(R.id.reaction);

        if (e.getDirection().equals("right")) {
            row.setHorizontalGravity(Gravity.RIGHT);
            pic.setVisibility(View.GONE);
            msg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            msg.setTextColor(Color.WHITE);
        } else if (!contact.getProfilePic().equals("")) {
            Glide.with(this).load(contact.getProfilePic()).into(pic);
        }

        // Photo entries hide the text bubble and get no long-press handler, so only text messages
        // can be given a reaction here; a stored reaction is still drawn below.
        if (e.getType().equals("photo")) {
            msg.setVisibility(View.GONE);
            ImageView photo=(ImageView) row.findViewById(R.id.photo);
            photo.setVisibility(View.VISIBLE);
            Glide.with(this).load(e.getPath()).into(photo);
        } else {
            msg.setText(PluginUtils.withEmojis(plugin, e.getMessage(), msg.getTextSize()));
            msg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    react(e, reaction);
                    return true;
                }
            });
        }

        // -1 marks no saved reaction; otherwise the stored value is an index into
        // reactions.reactions, so entry 7 with "reaction7" = 2 shows the third image.
        int r=sp.getInt("reaction"+e.getId(), -1);
        if (r!=-1) {
            reaction.setImageResource(reactions.reactions[r]);
            reaction.setVisibility(View.VISIBLE);
        }
        entries.addView(row);
    }

    /**
     * Shows the reactions; the chosen one is kept under "reaction" + the entry's id, and the last
     * one, reaction_none, takes it away.
     */
    void react(final ItemMessengerEntry e, final ImageView reaction) {
        GridView grid=new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(reactions);
        final AlertDialog d=new AlertDialog.Builder(this, R.style.DialogStyle).setView(grid).show();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The last position is reaction_none: with n items, positions 0 to n-2 are saved
                // as indexes, and n-1 removes the key and hides the image.
                if (position==reactions.getCount()-1) {
                    sp.edit().remove("reaction"+e.getId()).apply();
                    reaction.setVisibility(View.GONE);
                } else {
                    sp.edit().putInt("reaction"+e.getId(), position).apply();
                    reaction.setImageResource(reactions.reactions[position]);
                    reaction.setVisibility(View.VISIBLE);
                }
                // Every choice closes the dialog, removal included.
                d.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200 is the request code used when launching PhotoPicker.
        if (requestCode==200 && resultCode==Activity.RESULT_OK) {
            add(new ItemMessengerEntry(0, id, "photo").setPath(data.getExtras().getString("path")));
        }
    }

    /**
     * The options menu goes with the editing panel: hidden with it, the chat looks plain.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat, menu);
        // Returning false keeps the inflated menu from being shown, which is how hiding the panel
        // also hides the menu.
        return panel.getVisibility()==View.VISIBLE;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId=item.getItemId();
        // Up behaves like back, returning through MessengerChats.
        if (itemId==android.R.id.home) {
            onBackPressed();
        } else if (itemId==R.id.edit) {
            Intent i=new Intent(this, MessengerConfig.class);
            i.putExtra("edit", true);
            i.putExtra("id", id);
            i.putExtra("origin", 1);
            startActivity(i);
        } else if (itemId==R.id.tutorial) {
            startActivity(new Intent(this, MessengerTutorial.class));
        }
        // Every item reports that it was handled, including ones not matched above.
        return true;
    }

    @Override
    public void onBackPressed() {
        // MessengerChats is started anew, so it shows the last message and date, and any
        // MessengerConfig above it is cleared.
        startActivity(new Intent(this, MessengerChats.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
