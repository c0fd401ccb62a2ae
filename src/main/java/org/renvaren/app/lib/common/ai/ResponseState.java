package org.renvaren.app.lib.common.ai;

/**
 * Where the streamed reply stands in the viewer (open div or bullet list, open bold or italic),
 * with a copy of the HTML the viewer has been sent.
 */
public class ResponseState {
    private boolean mInDiv;
    private boolean mInBullets;
    private boolean mBold;
    private boolean mItalic;
    private final StringBuilder mHtml = new StringBuilder();

    public boolean isInDiv() {
        return mInDiv;
    }

    public void setInDiv(boolean inDiv) {
        mInDiv = inDiv;
    }

    public boolean isInBullets() {
        return mInBullets;
    }

    public void setInBullets(boolean inBullets) {
        mInBullets = inBullets;
    }

    public boolean isBold() {
        return mBold;
    }

    public void setBold(boolean bold) {
        mBold = bold;
    }

    public boolean isItalic() {
        return mItalic;
    }

    public void setItalic(boolean italic) {
        mItalic = italic;
    }

    /**
     * Inserts text charsFromEnd characters before the end of the HTML copy, as the viewer's
     * addTextToResponse does: 0 appends, 6 goes before "</div>", 10 before "</li></ul>".
     */
    public void insertIntoHtml(String text, int charsFromEnd) {
        // charsFromEnd must lie between 0 and the HTML length, or insert throws. Example:
        // "<div>ab</div>" with "c" at 6 gives "<div>abc</div>".
        mHtml.insert(mHtml.length() - charsFromEnd, text);
    }

    public String getHtml() {
        return mHtml.toString();
    }

    /**
     * Resets every flag and empties the HTML so the next reply starts fresh.
     */
    public void clear() {
        mInDiv = false;
        mInBullets = false;
        mBold = false;
        mItalic = false;
        mHtml.setLength(0);
    }
}
