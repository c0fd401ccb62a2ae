package org.renvaren.app.lib.common.ai.openai.chat;

import L.c_2;

import org.renvaren.app.lib.common.ai.AIMessage;

/**
 * One completion choice. Either delta or message is filled, depending on streaming.
 */
public class OpenAIChoice {
    @c_2("delta")
    private AIMessage mDelta;

    @c_2("finish_reason")
    private String mFinishReason;

    @c_2("message")
    private AIMessage mMessage;

    @c_2("index")
    private int mIndex;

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
