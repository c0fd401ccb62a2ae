/*
 * Holds one user annotation (a bookmark, highlight or note) and converts it to and from a flat map
 * keyed by short strings. toMap writes only the fields that are set, and fromMap applies only the
 * keys present. As a result, a map made by toMap restores the type, text, title, date, color,
 * reference, section and deleted flag on another Annotation. Dates travel as text in one fixed
 * pattern through createDateFormat and parseDate, and the reference travels as its reference
 * string. The identifier is kept on the object but is not written to the map.
 */
package annotations;

import util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import books.BibleReference;

public class Annotation {
    private AnnotationType type;
    private String color;
    private String section;
    private String text;
    private String title;
    private Date date;
    private BibleReference reference;
    private String identifier;
    private boolean deleted = false;

    public Annotation(AnnotationType type) {
        this.type = type;
    }

    public Annotation(AnnotationType type, String color) {
        this.type = type;
        this.color = color;
    }

    /**
     * Accepts either a real Boolean value or text. Anything else goes through getString, which
     * turns a non-string into an empty string, and then through StringUtils.toBoolean with the
     * given default.
     */
    private boolean getBoolean(Map map, String key, boolean defaultValue) {
        Object obj = map.get(key);
        if (obj instanceof Boolean) {
            return (boolean)obj;
        } else {
            return StringUtils.toBoolean(getString(map, key), defaultValue);
        }
    }

    /**
     * Builds a new formatter on each call because a SimpleDateFormat holds mutable parse state, so
     * no instance is shared between threads. Locale.US keeps the layout independent of the device
     * locale. The pattern keeps whole seconds, so milliseconds are lost when a date is formatted
     * and read back.
     */
    public static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    /**
     * Returns an empty string, not null, when the key is missing or maps to a non-string value, so
     * callers can test the result with isNotEmpty.
     */
    public static String getString(Map map, String key) {
        Object obj = map.get(key);
        return obj instanceof String ? (String) obj : "";
    }

    /**
     * Returns null for empty text or text that does not match the pattern; the parse error is
     * dropped, so callers see null rather than an exception.
     */
    public static Date parseDate(String dateString) {
        Date date = null;
        if (StringUtils.isNotEmpty(dateString)) {
            SimpleDateFormat format =  createDateFormat();
            try {
                date = format.parse(dateString);
            } catch (ParseException e) {
                //ignore
            }
        }

        return date;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setReference(BibleReference reference) {
        this.reference = reference;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(AnnotationType type) {
        this.type = type;
    }

    /**
     * The type key is always written, so type must be set. Other fields are written only when set,
     * and deleted appears only when true, so reading treats an absent key as false.
     */
    public Map toMap() {
        HashMap map = new HashMap();
        map.put("type", type.getKey());
        if (hasText()) {
            map.put("text", text);
        }
        if (hasTitle()) {
            map.put("title", title);
        }
        if (hasDate()) {
            map.put("date", getFormattedDate());
        }
        if (hasColor()) {
            map.put("color", getColor());
        }
        if (hasReference()) {
            map.put("ref", getReference().toReferenceString());
        }
        if (hasSection()) {
            map.put("section", getSection());
        }
        if (isDeleted()) {
            map.put("deleted", isDeleted());
        }

        return map;
    }

    /**
     * Only keys present in the map change this object, and missing keys keep their current values.
     * A date string that fails to parse, or an empty ref string, also leaves the current value in
     * place.
     */
    public void fromMap(Map map) {
        if (map.containsKey("type")) {
            setType(AnnotationType.fromKey(getString(map, "type")));
        }
        if (map.containsKey("title")) {
            setTitle(getString(map, "title"));
        }
        if (map.containsKey("text")) {
            setText(getString(map, "text"));
        }
        if (map.containsKey("color")) {
            setColor(getString(map, "color"));
        }
        if (map.containsKey("section")) {
            setSection(getString(map, "section"));
        }
        if (map.containsKey("date")) {
            setDateFromString(getString(map, "date"));
        }
        if (map.containsKey("ref")) {
            String referenceString = getString(map, "ref");
            if (StringUtils.isNotEmpty(referenceString)) {
                reference = new BibleReference(referenceString);
            }
        }
        if (map.containsKey("deleted")) {
            setDeleted(getBoolean(map, "deleted", false));
        }
    }

    public String getColor() {
        return color;
    }

    /**
     * Reads the color string as a number through StringUtils.toInt. Highlights store their color
     * as a decimal string, so 255 is held as "255".
     */
    public int getColorValue() {
        return StringUtils.toInt(color);
    }

    /**
     * Expects a date to be set; toMap checks hasDate before calling this.
     */
    public String getFormattedDate() {
        return createDateFormat().format(getDate());
    }

    public Date getDate() {
        return date;
    }

    public String getIdentifier() {
        return identifier;
    }

    public BibleReference getReference() {
        return reference;
    }

    public String getSection() {
        return section;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public AnnotationType getType() {
        return type;
    }

    public boolean hasColor() {
        return StringUtils.isNotEmpty(color);
    }

    public boolean hasDate() {
        return date != null;
    }

    public boolean hasIdentifier() {
        return StringUtils.isNotEmpty(identifier);
    }

    public boolean hasReference() {
        return reference != null;
    }

    public boolean hasSection() {
        return StringUtils.isNotEmpty(section);
    }

    public boolean hasText() {
        return StringUtils.isNotEmpty(text);
    }

    public boolean hasTitle() {
        return StringUtils.isNotEmpty(title);
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Keeps the current date when the text is empty or fails to parse.
     */
    public void setDateFromString(String dateString) {
        Date date = parseDate(dateString);
        if (date != null) {
            setDate(date);
        }
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
