/*
 * Supplies one emoji category to the emoji picker by implementing EmojiCategory, pairing each
 * Unicode code point with a drawable resource found by name. The constructor wraps the given
 * Context in a PluginUtils helper, and both getEmojis and getIcon resolve resource names through
 * that helper, so an instance must be built with a usable Context before either method is called.
 * getEmojis returns the entries in the fixed order they are written. getIcon returns the drawable
 * for the category itself, looked up the same way but under a name with a different prefix.
 */
package com.vanniktech.emoji.category;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.vanniktech.emoji.PluginUtils;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

/**
 * The class holds no emoji state of its own; every Emoji is rebuilt from the resource helper on
 * request, so it reflects whatever resources the helper's Context can see at call time.
 */
public final class NatureCategoryMsgr implements EmojiCategory {

  /**
   * Kept alongside the helper built from it; the shown methods reach resources only through utils,
   * not through this field directly.
   */
  Context context;
  /**
   * Shared by getEmojis and getIcon for every name-to-id lookup; it is created once in the
   * constructor, so both methods depend on the constructor having run with a non-null Context.
   */
  PluginUtils utils;

  /**
   * Builds the lookup helper right away, so any problem the helper has with the Context shows up
   * at construction rather than on the first getEmojis or getIcon call.
   */
  public NatureCategoryMsgr(Context context) {
      this.context = context;
      utils = new PluginUtils(context);
  }

