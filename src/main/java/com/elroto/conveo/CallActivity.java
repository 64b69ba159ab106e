/*
 * Shows a simulated incoming-call screen for an alarm that fired: it rings until the slider is
 * dragged to one end or a 20-second timer runs out. onCreate reads the caller's name, number,
 * photo and alarm id from the launching intent's extras, deletes that alarm from the database,
 * posts a notification and starts the ringtone. Answering swaps the notification text, cancels the
 * auto-end runnable, starts updateTimer and slides in the call buttons. The ending paths clear the
 * notification, release the proximity wake lock and open the home screen after a short delay.
 * Mute, speaker and hold only change an icon or the status text.
 */
package com.elroto.conveo;

import android.animation.ObjectAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mehdi.sakout.fancybuttons.FancyButton;

public class CallActivity extends ActionBarActivity {

    TextView status, number, name, duration;
    ImageView image;
    LinearLayout buttonsLayout;
    MediaPlayer ringIt;
    String picData;
    Slider call;
    ImageView answerImage, declineImage;
    FancyButton speaker, end, mute, hold, dialer;
    /**
     * endHandler schedules the auto-end runnable and handler drives updateTimer; onCreate replaces
     * endHandler with a new Handler before posting to it.
     */
    Handler endHandler = new Handler(), handler = new Handler();
    Runnable endRunnable;
    Notification.Builder builder;
    ImageView img;
    int hours = 0, mins = 0, secs = 0, animationTimes;
    /**
     * starttime is the uptime when the call is answered, and time is the ring timeout in
     * milliseconds, set in onCreate.
     */
    long starttime = 0L, timeInMilliseconds = 0L, timeSwapBuff = 0L, updatedtime = 0L, time;
    int colorPrimary = Color.parseColor("#555555");
    int colorPrimaryDark = Color.parseColor("#000000");

    boolean muted, speakerState, held;
    SensorManager mSensorManager;
    Sensor mProximity;
    String photo;
    PowerManager.WakeLock wakeLock;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // These window flags let the screen appear over the lock screen, dismiss the keyguard and
        // switch the display on, so the call shows on a sleeping device.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.call_activity);

        // The intent must carry name, number and photo as strings; they are dereferenced below
        // without null checks.
        Bundle b = getIntent().getExtras();
        String callerName = b.getString("name");
        String callerNumber = b.getString("number");
        picData = b.getString("photo");

        animationTimes = 0;
        time = 20000;

        muted = false;
        speakerState = false;
        held = false;

        status = (TextView) findViewById(R.id.status);
        number = (TextView) findViewById(R.id.number);
        name = (TextView) findViewById(R.id.name);
        duration = (TextView) findViewById(R.id.duration);
        image = (ImageView) findViewById(R.id.image);
        buttonsLayout = (LinearLayout) findViewById(R.id.buttonsLayout);

        Typeface tf = Typeface.createFromAsset(getAssets(), "light.ttf");
        name.setTypeface(tf);
        number.setTypeface(tf);
        duration.setTypeface(tf);

        // An empty or "unknown" name swaps the two fields. For example, name "" and number "12345"
        // puts 12345 in the large name field and the empty text underneath.
        if (callerName.equals("") || callerName.equals("unknown") || callerName.equals("Unknown")) {

            name.setText(callerNumber);
            number.setText(callerName);

        } else {
            name.setText(callerName);
            number.setText(callerNumber);
        }

        // The literal string "false" in the photo extra means no picture; any other value is
        // handed to Glide as the image source.
        if(picData.equals("false")){
            image.setVisibility(View.GONE);
        }else{
            Glide.with(this).load(picData).into(image);
        }

        // The alarm is deleted as soon as the screen opens, so the boot receiver will not
        // reschedule it; a missing id extra reads as 0.
        int alarmId = b.getInt("id");
        MyDatabase myDatabase = new MyDatabase(this, null);
        myDatabase.deleteAlarm(alarmId);

        showNotification();

        dialer = (FancyButton) findViewById(R.id.dialer);
        speaker = (FancyButton) findViewById(R.id.speaker);
        end = (FancyButton) findViewById(R.id.end);
        mute = (FancyButton) findViewById(R.id.mute);
        hold = (FancyButton) findViewById(R.id.hold);

        // The padding is 36 units on a 1280 px tall design; on a 1920 px tall screen getH(36)
        // gives round(1.5 × 36) = 54 px.
        buttonsLayout.setPadding(0, 0, 0, getH(36));

        // The same player is stopped by answering, declining, the auto-end and the back key, and
        // it is released in onDestroy.
        ringIt = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        ringIt.start();

        call = (Slider) findViewById(R.id.call);
        answerImage = (ImageView) findViewById(R.id.answerImage);
        declineImage = (ImageView) findViewById(R.id.declineImage);
        // Progress 50 parks the thumb in the middle: a drag below 11 answers the call and a drag
        // above 89 declines it.
        call.setProgress(50);

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The wake lock blanks the screen while the proximity sensor is covered.
        // isWakeLockLevelSupported needs API 21, so on older devices wakeLock stays null, and
        // every release site checks for that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


