package org.renvaren.app.lib.common.ai;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The text values are the stored form read back by fromString.
 */
public enum AIAuthHeaderType {
    NONE("none"),
    AUTHORIZATION_BEARER("authorization-bearer"),
    API_KEY("api-key"),
    X_API_KEY("x-api-key");

    private final String mText;
    private AIAuthHeaderType(final String text) {
        mText = text;
    }

    public  String getText() {
        return mText;
    }

    // Lookup table
    private static final Map<String, AIAuthHeaderType> mlookup = new HashMap<String, AIAuthHeaderType>();

    // Populate the lookup table on loading time
    static {
        for (AIAuthHeaderType type : EnumSet.allOf(AIAuthHeaderType.class))
            mlookup.put(type.getText(), type);
    }

    // This method can be used for reverse lookup purpose
    public static AIAuthHeaderType fromString(String symbol) {
        if (symbol != null)
            return mlookup.get(symbol);
        else
            return null;
    }
}
