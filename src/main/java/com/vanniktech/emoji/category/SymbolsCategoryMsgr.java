/*
 * Implements EmojiCategory for a fixed, ordered set of Unicode emoji: hearts, zodiac signs,
 * arrows, keycaps, clock faces and similar marks. Each emoji is paired with a drawable that is
 * looked up by resource name, and the category also supplies its own icon. The constructor keeps
 * the Context and builds one PluginUtils from it. getEmojis and getIcon both go through that
 * helper's getResId, passing a string name and using the int it returns as a drawable resource.
 * Nothing is cached, so every getEmojis call builds the whole array again.
 */
package com.vanniktech.emoji.category;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.vanniktech.emoji.PluginUtils;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

/**
 * Declared final, so subclassing cannot change the list or the icon. An instance holds only the
 * two fields below, and the emoji data exists only inside getEmojis, not as stored state.
 */
public final class SymbolsCategoryMsgr implements EmojiCategory {
    /**
     * Holds the Context passed to the constructor, as given. Lookups do not read this field; they
     * go through utils, which was built from the same Context. The field is package-private and
     * not final, but assigning a new Context later does not rebuild utils.
     */
    Context context;
    /**
     * The resource-lookup helper, created once per instance in the constructor. getEmojis and
     * getIcon both dereference it, so it must be non-null before either method runs. It is
     * package-private and not final, so reassigning it changes which helper later calls use.
     */
    PluginUtils utils;

    /**
     * Building utils here means it is created once per category object rather than on every list
     * or icon request. It must exist before any other method of this class is called. The Context
     * is not checked for null here, so what happens with a null argument depends on how
     * PluginUtils handles it.
     */
    public SymbolsCategoryMsgr(Context context) {
        this.context = context;
        utils = new PluginUtils(context);
    }

