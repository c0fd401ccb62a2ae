package selection;

import util.StringUtils;

/**
 * A selected piece of the page: the section key it lies in and its text, which may be empty.
 */
public class TextSelection {
    private final String mSection;
    private final String mText;

    public TextSelection(String section, String text) {
        mSection = section;
        mText = text;
    }

    public String getSection() {
        return mSection;
    }

    public String getText() {
        return mText;
    }

    /**
     * False for null and for empty text, so a selection can carry a section without text.
     */
    public boolean hasText() {
        return StringUtils.isNotEmpty(mText);
    }
}
