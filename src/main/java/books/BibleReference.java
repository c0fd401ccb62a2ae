package books;

/**
 * A verse reference in the form "book chapter:verse", e.g. "Gen 3:16". The book is everything
 * before the last space, so it may itself contain spaces.
 */
public class BibleReference {
    private final String mBook;
    private final int mChapterNumber;
    private final int mVerseNumber;

    public BibleReference(String referenceString) {
        // Splits at the last space: "1 Kings 2:3" gives book "1 Kings", chapter 2, verse 3.
        // Without a space or colon this throws.
        int space = referenceString.lastIndexOf(' ');
        mBook = referenceString.substring(0, space);
        String[] parts = referenceString.substring(space + 1).split(":");
        mChapterNumber = Integer.parseInt(parts[0]);
        mVerseNumber = Integer.parseInt(parts[1]);
    }

    public String getBook() {
        return mBook;
    }

    public int getChapterNumber() {
        return mChapterNumber;
    }

    public int getVerseNumber() {
        return mVerseNumber;
    }

    /**
     * Gives back the string the reference was built from.
     */
    public String toReferenceString() {
        return mBook + " " + mChapterNumber + ":" + mVerseNumber;
    }
}
