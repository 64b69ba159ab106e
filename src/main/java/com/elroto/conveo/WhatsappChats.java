package com.elroto.conveo;

import android.support.v7.app.ActionBarActivity;

public class WhatsappChats extends ActionBarActivity {
}