            if (powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "new wakelock");
                // Without reference counting, a single release undoes the single acquire.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }
        }

        // Runs if nobody answers or declines within time (20 s): it stops the ringing, hides the
        // slider, shows the ended status and opens the home screen 2 s later.
        endRunnable = new Runnable() {
            @Override
            public void run() {
                ringIt.stop();
                answerImage.setVisibility(View.GONE);
                declineImage.setVisibility(View.GONE);
                call.setEnabled(false);
                call.setVisibility(View.GONE);
                findViewById(R.id.loadingCircle).setVisibility(View.GONE);
                status.setText("Call Ended");
                deleteNotfication();

                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent a = new Intent(Intent.ACTION_MAIN);
                        a.addCategory(Intent.CATEGORY_HOME);
                        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(a);
                        finish();
                    }
                }, 2000);
            }
        };

        endHandler = new Handler();
        endHandler.postDelayed(endRunnable, time);

        // A touch down counts only inside the thumb's bounds; it reveals the answer and decline
        // icons and the pressed thumb. A touch up puts the slider back to 50 and hides the icons.
        // Returning false lets the SeekBar still handle the touch and move its progress.
        call.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    if (call.getThumb().getBounds().contains((int) motionEvent.getX(), (int) motionEvent.getY())) {

                        answerImage.setVisibility(View.VISIBLE);
                        declineImage.setVisibility(View.VISIBLE);
                        call.setThumb(getResources().getDrawable(R.drawable.thumb_pressed));
                        findViewById(R.id.loadingCircle).setVisibility(View.INVISIBLE);

                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    if (call.getProgress() != 0 || call.getProgress() != 100) {

                        call.setProgress(50);
                        answerImage.setVisibility(View.GONE);
                        declineImage.setVisibility(View.GONE);
                        call.setThumb(getResources().getDrawable(R.drawable.thumb));
                        findViewById(R.id.loadingCircle).setVisibility(View.VISIBLE);

                    }
                }

                return false;
            }
        });

        // Fires on every progress change, including the setProgress(50) calls, which fall into
        // neither branch.
        call.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                if (i < 11) {

                    // Answer path: the slider is disabled and hidden, and the answer icon fades
                    // out over 1 s before the in-call state is set up.
                    ringIt.stop();

                    call.setEnabled(false);
                    declineImage.setVisibility(View.GONE);
                    answerImage.setBackgroundResource(R.drawable.thumb_pressed);

                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(answerImage, "alpha", 1f, 0f);
                    fadeOut.setDuration(1000);
                    fadeOut.start();
                    call.setVisibility(View.GONE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // starttime is taken after the 1 s fade, so the displayed duration
                            // starts at 00:00 when the buttons appear.
                            starttime = SystemClock.uptimeMillis();
                            handler.postDelayed(updateTimer, 0);
                            endHandler.removeCallbacks(endRunnable);
                            duration.setVisibility(View.VISIBLE);
                            status.setText("Call In Progress");
                            updateNotification();
                            answerImage.setVisibility(View.GONE);
                            buttonsLayout.setVisibility(View.VISIBLE);
                            // The buttons start 200 px below their place and slide up over 1 s.
                            ObjectAnimator slide = ObjectAnimator.ofFloat(buttonsLayout, "translationY", 200f, 0f);
                            slide.setDuration(1000).start();
                        }
                    }, 1000);

                } else if (i > 89) {

                    // Declining ends the call at once and cancels the auto-end; the home screen
                    // follows after 1 s.
                    ringIt.stop();
                    endHandler.removeCallbacks(endRunnable);
                    call.setVisibility(View.GONE);
                    answerImage.setVisibility(View.GONE);
                    call.setEnabled(false);
                    declineImage.setBackgroundResource(R.drawable.thumb_pressed);
                    status.setText("Call Ended");
                    deleteNotfication();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent a = new Intent(Intent.ACTION_MAIN);
                            a.addCategory(Intent.CATEGORY_HOME);
                            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(a);
                            finish();
                        }
                    }, 1000);

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Button sizes are given for a 720 px wide design; on a 1080 px wide screen, getW(100) is
        // 150 px and getW(112) is 168 px. One params object is shared by speaker, mute and hold,
        // each with a 24-unit gap on its left, and the end button is larger.
        LinearLayout.LayoutParams pars = new LinearLayout.LayoutParams(getW(100), getW(100));
        pars.setMargins(0, 0, 0, 0);
        dialer.setLayoutParams(pars);

        pars = new LinearLayout.LayoutParams(getW(100), getW(100));
        pars.setMargins(getW(24), 0, 0, 0);
        speaker.setLayoutParams(pars);
        mute.setLayoutParams(pars);
        hold.setLayoutParams(pars);

        pars = new LinearLayout.LayoutParams(getW(112), getW(112));
        pars.setMargins(getW(24), 0, 0, 0);
        end.setLayoutParams(pars);

        // Ends an answered call: hides the duration and the other buttons, and zeroes the end
        // button's left margin so it sits alone without the gap. It also blocks further clicks and
        // opens the home screen after 2 s.
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status.setText("Call Ended");
                duration.setVisibility(View.GONE);
                dialer.setVisibility(View.GONE);
                speaker.setVisibility(View.GONE);
                mute.setVisibility(View.GONE);
                hold.setVisibility(View.GONE);
                end.setClickable(false);
                LinearLayout.LayoutParams pars = (LinearLayout.LayoutParams) end.getLayoutParams();
                pars.setMargins(0, 0, 0, 0);
                end.setLayoutParams(pars);
                deleteNotfication();
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent a = new Intent(Intent.ACTION_MAIN);
                        a.addCategory(Intent.CATEGORY_HOME);
                        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(a);
                        finish();
                    }
                }, 2000);
            }
        });

        // These toggles only flip a flag and swap an icon or the status text; nothing in this
        // class changes audio.
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (muted) {
                    mute.setIconResource(R.drawable.mute);
                    muted = false;
                } else {
                    mute.setIconResource(R.drawable.unmute);
                    muted = true;
                }
            }
        });

        speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (speakerState) {
                    speaker.setIconResource(R.drawable.speaker);
                    speakerState = false;
                } else {
                    speaker.setIconResource(R.drawable.speaker_off);
                    speakerState = true;
                }
            }
        });

        hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (held) {
                    status.setText("Call In Progress");
                    held = false;
                } else {
                    status.setText("Call On Hold");
                    held = true;
                }
            }
        });

    }


    /**
     * Recomputes the elapsed time from starttime on each run and formats it as mm:ss, or hh:mm:ss
     * once an hour has passed. For example, 3,725,000 ms gives secs 3725, mins 62, hours 1, then
     * mins 2 and secs 5, shown as 01:02:05. It reposts itself with zero delay, so it runs until
     * onDestroy removes it.
     */
    public Runnable updateTimer = new Runnable() {

        public void run() {

            String time;
            timeInMilliseconds = SystemClock.uptimeMillis() - starttime;
            updatedtime = timeSwapBuff + timeInMilliseconds;
            secs = (int) (updatedtime / 1000);

            mins = secs / 60;
            hours = mins / 60;
            mins = mins % 60;

            secs = secs % 60;

            if (hours == 0)
                time = String.format("%02d", mins) + ":" + String.format("%02d", secs);
            else
                time = String.format("%02d", hours) + ":" + String.format("%02d", mins) + ":" + String.format("%02d", secs);

            duration.setText(time);

            handler.postDelayed(this, 0);
        }

    };


    // Scales a size given for a 720 px wide screen to the current display width
    public int getW(int percent) {

        return Math.round(getWindowManager().getDefaultDisplay().getWidth() / 720.0F * percent);
    }

    // Scales a size given for a 1280 px high screen to the current display height
    public int getH(int percent) {

        return Math.round(getWindowManager().getDefaultDisplay().getHeight() / 1280.0F * percent);
    }

    /**
     * Tapping the notification reopens this activity, and it is not auto-cancelled.
     * updateNotification, deleteNotfication and onDestroy use the same fixed id, so each one
     * replaces or removes this same entry.
     */
    public void showNotification() {

        Intent i = new Intent(this, CallActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        builder = new Notification.Builder(this);
        builder.setContentTitle("Incoming Call").setContentText("There's a call for you");
        builder.setSmallIcon(R.drawable.call_notification);
        builder.setAutoCancel(false);
        builder.setContentIntent(pIntent);

        NotificationManager Noti = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Noti.notify(1789456, builder.build());
    }

    /**
     * Must run after showNotification, because it reuses the builder made there; notifying with
     * the same id replaces the incoming notice in place.
     */
    public void updateNotification() {

        builder.setContentTitle("Ongoing Call");
        builder.setContentText("You are connected to a call");

        NotificationManager Noti = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Noti.notify(1789456, builder.build());
    }

    public void deleteNotfication() {

        NotificationManager Noti = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Noti.cancel(1789456);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the ringtone, timer and auto-end, frees the player and the wake lock, and removes
        // the notification whichever way the screen is closed.
        if (ringIt.isPlaying())
            ringIt.stop();
        ringIt.release();
        handler.removeCallbacks(updateTimer);
        endHandler.removeCallbacks(endRunnable);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        NotificationManager Noti = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Noti.cancel(1789456);

    }


    @Override
    public void onBackPressed() {
        // Back never finishes the activity. It silences the ringing only while the slider is still
        // showing, then opens the home screen, so the auto-end or the duration timer keeps running
        // while the activity stays alive.
        if (call.getVisibility() == View.VISIBLE && ringIt.isPlaying())
            ringIt.stop();

        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);
    }
}
