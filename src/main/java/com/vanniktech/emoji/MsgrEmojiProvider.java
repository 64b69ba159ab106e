/*
 * Lists the emoji categories for the Msgr set as eight category objects in the same order as the
 * iOS provider. Each category receives the stored Context. A new array and new category objects
 * are built on every call, and ActivityCategoryMsgr, for one, creates its own PluginUtils when
 * constructed.
 */
package com.vanniktech.emoji;

import android.content.Context;
import android.support.annotation.NonNull;

import com.vanniktech.emoji.category.ActivityCategoryMsgr;
import com.vanniktech.emoji.category.FlagsCategoryMsgr;
import com.vanniktech.emoji.category.FoodsCategoryMsgr;
import com.vanniktech.emoji.category.NatureCategoryMsgr;
import com.vanniktech.emoji.category.ObjectsCategoryMsgr;
import com.vanniktech.emoji.category.PeopleCategoryMsgr;
import com.vanniktech.emoji.category.PlacesCategoryMsgr;
import com.vanniktech.emoji.category.SymbolsCategoryMsgr;
import com.vanniktech.emoji.emoji.EmojiCategory;

/**
 * Data provider for emojis.
 */
public final class MsgrEmojiProvider implements EmojiProvider {
  /**
   * Passed unchanged to every Msgr category that getCategories creates.
   */
  Context context;
  public MsgrEmojiProvider(Context con){
    context = con;
  }
  @NonNull @Override public EmojiCategory[] getCategories() {
    return new EmojiCategory[] {
        new PeopleCategoryMsgr(context), new NatureCategoryMsgr(context), new FoodsCategoryMsgr(context), new ActivityCategoryMsgr(context),
        new PlacesCategoryMsgr(context), new ObjectsCategoryMsgr(context), new SymbolsCategoryMsgr(context), new FlagsCategoryMsgr(context)
    };
  }

}
