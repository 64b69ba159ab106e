/*
 * Adapts a FoodsCategoryMsgr built from the given Context into an EmojiCategory, passing its emoji
 * through PluginUtils.renamed with the "emoji_ios_" prefix and its icon through unchanged.
 */
package com.vanniktech.emoji.category;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.vanniktech.emoji.PluginUtils;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

/**
 * Foods category for the iOS emoji set: the emoji of FoodsCategoryMsgr under "emoji_ios_" names.
 */
public final class FoodsCategory implements EmojiCategory {
  FoodsCategoryMsgr twin;

  public FoodsCategory(Context con){
    twin = new FoodsCategoryMsgr(con);
  }

  @NonNull @Override public Emoji[] getEmojis() {
    // renamed is called on every request, with the twin's utils as its third argument.
    return PluginUtils.renamed(twin.getEmojis(), "emoji_ios_", twin.utils);
  }

  @DrawableRes @Override public int getIcon() {
    return twin.getIcon();
  }
}
