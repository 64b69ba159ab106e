/*
 * Runs the scheduled fake-call flow under Robolectric, from saving a call to ringing it. Calls are
 * saved through CallConfig, the alarms the shadow AlarmManager holds are checked, and each alarm's
 * saved intent is handed to CallReceiver to drive the CallActivity it starts on a controlled
 * clock. save fills the form and returns the minute the alarm should trigger. ring builds the
 * started activity and keeps its controller in ringing so a test can tear it down. pass moves the
 * clock and runs the main looper's due tasks. The boot test writes rows straight into MyDatabase
 * and replays BOOT_COMPLETED to see which rows get alarms again.
 */
package com.elroto.conveo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.misanex.media.PhotoPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fake call: scheduled in CallConfig, fired through the AlarmManager and CallReceiver, rung by
 * CallActivity; BootReceiver's and MyDatabase's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * Robolectric gives each test a fresh application, so alarms and database rows do not carry
     * over between tests.
     */
    Application app = RuntimeEnvironment.getApplication();
    /**
     * shadowOf(alarms) later lists every alarm set through this application's AlarmManager,
     * including those set inside CallConfig and BootReceiver.
     */
    AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    /**
     * Set by each ring call to the newest CallActivity's controller; the first test uses it to run
     * the answered call through pause, stop and destroy.
     */
    ActivityController<CallActivity> ringing;

    @Before
    public void ringtone() {
        // Without media info for the default ringtone URI the shadow MediaPlayer cannot prepare
        // it; this gives a 30 s track with no preparation delay, so ringIt.isPlaying() can be
        // asserted right after ringing.
        Host.registerRingtone(app);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scheduleRingAnswerDeclineAndLeaveUnanswered() throws Exception {
        // Red is the colour Host.shows later looks for at the middle of the config's and the
        // call's image views.
        String path = Host.addImage(app, "DCIM/Camera/", "ann.png", Color.RED);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.call).performClick();
        // CallConfig is built from the intent MainActivity started, so the launcher button's
        // target is checked as well.
        CallConfig config = Robolectric.buildActivity(CallConfig.class, shadowOf(main).getNextStartedActivity()).setup().get();
        config.findViewById(R.id.photo).performClick();
        Intent picker = shadowOf(config).getNextStartedActivity();
        assertEquals(PhotoPicker.class.getName(), picker.getComponent().getClassName());
        // The picker's result hands back the stored image's path under "path", which CallConfig is
        // expected to show and to pass on as the alarm's "photo" extra.
        shadowOf(config).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", path));
        assertTrue(Host.shows(config.photo, Color.RED));
        Calendar at = Calendar.getInstance();
        // Two minutes ahead keeps the time later today; e.g. at 10:15:40 this gives 10:17:40, and
        // save returns 10:17:00.000.
        at.add(Calendar.MINUTE, 2);
        long when = save(config, "Ann", "555 0100", at);
        // save zeroed the seconds of at, so Bob's time is exactly two minutes after Ann's,
        // 10:19:00 in the example.
        at.add(Calendar.MINUTE, 2);
        long later = save(Robolectric.setupActivity(CallConfig.class), "Bob", "555 0105", at);

        // Each stored call keeps an alarm of its own; Ann's comes first.
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // getNextScheduledAlarm gives the earliest alarm, expected to be Ann's, so Bob's is
        // whichever list entry is not that same object.
        ScheduledAlarm bob = scheduled.get(scheduled.get(0) == alarm ? 1 : 0);
        assertEquals(later, bob.triggerAtTime);
        assertEquals("Bob", shadowOf(bob.operation).getSavedIntent().getStringExtra("name"));
        assertEquals(when, alarm.triggerAtTime);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CallReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(path, fired.getStringExtra("photo"));
        // Both saves are expected to leave a row each; ringing Ann's call below should bring the
        // count down to one.
        assertEquals(2, new MyDatabase(app, null).getNumbers());

        // The real saved intent is fired, so the extras CallConfig stored are the ones
        // CallActivity shows.
        CallActivity call = ring(fired);
        assertEquals("Ann", text(call, R.id.name));
        assertEquals("555 0100", text(call, R.id.number));
        assertTrue(Host.shows(call.image, Color.RED));
        assertTrue(call.ringIt.isPlaying());
        assertEquals(1, new MyDatabase(app, null).getNumbers());

        // A low slider value answers the call and a high one (95 below) declines it.
        call.call.setProgress(5);
        pass(1000);
        assertEquals("Call In Progress", text(call, R.id.status));
        assertFalse(call.ringIt.isPlaying());
        assertEquals(View.VISIBLE, call.buttonsLayout.getVisibility());
        pass(3000);
        assertEquals("00:03", text(call, R.id.duration));
        call.findViewById(R.id.end).performClick();
        pass(2000);
        assertTrue(call.isFinishing());
        // Destroying the activity must remove its timer, which the next line proves by finding the
        // main looper idle.
        ringing.pause().stop().destroy();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // Ending an answered call is expected to start the home screen.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        CallActivity declined = ring(call("Bo", "555 0101"));
        // Declining shows "Call Ended" and stops the ringtone at once, before any clock moves.
        declined.call.setProgress(95);
        assertEquals("Call Ended", text(declined, R.id.status));
        assertFalse(declined.ringIt.isPlaying());
        pass(1000);
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Passing the 20 s after which an unanswered call ends (see the last scenario) starts no
        // further activity, so the declined call's ring time sends the user home only once.
        pass(19000);
        pass(2000);
        assertNull(shadowOf(app).getNextStartedActivity());

        CallActivity left = ring(call("Cy", "555 0102"));
        // At 19 s the call still rings; one more second ends it and stops the ringtone.
        pass(19000);
        assertEquals("Incoming Call", text(left, R.id.status));
        pass(1000);
        assertEquals("Call Ended", text(left, R.id.status));
        assertFalse(left.ringIt.isPlaying());
    }

    @Test
    public void withoutANameTheNumberLeadsAndPhotoFalseHidesTheImage() {
        // An empty name and both spellings of "unknown" each put the number in the name field and
        // the given name in the number field; the "false" photo hides the image.
        for (String name : new String[]{"", "unknown", "Unknown"}) {
            CallActivity call = ring(call(name, "555 0103"));
            assertEquals("555 0103", text(call, R.id.name));
            assertEquals(name, text(call, R.id.number));
            assertEquals(View.GONE, call.image.getVisibility());
        }
    }

    @Test
    public void bootRegistersOnlyCallsAndEachTypeKeepsItsFields() {
        Alarm other = new Alarm();
        other.setType("Notification");
        other.setTitle("Hi");
        other.setText("Lunch?");
        other.setLargeIcon("/icon.png");
        other.setSmallIcon(7);
        other.setTime("08 00 01 Jan 2030");
        new MyDatabase(app, null).addAlarm(other);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Only a row of type "Call" gets an alarm on boot, so the notification row leaves the
        // AlarmManager empty.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // A time already past today rings tomorrow; no photo is stored as "false".
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, -1);
        // One minute back is already past, so the expected trigger is that minute tomorrow:
        // 10:14:00 today plus 86400000 ms.
        long when = save(Robolectric.setupActivity(CallConfig.class), "Dee", "555 0104", at) + 86400000;
        // The alarm CallConfig just set is cancelled, so the single alarm found after the reboot
        // below must come from BootReceiver.
        alarms.cancel(shadowOf(alarms).getNextScheduledAlarm().operation);
        // A time stored under another language's month names is not scheduled.
        Alarm french = new Alarm();
        french.setType("Call");
        french.setTime("08 00 01 janv. 2030");
        new MyDatabase(app, null).addAlarm(french);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // Dee's row is rescheduled; the notification row and the row with French month names are
        // not.
        assertEquals(1, scheduled.size());
        assertEquals(when, scheduled.get(0).triggerAtTime);
        Intent fired = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals("Dee", fired.getStringExtra("name"));
        // The notification row was stored first, so Dee's row has id 2.
        assertEquals(2, fired.getIntExtra("id", 0));

        List<Alarm> stored = new MyDatabase(app, null).getAllAlarms();
        Alarm kept = stored.get(0);
        // Each type keeps only its own fields; the notification's name reads as an empty string,
        // which gives the trailing space.
        assertEquals("Hi Lunch? /icon.png 7 ", kept.getTitle() + " " + kept.getText() + " " + kept.getLargeIcon() + " " + kept.getSmallIcon() + " " + kept.getName());
        kept = stored.get(1);
        // A call saved without a photo stores the text "false", and its title is empty.
        assertEquals("Dee 555 0104 false ", kept.getName() + " " + kept.getNumber() + " " + kept.getPhoto() + " " + kept.getTitle());
    }

    // Sets the caller and the picker to at's hour and minute, saves, and returns that minute's start.
    static long save(CallConfig config, String name, String number, Calendar at) {
        ((EditText) config.findViewById(R.id.name)).setText(name);
        ((EditText) config.findViewById(R.id.number)).setText(number);
        // The picker holds only hour and minute, so the date the alarm falls on is left to
        // CallConfig.
        TimePicker time = (TimePicker) config.findViewById(R.id.time);
        time.setCurrentHour(at.get(Calendar.HOUR_OF_DAY));
        time.setCurrentMinute(at.get(Calendar.MINUTE));
        config.findViewById(R.id.save).performClick();
        // Saving is expected to close the config screen.
        assertTrue(config.isFinishing());
        // Seconds and milliseconds are zeroed in at itself, and the caller relies on that change
        // (see the second save in the first test).
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at.getTimeInMillis();
    }

    Intent call(String name, String number) {
        // "false" is the same no-photo marker that CallConfig stores, so CallActivity is expected
        // to hide its image.
        return new Intent(app, CallReceiver.class).putExtra("name", name).putExtra("number", number).putExtra("photo", "false");
    }

    // Fires a call as the AlarmManager would. Not made visible: that idles the looper, which an
    // answered call's timer keeps busy for ever.
    CallActivity ring(Intent fired) {
        // Calling onReceive directly stands for the alarm firing, with no wait on the
        // AlarmManager.
        new CallReceiver().onReceive(app, fired);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        // The controller is kept in ringing so the first test can destroy the answered call later.
        ringing = Robolectric.buildActivity(CallActivity.class, started).create().start().resume();
        return ringing.get();
    }

    // Moves the clock on and runs what is due, in bounded steps since the timer is always due.
    static void pass(long ms) {
        // Moving the system clock alone runs nothing; the loop below runs the tasks that have
        // become due.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The cap of 100 ends the loop even when a task posted for the current time keeps posting
        // itself again.
        for (int i = 0; i < 100 && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); i++) {
            looper.runOneTask();
        }
    }

    /**
     * Returns the text of the TextView with this id as a plain String.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
