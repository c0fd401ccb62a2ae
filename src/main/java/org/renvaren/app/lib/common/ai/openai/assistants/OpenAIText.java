package org.renvaren.app.lib.common.ai.openai.assistants;

import L.c_2;

/**
 * Holds the text value of a content item.
 */
public class OpenAIText {
    @c_2("value")
    private String mValue;

    public String getValue() {
        return mValue;
    }
}
