/*
 * Small static string helpers with no shared state.
 */
package IxdaFen;

import java.util.Arrays;
import java.util.regex.Pattern;

class TextHelper {
    static String booleanString(boolean value) {
        return value ? "true" : "false";
    }

    /**
     * A statement without the white space around it.
     */
    static String normalize(String s) {
        return s == null ? null : s.trim();
    }

    static void sort(String[] values) {
        Arrays.sort(values);
    }

    /**
     * Splits at every separator, keeping empty parts.
     */
    static String[] split(String s, char separator) {
        // Quoting makes separators such as '.' or '|' literal, and limit -1 keeps trailing
        // empties: "a,,b," gives a, empty, b, empty.
        return s.split(Pattern.quote(String.valueOf(separator)), -1);
    }

    static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    static boolean isNumeric(String s) {
        // Only digits pass, so "-1", "1.5" and "" are all false.
        return s != null && s.length() > 0 && s.chars().allMatch(Character::isDigit);
    }
}
