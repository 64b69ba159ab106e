package com.elroto.conveo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * AlarmManager alarms do not survive a reboot, so on boot every stored alarm of type "Call" is
 * registered again with CallReceiver.
 */
public class BootReceiver extends BroadcastReceiver {

    Date scheduledDate, date;

    @Override
    public void onReceive(Context context, Intent intent) {

        MyDatabase myDatabase = new MyDatabase(context, null);
        List<Alarm> alist = myDatabase.getAllAlarms();

        for (int i = 0; i < alist.size(); i++) {
            Alarm a = alist.get(i);
            if (a.getType().equals("Call")) {
                Intent in = new Intent(context, CallReceiver.class);
                in.putExtra("name", a.getName());
                in.putExtra("number", a.getNumber());
                in.putExtra("photo", a.getPhoto());
                in.putExtra("id", a.getId());

                // Extras do not count toward PendingIntent identity, so each Call alarm takes its
                // own id as request code; one shared code would leave only the last call scheduled.
                PendingIntent pIntent = PendingIntent.getBroadcast(context, a.getId(), in, PendingIntent.FLAG_UPDATE_CURRENT);

                // Stored alarm times must use this exact pattern: hour, minute, day, abbreviated
                // month name, year; MMM follows the default locale. A time that does not parse
                // is not scheduled.
                SimpleDateFormat sdf = new SimpleDateFormat("HH mm dd MMM yyyy");
                try{
                    scheduledDate = sdf.parse(a.getTime());
                }catch (ParseException e){
                    continue;
                }

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, scheduledDate.getTime(), pIntent);
            }
        }
    }
}
