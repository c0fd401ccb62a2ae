/*
 * Gson model for the inner delta object of a streamed event; only its text is exposed.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.annotations.SerializedName;

public class AnthropicDelta {
    @SerializedName("type")
    private String mType;

    @SerializedName("text")
    private String mText;

    public String getText() {
        return mText;
    }
}
