/*
 * Builds the chat completion body and adapts the temperature and the token limit field to the
 * provider in use.
 */
package org.renvaren.app.lib.common.ai.openai.chat;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessages;
import org.renvaren.app.lib.common.ai.AIProvider;
import org.renvaren.app.lib.common.ai.AIProviderService;

public class OpenAIChatRequest {
    @SerializedName("model")
    private final String mModel;

    @SerializedName("messages")
    private final AIMessages mMessages;

    @SerializedName("temperature")
    private final float mTemperature;

    @SerializedName("max_tokens")
    private Integer mMaxTokens;

    @SerializedName("max_completion_tokens")
    private Integer mMaxCompletionTokens;

    @SerializedName("stream")
    private final boolean mStream;

    @SerializedName("user")
    private String mUser;

    /**
     * A provider without temperature support gets 1.0 instead of the caller's value.
     */
    public OpenAIChatRequest(AIProvider provider, String model, AIMessages messages, float temperature, boolean stream) {
        mModel = model;
        mMessages = messages;
        if (provider.isTemperatureSupported()) {
            mTemperature = temperature;
        } else {
            mTemperature = 1.0f;
        }
        mStream = stream;
        setMaxTokens(provider, provider.getMaxTokens());
    }

    /**
     * Writes the limit to exactly one field: max_completion_tokens for the OPENAI service and
     * max_tokens for any other service. The other field is set to null, and Gson leaves null
     * fields out by default, so only one key is sent. For example, a limit of 1000 with OPENAI
     * sends only max_completion_tokens 1000.
     */
    public void setMaxTokens(AIProvider provider, int value) {
        if (provider.getProviderService() == AIProviderService.OPENAI) {
            mMaxCompletionTokens = value;
            mMaxTokens = null;
        } else {
            mMaxTokens = value;
            mMaxCompletionTokens = null;
        }

    }

    public void setUser(String user) {
        mUser = user;
    }
}
