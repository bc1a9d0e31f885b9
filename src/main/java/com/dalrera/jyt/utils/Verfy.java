package com.dalrera.jyt.utils;

/**
 * Checks on what a user types.
 */
public class Verfy {

    /** Whether text holds an emoji: a character beyond the basic plane, or a symbol or dingbat. */
    public static boolean containsEmoji(String text) {
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            int c = text.codePointAt(i);
            if (c > 0xFFFF || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }
}
