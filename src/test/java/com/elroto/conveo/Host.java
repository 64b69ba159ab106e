package com.elroto.conveo;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, done by the start and the tests: what a device would hold.
 */
public class Host {
    public static final String PLUGIN = "com.elroto.conemojis";

    /**
     * Installs the emoji plug-in's stand-in (target/conemojis.apk, built from stubs/conemojis).
     */
    public static void installEmojiPlugin(Context context) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = PLUGIN;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PLUGIN;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir =
                new File("target/conemojis.apk").getAbsolutePath();
        shadowOf(context.getPackageManager()).installPackage(info);
        ShadowPackageManager.resources.put(PLUGIN, context.createPackageContext(PLUGIN, 0).getResources());
    }

    /**
     * Makes the device's ringtone known to the MediaPlayer, as CallActivity plays it.
     */
    public static void registerRingtone(Context context) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /**
     * Puts an image into the media store as a camera app would, in the folder given
     * (e.g. "DCIM/Camera/"), and returns its path.
     */
    public static String addImage(Context context, String folder, String name, int color) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(0);
        cursor.close();
        new File(path).getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return path;
    }

    /**
     * Runs the main looper for up to 5 s while Glide loads in the background, and tells whether
     * the view then shows color at its middle.
     */
    public static boolean shows(ImageView view, int color) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawn = view.getDrawable();
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            if (drawn != null) {
                drawn.setBounds(0, 0, 8, 8);
                drawn.draw(new Canvas(bitmap));
            }
            if (bitmap.getPixel(4, 4) == color) return true;
            Thread.sleep(10);
        }
        return false;
    }
}
