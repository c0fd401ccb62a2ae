/*
 * Gson model for a streamed content-delta event; getDeltaText reaches into the nested delta object
 * for its text.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.annotations.SerializedName;

public class AnthropicContentDelta {
    @SerializedName("id")
    private String mId;

    @SerializedName("delta")
    private AnthropicDelta mDelta;

    public String getId() {
        return mId;
    }

    public String getDeltaText() {
        return mDelta.getText();
    }
}
