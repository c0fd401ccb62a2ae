package org.renvaren.app.lib.common.ai.openai.chat;

import L.c_2;

import java.util.List;

import org.renvaren.app.lib.common.ai.openai.OpenAIUsage;

/**
 * A chat reply. In streamed chunks the choices carry delta instead of message.
 */
public class OpenAIChatResponse {
    @c_2("choices")
    private List<OpenAIChoice> mChoices;

    @c_2("created")
    private long mCreatedTimestamp;

    @c_2("id")
    private String mId;

    @c_2("model")
    private String mModelVersion;

    @c_2("object")
    private String mObjectType;

    @c_2("usage")
    private OpenAIUsage mUsage;

    public List<OpenAIChoice> getChoices() {
        return mChoices;
    }

    public long getCreatedTimestamp() {
        return mCreatedTimestamp;
    }

    /**
     * Text of the first choice's delta, or null when there are no choices.
     */
    public String getGeneratedDeltaText() {
        return mChoices != null && !mChoices.isEmpty() ? mChoices.get(0).getDeltaText() : null;
    }

    /**
     * Text of the first choice's full message, or null when there are no choices.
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
