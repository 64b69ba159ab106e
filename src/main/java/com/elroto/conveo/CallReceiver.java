package com.elroto.conveo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the AlarmManager at a scheduled call's time: starts CallActivity with the extras name,
 * number, photo and id that the alarm carries.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent call = new Intent(context, CallActivity.class);
        call.putExtras(intent);
        call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(call);
    }
}
