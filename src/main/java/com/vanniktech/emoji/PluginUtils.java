package com.vanniktech.emoji;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.Toast;

import com.vanniktech.emoji.emoji.Emoji;

import java.util.List;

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
     * 0 when the package is not installed, or when it has no drawable by that name.
     */
    public int getResId(String resourceName) {
        return res == null ? 0 : res.getIdentifier(resourceName, "drawable", "com.elroto.conemojis");
    }

    public Resources getResources(){
        return res;
    }

    /**
     * The text with each emoji that the plug-in's resources res hold drawn as its drawable, the
     * size given; with no plug-in (res null) or an id of 0 the emoji stays text. The emoji are
     * those of the provider installed in EmojiManager.
     */
    public static CharSequence withEmojis(Resources res, String text, float size) {
        SpannableString s = new SpannableString(text);
        if (res != null) {
            for (EmojiRange range : EmojiUtils.emojis(text)) {
                if (range.emoji.getResource() != 0) {
                    Drawable d = res.getDrawable(range.emoji.getResource());
                    d.setBounds(0, 0, (int) size, (int) size);
                    s.setSpan(new ImageSpan(d), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return s;
    }

    /**
     * Copies emojis, variants too, under the names prefix followed by their lowercase hex code
     * points joined by underscores, e.g. "emoji_ios_1f44d_1f3fb", resolved through utils.
     */
    public static Emoji[] renamed(Emoji[] emojis, String prefix, PluginUtils utils) {
        Emoji[] copies = new Emoji[emojis.length];
        for (int i = 0; i < emojis.length; i++) {
            String unicode = emojis[i].getUnicode();
            int[] codePoints = new int[unicode.codePointCount(0, unicode.length())];
            StringBuilder name = new StringBuilder(prefix);
            for (int j = 0, offset = 0; j < codePoints.length; j++) {
                codePoints[j] = unicode.codePointAt(offset);
                offset += Character.charCount(codePoints[j]);
                name.append(j == 0 ? "" : "_").append(Integer.toHexString(codePoints[j]));
            }
            List<Emoji> variants = emojis[i].getVariants();
            copies[i] = new Emoji(codePoints, utils.getResId(name.toString()),
                    renamed(variants.toArray(new Emoji[variants.size()]), prefix, utils));
        }
        return copies;
    }
}
