package com.vanniktech.emoji;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.Toast;

public class PluginUtils{
    Context context;
    Resources res;
    /**
     * Loads resources from the separate emoji package. If that package is not installed, a toast
     * is shown and res stays null.
     */
    public PluginUtils(Context context){
        this.context = context;
        try {
            PackageManager manager = context.getPackageManager();
            res = manager.getResourcesForApplication("com.elroto.conemojis");
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "NameNotFoundException",Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Requires the constructor's lookup to have succeeded. getIdentifier returns 0 when the
     * package has no drawable by that name.
     */
    public int getResId(String resourceName) {
        int resId = res.getIdentifier(resourceName, "drawable", "com.elroto.conemojis");
        return resId;
    }

    public Resources getResources(){
        return res;
    }
}
