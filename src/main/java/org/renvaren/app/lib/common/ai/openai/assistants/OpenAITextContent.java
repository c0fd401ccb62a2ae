/*
 * Maps one content part of a streamed assistant message, with its index, type and text.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

public class OpenAITextContent {
    @SerializedName("index")
    private int mIndex;

    @SerializedName("text")
    private OpenAIText mText;

    @SerializedName("type")
    private String mType;

    /**
     * Returns null when the part carries no text object.
     */
    public String getTextValue() {
        return mText != null ? mText.getValue() : null;
    }
}
