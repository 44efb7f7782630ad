/*
 * Null and zero-length strings both count as empty; a string of spaces does not.
 */
package com.teldebex.util.thedaysex.v2.zframework.libs;

public class ZText {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
