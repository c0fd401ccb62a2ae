package selection;

import java.util.ArrayList;

/**
 * The selections made on the page, in order.
 */
public class SelectionList extends ArrayList<TextSelection> {
}
