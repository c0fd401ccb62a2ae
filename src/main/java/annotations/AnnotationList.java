/*
 * Keeps a document's annotations in one list and looks them up by type plus section, with the
 * section serving as the key. The add methods build new annotations and append them. The find,
 * filter and remove methods scan the whole list in order. Removal first collects the matches and
 * then calls removeAll, and each remove method returns what it removed.
 */
package annotations;

import util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

import books.BibleReference;
import selection.SelectionList;
import selection.TextSelection;

public class AnnotationList extends ArrayList {
    /**
     * Returns the first match in list order, or null; an annotation with a null section never
     * matches.
     */
    private Annotation findByTypeAndKey(AnnotationType type, String key) {
        for (Object obj: this) {
            Annotation annotation = (Annotation)obj;
            if (annotation.getType() == type) {
                String keyValue = annotation.getSection();
                if (keyValue != null && keyValue.equals(key)) {
                    return annotation;
                }
            }
        }
        return null;
    }

    public Annotation addBookmark(TextSelection selection, String title, Date date) {
        Annotation annotation = new Annotation(AnnotationType.BOOKMARK);
        annotation.setSection(selection.getSection());
        annotation.setDate(date);
        annotation.setTitle(title);
        annotation.setText(selection.getText());
        add(annotation);
        return annotation;
    }

    /**
     * Each selection yields one highlight appended to this list. The returned list holds only the
     * new highlights, in selection order.
     */
    public AnnotationList addHighlights(SelectionList selections, int annotationColor, Date date) {
        AnnotationList addedHighlights = new AnnotationList();
        for (TextSelection selection: (Iterable<TextSelection>) selections) {
            // The color int is stored as its decimal string, so 255 becomes "255", which
            // getColorValue reads back as a number.
            Annotation annotation = new Annotation(AnnotationType.HIGHLIGHT, Integer.toString(annotationColor));
            annotation.setSection(selection.getSection());
            annotation.setDate(date);
            if (selection.hasText()) {
                annotation.setText(selection.getText());
            }
            add(annotation);
            addedHighlights.add(annotation);
        }

        return addedHighlights;
    }

    public Annotation addNote(BibleReference reference, TextSelection selection, String text, Date date) {
        Annotation annotation = new Annotation(AnnotationType.NOTE);
        annotation.setReference(reference);
        annotation.setSection(selection.getSection());
        annotation.setDate(date);
        annotation.setText(text);
        add(annotation);
        return annotation;
    }

    /**
     * date must not be null because date.equals is called on it. A match needs the same type, an
     * equal date and the same section.
     */
    public Annotation findAnnotation(AnnotationType type, String key, Date date) {
        for (Object obj: this) {
            Annotation annotation = (Annotation)obj;
            if (annotation.getType() == type && date.equals(annotation.getDate())) {
                String keyValue = annotation.getSection();
                if (keyValue != null && keyValue.equals(key)) {
                    return annotation;
                }
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when nothing matches, and getBookmarks and getNotes pass
     * that null on to their callers.
     */
    public AnnotationList filterByKey(String key, AnnotationType filterType) {
        AnnotationList annotations = null;
        for (Object obj: this) {
            Annotation annotation = (Annotation)obj;
            if (annotation.getType() == filterType) {
                String keyValue = annotation.getSection();
                if (keyValue != null && keyValue.equals(key)) {
                    if (annotations == null) {
                        annotations = new AnnotationList();
                    }
                    annotations.add(annotation);
                }
            }
        }

        return annotations;
    }

    public AnnotationList getBookmarks(String key) {
        return filterByKey(key, AnnotationType.BOOKMARK);
    }

    public Annotation findHighlight(String key) {
        return findByTypeAndKey(AnnotationType.HIGHLIGHT,  key);
    }

    public AnnotationList getNotes(String key) {
        return filterByKey(key, AnnotationType.NOTE);
    }

    /**
     * A null or empty key removes nothing and returns an empty list.
     */
    public AnnotationList removeByKey(AnnotationType type, String key) {
        AnnotationList annotations = new AnnotationList();
        if (StringUtils.isNotEmpty(key)) {
            for (Object obj : this) {
                Annotation annotation = (Annotation) obj;
                if (annotation.getType() == type) {
                    String keyValue = annotation.getSection();
                    if (keyValue != null && keyValue.equals(key)) {
                        annotations.add(annotation);
                    }
                }
            }
            // Removing after the loop avoids the ConcurrentModificationException that changing the
            // list during iteration would throw. Annotation does not override equals, so removeAll
            // drops exactly these instances.
            removeAll(annotations);
        }

        return annotations;
    }

    /**
     * A null date removes nothing; a match needs the same type and an equal date.
     */
    public AnnotationList removeByDate(AnnotationType type, Date date) {
        AnnotationList annotations = new AnnotationList();
        if (date != null) {
            for (Object obj: this) {
                Annotation annotation = (Annotation)obj;
                if (annotation.getType() == type && annotation.hasDate() && annotation.getDate().equals(date)) {
                    annotations.add(annotation);
                }
            }
            removeAll(annotations);
        }

        return annotations;
    }

    /**
     * Gathers into one list the highlights removed for the section of each selection.
     */
    public AnnotationList removeHighlights(SelectionList selections) {
        AnnotationList annotations = new AnnotationList();
        for (TextSelection selection: (Iterable<TextSelection>) selections) {
            annotations.addAll(removeByKey(AnnotationType.HIGHLIGHT, selection.getSection()));
        }

        return annotations;
    }
}
