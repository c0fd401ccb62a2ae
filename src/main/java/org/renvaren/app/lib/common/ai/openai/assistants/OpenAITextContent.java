package org.renvaren.app.lib.common.ai.openai.assistants;

import L.c_2;

public class OpenAITextContent {
    @c_2("index")
    private int mIndex;

    @c_2("text")
    private OpenAIText mText;

    @c_2("type")
    private String mType;

    /**
     * Returns null for content that carries no text part.
     */
    public String getTextValue() {
        return mText != null ? mText.getValue() : null;
    }
}
