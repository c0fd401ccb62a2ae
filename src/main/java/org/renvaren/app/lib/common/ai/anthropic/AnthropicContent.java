/*
 * Gson model for one content entry that may hold a streamed delta or a complete message, both read
 * as AIMessage. getDeltaText and getMessageText return the nested content, or null when that part
 * was missing from the JSON.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessage;

public class AnthropicContent {
    @SerializedName("index")
    private int mIndex;

    @SerializedName("delta")
    private AIMessage mDelta;

    @SerializedName("message")
    private AIMessage mMessage;

    @SerializedName("finish_reason")
    private String mFinishReason;

    public String getDeltaText() {
        return (mDelta != null) ? mDelta.getContent() : null;
    }

    public String getFinishReason() {
        return mFinishReason;
    }

    public String getMessageText() {
        return (mMessage != null) ? mMessage.getContent() : null;
    }
}
