/*
 * Supplies one emoji category whose entries are each built from a pair of code points and a
 * drawable resource looked up by name. The constructor wraps the given Context in a PluginUtils,
 * and getEmojis and getIcon both get their resources through that helper, so they rely on the
 * constructor having run. getEmojis builds a fresh array on every call, with one name lookup per
 * entry. getIcon looks up a single fixed category icon name.
 */
package com.vanniktech.emoji.category;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.vanniktech.emoji.PluginUtils;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

/**
 * The class is final, so the entry list and icon name can't be changed by subclassing. Add or
 * reorder entries directly in getEmojis.
 */
public final class FlagsCategoryMsgr implements EmojiCategory {

    Context context;
    /**
     * Created once per instance from the constructor's context. Every resource id this class
     * returns comes from its getResId lookups.
     */
    PluginUtils utils;

    /**
     * Takes the Context that the resource lookups use. Each instance makes its own PluginUtils
     * rather than sharing one.
     */
    public FlagsCategoryMsgr(Context context)
    {
        this.context = context;
        this.utils = new PluginUtils(context);
    }

    @Override
    @NonNull
    public Emoji[] getEmojis() {
        // Each entry pairs a two-element code point array with a resource whose name is
        // "messenger_emoji_" followed by the lowercase hex of each code point, joined by
        // underscores. For example, { 0x1f1fa, 0x1f1f8 } gives "messenger_emoji_1f1fa_1f1f8". A
        // new entry must keep the array and the name in step, because nothing here checks that
        // they match. The order of this initializer is the order of the returned array.
        final Emoji[] DATA = {
                new Emoji(new int[] { 0x1f1fa, 0x1f1f8 } , utils.getResId("messenger_emoji_1f1fa_1f1f8")),
                new Emoji(new int[] { 0x1f1e6, 0x1f1ea } , utils.getResId("messenger_emoji_1f1e6_1f1ea")),
                new Emoji(new int[] { 0x1f1fb, 0x1f1f3 } , utils.getResId("messenger_emoji_1f1fb_1f1f3")),
                new Emoji(new int[] { 0x1f1e6, 0x1f1f9 } , utils.getResId("messenger_emoji_1f1e6_1f1f9")),
                new Emoji(new int[] { 0x1f1e6, 0x1f1fa } , utils.getResId("messenger_emoji_1f1e6_1f1fa")),
                new Emoji(new int[] { 0x1f1ff, 0x1f1e6 } , utils.getResId("messenger_emoji_1f1ff_1f1e6")),
                new Emoji(new int[] { 0x1f1e7, 0x1f1ea } , utils.getResId("messenger_emoji_1f1e7_1f1ea")),
                new Emoji(new int[] { 0x1f1e7, 0x1f1f7 } , utils.getResId("messenger_emoji_1f1e7_1f1f7")),
                new Emoji(new int[] { 0x1f1e8, 0x1f1e6 } , utils.getResId("messenger_emoji_1f1e8_1f1e6")),
                new Emoji(new int[] { 0x1f1e8, 0x1f1ed } , utils.getResId("messenger_emoji_1f1e8_1f1ed")),
                new Emoji(new int[] { 0x1f1e8, 0x1f1f1 } , utils.getResId("messenger_emoji_1f1e8_1f1f1")),
                new Emoji(new int[] { 0x1f1e8, 0x1f1f3 } , utils.getResId("messenger_emoji_1f1e8_1f1f3")),
                new Emoji(new int[] { 0x1f1e8, 0x1f1f4} , utils.getResId("messenger_emoji_1f1e8_1f1f4")),
                new Emoji(new int[] { 0x1f1e9, 0x1f1ea } , utils.getResId("messenger_emoji_1f1e9_1f1ea")),
                new Emoji(new int[] { 0x1f1e9, 0x1f1f0 } , utils.getResId("messenger_emoji_1f1e9_1f1f0")),
                new Emoji(new int[] { 0x1f1ea, 0x1f1f8 } , utils.getResId("messenger_emoji_1f1ea_1f1f8")),
                new Emoji(new int[] { 0x1f1eb, 0x1f1ee } , utils.getResId("messenger_emoji_1f1eb_1f1ee")),
                new Emoji(new int[] { 0x1f1eb, 0x1f1f7 } , utils.getResId("messenger_emoji_1f1eb_1f1f7")),
                new Emoji(new int[] { 0x1f1ec, 0x1f1e7 } , utils.getResId("messenger_emoji_1f1ec_1f1e7")),
                new Emoji(new int[] { 0x1f1ed, 0x1f1f0} , utils.getResId("messenger_emoji_1f1ed_1f1f0")),
                new Emoji(new int[] { 0x1f1ee, 0x1f1e9 } , utils.getResId("messenger_emoji_1f1ee_1f1e9")),
                new Emoji(new int[] { 0x1f1ee, 0x1f1ea } , utils.getResId("messenger_emoji_1f1ee_1f1ea")),
                new Emoji(new int[] { 0x1f1ee, 0x1f1f1 } , utils.getResId("messenger_emoji_1f1ee_1f1f1")),
                new Emoji(new int[] { 0x1f1ee, 0x1f1f3 } , utils.getResId("messenger_emoji_1f1ee_1f1f3")),
                new Emoji(new int[] { 0x1f1ee, 0x1f1f9 } , utils.getResId("messenger_emoji_1f1ee_1f1f9")),
                new Emoji(new int[] { 0x1f1ef, 0x1f1f5 } , utils.getResId("messenger_emoji_1f1ef_1f1f5")),
                new Emoji(new int[] { 0x1f1f0, 0x1f1f7} , utils.getResId("messenger_emoji_1f1f0_1f1f7")),
                new Emoji(new int[] { 0x1f1f2, 0x1f1f4 } , utils.getResId("messenger_emoji_1f1f2_1f1f4")),
                new Emoji(new int[] { 0x1f1f2, 0x1f1fd } , utils.getResId("messenger_emoji_1f1f2_1f1fd")),
                new Emoji(new int[] { 0x1f1f2, 0x1f1fe } , utils.getResId("messenger_emoji_1f1f2_1f1fe")),
                new Emoji(new int[] { 0x1f1f3, 0x1f1f1 } , utils.getResId("messenger_emoji_1f1f3_1f1f1")),
                new Emoji(new int[] { 0x1f1f3, 0x1f1f4 } , utils.getResId("messenger_emoji_1f1f3_1f1f4")),
                new Emoji(new int[] { 0x1f1f3, 0x1f1ff } , utils.getResId("messenger_emoji_1f1f3_1f1ff")),
                new Emoji(new int[] { 0x1f1f5, 0x1f1ed} , utils.getResId("messenger_emoji_1f1f5_1f1ed")),
                new Emoji(new int[] { 0x1f1f5, 0x1f1f1 } , utils.getResId("messenger_emoji_1f1f5_1f1f1")),
                new Emoji(new int[] { 0x1f1f5, 0x1f1f7 } , utils.getResId("messenger_emoji_1f1f5_1f1f7")),
                new Emoji(new int[] { 0x1f1f5, 0x1f1f9 } , utils.getResId("messenger_emoji_1f1f5_1f1f9")),
                new Emoji(new int[] { 0x1f1f7, 0x1f1fa } , utils.getResId("messenger_emoji_1f1f7_1f1fa")),
                new Emoji(new int[] { 0x1f1f8, 0x1f1e6 } , utils.getResId("messenger_emoji_1f1f8_1f1e6")),
                new Emoji(new int[] { 0x1f1f8, 0x1f1ea } , utils.getResId("messenger_emoji_1f1f8_1f1ea")),
                new Emoji(new int[] { 0x1f1f8, 0x1f1ec } , utils.getResId("messenger_emoji_1f1f8_1f1ec")),
                new Emoji(new int[] { 0x1f1f9, 0x1f1f7 } , utils.getResId("messenger_emoji_1f1f9_1f1f7")),

        };
        // The array is rebuilt on each call, so every caller gets a separate array and every call
        // repeats all the name lookups.
        return DATA;
    }

    @Override
    @DrawableRes
    public int getIcon() {
        // Uses a fixed name rather than one derived from the entries. Its prefix differs from the
        // "messenger_emoji_" names that getEmojis uses.
        return utils.getResId("emoji_ios_category_flags");
    }
}
