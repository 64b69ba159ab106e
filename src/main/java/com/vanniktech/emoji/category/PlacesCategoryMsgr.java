/*
 * Supplies a category of place and transport emoji, each an Emoji that pairs a Unicode code point
 * with a drawable resource id. The constructor keeps the given Context and builds one PluginUtils
 * from it. getEmojis and getIcon both turn resource names into ids only through that helper, and
 * construction creates it before either method can run. getEmojis builds a new array on every
 * call, doing one name lookup per entry, while getIcon looks up the single category icon. Entries
 * come back in the order they are written, so reordering the literal reorders the result.
 */
package com.vanniktech.emoji.category;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.vanniktech.emoji.PluginUtils;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

/**
 * Final, so the emoji list and icon cannot be changed by subclassing; changes belong in the array
 * literal and the icon name below.
 */
public final class PlacesCategoryMsgr implements EmojiCategory {

    Context context;
    /**
     * The name-to-id helper shared by getEmojis and getIcon; it is created once in the constructor
     * and reused for every lookup.
     */
    PluginUtils utils;

    /**
     * Creates the helper right away rather than on first use, so neither getEmojis nor getIcon
     * ever reads a null utils field.
     */
    public PlacesCategoryMsgr(Context context) {
        this.context = context;

        utils =  new PluginUtils(context);
    }