  /**
   * Returns a newly allocated array on every call, with entries in exactly the order they are
   * written; that order is the only sequence this method exposes. Each entry pairs a code point
   * with a drawable id, and the resource name carries the code point in lower-case hex. For
   * example, 9829 is 0x2665, which gives messenger_emoji_2665, and 128155 is 0x1F49B, which gives
   * messenger_emoji_1f49b. An array literal is never null, so the NonNull contract holds whatever
   * the individual lookups return.
   */
  @Override @NonNull public Emoji[] getEmojis() {
      // The final keyword fixes only this local reference. Whoever receives the array can still
      // replace its elements, but because the array is rebuilt on each call, such changes never
      // reach later callers. Single code points use the int constructor. Keycap sequences use the
      // int[] constructor with the base character followed by 8419, which is 0x20E3. Their names
      // join both hex values with an underscore: {35, 8419} becomes messenger_emoji_23_20e3
      // because 35 is 0x23. When adding an entry, keep the code point and the resource name in
      // step, since nothing here checks that they match.
      final Emoji[] DATA = {
              new Emoji(9829, utils.getResId("messenger_emoji_2665")),
              new Emoji(128155, utils.getResId("messenger_emoji_1f49b")),
              new Emoji(128154, utils.getResId("messenger_emoji_1f49a")),
              new Emoji(128153, utils.getResId("messenger_emoji_1f499")),
              new Emoji(128148, utils.getResId("messenger_emoji_1f494")),
              new Emoji(128156, utils.getResId("messenger_emoji_1f49c")),
              new Emoji(128149, utils.getResId("messenger_emoji_1f495")),
              new Emoji(128147, utils.getResId("messenger_emoji_1f493")),
              new Emoji(128158, utils.getResId("messenger_emoji_1f49e")),
              new Emoji(128151, utils.getResId("messenger_emoji_1f497")),
              new Emoji(128152, utils.getResId("messenger_emoji_1f498")),
              new Emoji(128150, utils.getResId("messenger_emoji_1f496")),
              new Emoji(128157, utils.getResId("messenger_emoji_1f49d")),
              new Emoji(128159, utils.getResId("messenger_emoji_1f49f")),
              new Emoji(128303, utils.getResId("messenger_emoji_1f52f")),
              new Emoji(9934, utils.getResId("messenger_emoji_26ce")),
              new Emoji(9800, utils.getResId("messenger_emoji_2648")),
              new Emoji(9801, utils.getResId("messenger_emoji_2649")),
              new Emoji(9802, utils.getResId("messenger_emoji_264a")),
              new Emoji(9803, utils.getResId("messenger_emoji_264b")),
              new Emoji(9804, utils.getResId("messenger_emoji_264c")),
              new Emoji(9805, utils.getResId("messenger_emoji_264d")),
              new Emoji(9806, utils.getResId("messenger_emoji_264e")),
              new Emoji(9807, utils.getResId("messenger_emoji_264f")),
              new Emoji(9808, utils.getResId("messenger_emoji_2650")),
              new Emoji(9809, utils.getResId("messenger_emoji_2651")),
              new Emoji(9810, utils.getResId("messenger_emoji_2652")),
              new Emoji(9811, utils.getResId("messenger_emoji_2653")),
              new Emoji(127380, utils.getResId("messenger_emoji_1f194")),
              new Emoji(128244, utils.getResId("messenger_emoji_1f4f4")),
              new Emoji(128243, utils.getResId("messenger_emoji_1f4f3")),
              new Emoji(127543, utils.getResId("messenger_emoji_1f237")),
              new Emoji(127386, utils.getResId("messenger_emoji_1f19a")),
              new Emoji(128174, utils.getResId("messenger_emoji_1f4ae")),
              new Emoji(127344, utils.getResId("messenger_emoji_1f170")),
              new Emoji(127345, utils.getResId("messenger_emoji_1f171")),
              new Emoji(127374, utils.getResId("messenger_emoji_1f18e")),
              new Emoji(127377, utils.getResId("messenger_emoji_1f191")),
              new Emoji(127358, utils.getResId("messenger_emoji_1f17e")),
              new Emoji(127384, utils.getResId("messenger_emoji_1f198")),
              new Emoji(9940, utils.getResId("messenger_emoji_26d4")),
              new Emoji(128219, utils.getResId("messenger_emoji_1f4db")),
              new Emoji(128683, utils.getResId("messenger_emoji_1f6ab")),
              new Emoji(10060, utils.getResId("messenger_emoji_274c")),
              new Emoji(11093, utils.getResId("messenger_emoji_2b55")),
              new Emoji(128162, utils.getResId("messenger_emoji_1f4a2")),
              new Emoji(9832, utils.getResId("messenger_emoji_2668")),
              new Emoji(128695, utils.getResId("messenger_emoji_1f6b7")),
              new Emoji(128687, utils.getResId("messenger_emoji_1f6af")),
              new Emoji(128691, utils.getResId("messenger_emoji_1f6b3")),
              new Emoji(128689, utils.getResId("messenger_emoji_1f6b1")),
              new Emoji(128286, utils.getResId("messenger_emoji_1f51e")),
              new Emoji(10071, utils.getResId("messenger_emoji_2757")),
              new Emoji(10069, utils.getResId("messenger_emoji_2755")),
              new Emoji(10067, utils.getResId("messenger_emoji_2753")),
              new Emoji(10068, utils.getResId("messenger_emoji_2754")),
              new Emoji(8252, utils.getResId("messenger_emoji_203c")),
              new Emoji(8265, utils.getResId("messenger_emoji_2049")),
              new Emoji(128175, utils.getResId("messenger_emoji_1f4af")),
              new Emoji(128261, utils.getResId("messenger_emoji_1f505")),
              new Emoji(128262, utils.getResId("messenger_emoji_1f506")),
              new Emoji(128305, utils.getResId("messenger_emoji_1f531")),
              new Emoji(12349, utils.getResId("messenger_emoji_303d")),
              new Emoji(9888, utils.getResId("messenger_emoji_26a0")),
              new Emoji(128696, utils.getResId("messenger_emoji_1f6b8")),
              new Emoji(128304, utils.getResId("messenger_emoji_1f530")),
              new Emoji(127535, utils.getResId("messenger_emoji_1f22f")),
              new Emoji(128185, utils.getResId("messenger_emoji_1f4b9")),
              new Emoji(10035, utils.getResId("messenger_emoji_2733")),
              new Emoji(10062, utils.getResId("messenger_emoji_274e")),
              new Emoji(9989, utils.getResId("messenger_emoji_2705")),
              new Emoji(128160, utils.getResId("messenger_emoji_1f4a0")),
              new Emoji(127744, utils.getResId("messenger_emoji_1f300")),
              new Emoji(127760, utils.getResId("messenger_emoji_1f310")),
              new Emoji(9410, utils.getResId("messenger_emoji_24c2")),
              new Emoji(127975, utils.getResId("messenger_emoji_1f3e7")),
              new Emoji(127490, utils.getResId("messenger_emoji_1f202")),
              new Emoji(128706, utils.getResId("messenger_emoji_1f6c2")),
              new Emoji(128707, utils.getResId("messenger_emoji_1f6c3")),
              new Emoji(128708, utils.getResId("messenger_emoji_1f6c4")),
              new Emoji(128709, utils.getResId("messenger_emoji_1f6c5")),
              new Emoji(9855, utils.getResId("messenger_emoji_267f")),
              new Emoji(128685, utils.getResId("messenger_emoji_1f6ad")),
              new Emoji(128702, utils.getResId("messenger_emoji_1f6be")),
              new Emoji(10036, utils.getResId("messenger_emoji_2734")),
              new Emoji(127359, utils.getResId("messenger_emoji_1f17f")),
              new Emoji(128688, utils.getResId("messenger_emoji_1f6b0")),
              new Emoji(128697, utils.getResId("messenger_emoji_1f6b9")),
              new Emoji(128698, utils.getResId("messenger_emoji_1f6ba")),
              new Emoji(128700, utils.getResId("messenger_emoji_1f6bc")),
              new Emoji(128699, utils.getResId("messenger_emoji_1f6bb")),
              new Emoji(128686, utils.getResId("messenger_emoji_1f6ae")),
              new Emoji(127910, utils.getResId("messenger_emoji_1f3a6")),
              new Emoji(128246, utils.getResId("messenger_emoji_1f4f6")),
              new Emoji(127489, utils.getResId("messenger_emoji_1f201")),
              new Emoji(127382, utils.getResId("messenger_emoji_1f196")),
              new Emoji(9851, utils.getResId("messenger_emoji_267b")),
              new Emoji(127383, utils.getResId("messenger_emoji_1f197")),
              new Emoji(127378, utils.getResId("messenger_emoji_1f192")),
              new Emoji(10055, utils.getResId("messenger_emoji_2747")),
              new Emoji(127381, utils.getResId("messenger_emoji_1f195")),
              new Emoji(127379, utils.getResId("messenger_emoji_1f193")),
              new Emoji(new int[]{35, 8419}, utils.getResId("messenger_emoji_23_20e3")),
              new Emoji(new int[]{48, 8419}, utils.getResId("messenger_emoji_30_20e3")),
              new Emoji(new int[]{49, 8419}, utils.getResId("messenger_emoji_31_20e3")),
              new Emoji(new int[]{50, 8419}, utils.getResId("messenger_emoji_32_20e3")),
              new Emoji(new int[]{51, 8419}, utils.getResId("messenger_emoji_33_20e3")),
              new Emoji(new int[]{52, 8419}, utils.getResId("messenger_emoji_34_20e3")),
              new Emoji(new int[]{53, 8419}, utils.getResId("messenger_emoji_35_20e3")),
              new Emoji(new int[]{54, 8419}, utils.getResId("messenger_emoji_36_20e3")),
              new Emoji(new int[]{55, 8419}, utils.getResId("messenger_emoji_37_20e3")),
              new Emoji(new int[]{56, 8419}, utils.getResId("messenger_emoji_38_20e3")),
              new Emoji(new int[]{57, 8419}, utils.getResId("messenger_emoji_39_20e3")),
              new Emoji(128287, utils.getResId("messenger_emoji_1f51f")),
              new Emoji(128290, utils.getResId("messenger_emoji_1f522")),
              new Emoji(9654, utils.getResId("messenger_emoji_25b6")),
              new Emoji(9194, utils.getResId("messenger_emoji_23ea")),
              new Emoji(128256, utils.getResId("messenger_emoji_1f500")),
              new Emoji(128257, utils.getResId("messenger_emoji_1f501")),
              new Emoji(9195, utils.getResId("messenger_emoji_23eb")),
              new Emoji(128258, utils.getResId("messenger_emoji_1f502")),
              new Emoji(9664, utils.getResId("messenger_emoji_25c0")),
              new Emoji(128316, utils.getResId("messenger_emoji_1f53c")),
              new Emoji(128317, utils.getResId("messenger_emoji_1f53d")),
              new Emoji(9195, utils.getResId("messenger_emoji_23eb")),
              new Emoji(9196, utils.getResId("messenger_emoji_23ec")),
              new Emoji(127385, utils.getResId("messenger_emoji_1f199")),
              new Emoji(10145, utils.getResId("messenger_emoji_27a1")),
              new Emoji(11013, utils.getResId("messenger_emoji_2b05")),
              new Emoji(11014, utils.getResId("messenger_emoji_2b06")),
              new Emoji(11015, utils.getResId("messenger_emoji_2b07")),
              new Emoji(8599, utils.getResId("messenger_emoji_2197")),
              new Emoji(8600, utils.getResId("messenger_emoji_2198")),
              new Emoji(8601, utils.getResId("messenger_emoji_2199")),
              new Emoji(8598, utils.getResId("messenger_emoji_2196")),
              new Emoji(8596, utils.getResId("messenger_emoji_2194")),
              new Emoji(8618, utils.getResId("messenger_emoji_21aa")),
              new Emoji(128260, utils.getResId("messenger_emoji_1f504")),
              new Emoji(8617, utils.getResId("messenger_emoji_21a9")),
              new Emoji(10548, utils.getResId("messenger_emoji_2934")),
              new Emoji(10549, utils.getResId("messenger_emoji_2935")),
              new Emoji(8505, utils.getResId("messenger_emoji_2139")),
              new Emoji(8597, utils.getResId("messenger_emoji_2195")),
              new Emoji(128292, utils.getResId("messenger_emoji_1f524")),
              new Emoji(128289, utils.getResId("messenger_emoji_1f521")),
              new Emoji(128288, utils.getResId("messenger_emoji_1f520")),
              new Emoji(128291, utils.getResId("messenger_emoji_1f523")),
              new Emoji(127925, utils.getResId("messenger_emoji_1f3b5")),
              new Emoji(127926, utils.getResId("messenger_emoji_1f3b6")),
              new Emoji(12336, utils.getResId("messenger_emoji_3030")),
              new Emoji(10175, utils.getResId("messenger_emoji_27bf")),
              new Emoji(10004, utils.getResId("messenger_emoji_2714")),
              new Emoji(128259, utils.getResId("messenger_emoji_1f503")),
              new Emoji(10133, utils.getResId("messenger_emoji_2795")),
              new Emoji(10134, utils.getResId("messenger_emoji_2796")),
              new Emoji(10135, utils.getResId("messenger_emoji_2797")),
              new Emoji(10006, utils.getResId("messenger_emoji_2716")),
              new Emoji(10160, utils.getResId("messenger_emoji_27b0")),
              new Emoji(128178, utils.getResId("messenger_emoji_1f4b2")),
              new Emoji(128177, utils.getResId("messenger_emoji_1f4b1")),
              new Emoji(169, utils.getResId("messenger_emoji_a9")),
              new Emoji(174, utils.getResId("messenger_emoji_ae")),
              new Emoji(8482, utils.getResId("messenger_emoji_2122")),
              new Emoji(128282, utils.getResId("messenger_emoji_1f51a")),
              new Emoji(128281, utils.getResId("messenger_emoji_1f519")),
              new Emoji(128283, utils.getResId("messenger_emoji_1f51b")),
              new Emoji(128285, utils.getResId("messenger_emoji_1f51d")),
              new Emoji(128284, utils.getResId("messenger_emoji_1f51c")),
              new Emoji(9745, utils.getResId("messenger_emoji_2611")),
              new Emoji(128280, utils.getResId("messenger_emoji_1f518")),
              new Emoji(9898, utils.getResId("messenger_emoji_26aa")),
              new Emoji(9899, utils.getResId("messenger_emoji_26ab")),
              new Emoji(128308, utils.getResId("messenger_emoji_1f534")),
              new Emoji(128309, utils.getResId("messenger_emoji_1f535")),
              new Emoji(128313, utils.getResId("messenger_emoji_1f539")),
              new Emoji(128312, utils.getResId("messenger_emoji_1f538")),
              new Emoji(128310, utils.getResId("messenger_emoji_1f536")),
              new Emoji(128311, utils.getResId("messenger_emoji_1f537")),
              new Emoji(128314, utils.getResId("messenger_emoji_1f53a")),
              new Emoji(9642, utils.getResId("messenger_emoji_25aa")),
              new Emoji(9643, utils.getResId("messenger_emoji_25ab")),
              new Emoji(9724, utils.getResId("messenger_emoji_25fc")),
              new Emoji(9723, utils.getResId("messenger_emoji_25fb")),
              new Emoji(128315, utils.getResId("messenger_emoji_1f53b")),
              new Emoji(11035, utils.getResId("messenger_emoji_2b1b")),
              new Emoji(11036, utils.getResId("messenger_emoji_2b1c")),
              new Emoji(9726, utils.getResId("messenger_emoji_25fe")),
              new Emoji(9725, utils.getResId("messenger_emoji_25fd")),
              new Emoji(128306, utils.getResId("messenger_emoji_1f532")),
              new Emoji(128307, utils.getResId("messenger_emoji_1f533")),
              new Emoji(128264, utils.getResId("messenger_emoji_1f508")),
              new Emoji(128265, utils.getResId("messenger_emoji_1f509")),
              new Emoji(128266, utils.getResId("messenger_emoji_1f50a")),
              new Emoji(128263, utils.getResId("messenger_emoji_1f507")),
              new Emoji(128227, utils.getResId("messenger_emoji_1f4e3")),
              new Emoji(128226, utils.getResId("messenger_emoji_1f4e2")),
              new Emoji(128276, utils.getResId("messenger_emoji_1f514")),
              new Emoji(126980, utils.getResId("messenger_emoji_1f004")),
              new Emoji(128277, utils.getResId("messenger_emoji_1f515")),
              new Emoji(127183, utils.getResId("messenger_emoji_1f0cf")),
              new Emoji(9824, utils.getResId("messenger_emoji_2660")),
              new Emoji(9827, utils.getResId("messenger_emoji_2663")),
              new Emoji(9829, utils.getResId("messenger_emoji_2665")),
              new Emoji(9830, utils.getResId("messenger_emoji_2666")),
              new Emoji(127924, utils.getResId("messenger_emoji_1f3b4")),
              new Emoji(128173, utils.getResId("messenger_emoji_1f4ad")),
              new Emoji(128172, utils.getResId("messenger_emoji_1f4ac")),
              new Emoji(128336, utils.getResId("messenger_emoji_1f550")),
              new Emoji(128337, utils.getResId("messenger_emoji_1f551")),
              new Emoji(128338, utils.getResId("messenger_emoji_1f552")),
              new Emoji(128339, utils.getResId("messenger_emoji_1f553")),
              new Emoji(128340, utils.getResId("messenger_emoji_1f554")),
              new Emoji(128341, utils.getResId("messenger_emoji_1f555")),
              new Emoji(128342, utils.getResId("messenger_emoji_1f556")),
              new Emoji(128343, utils.getResId("messenger_emoji_1f557")),
              new Emoji(128344, utils.getResId("messenger_emoji_1f558")),
              new Emoji(128345, utils.getResId("messenger_emoji_1f559")),
              new Emoji(128346, utils.getResId("messenger_emoji_1f55a")),
              new Emoji(128347, utils.getResId("messenger_emoji_1f55b")),
              new Emoji(128348, utils.getResId("messenger_emoji_1f55c")),
              new Emoji(128349, utils.getResId("messenger_emoji_1f55d")),
              new Emoji(128350, utils.getResId("messenger_emoji_1f55e")),
              new Emoji(128351, utils.getResId("messenger_emoji_1f55f")),
              new Emoji(128352, utils.getResId("messenger_emoji_1f560")),
              new Emoji(128353, utils.getResId("messenger_emoji_1f561")),
              new Emoji(128354, utils.getResId("messenger_emoji_1f562")),
              new Emoji(128355, utils.getResId("messenger_emoji_1f563")),
              new Emoji(128356, utils.getResId("messenger_emoji_1f564")),
              new Emoji(128357, utils.getResId("messenger_emoji_1f565")),
              new Emoji(128358, utils.getResId("messenger_emoji_1f566")),
              new Emoji(128359, utils.getResId("messenger_emoji_1f567")),
              new Emoji(127542, utils.getResId("messenger_emoji_1f236")),
              new Emoji(127568, utils.getResId("messenger_emoji_1f250")),
              new Emoji(127545, utils.getResId("messenger_emoji_1f239")),
              new Emoji(127514, utils.getResId("messenger_emoji_1f21a")),
              new Emoji(127538, utils.getResId("messenger_emoji_1f232")),
              new Emoji(127569, utils.getResId("messenger_emoji_1f251")),
              new Emoji(127544, utils.getResId("messenger_emoji_1f238")),
              new Emoji(127540, utils.getResId("messenger_emoji_1f234")),
              new Emoji(127539, utils.getResId("messenger_emoji_1f233")),
              new Emoji(12951, utils.getResId("messenger_emoji_3297")),
              new Emoji(12953, utils.getResId("messenger_emoji_3299")),
              new Emoji(127546, utils.getResId("messenger_emoji_1f23a")),
              new Emoji(127541, utils.getResId("messenger_emoji_1f235")),
      };
        // The array is returned without a copy. Each call costs one getResId lookup per entry plus
        // a new Emoji object for every entry. A caller that needs the list repeatedly should keep
        // the returned array rather than call this method again. Successive calls also return
        // different array and Emoji instances, so identity comparisons across calls will not
        // match.
        return DATA;
  }

  /**
   * Resolves the icon for this category through the same helper as the entries, by name. The id is
   * looked up again on every call rather than stored in a field. The DrawableRes annotation tells
   * Android lint that the returned int is a drawable resource id.
   */
  @Override @DrawableRes public int getIcon() {
    // The name uses a different prefix from the entries' names, so this lookup does not draw from
    // the per-emoji resources. Whatever id getResId yields for this name is returned unchanged.
    return utils.getResId("emoji_ios_category_symbols");
  }
}
