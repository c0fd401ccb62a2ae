/*
 * Gson model for a complete messages response, with usage counts and stop details. Its choices key
 * is read as a list of OpenAIChoice, and both text getters look only at the first entry, returning
 * null when the list is missing or empty.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChoice;

public class AnthropicMessagesResponse {
    /**
     * End-of-stream marker that AnthropicManager passes to the listener when a message_stop event
     * arrives.
     */
    public static final String DONE = "[DONE]";

    @SerializedName("id")
    private String mId;

    @SerializedName("model")
    private String mModel;

    @SerializedName("type")
    private String mType;

    @SerializedName("role")
    private String mRole;

    @SerializedName("choices")
    private List<OpenAIChoice> mContent;

    @SerializedName("stop_reason")
    private String mStopReason;

    @SerializedName("stop_sequence")
    private String mStopSequence;

    @SerializedName("usage")
    private AnthropicUsage mUsage;

    public String getGeneratedDeltaText() {
        if (mContent != null) {
            if (!mContent.isEmpty()) {
                return mContent.get(0).getDeltaText();
            }
        }
        return null;
    }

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
