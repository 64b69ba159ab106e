/*
 * Supplies another emoji category in which each entry is one code point paired with a drawable
 * resource looked up by name. The constructor wraps the given Context in a PluginUtils, and
 * getEmojis and getIcon both call its getResId, so both depend on the helper set up there.
 * getEmojis rebuilds the whole array on every call, with one lookup per entry, and getIcon looks
 * up one fixed icon name. Entries here use the single-int Emoji constructor, not the array form
 * used for multi-code-point entries.
 */
package com.vanniktech.emoji.category;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.vanniktech.emoji.PluginUtils;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

/**
 * The entry list and the icon name live only in the two methods below, so edits go there.
 */
public final class FoodsCategoryMsgr implements EmojiCategory {

    Context context;
    /**
     * Built in the constructor from the same context. It is the only way this class obtains
     * resource ids.
     */
    PluginUtils utils;

    /**
     * Each instance gets its own PluginUtils built from this context, and the context is also kept
     * in a field.
     */
    public FoodsCategoryMsgr(Context context)
    {
        this.context = context;
        this.utils = new PluginUtils(context);
    }

    @Override
    @NonNull
    public Emoji[] getEmojis() {
        // Each resource name is "messenger_emoji_" plus the code point's lowercase hex without
        // zero padding. For example, 0x1f34f gives "messenger_emoji_1f34f" and the four-digit
        // 0x2615 gives "messenger_emoji_2615". A new entry must keep the code point and the name
        // consistent by hand, since nothing ties them together. The order of this initializer is
        // the order of the returned array.
        final Emoji[] DATA = {
                new Emoji(0x1f34f, utils.getResId("messenger_emoji_1f34f")),
                new Emoji(0x1f34e, utils.getResId("messenger_emoji_1f34e")),
                new Emoji(0x1f350, utils.getResId("messenger_emoji_1f350")),
                new Emoji(0x1f34a, utils.getResId("messenger_emoji_1f34a")),
                new Emoji(0x1f34b, utils.getResId("messenger_emoji_1f34b")),
                new Emoji(0x1f34c, utils.getResId("messenger_emoji_1f34c")),
                new Emoji(0x1f349, utils.getResId("messenger_emoji_1f349")),
                new Emoji(0x1f347, utils.getResId("messenger_emoji_1f347")),
                new Emoji(0x1f353, utils.getResId("messenger_emoji_1f353")),
                new Emoji(0x1f348, utils.getResId("messenger_emoji_1f348")),
                new Emoji(0x1f352, utils.getResId("messenger_emoji_1f352")),
                new Emoji(0x1f351, utils.getResId("messenger_emoji_1f351")),
                new Emoji(0x1f34d, utils.getResId("messenger_emoji_1f34d")),
                new Emoji(0x1f345, utils.getResId("messenger_emoji_1f345")),
                new Emoji(0x1f346, utils.getResId("messenger_emoji_1f346")),
                new Emoji(0x1f33d, utils.getResId("messenger_emoji_1f33d")),
                new Emoji(0x1f360, utils.getResId("messenger_emoji_1f360")),
                new Emoji(0x1f35e, utils.getResId("messenger_emoji_1f35e")),
                new Emoji(0x1f357, utils.getResId("messenger_emoji_1f357")),
                new Emoji(0x1f356, utils.getResId("messenger_emoji_1f356")),
                new Emoji(0x1f364, utils.getResId("messenger_emoji_1f364")),
                new Emoji(0x1f373, utils.getResId("messenger_emoji_1f373")),
                new Emoji(0x1f354, utils.getResId("messenger_emoji_1f354")),
                new Emoji(0x1f35f, utils.getResId("messenger_emoji_1f35f")),
                new Emoji(0x1f355, utils.getResId("messenger_emoji_1f355")),
                new Emoji(0x1f35d, utils.getResId("messenger_emoji_1f35d")),
                new Emoji(0x1f35c, utils.getResId("messenger_emoji_1f35c")),
                new Emoji(0x1f372, utils.getResId("messenger_emoji_1f372")),
                new Emoji(0x1f365, utils.getResId("messenger_emoji_1f365")),
                new Emoji(0x1f363, utils.getResId("messenger_emoji_1f363")),
                new Emoji(0x1f371, utils.getResId("messenger_emoji_1f371")),
                new Emoji(0x1f35b, utils.getResId("messenger_emoji_1f35b")),
                new Emoji(0x1f359, utils.getResId("messenger_emoji_1f359")),
                new Emoji(0x1f35a, utils.getResId("messenger_emoji_1f35a")),
                new Emoji(0x1f358, utils.getResId("messenger_emoji_1f358")),
                new Emoji(0x1f362, utils.getResId("messenger_emoji_1f362")),
                new Emoji(0x1f361, utils.getResId("messenger_emoji_1f361")),
                new Emoji(0x1f367, utils.getResId("messenger_emoji_1f367")),
                new Emoji(0x1f368, utils.getResId("messenger_emoji_1f368")),
                new Emoji(0x1f366, utils.getResId("messenger_emoji_1f366")),
                new Emoji(0x1f370, utils.getResId("messenger_emoji_1f370")),
                new Emoji(0x1f36f, utils.getResId("messenger_emoji_1f36f")),
                new Emoji(0x1f382, utils.getResId("messenger_emoji_1f382")),
                new Emoji(0x1f36e, utils.getResId("messenger_emoji_1f36e")),
                new Emoji(0x1f36c, utils.getResId("messenger_emoji_1f36c")),
                new Emoji(0x1f36d, utils.getResId("messenger_emoji_1f36d")),
                new Emoji(0x1f36b, utils.getResId("messenger_emoji_1f36b")),
                new Emoji(0x1f369, utils.getResId("messenger_emoji_1f369")),
                new Emoji(0x1f36a, utils.getResId("messenger_emoji_1f36a")),
                new Emoji(0x1f37a, utils.getResId("messenger_emoji_1f37a")),
                new Emoji(0x1f37b, utils.getResId("messenger_emoji_1f37b")),
                new Emoji(0x1f377, utils.getResId("messenger_emoji_1f377")),
                new Emoji(0x1f378, utils.getResId("messenger_emoji_1f378")),
                new Emoji(0x1f379, utils.getResId("messenger_emoji_1f379")),
                new Emoji(0x1f376, utils.getResId("messenger_emoji_1f376")),
                new Emoji(0x1f375, utils.getResId("messenger_emoji_1f375")),
                new Emoji(0x2615, utils.getResId("messenger_emoji_2615")),
                new Emoji(0x1f37c, utils.getResId("messenger_emoji_1f37c")),
                new Emoji(0x1f374, utils.getResId("messenger_emoji_1f374")),
        };
        // A fresh array is returned each time, so a caller's changes to it don't reach later
        // calls. The cost is that every call repeats all the lookups.
        return DATA;
    }

    @Override
    @DrawableRes
    public int getIcon() {
        // The icon name is fixed and doesn't follow the "messenger_emoji_" pattern of the entries.
        return utils.getResId("emoji_ios_category_foods");
    }
}
