package util;

/**
 * StringUtils under the name BaseAIManager uses.
 */
public class TextUtils extends StringUtils {
}
