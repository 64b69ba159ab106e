/*
 * Robolectric tests of the two emoji providers against an installed emoji plugin package, whose
 * drawables are looked up by name. setUp installs the plugin through the host and keeps its
 * Resources. Each test can then compare a provider's icon or emoji resource id with the id the
 * plugin gives for the expected name. Emoji are located by hex code points through find and
 * categories by their place in ORDER, and one test removes the plugin to check that icons and
 * emoji fall to zero.
 */
package com.vanniktech.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;

import com.elroto.conveo.Host;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiProvidersTest {
  private static final String PLUGIN = "com.elroto.conemojis";
  /**
   * Expected category order for both providers; category() also maps a name to its index through
   * it.
   */
  private static final String[] ORDER =
      {"people", "nature", "foods", "activity", "places", "objects", "symbols", "flags"};
  /**
   * Drawable name prefixes for each provider's emoji in the plugin, followed by the hex sequence.
   */
  private static final String MSGR = "messenger_emoji_";
  private static final String IOS = "emoji_ios_";

  private Context context;
  private Resources plugin;

  @Before public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    Host.installEmojiPlugin(context);
    plugin = context.getPackageManager().getResourcesForApplication(PLUGIN);
  }

  @Test public void bothProvidersGiveTheEightCategoriesInOrderWithThePluginsIcons() {
    for (EmojiProvider provider : providers()) {
      EmojiCategory[] categories = provider.getCategories();
      assertEquals(ORDER.length, categories.length);
      for (int i = 0; i < ORDER.length; i++) {
        // Both providers are expected to use the plugin's emoji_ios_category_ icons.
        int icon = pluginId("emoji_ios_category_" + ORDER[i]);
        assertNotEquals(0, icon);
        assertEquals(ORDER[i], icon, categories[i].getIcon());
      }
    }
  }

  @Test public void emojiThePluginHoldsCarryItsIdsUnderEachProvidersPrefix() {
    // Hex code points, with _ joining a sequence. 1f44d_1f3fb is a two code point sequence, which
    // find may match among a base emoji's variants.
    String[][] held = {{"people", "1f600"}, {"people", "2764"}, {"foods", "1f34e"},
        {"people", "1f44d_1f3fb"}};
    for (String[] entry : held) {
      for (String prefix : new String[] {MSGR, IOS}) {
        int id = pluginId(prefix + entry[1]);
        assertNotEquals(prefix + entry[1], 0, id);
        assertEquals(prefix + entry[1], id, find(category(prefix, entry[0]), entry[1]).getResource());
      }
    }
  }

  @Test public void emojiThePluginLacksGiveZero() {
    // These names are absent from the plugin, yet the providers still list the emoji, with
    // resource 0.
    for (String hex : new String[] {"1f601", "1f44d_1f3fc"}) {
      for (String prefix : new String[] {MSGR, IOS}) {
        assertEquals(0, pluginId(prefix + hex));
        assertEquals(prefix + hex, 0, find(category(prefix, "people"), hex).getResource());
      }
    }
  }

  @Test public void withoutThePluginEveryIconAndEmojiIsZero() {
    // Deleting the package leaves the providers no plugin to resolve against; only the first emoji
    // of each category is sampled.
    shadowOf(context.getPackageManager()).deletePackage(PLUGIN);
    for (EmojiProvider provider : providers()) {
      for (EmojiCategory category : provider.getCategories()) {
        assertEquals(0, category.getIcon());
        assertEquals(0, category.getEmojis()[0].getResource());
      }
    }
  }

  @Test public void iosCategoriesHoldTheSameEmojiAsTheirMessengerTwins() {
    EmojiCategory[] msgr = new MsgrEmojiProvider(context).getCategories();
    EmojiCategory[] ios = new IosEmojiProvider(context).getCategories();
    for (int i = 0; i < ORDER.length; i++) {
      // Comparing flattened lists checks order and variants, not just which emoji are present.
      assertEquals(ORDER[i], sequences(msgr[i].getEmojis()), sequences(ios[i].getEmojis()));
    }
  }

  private EmojiProvider[] providers() {
    return new EmojiProvider[] {new MsgrEmojiProvider(context), new IosEmojiProvider(context)};
  }

  private EmojiCategory category(String prefix, String name) {
    // Fresh providers are built on each call; the prefix only selects which one.
    EmojiProvider provider = prefix.equals(MSGR) ? providers()[0] : providers()[1];
    int index = Arrays.asList(ORDER).indexOf(name);
    return provider.getCategories()[index];
  }

  private int pluginId(String name) {
    // getIdentifier returns 0 when the plugin has no drawable of that name, which the tests treat
    // as absent.
    return plugin.getIdentifier(name, "drawable", PLUGIN);
  }

  private static Emoji find(EmojiCategory category, String hex) {
    StringBuilder unicode = new StringBuilder();
    // Each _-separated hex part becomes one code point, so 1f600 gives one code point and
    // 1f44d_1f3fb gives two.
    for (String part : hex.split("_")) {
      unicode.appendCodePoint(Integer.parseInt(part, 16));
    }
    for (Emoji emoji : category.getEmojis()) {
      if (emoji.getUnicode().equals(unicode.toString())) {
        return emoji;
      }
      // Variants are checked right after their base, so a sequence held only as a variant is still
      // found.
      for (Emoji variant : emoji.getVariants()) {
        if (variant.getUnicode().equals(unicode.toString())) {
          return variant;
        }
      }
    }
    // A missing emoji fails the test here rather than returning null.
    throw new AssertionError("no emoji " + hex);
  }

  private static List<String> sequences(Emoji[] emojis) {
    List<String> all = new ArrayList<>();
    for (Emoji emoji : emojis) {
      all.add(emoji.getUnicode());
      for (Emoji variant : emoji.getVariants()) {
        // A variant is recorded with its base, so moving a variant to another base shows up as a
        // difference.
        all.add(emoji.getUnicode() + " > " + variant.getUnicode());
      }
    }
    return all;
  }
}
