/*
 * Runs the Messenger-named screens under Robolectric: the chat list, the contact form, the chat,
 * its tutorial, the list adapter and the DatabaseMessages store. Some tests move through the
 * screens by clicking and then building whatever activity was started (start, next). Others seed
 * rows in db and open a Chat for a contact id directly (open). Reactions are checked in the
 * SharedPreferences file named after the contact. row idles the main looper before reading the
 * list's first child so the RecyclerView has laid out. dialogOption long-clicks that row, picks an
 * option and confirms it.
 */
package com.elroto.conveo;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanex.media.PhotoPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest {
    /**
     * Text a new contact starts with; the list also shows it as the last message while the chat
     * has no message entries.
     */
    static final String FIRST = "You are now connected on Messenger.";
    /**
     * Built once per test on the fresh application, so each test starts with an empty store.
     */
    DatabaseMessages db = new DatabaseMessages(RuntimeEnvironment.getApplication());

    @Test
    public void userMakesAChatThenClearsAndDeletesIt() {
        MessengerChats list = Robolectric.setupActivity(MessengerChats.class);
        // With no contacts the list's empty view is visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        list.findViewById(R.id.newChat).performClick();
        MessengerConfig config = start(MessengerConfig.class, list);
        ((EditText) config.findViewById(R.id.name)).setText("Ann");
        config.findViewById(R.id.create).performClick();
        list = start(MessengerChats.class, config);
        // A contact created in the form appears as the first row with its name, FIRST and "Jan 1".
        assertRow(list, "Ann", FIRST, "Jan 1");

        row(list).performClick();
        Chat chat = start(Chat.class, list);
        // The first time a chat is opened it starts the tutorial.
        assertEquals(MessengerTutorial.class.getName(), next(chat).getComponent().getClassName());
        send(chat, "Hello");
        chat.findViewById(R.id.switchSender).performClick();
        // After the switch, the next message is sent as the contact, which gives the second entry
        // a profile picture below.
        assertEquals("Sender: Ann", ((TextView) chat.findViewById(R.id.sender)).getText().toString());
        send(chat, "Hi there");
        chat.findViewById(R.id.addDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are counted from zero, so month 2 is March and the entry reads "Mar 5, 2017".
        picker.updateDate(2017, 2, 5);
        picker.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout entries = (LinearLayout) chat.findViewById(R.id.entries);
        // The user's message sits bottom right with no picture, while the contact's message shows
        // one.
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((LinearLayout) entries.getChildAt(0)).getGravity());
        assertEquals(View.GONE, entries.getChildAt(0).findViewById(R.id.profilepic).getVisibility());
        assertEquals(View.VISIBLE, entries.getChildAt(1).findViewById(R.id.profilepic).getVisibility());
        assertEquals("Mar 5, 2017", ((TextView) entries.getChildAt(2)).getText().toString());

        chat.onBackPressed();
        list = start(MessengerChats.class, chat);
        // The row's last message is the newest text message, and its date comes from the date
        // entry.
        assertRow(list, "Ann", "Hi there", "Mar 5");

        dialogOption(list, R.id.clear);
        // Clearing drops every entry, so the row falls back to FIRST and "Jan 1".
        assertRow(list, "Ann", FIRST, "Jan 1");
        int id = db.getAllMessengerContacts().get(0).getId();
        assertTrue(db.getMessengerEntries(id).isEmpty());

        row(list).performClick();
        chat = start(Chat.class, list);
        // After the clear, opening the chat starts the tutorial again.
        assertEquals(MessengerTutorial.class.getName(), next(chat).getComponent().getClassName());
        send(chat, "Again");
        dialogOption(list, R.id.delete);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        // Deleting removes both the contact and its entries, and the empty view returns.
        assertNull(db.getMessengerContact(id));
        assertTrue(db.getMessengerEntries(id).isEmpty());
    }

    @Test
    public void lastMessageFallsBackAndEditKeepsThePicture() {
        db.addMessengerContact("Bo", "/pic.png", "Jan 1, 2017", FIRST, "facebook");
        int id = db.getAllMessengerContacts().get(0).getId();
        // The only entry is a date, so there is still no text to report as the last message.
        db.addMessengerEntry(new ItemMessengerEntry(0, id, "date").setDate("Mar 5, 2017"));
        assertEquals(FIRST, db.getMessengerLastMessage(id));

        Chat chat = open(id);
        shadowOf(chat).clickMenuItem(R.id.edit);
        Intent edit = next(chat);
        // Edit opens the form with origin 1, which sends the user back to the chat after saving
        // (checked below).
        assertEquals(1, edit.getIntExtra("origin", 0));
        MessengerConfig config = Robolectric.buildActivity(MessengerConfig.class, edit).setup().get();
        ((EditText) config.findViewById(R.id.name)).setText("Bob");
        config.findViewById(R.id.create).performClick();
        ItemMessengerContact c = db.getMessengerContact(id);
        assertEquals("Bob", c.getName());
        // The form saves a new name without wiping the stored picture path.
        assertEquals("/pic.png", c.getProfilePic());
        assertEquals(Chat.class.getName(), next(config).getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRecycledRowWithoutAPictureDropsTheLastOne() throws Exception {
        db.addMessengerContact("Ann", Host.addImage(RuntimeEnvironment.getApplication(), "DCIM/", "a.png", Color.RED), "", FIRST, "messenger");
        db.addMessengerContact("Bo", "", "", FIRST, "messenger");
        RecyclerView rv = (RecyclerView) Robolectric.setupActivity(MessengerChats.class).findViewById(R.id.recyclerview);
        AdapterMessenger adapter = (AdapterMessenger) rv.getAdapter();
        // Holder creation and binding are called directly so that one holder is reused for two
        // rows, as a scrolling list would reuse it.
        AdapterMessenger.ViewHolder holder = adapter.onCreateViewHolder(rv, 0);
        adapter.onBindViewHolder(holder, 0);
        assertTrue(Host.shows(holder.profilepic, Color.RED));
        adapter.onBindViewHolder(holder, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Binding the row without a picture shows reaction_none instead of leaving the red picture
        // from the first binding.
        assertEquals(R.drawable.reaction_none, shadowOf(holder.profilepic.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void panelHidesPhotosComeAndReactionsAreKeptTillNone() {
        db.addMessengerContact("Cy", "", "Jan 1, 2017", FIRST, "messenger");
        int id = db.getAllMessengerContacts().get(0).getId();
        Chat chat = open(id);
        assertNotNull(next(chat));
        // A second open of the same chat starts no tutorial.
        assertNull(next(open(id)));

        assertNotNull(chat.toolbar.getMenu().findItem(R.id.edit));
        chat.findViewById(R.id.hide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, chat.findViewById(R.id.panel).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.bar).getVisibility());
        // Hiding the panel empties the toolbar menu and shows the bar; tapping the bar restores
        // both.
        assertEquals(0, chat.toolbar.getMenu().size());
        chat.findViewById(R.id.bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.panel).getVisibility());
        assertNotNull(chat.toolbar.getMenu().findItem(R.id.edit));

        send(chat, "Hey");
        chat.findViewById(R.id.addPhoto).performClick();
        // The photo button starts PhotoPicker for a result; the result's "path" becomes the second
        // entry's photo.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPicker.class.getName(), pick.getComponent().getClassName());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", "/p.png"));
        assertEquals(View.VISIBLE, entry(chat, 1).findViewById(R.id.photo).getVisibility());
        assertEquals("/p.png", db.getMessengerEntries(id).get(1).getPath());

        react(chat, 1);
        SharedPreferences sp = chat.getSharedPreferences("mPref" + id, 0);
        int entry = db.getMessengerEntries(id).get(0).getId();
        // Picking grid position 1 stores 1 under "reaction" plus the entry's id in the contact's
        // preferences file.
        assertEquals(1, sp.getInt("reaction" + entry, -1));
        chat = open(id);
        ImageView reaction = (ImageView) entry(chat, 0).findViewById(R.id.reaction);
        assertEquals(View.VISIBLE, reaction.getVisibility());
        // On reopening, the stored reaction is shown as the reaction_love drawable.
        assertEquals(R.drawable.reaction_love, shadowOf(reaction.getDrawable()).getCreatedFromResId());
        react(chat, 6);
        // Position 6 removes the reaction from both the view and the preferences.
        assertEquals(View.GONE, reaction.getVisibility());
        assertFalse(sp.contains("reaction" + entry));
    }

    @Test
    public void tutorialSkipsOrWalksToFinish() {
        MessengerTutorial tutorial = Robolectric.setupActivity(MessengerTutorial.class);
        tutorial.findViewById(R.id.btn1).performClick();
        // The first button skips the tutorial at once.
        assertTrue(tutorial.isFinishing());

        tutorial = Robolectric.setupActivity(MessengerTutorial.class);
        Button next = (Button) tutorial.findViewById(R.id.btn2);
        for (int i = 0; i < 10; i++) {
            assertEquals("Next", next.getText().toString());
            next.performClick();
        }
        // Ten clicks each show "Next" before the label turns to "Finish"; only the click after
        // that closes the tutorial.
        assertEquals("Finish", next.getText().toString());
        assertFalse(tutorial.isFinishing());
        next.performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void emojiAreDrawnFromThePluginOrStayText() throws Exception {
        db.addMessengerContact("Di", "", "Jan 1, 2017", FIRST, "messenger");
        int id = db.getAllMessengerContacts().get(0).getId();
        Chat chat = open(id);
        // Opening a chat without the emoji plug-in installed shows the lookup failure as a toast.
        assertEquals("NameNotFoundException", ShadowToast.getTextOfLatestToast());
        send(chat, "hi \uD83D\uDE00\uD83D\uDE01");
        TextView msg = (TextView) chat.findViewById(R.id.bubble);
        assertEquals("hi \uD83D\uDE00\uD83D\uDE01", msg.getText().toString());
        // Without the plug-in no ImageSpan covers the message's seven chars, which are three
        // letters and two surrogate pairs.
        assertFalse(msg.getText() instanceof Spanned && ((Spanned) msg.getText()).getSpans(0, 7, ImageSpan.class).length > 0);

        Host.installEmojiPlugin(RuntimeEnvironment.getApplication());
        msg = (TextView) open(id).findViewById(R.id.bubble);
        // Once the plug-in is installed, the reopened chat draws exactly one ImageSpan within
        // those chars.
        ImageSpan[] spans = ((Spanned) msg.getText()).getSpans(0, 7, ImageSpan.class);
        assertEquals(1, spans.length);
        Bitmap bitmap = ((BitmapDrawable) spans[0].getDrawable()).getBitmap();
        // The span's bitmap was decoded from a drawable in the plug-in package's resources, as the
        // shadow bitmap's description shows.
        assertEquals("Bitmap for resource:" + Host.PLUGIN + ":drawable/messenger_emoji_1f600", shadowOf(bitmap).getDescription());
    }

    static <T extends Activity> T start(Class<T> c, Activity from) {
        // getNextStartedActivity removes the intent it returns, so each start or next consumes one
        // launch.
        Intent i = next(from);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static Chat open(int id) {
        // origin 0 marks a chat opened from the list, unlike the edit round trip's origin 1.
        return Robolectric.buildActivity(Chat.class, new Intent().putExtra("id", id).putExtra("origin", 0)).setup().get();
    }

    static void send(Chat chat, String text) {
        ((EditText) chat.findViewById(R.id.message)).setText(text);
        chat.findViewById(R.id.send).performClick();
    }

    static void react(Chat chat, int position) {
        entry(chat, 0).findViewById(R.id.bubble).performLongClick();
        // The reaction grid is the first child of the dialog's custom frame.
        ViewGroup custom = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom);
        ((GridView) custom.getChildAt(0)).performItemClick(null, position, 0);
    }

    static View entry(Chat chat, int i) {
        return ((LinearLayout) chat.findViewById(R.id.entries)).getChildAt(i);
    }

    static View row(MessengerChats list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerview);
        // Idling lets the RecyclerView lay out, so getChildAt(0) finds a row.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.getChildAt(0);
    }

    static void assertRow(MessengerChats list, String name, String last, String date) {
        View row = row(list);
        assertEquals(name, ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(last, ((TextView) row.findViewById(R.id.lastMessage)).getText().toString());
        assertEquals(date, ((TextView) row.findViewById(R.id.date)).getText().toString());
    }

    static void dialogOption(MessengerChats list, int option) {
        row(list).performLongClick();
        // Each option opens a confirming AlertDialog, and its positive button carries the action
        // out.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
