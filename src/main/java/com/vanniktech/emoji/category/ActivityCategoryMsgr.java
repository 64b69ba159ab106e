/*
 * Supplies the activity emoji category of the Msgr set. The emoji come from a fixed list of
 * Unicode code points, and their images from drawables in the plug-in package. The constructor
 * creates a PluginUtils that looks up that package's resources once. getEmojis then resolves each
 * emoji's drawable id by name through PluginUtils.getResId. Names are "messenger_emoji_" followed
 * by the lowercase hex code points joined by underscores. A missing plug-in or a missing drawable
 * yields id 0 rather than an error.
 */
package com.vanniktech.emoji.category;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.vanniktech.emoji.PluginUtils;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

/**
 * Activity category.
 */
public final class ActivityCategoryMsgr implements EmojiCategory {
  Context context;
  /**
   * Holds the plug-in Resources, or none if the package lookup failed, in which case every
   * getResId call returns 0.
   */
  PluginUtils utils;

  /**
   * The package lookup, and the Toast shown on NameNotFoundException, happen here, once for each
   * category instance.
   */
  public ActivityCategoryMsgr(Context con){
    context= con;
    utils = new PluginUtils(context);
  }

  /**
   * Rebuilds the whole list on each call, so every call repeats every getResId lookup.
   */
  @NonNull @Override public Emoji[] getEmojis() {
    // Entries with an inner array have five variants, each made of the base code point followed by
    // one of 0x1F3FB to 0x1F3FF. For example, { 0x1F3C2, 0x1F3FB } resolves the name
    // "messenger_emoji_1f3c2_1f3fb".
    Emoji[] DATA = new Emoji[] {
        new Emoji(0x26BD, utils.getResId("messenger_emoji_26bd")),
        new Emoji(0x1F3C0, utils.getResId("messenger_emoji_1f3c0")),
        new Emoji(0x1F3C8, utils.getResId("messenger_emoji_1f3c8")),
        new Emoji(0x26BE, utils.getResId("messenger_emoji_26be")),
        new Emoji(0x1F3BE, utils.getResId("messenger_emoji_1f3be")),
        new Emoji(0x1F3C9, utils.getResId("messenger_emoji_1f3c9")),
        new Emoji(0x1F3B1, utils.getResId("messenger_emoji_1f3b1")),
        new Emoji(0x26F3, utils.getResId("messenger_emoji_26f3")),
        new Emoji(0x1F3BF, utils.getResId("messenger_emoji_1f3bf")),
        new Emoji(0x1F3C2, utils.getResId("messenger_emoji_1f3c2"), new Emoji[] {
            new Emoji(new int[] { 0x1F3C2, 0x1F3FB }, utils.getResId("messenger_emoji_1f3c2_1f3fb")),
            new Emoji(new int[] { 0x1F3C2, 0x1F3FC }, utils.getResId("messenger_emoji_1f3c2_1f3fc")),
            new Emoji(new int[] { 0x1F3C2, 0x1F3FD }, utils.getResId("messenger_emoji_1f3c2_1f3fd")),
            new Emoji(new int[] { 0x1F3C2, 0x1F3FE }, utils.getResId("messenger_emoji_1f3c2_1f3fe")),
            new Emoji(new int[] { 0x1F3C2, 0x1F3FF }, utils.getResId("messenger_emoji_1f3c2_1f3ff")),
        }),
        new Emoji(0x1F3A3, utils.getResId("messenger_emoji_1f3a3")),
        new Emoji(0x1F6A3, utils.getResId("messenger_emoji_1f6a3")),
        new Emoji(0x1F3CA, utils.getResId("messenger_emoji_1f3ca"), new Emoji[] {
            new Emoji(new int[] { 0x1F3CA, 0x1F3FB }, utils.getResId("messenger_emoji_1f3ca_1f3fb")),
            new Emoji(new int[] { 0x1F3CA, 0x1F3FC }, utils.getResId("messenger_emoji_1f3ca_1f3fc")),
            new Emoji(new int[] { 0x1F3CA, 0x1F3FD }, utils.getResId("messenger_emoji_1f3ca_1f3fd")),
            new Emoji(new int[] { 0x1F3CA, 0x1F3FE }, utils.getResId("messenger_emoji_1f3ca_1f3fe")),
            new Emoji(new int[] { 0x1F3CA, 0x1F3FF }, utils.getResId("messenger_emoji_1f3ca_1f3ff")),
        }),
        new Emoji(0x1F6B4, utils.getResId("messenger_emoji_1f6b4"), new Emoji[] {
            new Emoji(new int[] { 0x1F6B4, 0x1F3FB }, utils.getResId("messenger_emoji_1f6b4_1f3fb")),
            new Emoji(new int[] { 0x1F6B4, 0x1F3FC }, utils.getResId("messenger_emoji_1f6b4_1f3fc")),
            new Emoji(new int[] { 0x1F6B4, 0x1F3FD }, utils.getResId("messenger_emoji_1f6b4_1f3fd")),
            new Emoji(new int[] { 0x1F6B4, 0x1F3FE }, utils.getResId("messenger_emoji_1f6b4_1f3fe")),
            new Emoji(new int[] { 0x1F6B4, 0x1F3FF }, utils.getResId("messenger_emoji_1f6b4_1f3ff")),
        }),
        new Emoji(0x1F6B5, utils.getResId("messenger_emoji_1f6b5"), new Emoji[] {
            new Emoji(new int[] { 0x1F6B5, 0x1F3FB }, utils.getResId("messenger_emoji_1f6b5_1f3fb")),
            new Emoji(new int[] { 0x1F6B5, 0x1F3FC }, utils.getResId("messenger_emoji_1f6b5_1f3fc")),
            new Emoji(new int[] { 0x1F6B5, 0x1F3FD }, utils.getResId("messenger_emoji_1f6b5_1f3fd")),
            new Emoji(new int[] { 0x1F6B5, 0x1F3FE }, utils.getResId("messenger_emoji_1f6b5_1f3fe")),
            new Emoji(new int[] { 0x1F6B5, 0x1F3FF }, utils.getResId("messenger_emoji_1f6b5_1f3ff")),
        }),
        new Emoji(0x1F3C7, utils.getResId("messenger_emoji_1f3c7"), new Emoji[] {
            new Emoji(new int[] { 0x1F3C7, 0x1F3FB }, utils.getResId("messenger_emoji_1f3c7_1f3fb")),
            new Emoji(new int[] { 0x1F3C7, 0x1F3FC }, utils.getResId("messenger_emoji_1f3c7_1f3fc")),
            new Emoji(new int[] { 0x1F3C7, 0x1F3FD }, utils.getResId("messenger_emoji_1f3c7_1f3fd")),
            new Emoji(new int[] { 0x1F3C7, 0x1F3FE }, utils.getResId("messenger_emoji_1f3c7_1f3fe")),
            new Emoji(new int[] { 0x1F3C7, 0x1F3FF }, utils.getResId("messenger_emoji_1f3c7_1f3ff")),
        }),
        new Emoji(0x1F3C6, utils.getResId("messenger_emoji_1f3c6")),
        new Emoji(0x1F3BD, utils.getResId("messenger_emoji_1f3bd")),
        new Emoji(0x1F3AB, utils.getResId("messenger_emoji_1f3ab")),
        new Emoji(0x1F3AD, utils.getResId("messenger_emoji_1f3ad")),
        new Emoji(0x1F3A8, utils.getResId("messenger_emoji_1f3a8")),
        new Emoji(0x1F3AA, utils.getResId("messenger_emoji_1f3aa")),
        new Emoji(0x1F3A4, utils.getResId("messenger_emoji_1f3a4")),
        new Emoji(0x1F3A7, utils.getResId("messenger_emoji_1f3a7")),
        new Emoji(0x1F3BC, utils.getResId("messenger_emoji_1f3bc")),
        new Emoji(0x1F3B9, utils.getResId("messenger_emoji_1f3b9")),
        new Emoji(0x1F3B7, utils.getResId("messenger_emoji_1f3b7")),
        new Emoji(0x1F3BA, utils.getResId("messenger_emoji_1f3ba")),
        new Emoji(0x1F3B8, utils.getResId("messenger_emoji_1f3b8")),
        new Emoji(0x1F3BB, utils.getResId("messenger_emoji_1f3bb")),
        new Emoji(0x1F3AC, utils.getResId("messenger_emoji_1f3ac")),
        new Emoji(0x1F3AE, utils.getResId("messenger_emoji_1f3ae")),
        new Emoji(0x1F47E, utils.getResId("messenger_emoji_1f47e")),
        new Emoji(0x1F3AF, utils.getResId("messenger_emoji_1f3af")),
        new Emoji(0x1F3B2, utils.getResId("messenger_emoji_1f3b2")),
        new Emoji(0x1F3B0, utils.getResId("messenger_emoji_1f3b0")),
        new Emoji(0x1F3B3, utils.getResId("messenger_emoji_1f3b3")),
    };
    // A fresh array on each call, so a caller may change it without affecting later calls.
    return DATA;
  }

  @DrawableRes @Override public int getIcon() {
    // The icon name uses the "emoji_ios_" prefix rather than "messenger_emoji_", yet it is still
    // looked up in the plug-in package. It returns 0 when the plug-in or that drawable is missing.
    return utils.getResId("emoji_ios_category_activity");
  }
}
