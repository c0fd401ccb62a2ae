package books;

/**
 * A book's name and its place in the BookIndex.
 */
public class BookEntry {
    private final String mName;
    private final int mOrder;

    public BookEntry(String name, int order) {
        mName = name;
        mOrder = order;
    }

    /**
     * The place in the index when bookName names this book, otherwise -1, the same rank as a
     * book missing from the index.
     */
    public int getOrder(String bookName) {
        // Compared case-sensitively: entry ("Gen", 0) gives 0 for "Gen", -1 for "gen" or null.
        return mName.equals(bookName) ? mOrder : -1;
    }
}
