package util;

import java.util.Locale;

/**
 * StringUtils under the name the AI classes use, with the file-name and number formatting they
 * need.
 */
public class StringUtil extends StringUtils {
    /**
     * The name without its extension, e.g. "verse1.mp3" gives "verse1".
     */
    public static String getBaseName(String fileName) {
        // Only the last dot counts: "a.b.mp3" gives "a.b", and ".mp3" gives an empty name.
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * Always uses '.' as the decimal separator, whatever the default locale.
     */
    public static String formatDecimal(double value, int decimals) {
        // Rounds half-up: (3.14159, 2) gives "3.14", and (2.5, 0) gives "3".
        return String.format(Locale.US, "%." + decimals + "f", value);
    }
}
