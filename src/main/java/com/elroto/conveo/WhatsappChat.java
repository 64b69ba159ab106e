/*
 * Shows one chat's stored entries and lets the user append date separators, messages and photos to
 * it. onCreate reads the contact and its member lists, draws every stored entry through show, and
 * wires the input bar, panel and form buttons. Each new entry goes through add, which stores it in
 * DatabaseMessages, takes back the new id, shows it and scrolls to the end. The side radio group
 * sets the direction of both typed messages and photos returned by PhotoPicker. Per-chat
 * preferences named "wPref" + id hold the tutorial flag and the last picked date.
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
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.misanex.media.PhotoPicker;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.IosEmojiProvider;
import com.vanniktech.emoji.PluginUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The WhatsApp chat of the contact whose "id" extra is passed: its entries in order, and the
 * editing panel behind the input bar that adds dates, messages and photos. In a group (a contact
 * with members) an incoming message keeps its member's name in status, as it has no ticks.
 */
public class WhatsappChat extends ActionBarActivity {
    Toolbar toolbar;
    ScrollView scroll;
    /**
     * entries receives one view per entry in stored order; inputBar and panel swap visibility, and
     * form is shown by the message button and hidden again by close.
     */
    LinearLayout entries, inputBar, panel, form;
    EditText text, time;
    RadioGroup side, status;
    Spinner member;

    /**
     * The contact id from the "id" extra; it keys the database queries and both preference files
     * of this chat.
     */
    int id;
    /**
     * 0 when the "origin" extra is absent, since Bundle.getInt defaults to 0; only 0 changes what
     * Back does here.
     */
    int origin=0;
    DatabaseMessages db;
    SharedPreferences sp;

    /**
     * names and colors are parallel lists: colors.get(i) is the colour of names.get(i), and an
     * empty colour falls back to grey in show.
     */
    List<String> names = new ArrayList<>();
    List<String> colors = new ArrayList<>();

