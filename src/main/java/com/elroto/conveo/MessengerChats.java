package com.elroto.conveo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The Messenger contacts (AdapterMessenger), the empty view when there are none, and a button
 * that opens MessengerConfig for a new chat. Back returns to the launcher.
 */
public class MessengerChats extends ActionBarActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout empty;
    Button newChat;
    AdapterMessenger adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messenger_chats);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        getSupportActionBar().setTitle("Chats");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        empty = (LinearLayout) findViewById(R.id.empty);
        newChat = (Button) findViewById(R.id.newChat);

        adapter = new AdapterMessenger(this, empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            empty.setVisibility(View.VISIBLE);
        }

        newChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MessengerChats.this, MessengerConfig.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // MessengerConfig and Chat start this screen without finishing, so the launcher is
        // brought back with everything above it cleared.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
