package org.renvaren.app.lib.common.ai.anthropic;

import json.JsonName;

import org.renvaren.app.lib.common.ai.AIMessage;

/**
 * Parsed content entry; either delta or message may be absent.
 */
public class AnthropicContent {
    @JsonName("index")
    private int mIndex;

    @JsonName("delta")
    private AIMessage mDelta;

    @JsonName("message")
    private AIMessage mMessage;

    @JsonName("finish_reason")
    private String mFinishReason;

    /**
     * Null when no delta was sent, so streaming callers must check before appending.
     */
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
