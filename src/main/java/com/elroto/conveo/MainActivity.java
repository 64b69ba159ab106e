/*
 * Launcher screen whose three buttons share one click handler that starts the matching screen.
 */
package com.elroto.conveo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The launcher: opens the Messenger chats, the WhatsApp chats or the fake call screen.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        findViewById(R.id.messenger).setOnClickListener(this);
        findViewById(R.id.whatsapp).setOnClickListener(this);
        findViewById(R.id.call).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.messenger) {
            startActivity(new Intent(this, MessengerChats.class));
        } else if (view.getId() == R.id.whatsapp) {
            startActivity(new Intent(this, WhatsappChats.class));
        } else {
            startActivity(new Intent(this, CallConfig.class));
        }
    }
}
