package annotations;

/**
 * The orders AnnotationComparator can sort by.
 */
public enum SortOrder {
    /**
     * The declaration order sets ordinal() and the order values() returns.
     */
    REFERENCE,
    DATE_MODIFIED,
    COLOR
}
