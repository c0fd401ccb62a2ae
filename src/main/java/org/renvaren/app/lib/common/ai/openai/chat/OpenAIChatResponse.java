/*
 * Receives a chat reply or, when streaming, one parsed chunk of it, along with its metadata and
 * token usage.
 */
package org.renvaren.app.lib.common.ai.openai.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.renvaren.app.lib.common.ai.openai.OpenAIUsage;

public class OpenAIChatResponse {
    @SerializedName("choices")
    private List<OpenAIChoice> mChoices;

    @SerializedName("created")
    private long mCreatedTimestamp;

    @SerializedName("id")
    private String mId;

    @SerializedName("model")
    private String mModelVersion;

    @SerializedName("object")
    private String mObjectType;

    @SerializedName("usage")
    private OpenAIUsage mUsage;

    public List<OpenAIChoice> getChoices() {
        return mChoices;
    }

    public long getCreatedTimestamp() {
        return mCreatedTimestamp;
    }

    /**
     * For streamed chunks: the delta text of the first choice, or null when there are no choices.
     */
    public String getGeneratedDeltaText() {
        return mChoices != null && !mChoices.isEmpty() ? mChoices.get(0).getDeltaText() : null;
    }

    /**
     * For complete replies: the message text of the first choice, or null when there are no
     * choices or no message.
     */
    public String getGeneratedText() {
        return mChoices != null && !mChoices.isEmpty() ? mChoices.get(0).getMessageText() : null;
    }

    public String getId() {
        return mId;
    }

    public String getModelVersion() {
        return mModelVersion;
    }

    public String getObjectType() {
        return mObjectType;
    }

    public OpenAIUsage getUsage() {
        return mUsage;
    }
}
