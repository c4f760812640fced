/*
 * Treats null, empty and whitespace-only text, such as "  ", as empty.
 */
package com.renvalor.gjdj.util;

public class ValidateUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