    /**
     * The emoji plug-in's resources, null when it is not installed; then messages stay plain text.
     */
    Resources pluginResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_chat);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        pluginResources = new PluginUtils(this).getResources();
        // The emoji provider is installed only when the plug-in's resources were found, matching
        // the null case of pluginResources.
        if (pluginResources != null) {
            EmojiManager.install(new IosEmojiProvider(this));
        }

        // The intent must carry extras, as getExtras is used without a null check; "id" and
        // "origin" then read as 0 if missing.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        origin = bundle.getInt("origin");

        db = new DatabaseMessages(this);
        // Separate from the "wMembers" + id file that WhatsappConfig writes, so the flags here and
        // the member list are kept apart.
        sp = getSharedPreferences("wPref" + id, MODE_PRIVATE);
        WhatsappConfig.readMembers(this, id, names, colors);

        ItemWhatsappContact contact = db.getWhatsappContact(id);
        ((TextView) findViewById(R.id.name)).setText(contact.getName());
        TextView membersT = (TextView) findViewById(R.id.members);
        membersT.setText(TextUtils.join(", ", names));
        // An empty path means no picture, so Glide is not called and the ImageView keeps what the
        // layout gives it.
        if (!contact.getProfilePic().equals("")) {
            Glide.with(this).load(contact.getProfilePic()).into((ImageView) findViewById(R.id.profilepic));
        }

        scroll = (ScrollView) findViewById(R.id.scroll);
        entries = (LinearLayout) findViewById(R.id.entries);
        inputBar = (LinearLayout) findViewById(R.id.inputBar);
        panel = (LinearLayout) findViewById(R.id.panel);
        form = (LinearLayout) findViewById(R.id.form);
        text = (EditText) findViewById(R.id.text);
        time = (EditText) findViewById(R.id.time);
        side = (RadioGroup) findViewById(R.id.side);
        status = (RadioGroup) findViewById(R.id.status);
        member = (Spinner) findViewById(R.id.member);
        member.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // With no members the spinner has no selection, so getSelectedItem gives null and incoming
        // messages are stored with a null status, which show draws without a name.
        if (names.isEmpty()) {
            membersT.setVisibility(View.GONE);
            member.setVisibility(View.GONE);
        }

        // Stored entries are drawn in the order the database returns them, before any listener is
        // set.
        for (ItemWhatsappEntry item : db.getWhatsappEntries(id)) {
            show(item);
        }

        inputBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputBar.setVisibility(View.GONE);
                panel.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panel.setVisibility(View.GONE);
                // form is hidden too, so reopening the panel starts with only its buttons until
                // Message is tapped again.
                form.setVisibility(View.GONE);
                inputBar.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                form.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 100 is the one onActivityResult accepts; any other result is
                // ignored.
                startActivityForResult(new Intent(WhatsappChat.this, PhotoPicker.class), 100);
            }
        });

        findViewById(R.id.date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on today's date.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(WhatsappChat.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar picked = Calendar.getInstance();
                        // DatePicker's month is zero-based like Calendar's, so it is passed
                        // unchanged; the time of day stays the current one.
                        picked.set(year, month, day);
                        // The date is stored as display text with the full month name; the 0 id is
                        // replaced by add with the database id.
                        add(new ItemWhatsappEntry(0, id, "date").setDate(new SimpleDateFormat("MMMM d, yyyy").format(picked.getTime())));
                        // The same date is also kept in short numeric form under "lastDate" in
                        // this chat's preferences.
                        sp.edit().putString("lastDate", new SimpleDateFormat("M/d/yy").format(picked.getTime())).apply();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        findViewById(R.id.addMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text and time are taken exactly as typed; the time is not parsed or checked.
                ItemWhatsappEntry item = new ItemWhatsappEntry(0, id, "message")
                        .setMessage(text.getText().toString()).setTime(time.getText().toString());
                if (side.getCheckedRadioButtonId() == R.id.right) {
                    // An outgoing message stores the checked status button's label, so a status
                    // button must be checked; show turns "Read" and "Delivered" into their ticks
                    // and any other label into the sent tick.
                    item.setDirection("right").setStatus(((RadioButton) findViewById(status.getCheckedRadioButtonId())).getText().toString());
                } else {
                    // An incoming message uses status for the sender's name instead of a delivery
                    // state.
                    item.setDirection("left").setStatus((String) member.getSelectedItem());
                }
                add(item);
                // Only the message text is cleared; the time stays for the next message.
                text.setText("");
            }
        });

        // The flag lives in this chat's preferences, so the tutorial opens once for each chat
        // rather than once overall.
        if (!sp.getBoolean("whatsappTutorial", false)) {
            sp.edit().putBoolean("whatsappTutorial", true).apply();
            startActivity(new Intent(this, WhatsappTutorial.class));
        }
    }

    void add(ItemWhatsappEntry item) {
        // The entry is stored before show so that show captures its real id for the measuring step
        // rather than 0.
        item.setId(db.addWhatsappEntry(item));
        show(item);
        // Posting defers the scroll until the new view has been laid out; scrolling at once would
        // stop above it.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Adds the entry's view to the list. A message bubble stays hidden until ItemWhatsappMeasure
     * has placed its time: calculate after the first layout, placeViews after the next.
     */
    void show(ItemWhatsappEntry item) {
        // Types other than "date" and "photo" are all drawn as message bubbles.
        if (item.getType().equals("date")) {
            TextView date = (TextView) getLayoutInflater().inflate(R.layout.whatsapp_date, entries, false);
            date.setText(item.getDate());
            entries.addView(date);
        } else if (item.getType().equals("photo")) {
            ImageView photo = (ImageView) getLayoutInflater().inflate(R.layout.whatsapp_photo, entries, false);
            ((LinearLayout.LayoutParams) photo.getLayoutParams()).gravity = item.getDirection().equals("right") ? Gravity.RIGHT : Gravity.LEFT;
            Glide.with(this).load(item.getPath()).into(photo);
            entries.addView(photo);
        } else {
            final ItemWhatsappMeasure measure = new ItemWhatsappMeasure(this);
            View v;
            if (item.getDirection().equals("right")) {
                v = getLayoutInflater().inflate(R.layout.whatsapp_message_right, entries, false);
                // In the outgoing layout the root itself is the RelativeLayout, and time and tick
                // sit in timeBox, whose layout params measure receives.
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.timeBox);
                measure.setRelativeLayout((RelativeLayout) v);
                measure.setLl(ll);
                measure.setLayoutParams((RelativeLayout.LayoutParams) ll.getLayoutParams());
                String s = item.getStatus();
                ((ImageView) v.findViewById(R.id.tick)).setImageResource(s.equals("Read") ? R.drawable.wa_read : s.equals("Delivered") ? R.drawable.wa_delivered : R.drawable.wa_sent);
            } else {
                v = getLayoutInflater().inflate(R.layout.whatsapp_message_left, entries, false);
                // In the incoming layout the RelativeLayout is the inner bubble, and measure
                // receives the time view's own params, with no box.
                measure.setRelativeLayout((RelativeLayout) v.findViewById(R.id.bubble));
                measure.setLayoutParams((RelativeLayout.LayoutParams) v.findViewById(R.id.time).getLayoutParams());
                if (item.getStatus() != null) {
                    TextView name = (TextView) v.findViewById(R.id.member);
                    // indexOf finds the first member with that name. For names [A, B] and colors
                    // ["#FF0000", ""], status B gives index 1 and an empty colour, so grey is
                    // used; a name no longer among the members gives -1 and grey too.
                    int i = names.indexOf(item.getStatus());
                    name.setText(item.getStatus());
                    // Color.parseColor throws on a colour string it cannot parse, so stored
                    // colours must be in a form it accepts.
                    name.setTextColor(Color.parseColor(i < 0 || colors.get(i).equals("") ? "#9E9E9E" : colors.get(i)));
                    name.setVisibility(View.VISIBLE);
                }
            }
            final String message = item.getMessage();
            final TextView msg = (TextView) v.findViewById(R.id.msg);
            msg.setText(message);
            TextView timeT = (TextView) v.findViewById(R.id.time);
            timeT.setText(item.getTime());
            measure.setMsg(msg);
            measure.setDateT(timeT);
            measure.setMessageS(message);
            measure.setDirection(item.getDirection());
            // For stored entries this is their database id; for new ones it is the id add has just
            // set.
            final int messageId = item.getId();
            // Each bubble gets its own listener: the first global layout runs calculate, the next
            // runs placeViews and puts the emoji text in, after which the listener is gone.
            msg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Per-listener flag, so each bubble goes through both steps on its own.
                boolean calculated;

                @Override
                public void onGlobalLayout() {
                    if (!calculated) {
                        calculated = true;
                        measure.calculate(messageId);
                    } else {
                        // Removed before placeViews, so a layout pass caused by the placement does
                        // not run the steps again.
                        msg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        measure.placeViews();
                        // The emoji text replaces the plain text only after placement, so
                        // calculate and placeViews both work while the plain message is shown.
                        msg.setText(PluginUtils.withEmojis(pluginResources, message, msg.getTextSize()));
                    }
                }
            });
            entries.addView(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The photo's direction is read from the side group when the picker returns, not when
            // it was opened.
            add(new ItemWhatsappEntry(0, id, "photo").setPath(data.getExtras().getString("path"))
                    .setDirection(side.getCheckedRadioButtonId() == R.id.right ? "right" : "left"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.whatsapp_chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.edit) {
            Intent i = new Intent(this, WhatsappConfig.class);
            i.putExtra("edit", true);
            i.putExtra("id", id);
            i.putExtra("origin", 1);
            startActivity(i);
        } else if (item.getItemId() == R.id.tutorial) {
            startActivity(new Intent(this, WhatsappTutorial.class));
        }
        // true is returned for every item, including ones not matched above.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back starts the origin screen; 0 is the chats list, which is then built again.
        if (origin == 0) {
            startActivity(new Intent(this, WhatsappChats.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