  /**
   * Builds the whole table on every call, running one resource lookup per entry. Callers that ask
   * often pay that cost each time and get distinct Emoji objects on each call.
   */
  @Override @NonNull public Emoji[] getEmojis() {
      // Each entry gives the code point in decimal and names its drawable with the same value in
      // lowercase hex after the "messenger_emoji_" prefix. For example, 128054 is 0x1F436, so its
      // resource name is "messenger_emoji_1f436", and 11088 is 0x2B50, giving
      // "messenger_emoji_2b50". When adding an entry, both values must be kept in step by this
      // rule, since nothing in the code checks that they match. The array's order is the order
      // callers receive, so inserting an entry shifts the position of every entry after it.
      final Emoji[] DATA = new Emoji[] {
              new Emoji(128054, utils.getResId("messenger_emoji_1f436")),
              new Emoji(128049, utils.getResId("messenger_emoji_1f431")),
              new Emoji(128045, utils.getResId("messenger_emoji_1f42d")),
              new Emoji(128057, utils.getResId("messenger_emoji_1f439")),
              new Emoji(128048, utils.getResId("messenger_emoji_1f430")),
              new Emoji(128059, utils.getResId("messenger_emoji_1f43b")),
              new Emoji(128060, utils.getResId("messenger_emoji_1f43c")),
              new Emoji(128040, utils.getResId("messenger_emoji_1f428")),
              new Emoji(128047, utils.getResId("messenger_emoji_1f42f")),
              new Emoji(128046, utils.getResId("messenger_emoji_1f42e")),
              new Emoji(128055, utils.getResId("messenger_emoji_1f437")),
              new Emoji(128061, utils.getResId("messenger_emoji_1f43d")),
              new Emoji(128056, utils.getResId("messenger_emoji_1f438")),
              new Emoji(128025, utils.getResId("messenger_emoji_1f419")),
              new Emoji(128053, utils.getResId("messenger_emoji_1f435")),
              new Emoji(128584, utils.getResId("messenger_emoji_1f648")),
              new Emoji(128585, utils.getResId("messenger_emoji_1f649")),
              new Emoji(128586, utils.getResId("messenger_emoji_1f64a")),
              new Emoji(128018, utils.getResId("messenger_emoji_1f412")),
              new Emoji(128039, utils.getResId("messenger_emoji_1f427")),
              new Emoji(128038, utils.getResId("messenger_emoji_1f426")),
              new Emoji(128036, utils.getResId("messenger_emoji_1f424")),
              new Emoji(128035, utils.getResId("messenger_emoji_1f423")),
              new Emoji(128037, utils.getResId("messenger_emoji_1f425")),
              new Emoji(128058, utils.getResId("messenger_emoji_1f43a")),
              new Emoji(128023, utils.getResId("messenger_emoji_1f417")),
              new Emoji(128052, utils.getResId("messenger_emoji_1f434")),
              new Emoji(128029, utils.getResId("messenger_emoji_1f41d")),
              new Emoji(128027, utils.getResId("messenger_emoji_1f41b")),
              new Emoji(128012, utils.getResId("messenger_emoji_1f40c")),
              new Emoji(128030, utils.getResId("messenger_emoji_1f41e")),
              new Emoji(128028, utils.getResId("messenger_emoji_1f41c")),
              new Emoji(128013, utils.getResId("messenger_emoji_1f40d")),
              new Emoji(128034, utils.getResId("messenger_emoji_1f422")),
              new Emoji(128032, utils.getResId("messenger_emoji_1f420")),
              new Emoji(128031, utils.getResId("messenger_emoji_1f41f")),
              new Emoji(128033, utils.getResId("messenger_emoji_1f421")),
              new Emoji(128044, utils.getResId("messenger_emoji_1f42c")),
              new Emoji(128051, utils.getResId("messenger_emoji_1f433")),
              new Emoji(128011, utils.getResId("messenger_emoji_1f40b")),
              new Emoji(128010, utils.getResId("messenger_emoji_1f40a")),
              new Emoji(128006, utils.getResId("messenger_emoji_1f406")),
              new Emoji(128005, utils.getResId("messenger_emoji_1f405")),
              new Emoji(128003, utils.getResId("messenger_emoji_1f403")),
              new Emoji(128002, utils.getResId("messenger_emoji_1f402")),
              new Emoji(128020, utils.getResId("messenger_emoji_1f414")),
              new Emoji(128004, utils.getResId("messenger_emoji_1f404")),
              new Emoji(128042, utils.getResId("messenger_emoji_1f42a")),
              new Emoji(128043, utils.getResId("messenger_emoji_1f42b")),
              new Emoji(128024, utils.getResId("messenger_emoji_1f418")),
              new Emoji(128016, utils.getResId("messenger_emoji_1f410")),
              new Emoji(128015, utils.getResId("messenger_emoji_1f40f")),
              new Emoji(128017, utils.getResId("messenger_emoji_1f411")),
              new Emoji(128014, utils.getResId("messenger_emoji_1f40e")),
              new Emoji(128022, utils.getResId("messenger_emoji_1f416")),
              new Emoji(128000, utils.getResId("messenger_emoji_1f400")),
              new Emoji(128001, utils.getResId("messenger_emoji_1f401")),
              new Emoji(128019, utils.getResId("messenger_emoji_1f413")),
              new Emoji(128021, utils.getResId("messenger_emoji_1f415")),
              new Emoji(128041, utils.getResId("messenger_emoji_1f429")),
              new Emoji(128008, utils.getResId("messenger_emoji_1f408")),
              new Emoji(128007, utils.getResId("messenger_emoji_1f407")),
              new Emoji(128062, utils.getResId("messenger_emoji_1f43e")),
              new Emoji(128009, utils.getResId("messenger_emoji_1f409")),
              new Emoji(128050, utils.getResId("messenger_emoji_1f432")),
              new Emoji(127797, utils.getResId("messenger_emoji_1f335")),
              new Emoji(127876, utils.getResId("messenger_emoji_1f384")),
              new Emoji(127794, utils.getResId("messenger_emoji_1f332")),
              new Emoji(127795, utils.getResId("messenger_emoji_1f333")),
              new Emoji(127796, utils.getResId("messenger_emoji_1f334")),
              new Emoji(127793, utils.getResId("messenger_emoji_1f331")),
              new Emoji(127807, utils.getResId("messenger_emoji_1f33f")),
              new Emoji(127808, utils.getResId("messenger_emoji_1f340")),
              new Emoji(127885, utils.getResId("messenger_emoji_1f38d")),
              new Emoji(127883, utils.getResId("messenger_emoji_1f38b")),
              new Emoji(127811, utils.getResId("messenger_emoji_1f343")),
              new Emoji(127810, utils.getResId("messenger_emoji_1f342")),
              new Emoji(127809, utils.getResId("messenger_emoji_1f341")),
              new Emoji(127806, utils.getResId("messenger_emoji_1f33e")),
              new Emoji(127802, utils.getResId("messenger_emoji_1f33a")),
              new Emoji(127803, utils.getResId("messenger_emoji_1f33b")),
              new Emoji(127801, utils.getResId("messenger_emoji_1f339")),
              new Emoji(127804, utils.getResId("messenger_emoji_1f33c")),
              new Emoji(127799, utils.getResId("messenger_emoji_1f337")),
              new Emoji(127800, utils.getResId("messenger_emoji_1f338")),
              new Emoji(127812, utils.getResId("messenger_emoji_1f344")),
              new Emoji(128144, utils.getResId("messenger_emoji_1f490")),
              new Emoji(127792, utils.getResId("messenger_emoji_1f330")),
              new Emoji(127875, utils.getResId("messenger_emoji_1f383")),
              new Emoji(128026, utils.getResId("messenger_emoji_1f41a")),
              new Emoji(127758, utils.getResId("messenger_emoji_1f30e")),
              new Emoji(127757, utils.getResId("messenger_emoji_1f30d")),
              new Emoji(127759, utils.getResId("messenger_emoji_1f30f")),
              new Emoji(127765, utils.getResId("messenger_emoji_1f315")),
              new Emoji(127766, utils.getResId("messenger_emoji_1f316")),
              new Emoji(127767, utils.getResId("messenger_emoji_1f317")),
              new Emoji(127768, utils.getResId("messenger_emoji_1f318")),
              new Emoji(127761, utils.getResId("messenger_emoji_1f311")),
              new Emoji(127762, utils.getResId("messenger_emoji_1f312")),
              new Emoji(127763, utils.getResId("messenger_emoji_1f313")),
              new Emoji(127764, utils.getResId("messenger_emoji_1f314")),
              new Emoji(127770, utils.getResId("messenger_emoji_1f31a")),
              new Emoji(127773, utils.getResId("messenger_emoji_1f31d")),
              new Emoji(127771, utils.getResId("messenger_emoji_1f31b")),
              new Emoji(127772, utils.getResId("messenger_emoji_1f31c")),
              new Emoji(127774, utils.getResId("messenger_emoji_1f31e")),
              new Emoji(127769, utils.getResId("messenger_emoji_1f319")),
              new Emoji(11088, utils.getResId("messenger_emoji_2b50")),
              new Emoji(127775, utils.getResId("messenger_emoji_1f31f")),
              new Emoji(128171, utils.getResId("messenger_emoji_1f4ab")),
              new Emoji(10024, utils.getResId("messenger_emoji_2728")),
              new Emoji(9728, utils.getResId("messenger_emoji_2600")),
              new Emoji(9925, utils.getResId("messenger_emoji_26c5")),
              new Emoji(9729, utils.getResId("messenger_emoji_2601")),
              new Emoji(9889, utils.getResId("messenger_emoji_26a1")),
              new Emoji(128293, utils.getResId("messenger_emoji_1f525")),
              new Emoji(128165, utils.getResId("messenger_emoji_1f4a5")),
              new Emoji(10052, utils.getResId("messenger_emoji_2744")),
              new Emoji(9924, utils.getResId("messenger_emoji_26c4")),
              new Emoji(128168, utils.getResId("messenger_emoji_1f4a8")),
              new Emoji(9748, utils.getResId("messenger_emoji_2614")),
              new Emoji(128167, utils.getResId("messenger_emoji_1f4a7")),
              new Emoji(128166, utils.getResId("messenger_emoji_1f4a6")),
              new Emoji(127754, utils.getResId("messenger_emoji_1f30a")),
      };
      // Returns the freshly built array rather than a cached one, so a caller that reorders or
      // overwrites slots changes only its own copy and never what the next call returns.
      return DATA;
  }

  /**
   * Supplies the category's own drawable, separate from the per-emoji drawables, through the same
   * helper.
   */
  @Override @DrawableRes public int getIcon() {
    // The resource name here uses the "emoji_ios_category_" prefix, not the "messenger_emoji_"
    // prefix of the entries. Renaming either set of resources means updating these strings by
    // hand, because the lookup is by name at run time.
    return utils.getResId("emoji_ios_category_nature");
  }
}