    /**
     * Rebuilds both the array and every Emoji in it on each call, repeating all the name lookups;
     * a caller may change the returned array without affecting later calls, and callers that need
     * it often should keep their own copy.
     */
    @Override
    @NonNull
    public Emoji[] getEmojis() {
        // In each entry the resource name is the prefix "messenger_emoji_" followed by the code
        // point in lowercase hex with no leading zeros. For example, 0x1F697 gives
        // "messenger_emoji_1f697" and 0x2708 gives "messenger_emoji_2708". A new entry must keep
        // this pattern so the name and code point stay in step. Code points below and above
        // 0xFFFF, such as 0x26F5 and 0x1F680, are both passed as plain ints.
        final Emoji[] DATA = {
                new Emoji(0x1F697, utils.getResId("messenger_emoji_1f697")), new Emoji(0x1F695, utils.getResId("messenger_emoji_1f695")), new Emoji(0x1F687, utils.getResId("messenger_emoji_1f687")),
                new Emoji(0x1F699, utils.getResId("messenger_emoji_1f699")), new Emoji(0x1F68C, utils.getResId("messenger_emoji_1f68c")), new Emoji(0x1F68E, utils.getResId("messenger_emoji_1f68e")),
                new Emoji(0x1F693, utils.getResId("messenger_emoji_1f693")), new Emoji(0x1F691, utils.getResId("messenger_emoji_1f691")), new Emoji(0x1F692, utils.getResId("messenger_emoji_1f692")),
                new Emoji(0x1F690, utils.getResId("messenger_emoji_1f690")), new Emoji(0x1F69A, utils.getResId("messenger_emoji_1f69a")), new Emoji(0x1F69B, utils.getResId("messenger_emoji_1f69b")),
                new Emoji(0x1F69C, utils.getResId("messenger_emoji_1f69c")), new Emoji(0x1F6B2, utils.getResId("messenger_emoji_1f6b2")), new Emoji(0x1F6A8, utils.getResId("messenger_emoji_1f6a8")),
                new Emoji(0x1F68D, utils.getResId("messenger_emoji_1f68d")), new Emoji(0x1F698, utils.getResId("messenger_emoji_1f698")), new Emoji(0x1F694, utils.getResId("messenger_emoji_1f694")),
                new Emoji(0x1F696, utils.getResId("messenger_emoji_1f696")), new Emoji(0x1F6A1, utils.getResId("messenger_emoji_1f6a1")), new Emoji(0x1F6A0, utils.getResId("messenger_emoji_1f6a0")),
                new Emoji(0x1F69F, utils.getResId("messenger_emoji_1f69f")), new Emoji(0x1F683, utils.getResId("messenger_emoji_1f683")), new Emoji(0x1F68B, utils.getResId("messenger_emoji_1f68b")),
                new Emoji(0x1F69D, utils.getResId("messenger_emoji_1f69d")), new Emoji(0x1F684, utils.getResId("messenger_emoji_1f684")), new Emoji(0x1F685, utils.getResId("messenger_emoji_1f685")),
                new Emoji(0x1F688, utils.getResId("messenger_emoji_1f688")), new Emoji(0x1F69E, utils.getResId("messenger_emoji_1f69e")), new Emoji(0x1F682, utils.getResId("messenger_emoji_1f682")),
                new Emoji(0x1F686, utils.getResId("messenger_emoji_1f686")), new Emoji(0x1F68A, utils.getResId("messenger_emoji_1f68a")), new Emoji(0x1F689, utils.getResId("messenger_emoji_1f689")),
                new Emoji(0x1F681, utils.getResId("messenger_emoji_1f681")), new Emoji(0x2708,   utils.getResId("messenger_emoji_2708")), new Emoji(0x26F5,   utils.getResId("messenger_emoji_26f5")),
                new Emoji(0x1F6A4, utils.getResId("messenger_emoji_1f6a4")), new Emoji(0x1F680, utils.getResId("messenger_emoji_1f680")), new Emoji(0x1F4BA, utils.getResId("messenger_emoji_1f4ba")),
                new Emoji(0x2693,  utils.getResId("messenger_emoji_2693")), new Emoji(0x1F6A7, utils.getResId("messenger_emoji_1f6a7")), new Emoji(0x26FD,  utils.getResId("messenger_emoji_26fd")),
                new Emoji(0x1F68F, utils.getResId("messenger_emoji_1f68f")), new Emoji(0x1F6A6, utils.getResId("messenger_emoji_1f6a6")), new Emoji(0x1F6A5, utils.getResId("messenger_emoji_1f6a5")),
                new Emoji(0x1F3C1, utils.getResId("messenger_emoji_1f3c1")), new Emoji(0x1F6A2, utils.getResId("messenger_emoji_1f6a2")), new Emoji(0x1F3A1, utils.getResId("messenger_emoji_1f3a1")),
                new Emoji(0x1F3A2, utils.getResId("messenger_emoji_1f3a2")), new Emoji(0x1F3A0, utils.getResId("messenger_emoji_1f3a0")), new Emoji(0x1F301, utils.getResId("messenger_emoji_1f301")),
                new Emoji(0x1F5FC, utils.getResId("messenger_emoji_1f5fc")), new Emoji(0x1F3ED, utils.getResId("messenger_emoji_1f3ed")), new Emoji(0x26F2,  utils.getResId("messenger_emoji_26f2")),
                new Emoji(0x1F391, utils.getResId("messenger_emoji_1f391")), new Emoji(0x1F5FB, utils.getResId("messenger_emoji_1f5fb")), new Emoji(0x1F30B, utils.getResId("messenger_emoji_1f30b")),
                new Emoji(0x1F5FE, utils.getResId("messenger_emoji_1f5fe")), new Emoji(0x1F305, utils.getResId("messenger_emoji_1f305")), new Emoji(0x1F304, utils.getResId("messenger_emoji_1f304")),
                new Emoji(0x1F307, utils.getResId("messenger_emoji_1f307")), new Emoji(0x1F306, utils.getResId("messenger_emoji_1f306")), new Emoji(0x1F303, utils.getResId("messenger_emoji_1f303")),
                new Emoji(0x1F309, utils.getResId("messenger_emoji_1f309")), new Emoji(0x1F30C, utils.getResId("messenger_emoji_1f30c")), new Emoji(0x1F387, utils.getResId("messenger_emoji_1f387")),
                new Emoji(0x1F386, utils.getResId("messenger_emoji_1f386")), new Emoji(0x1F308, utils.getResId("messenger_emoji_1f308")), new Emoji(0x1F3F0, utils.getResId("messenger_emoji_1f3f0")),
                new Emoji(0x1F3EF, utils.getResId("messenger_emoji_1f3ef")), new Emoji(0x1F5FD, utils.getResId("messenger_emoji_1f5fd")), new Emoji(0x1F3E0, utils.getResId("messenger_emoji_1f3e0")),
                new Emoji(0x1F3E1, utils.getResId("messenger_emoji_1f3e1")), new Emoji(0x1F3E2, utils.getResId("messenger_emoji_1f3e2")), new Emoji(0x1F3EC, utils.getResId("messenger_emoji_1f3ec")),
                new Emoji(0x26FA,  utils.getResId("messenger_emoji_26fa")), new Emoji(0x1F3E3, utils.getResId("messenger_emoji_1f3e3")), new Emoji(0x1F3E4, utils.getResId("messenger_emoji_1f3e4")),
                new Emoji(0x1F3E5, utils.getResId("messenger_emoji_1f3e5")), new Emoji(0x1F3E6, utils.getResId("messenger_emoji_1f3e6")), new Emoji(0x1F3E8, utils.getResId("messenger_emoji_1f3e8")),
                new Emoji(0x1F3EA, utils.getResId("messenger_emoji_1f3ea")), new Emoji(0x1F3EB, utils.getResId("messenger_emoji_1f3eb")), new Emoji(0x1F3E9, utils.getResId("messenger_emoji_1f3e9")),
                new Emoji(0x1F492, utils.getResId("messenger_emoji_1f492")), new Emoji(0x26EA,  utils.getResId("messenger_emoji_26ea")), new Emoji(0x1F320, utils.getResId("messenger_emoji_1f320")),
        };
        // The trailing comma after the last entry is legal in a Java array initialiser and adds no
        // element; the upper-case DATA is an ordinary local, not a shared constant.
        return DATA;
    }

    @Override
    @DrawableRes
    public int getIcon() {
        // Resolved through the same helper as the emoji, but under a name with a different prefix,
        // so the tab icon's drawable is looked up separately from the emoji drawables;
        // @DrawableRes on the method marks the returned int as a drawable id for lint.
        return utils.getResId("emoji_ios_category_places");
    }
}
