/*
 * Lists every stored WhatsApp contact through AdapterWhatsapp in a vertical RecyclerView and opens
 * WhatsappConfig to create a new one. The empty layout is shown once at creation when the adapter
 * has no items, and the same view is handed to the adapter.
 */
package com.elroto.conveo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The WhatsApp chats: every stored WhatsApp contact (AdapterWhatsapp), the empty view when there
 * are none, and a button that creates a new chat in WhatsappConfig.
 */
public class WhatsappChats extends ActionBarActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout empty;
    AdapterWhatsapp adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_chats);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("WhatsApp");

        empty = (LinearLayout) findViewById(R.id.empty);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterWhatsapp(this, empty);
        recyclerView.setAdapter(adapter);
        // Checked only once here, after the adapter is attached.
        if (adapter.getItemCount() == 0) {
            empty.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.newChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without extras, so WhatsappConfig runs in create mode with origin 0 and
                // returns here afterwards.
                startActivity(new Intent(WhatsappChats.this, WhatsappConfig.class));
            }
        });
    }
}
