/*
 * Builds the launcher for viewing, not for checking: it sets a 360×640 dp xhdpi screen, prepares
 * what a device would hold (emoji plug-in, ringtone, a blue camera photo), and starts
 * MainActivity. Then it prints the text of every shown TextView in depth-first order and draws the
 * window's decor view into target/start.png.
 */
package com.elroto.conveo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test; `mvn -q test -Dtest=Start`): does the host's part, builds the launcher,
 * prints the texts on its screen and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The qualifiers set before the activity starts fix the decor view's size, and so the size
        // of the saved image.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        Host.installEmojiPlugin(RuntimeEnvironment.getApplication());
        Host.registerRingtone(RuntimeEnvironment.getApplication());
        Host.addImage(RuntimeEnvironment.getApplication(), "DCIM/Camera/", "photo.png", Color.BLUE);

        Activity activity = Robolectric.setupActivity(MainActivity.class);
        View screen = activity.getWindow().getDecorView();
        print(screen);

        // The bitmap takes the decor view's measured size after layout; native graphics mode lets
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen saved as " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // Hidden TextViews are skipped, and a TextView's own children are not visited.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
