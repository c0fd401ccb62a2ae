package books;

import java.util.Arrays;
import java.util.List;

/**
 * The books in their canonical order; a book's order is its position in that list.
 */
public class BookIndex {
    private final List<String> mBookNames;

    public BookIndex(String... bookNames) {
        // Arrays.asList wraps the given array rather than copying it.
        mBookNames = Arrays.asList(bookNames);
    }

    /**
     * Returns null for a name not in the index.
     */
    public BookEntry findBook(String name) {
        // indexOf finds the first match, so a name listed twice always gets its earlier place.
        int index = mBookNames.indexOf(name);
        return index >= 0 ? new BookEntry(name, index) : null;
    }
}
