/*
 * Robolectric tests that start MainActivity through Dart and check the channels it sets up. Each
 * method channel answers an unknown method with notImplemented, and emoji_picker's isAvailable
 * reports whether an emoji can be drawn.
 */
package com.quamedex.skyhorn;

import static org.junit.Assert.assertEquals;

import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiPickerPluginTest {

    @Test
    public void startingMainActivityPutsAHandlerOnEachChannelThatAnswersUnknownMethodsNotImplemented() throws Exception {
        Dart dart = new Dart();
        for (String channel : new String[]{"sky_push_plugin_method_channel", "skyhorn_aliauth_plugin", "emoji_picker"}) {
            assertEquals(BinaryMessenger.NOT_IMPLEMENTED, dart.call(channel, "noSuchMethod"));
        }
        // Only checks that listening on the push event channel succeeds; the handler ignores any
        // event.
        dart.messenger.listen("skyhorn_push_plugin", event -> { });
    }

    @Test
    public void isAvailableAnswersWhetherTheEmojiCanBeDrawn() throws Exception {
        Dart dart = new Dart();
        assertEquals(true, dart.call("emoji_picker", "isAvailable", "emoji", "😀"));
        // A Private Use Area code point has no standard glyph, so the answer is false.
        assertEquals(false, dart.call("emoji_picker", "isAvailable", "emoji", "\uE000"));
    }
}
