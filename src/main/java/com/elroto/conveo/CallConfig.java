/*
 * Lets the user set up a fake incoming call and schedule it. Tapping the photo opens PhotoPicker,
 * and the returned path replaces picData and is previewed. Tapping save turns the picker's hour
 * and minute into the next such moment and stores it with the caller's details as an Alarm. It
 * then has BootReceiver schedule the stored calls and closes the screen.
 */
package com.elroto.conveo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.misanex.media.PhotoPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Schedules a fake incoming call: the caller's name, number and photo, and the time of day; a time
 * already past today rings tomorrow. Saving stores an Alarm of type "Call" and has BootReceiver
 * register the stored calls with the AlarmManager.
 */
public class CallConfig extends ActionBarActivity {
    Toolbar toolbar;
    Button save;
    EditText name, number;
    ImageView photo;
    TimePicker time;

    // "false" marks a call without a photo, as CallActivity reads it.
    String picData = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_config);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Fake Call");

        save = (Button) findViewById(R.id.save);
        name = (EditText) findViewById(R.id.name);
        number = (EditText) findViewById(R.id.number);
        photo = (ImageView) findViewById(R.id.photo);
        time = (TimePicker) findViewById(R.id.time);

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 100 is what onActivityResult checks before taking the picked path.
                startActivityForResult(new Intent(CallConfig.this, PhotoPicker.class), 100);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, time.getCurrentHour());
                calendar.set(Calendar.MINUTE, time.getCurrentMinute());
                // Milliseconds are not reset, so picking the current minute counts as past: at
                // 07:15:20, choosing 07:15 schedules the call for tomorrow.
                calendar.set(Calendar.SECOND, 0);
                // Example: at 18:30, picking 07:15 gives today at 07:15, which is before now, so
                // one day is added; picking 21:00 stays today.
                if (calendar.before(Calendar.getInstance())) {
                    calendar.add(Calendar.DATE, 1);
                }

                Alarm alarm = new Alarm();
                alarm.setType("Call");
                alarm.setName(name.getText().toString());
                alarm.setNumber(number.getText().toString());
                alarm.setPhoto(picData);
                // Formatted with the default locale, which sets the language of the month name.
                alarm.setTime(new SimpleDateFormat("HH mm dd MMM yyyy").format(calendar.getTime()));
                new MyDatabase(CallConfig.this, null).addAlarm(alarm);

                // Called directly with an empty Intent, so it runs at once on this thread after
                // the new row is stored; finish() comes only after that.
                new BootReceiver().onReceive(CallConfig.this, new Intent());
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Replacing the default "false" with a path is what marks the call as having a photo.
            picData = data.getExtras().getString("path");
            Glide.with(this).load(picData).into(photo);
        }
    }
}
