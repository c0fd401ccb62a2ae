/*
 * Orders annotations by one of three sort orders chosen at construction: by Bible position, by
 * date with the newest first, or by numeric color. compare casts both arguments and hands them to
 * compareAnnotations, which switches on the sort order. The book index is consulted only for
 * reference sorting.
 */
package annotations;

import java.util.Comparator;

import books.BibleReference;
import books.BookEntry;
import books.BookIndex;

public class AnnotationComparator implements Comparator {
    private BookIndex bookIndex;
    private SortOrder sortOrder;

    public AnnotationComparator(BookIndex bookIndex, SortOrder sortOrder) {
        this.bookIndex = bookIndex;
        this.sortOrder = sortOrder;
    }

    /**
     * Compares book order first, then chapter, then verse. If either annotation lacks a reference
     * the result is 0, so the pair counts as equal.
     */
    private int compareReference(Annotation obj1, Annotation obj2) {
        if (obj1.hasReference() && obj2.hasReference()) {
            BibleReference r1 = obj1.getReference();
            BibleReference r2 = obj2.getReference();

            // The book name is passed as the abbreviation argument to getOrder.
            int bookOrder1 = getBookOrder(r1.getBook(), r1.getBook());
            int bookOrder2 = getBookOrder(r2.getBook(), r2.getBook());

            if (bookOrder1 > bookOrder2) {
                return 1;
            } else if (bookOrder1 < bookOrder2) {
                return -1;
            } else {
                if (r1.getChapterNumber() > r2.getChapterNumber()) {
                    return 1;
                } else if (r1.getChapterNumber() < r2.getChapterNumber()) {
                    return -1;
                } else {
                    if (r1.getVerseNumber() > r2.getVerseNumber()) {
                        return 1;
                    } else if (r1.getVerseNumber() < r2.getVerseNumber()) {
                        return -1;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * A book not found in the index gets -1, which places it before any book whose order is zero
     * or more.
     */
    private int getBookOrder(String bookName, String abbreviation) {
        BookEntry bookEntry = bookIndex.findBook(bookName);
        return bookEntry != null ? bookEntry.getOrder(abbreviation) : -1;
    }

    public int compareAnnotations(Annotation obj1, Annotation obj2) {
        int result = 0;
        switch (sortOrder) {
            case REFERENCE:
                result = compareReference(obj1, obj2);
                break;
            // Newer dates sort first: if the first date is later, the result is -1. An annotation
            // with a date comes before one without, and two undated ones compare equal.
            case DATE_MODIFIED:
                if (obj1.hasDate() && obj2.hasDate()) {
                    if (obj1.getDate().after(obj2.getDate())) {
                        result = -1;
                    }
                    else if (obj1.getDate().before(obj2.getDate())) {
                        result = 1;
                    }
                }
                else if (obj1.hasDate()) {
                    result = -1;
                }
                else if (obj2.hasDate()) {
                    result = 1;
                }
                break;
            // Sorts in ascending order of numeric color, so a value of 10 comes before 200.
            case COLOR:
                if (obj1.getColorValue() > obj2.getColorValue()) {
                    result = 1;
                }
                else if (obj1.getColorValue() < obj2.getColorValue()) {
                    result = -1;
                }
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Both arguments must be Annotation instances; anything else throws ClassCastException.
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareAnnotations((Annotation)obj1, (Annotation)obj2);
    }
}
