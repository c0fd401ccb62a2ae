/*
 * Maps one choice of a chat reply, which can carry a whole message or a partial delta.
 */
package org.renvaren.app.lib.common.ai.openai.chat;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessage;

public class OpenAIChoice {
    @SerializedName("delta")
    private AIMessage mDelta;

    @SerializedName("finish_reason")
    private String mFinishReason;

    @SerializedName("message")
    private AIMessage mMessage;

    @SerializedName("index")
    private int mIndex;

    /**
     * Returns null when this choice has no delta; getMessageText does the same for a missing
     * message.
     */
    public String getDeltaText() {
        return mDelta != null ? mDelta.getContent() : null;
    }

    public String getFinishReason() {
        return mFinishReason;
    }

    public String getMessageText() {
        return mMessage != null ? mMessage.getContent() : null;
    }
}
