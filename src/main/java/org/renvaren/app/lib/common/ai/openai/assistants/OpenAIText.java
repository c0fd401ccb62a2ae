/*
 * Holds the text value of one content part in an assistant message delta.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

public class OpenAIText {
    @SerializedName("value")
    private String mValue;

    public String getValue() {
        return mValue;
    }
}
