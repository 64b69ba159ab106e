/*
 * Lists the emoji categories for the iOS-style set as eight category objects in a fixed order,
 * from people through flags. Each category receives the Context given to the constructor. A new
 * array and new category objects are built on every call to getCategories.
 */
package com.vanniktech.emoji;

import android.content.Context;
import android.support.annotation.NonNull;

import com.vanniktech.emoji.category.ActivityCategory;
import com.vanniktech.emoji.category.FlagsCategory;
import com.vanniktech.emoji.category.FoodsCategory;
import com.vanniktech.emoji.category.NatureCategory;
import com.vanniktech.emoji.category.ObjectsCategory;
import com.vanniktech.emoji.category.PeopleCategory;
import com.vanniktech.emoji.category.PlacesCategory;
import com.vanniktech.emoji.category.SymbolsCategory;
import com.vanniktech.emoji.emoji.EmojiCategory;

/**
 * Data provider for emojis.
 */
public final class IosEmojiProvider implements EmojiProvider {
  /**
   * Passed unchanged to every category that getCategories creates.
   */
  Context context;
  public IosEmojiProvider(Context con){
    context = con;
  }
  @NonNull @Override public EmojiCategory[] getCategories() {
    return new EmojiCategory[] {
        new PeopleCategory(context), new NatureCategory(context), new FoodsCategory(context), new ActivityCategory(context),
        new PlacesCategory(context), new ObjectsCategory(context), new SymbolsCategory(context), new FlagsCategory(context)
    };
  }

}
