/*
 * Runs the Whatsapp-named screens as a user goes through them under Robolectric, moving from one
 * activity to the next by building the intent each one started (follow). Where a test needs only a
 * chat, it seeds DatabaseMessages directly and opens WhatsappChat by id (open). Each clicking
 * helper ends with idle, which runs one second of main-looper work so dialogs, adapter changes and
 * layouts settle before the asserts. The tests cover the list, form and chat round trip, where the
 * time sits in a bubble, paired member names and colours, recycled picture rows, the last-message
 * fallback, the tutorial and plug-in emoji.
 */
package com.elroto.conveo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WhatsApp screens as a user goes through them, and the rules they rest on. Native graphics,
 * so that text is measured and wrapped as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhatsappTest {
    Context app = RuntimeEnvironment.getApplication();

    static void idle() {
        // idleFor also moves the clock one second, so delayed posts within that second run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, making it visible, before idle
        // lets it lay out.
        T activity = Robolectric.buildActivity(next, intent).setup().get();
        idle();
        return activity;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static View row(Activity a, int list, int i) {
        // Returns the i-th attached child; it matches adapter position i only while no row has
        // scrolled off.
        return ((RecyclerView) a.findViewById(list)).getChildAt(i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A bubble's message text (placing the time gave it the entry's id). */
    static TextView msg(View entry) {
        View bubble = entry.findViewById(R.id.bubble);
        // The first child of the bubble, or of the entry itself when it has no bubble, is the
        // message's TextView.
        return (TextView) ((RelativeLayout) (bubble == null ? entry : bubble)).getChildAt(0);
    }

    static int colour(View row) {
        // The swatch's colour is read from its background, which is expected to be a
        // ColorDrawable.
        return ((ColorDrawable) row.findViewById(R.id.color).getBackground()).getColor();
    }

    /** Adds a member row with this name and the palette's colour at index colour. */
    static void member(WhatsappConfig config, String name, int colour) {
        click(config, R.id.addMember);
        // The new member row is the adapter's last, so its index is the item count minus one.
        View row = row(config, R.id.members, config.adapter.getItemCount() - 1);
        ((EditText) row.findViewById(R.id.name)).setText(name);
        row.findViewById(R.id.color).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, colour, 0);
        idle();
    }

    /** Adds messages through the chat's form: ">text" is the user's, "<text" another's. */
    static void send(WhatsappChat chat, String... messages) {
        click(chat, R.id.inputBar);
        click(chat, R.id.message);
        for (String m : messages) {
            // The first character picks the side radio button and is dropped from the text.
            chat.side.check(m.startsWith(">") ? R.id.right : R.id.left);
            chat.text.setText(m.substring(1));
            // Every message gets the fixed time "10:45".
            chat.time.setText("10:45");
            click(chat, R.id.addMessage);
        }
    }

    WhatsappChat open() {
        // The seeded contact carries date "1/1/17" and last message "Hey"; the returned id opens
        // its chat.
        int id = new DatabaseMessages(app).addWhatsappContact("Ann", "", "1/1/17", "Hey");
        WhatsappChat chat = Robolectric.buildActivity(WhatsappChat.class, new Intent().putExtra("id", id)).setup().get();
        idle();
        return chat;
    }

    static void dialogAction(View row, int action) {
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void groupChatFromTheLauncherToTheListAndAway() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.whatsapp);
        WhatsappChats list = follow(main, WhatsappChats.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        click(list, R.id.newChat);
        WhatsappConfig config = follow(list, WhatsappConfig.class);
        ((EditText) config.findViewById(R.id.name)).setText("Team");
        member(config, "Ann", 0);
        member(config, "Bob", 1);
        click(config, R.id.create);

        list = follow(config, WhatsappChats.class);
        View row = row(list, R.id.recyclerview, 0);
        assertEquals("Team", text(row, R.id.name));
        row.performClick();
        WhatsappChat chat = follow(list, WhatsappChat.class);
        // The first open of the chat starts the tutorial.
        assertEquals(WhatsappTutorial.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The toolbar lists the member names in the order they were added, joined by ", ".
        assertEquals("Ann, Bob", text(chat.toolbar, R.id.members));

        click(chat, R.id.inputBar);
        click(chat, R.id.date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are counted from zero, so month 2 gives the date entry "March 5, 2017".
        picker.updateDate(2017, 2, 5);
        picker.getButton(BUTTON_POSITIVE).performClick();
        // Index 1 picks the second member, so the "<" message is shown as Bob's.
        chat.member.setSelection(1);
        send(chat, ">Hello all", "<Hi from Bob");
        assertEquals("March 5, 2017", ((TextView) chat.entries.getChildAt(0)).getText().toString());
        assertEquals("Hello all", msg(chat.entries.getChildAt(1)).getText().toString());
        TextView from = (TextView) chat.entries.getChildAt(2).findViewById(R.id.member);
        assertEquals("Bob", from.getText().toString());
        // Bob's name takes palette colour 1, the one chosen for him in the form.
        assertEquals(Color.parseColor(config.adapter.palette[1]), from.getCurrentTextColor());
        click(chat, R.id.close);
        // Closing the form brings the input bar back.
        assertEquals(View.VISIBLE, chat.inputBar.getVisibility());

        chat.onBackPressed();
        list = follow(chat, WhatsappChats.class);
        row = row(list, R.id.recyclerview, 0);
        assertEquals("Hi from Bob", text(row, R.id.lastMessage));
        // The list shows the newest message and the date from the date entry, as "3/5/17".
        assertEquals("3/5/17", text(row, R.id.date));
        row.performClick();
        assertEquals(3, follow(list, WhatsappChat.class).entries.getChildCount());
        dialogAction(row, R.id.clear);
        row = row(list, R.id.recyclerview, 0);
        assertEquals("Tap to start chatting", text(row, R.id.lastMessage));
        // After a clear the row shows the prompt text and its first date again.
        assertEquals("1/1/17", text(row, R.id.date));
        row.performClick();
        // Clearing keeps the group's members.
        assertEquals("Ann, Bob", text(follow(list, WhatsappChat.class).toolbar, R.id.members));
        dialogAction(row, R.id.delete);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        // Deleting removes the contact from the store and the list shows its empty view.
        assertTrue(new DatabaseMessages(app).getAllWhatsappContacts().isEmpty());
    }

    @Test
    public void timeSitsBesideAShortLineAndAtTheBottomRightOfALongMessageOnBothSides() {
        String longText = "This is a much longer message that wraps over several lines in the bubble ok";
        WhatsappChat chat = open();
        send(chat, ">Hi", ">" + longText, "<Hi", "<" + longText);
        for (int i = 0; i < 4; i++) {
            View entry = chat.entries.getChildAt(i);
            TextView msg = msg(entry);
            // User messages ("right", first two) keep their time in timeBox, while the others use
            // the time view itself.
            View time = entry.findViewById(i < 2 ? R.id.timeBox : R.id.time);
            int[] rules = ((RelativeLayout.LayoutParams) time.getLayoutParams()).getRules();
            assertEquals(View.VISIBLE, ((View) msg.getParent()).getVisibility());
            if (i % 2 == 0) {
                // A one-line message puts the time to its right; only the user's short message
                // also pins it to the bottom.
                assertEquals(1, msg.getLineCount());
                assertEquals(msg.getId(), rules[RelativeLayout.RIGHT_OF]);
                assertEquals(i == 0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
            } else {
                assertEquals(longText, msg.getText().toString());
                assertTrue(msg.getLineCount() > 1);
                // A wrapped message moves the time off its side to the bubble's bottom right.
                assertEquals(0, rules[RelativeLayout.RIGHT_OF]);
                assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
                assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
            }
        }
    }

    @Test
    public void memberRowsKeepNamesAndColoursPairedAndComeBackWithThePictureOnEdit() {
        WhatsappConfig config = Robolectric.setupActivity(WhatsappConfig.class);
        click(config, R.id.profilepic);
        shadowOf(config).receiveResult(shadowOf(config).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("path", "/p.png"));
        // An array, so the anonymous observer can write to it; it keeps the start of the latest
        // insertion.
        final int[] inserted = new int[1];
        config.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
            }
        });
        member(config, "Ann", 0);
        member(config, "Bob", 1);
        member(config, "Cy", 2);
        // The third member was inserted at position 2.
        assertEquals(2, inserted[0]);
        ((EditText) row(config, R.id.members, 2).findViewById(R.id.name)).setText("Cyd");
        row(config, R.id.members, 1).findViewById(R.id.delete).performClick();
        idle();
        String[] palette = config.adapter.palette;
        assertEquals(Arrays.asList("Ann", "Cyd"), config.adapter.contactNames);
        assertEquals(Arrays.asList(palette[0], palette[2]), config.adapter.contactColors);
        // After the deletion, row 1 shows Cyd's colour, palette index 2.
        assertEquals(Color.parseColor(palette[2]), colour(row(config, R.id.members, 1)));
        click(config, R.id.create);

        int id = new DatabaseMessages(app).getAllWhatsappContacts().get(0).getId();
        WhatsappChat chat = Robolectric.buildActivity(WhatsappChat.class, new Intent().putExtra("id", id)).setup().get();
        // Consumes the tutorial launch so that follow finds the edit screen's intent.
        shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).clickMenuItem(R.id.edit);
        config = follow(chat, WhatsappConfig.class);
        assertEquals(2, config.adapter.getItemCount());
        assertEquals("Cyd", text(row(config, R.id.members, 1), R.id.name));
        assertEquals(Color.parseColor(palette[2]), colour(row(config, R.id.members, 1)));
        click(config, R.id.create);
        // Saving the edited group keeps the picture chosen at creation.
        assertEquals("/p.png", new DatabaseMessages(app).getWhatsappContact(id).getProfilePic());
        // The form returns to the chat of the same id.
        assertEquals(id, follow(config, WhatsappChat.class).id);
    }

    @Test
    public void aRecycledRowWithoutAPictureDropsTheLastOne() throws Exception {
        DatabaseMessages db = new DatabaseMessages(app);
        db.addWhatsappContact("Ann", Host.addImage(app, "DCIM/", "a.png", Color.RED), "1/1/17", "Hey");
        db.addWhatsappContact("Bo", "", "1/1/17", "Hey");
        RecyclerView rv = (RecyclerView) Robolectric.setupActivity(WhatsappChats.class).findViewById(R.id.recyclerview);
        AdapterWhatsapp adapter = (AdapterWhatsapp) rv.getAdapter();
        AdapterWhatsapp.ViewHolder holder = adapter.onCreateViewHolder(rv, 0);
        adapter.onBindViewHolder(holder, 0);
        assertTrue(Host.shows(holder.profilepic, Color.RED));
        // Binding a row with no picture to a holder that showed one replaces it with
        // reaction_none.
        adapter.onBindViewHolder(holder, 1);
        idle();
        assertEquals(R.drawable.reaction_none, shadowOf(holder.profilepic.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lastMessageFallsBackToTheContactsOwnUntilAMessageIsAdded() {
        DatabaseMessages db = new DatabaseMessages(app);
        int id = db.addWhatsappContact("Ann", "", "1/1/17", "Hey");
        db.addWhatsappEntry(new ItemWhatsappEntry(0, id, "date").setDate("March 5, 2017"));
        db.addWhatsappEntry(new ItemWhatsappEntry(0, id, "photo").setPath("/p.png").setDirection("right"));
        // Date and photo entries are skipped, so the contact's own "Hey" is reported.
        assertEquals("Hey", db.getWhatsappLastMessage(id));
        db.addWhatsappEntry(new ItemWhatsappEntry(0, id, "message").setMessage("Hi").setDirection("left"));
        // The first text message then takes over as the last message.
        assertEquals("Hi", db.getWhatsappLastMessage(id));
    }

    @Test
    public void tutorialSkipsFromTheFirstPageAndFinishesOnTheLast() {
        WhatsappTutorial tutorial = Robolectric.setupActivity(WhatsappTutorial.class);
        click(tutorial, R.id.btn1);
        assertTrue(tutorial.isFinishing());

        tutorial = Robolectric.setupActivity(WhatsappTutorial.class);
        for (int i = 0; i < 8; i++) {
            click(tutorial, R.id.btn2);
        }
        // Eight clicks reach page index 8, where the button reads "Finish"; the ninth click
        // finishes.
        assertEquals(8, tutorial.viewPager.getCurrentItem());
        assertEquals("Finish", ((Button) tutorial.findViewById(R.id.btn2)).getText().toString());
        assertFalse(tutorial.isFinishing());
        click(tutorial, R.id.btn2);
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void emojiIsDrawnFromThePluginAndStaysTextWithoutIt() throws Exception {
        WhatsappChat chat = open();
        send(chat, ">Hi \uD83D\uDE00");
        TextView msg = msg(chat.entries.getChildAt(0));
        assertEquals("Hi \uD83D\uDE00", msg.getText().toString());
        // Without the plug-in a toast reports the lookup failure, and the message keeps no
        // ImageSpan.
        assertEquals("NameNotFoundException", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Spanned) msg.getText()).getSpans(0, msg.length(), ImageSpan.class).length);

        Host.installEmojiPlugin(app);
        chat = open();
        send(chat, ">Hi \uD83D\uDE00");
        Spanned text = (Spanned) msg(chat.entries.getChildAt(0)).getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // The single span starts at index 3, just after "Hi ".
        assertEquals(3, text.getSpanStart(spans[0]));
        int id = app.getPackageManager().getResourcesForApplication(Host.PLUGIN)
                .getIdentifier("emoji_ios_1f600", "drawable", Host.PLUGIN);
        // The span's drawable was created from the plug-in package's drawable with the name looked
        // up above.
        assertEquals(id, shadowOf(spans[0].getDrawable()).getCreatedFromResId());
    }
}
