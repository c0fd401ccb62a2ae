package util;

/**
 * String helpers shared by the app; StringUtil and TextUtils are the same helper under the names
 * other callers use.
 */
public class StringUtils {
    public static boolean isEmpty(String str) {
        // Null counts as empty; whitespace does not.
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * "true" or "false" in any case; anything else gives defaultValue.
     */
    public static boolean toBoolean(String str, boolean defaultValue) {
        if ("true".equalsIgnoreCase(str)) {
            return true;
        } else if ("false".equalsIgnoreCase(str)) {
            return false;
        }
        return defaultValue;
    }

    /**
     * A null or non-numeric string gives 0.
     */
    public static int toInt(String str) {
        try {
            // A leading sign is accepted, but " 7", "7.0" and values beyond the int range all give
            // 0.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
