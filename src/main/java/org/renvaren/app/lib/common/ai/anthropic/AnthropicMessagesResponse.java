package org.renvaren.app.lib.common.ai.anthropic;

import json.JsonName;

import java.util.List;

import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChoice;

/**
 * Response shape for a non-streamed messages call.
 */
public class AnthropicMessagesResponse {
    /**
     * Marker passed to listeners when a stream ends; matches the text the OpenAI streams pass on.
     */
    public static final String DONE = "[DONE]";

    @JsonName("id")
    private String mId;

    @JsonName("model")
    private String mModel;

    @JsonName("type")
    private String mType;

    @JsonName("role")
    private String mRole;

    @JsonName("choices")
    private List<OpenAIChoice> mContent;

    @JsonName("stop_reason")
    private String mStopReason;

    @JsonName("stop_sequence")
    private String mStopSequence;

    @JsonName("usage")
    private AnthropicUsage mUsage;

    /**
     * Reads only the first choice; null when the list is missing or empty.
     */
    public String getGeneratedDeltaText() {
        if (mContent != null) {
            if (!mContent.isEmpty()) {
                return mContent.get(0).getDeltaText();
            }
        }
        return null;
    }

    /**
     * Same first-choice rule as the delta text, but reads the complete message.
     */
    public String getGeneratedText() {
        if (mContent != null) {
            if (!mContent.isEmpty()) {
                return mContent.get(0).getMessageText();
            }
        }
        return null;
    }

    public String getId() {
        return mId;
    }

    public String getModel() {
        return mModel;
    }

    public String getType() {
        return mType;
    }

    public AnthropicUsage getUsage() {
        return mUsage;
    }
}
