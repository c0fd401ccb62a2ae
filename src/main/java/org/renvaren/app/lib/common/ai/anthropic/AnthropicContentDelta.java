package org.renvaren.app.lib.common.ai.anthropic;

import json.JsonName;

/**
 * Payload of a content_block_delta event.
 */
public class AnthropicContentDelta {
    @JsonName("id")
    private String mId;

    @JsonName("delta")
    private AnthropicDelta mDelta;

    public String getId() {
        return mId;
    }

    /**
     * Throws NullPointerException if the event carried no delta object.
     */
    public String getDeltaText() {
        return mDelta.getText();
    }
}
