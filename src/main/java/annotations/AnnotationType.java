package annotations;

/**
 * The kinds of annotation; the key is the form toMap stores and fromKey reads back.
 */
public enum AnnotationType {
    BOOKMARK("bookmark"),
    HIGHLIGHT("highlight"),
    NOTE("note");

    /**
     * The key is the stored form, so a constant can be renamed freely but changing a key stops
     * stored values from being read back.
     */
    private final String mKey;

    AnnotationType(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Returns null for a key that names no type.
     */
    public static AnnotationType fromKey(String key) {
        // Matches exactly and case-sensitively; a null key matches no type and gives null.
        for (AnnotationType type : values()) {
            if (type.mKey.equals(key)) {
                return type;
            }
        }
        return null;
    }
}
