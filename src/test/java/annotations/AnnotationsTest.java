/*
 * Tests an annotation list of bookmarks, highlights and notes: adding them, finding them by type,
 * key and date, and removing them by key, selection or date. They also convert one annotation to a
 * map and back, and sort a list by reference, date and color against a three-book index. Each test
 * builds its own list and shares only the three fixed dates.
 */
package annotations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import books.BibleReference;
import books.BookIndex;
import selection.SelectionList;
import selection.TextSelection;

import org.junit.Test;

public class AnnotationsTest {
    /**
     * The three dates are one thousand seconds apart, so their order is D1 < D2 < D3 and an
     * exact-date lookup can match just one of them.
     */
    private static final Date D1 = new Date(1000000L);
    private static final Date D2 = new Date(2000000L);
    private static final Date D3 = new Date(3000000L);

    @Test
    public void bookmarksHighlightsAndNotesAreFoundAndRemoved() {
        AnnotationList list = new AnnotationList();
        Annotation bookmark = list.addBookmark(new TextSelection("v1", "In the beginning"), "Start", D1);
        SelectionList selections = new SelectionList();
        selections.add(new TextSelection("v2", "God created"));
        selections.add(new TextSelection("v3", ""));
        // Both selections become highlights, including the one on v3 whose text is empty.
        assertEquals(2, list.addHighlights(selections, 0xff0000, D2).size());
        list.addNote(new BibleReference("Gen 1:2"), new TextSelection("v2", "x"), "A note", D3);

        assertSame(bookmark, list.findAnnotation(AnnotationType.BOOKMARK, "v1", D1));
        // Date is part of the match, so the same type and key with D2 instead of D1 finds nothing.
        assertNull(list.findAnnotation(AnnotationType.BOOKMARK, "v1", D2));
        assertSame(bookmark, list.getBookmarks("v1").get(0));
        assertEquals("God created", list.findHighlight("v2").getText());
        // The int color is kept as its decimal string: 0xff0000 reads back as "16711680".
        assertEquals(Integer.toString(0xff0000), list.findHighlight("v3").getColor());
        // An empty selection text is stored as null, not as an empty string.
        assertNull(list.findHighlight("v3").getText());
        // getNotes returns an untyped list, hence the cast; a key with no notes gives null rather
        // than an empty list.
        assertEquals("A note", ((Annotation) list.getNotes("v2").get(0)).getText());
        assertNull(list.getNotes("v1"));

        assertTrue(list.removeByKey(AnnotationType.HIGHLIGHT, "").isEmpty());
        assertEquals(2, list.removeHighlights(selections).size());
        // The bookmark carries D1 but is not a note, so removal by type and date leaves it alone.
        assertTrue(list.removeByDate(AnnotationType.NOTE, D1).isEmpty());
        assertEquals(1, list.removeByDate(AnnotationType.NOTE, D3).size());
        // Four were added (one bookmark, two highlights, one note) and three removed, leaving the
        // bookmark.
        assertEquals(1, list.size());
    }

    @Test
    public void mapRoundTrip() {
        Annotation note = new Annotation(AnnotationType.NOTE, "255");
        note.setText("A note");
        note.setTitle("Title");
        note.setDate(D1);
        note.setReference(new BibleReference("1 Sam 3:16"));
        note.setSection("v16");
        note.setDeleted(true);
        Map map = note.toMap();
        assertEquals("note", map.get("type"));
        assertEquals("1 Sam 3:16", map.get("ref"));

        Annotation copy = new Annotation(AnnotationType.BOOKMARK);
        // fromMap overwrites every field, including the type, so a bookmark becomes a copy of the
        // note.
        copy.fromMap(map);
        assertEquals(map, copy.toMap());
        assertEquals(D1, copy.getDate());
        assertEquals(16, copy.getReference().getVerseNumber());

        // A stored "false" string and a bad date: deleted is read, the date kept
        map.put("deleted", "false");
        map.put("date", "soon");
        copy.fromMap(map);
        assertEquals(false, copy.isDeleted());
        assertEquals(D1, copy.getDate());
    }

    /**
     * Builds a highlight whose second constructor argument is the color key used by the COLOR
     * order.
     */
    private static Annotation annotation(String reference, Date date, String color) {
        Annotation annotation = new Annotation(AnnotationType.HIGHLIGHT, color);
        annotation.setReference(new BibleReference(reference));
        annotation.setDate(date);
        return annotation;
    }

    private static List<String> sorted(AnnotationList list, SortOrder order) {
        // Sorts in place with the book index fixing book order as Gen, Exod, Matt, then reads back
        // each reference string.
        list.sort(new AnnotationComparator(new BookIndex("Gen", "Exod", "Matt"), order));
        List<String> references = new ArrayList<>();
        for (Object annotation : list) {
            references.add(((Annotation) annotation).getReference().toReferenceString());
        }
        return references;
    }

    @Test
    public void sortsByReferenceDateAndColor() {
        AnnotationList list = new AnnotationList();
        list.add(annotation("Matt 1:1", D2, "3"));
        list.add(annotation("Gen 3:16", null, "12"));
        list.add(annotation("Exod 2:1", D3, "1"));
        list.add(annotation("Gen 3:2", D1, "2"));
        list.add(annotation("Gen 1:5", null, "4"));
        // Verses compare as numbers, so Gen 3:2 comes before Gen 3:16 even though "16" sorts
        // before "2" as text.
        assertEquals(List.of("Gen 1:5", "Gen 3:2", "Gen 3:16", "Exod 2:1", "Matt 1:1"), sorted(list, SortOrder.REFERENCE));
        // Newest first (D3 Exodus, D2 Matthew, D1 Gen 3:2); the two undated annotations come last,
        // Gen 1:5 before Gen 3:16.
        assertEquals(List.of("Exod 2:1", "Matt 1:1", "Gen 3:2", "Gen 1:5", "Gen 3:16"), sorted(list, SortOrder.DATE_MODIFIED));
        // Color keys compare as numbers: 1, 2, 3, 4, 12; as text, "12" would come right after "1".
        assertEquals(List.of("Exod 2:1", "Gen 3:2", "Matt 1:1", "Gen 1:5", "Gen 3:16"), sorted(list, SortOrder.COLOR));
    }
}
