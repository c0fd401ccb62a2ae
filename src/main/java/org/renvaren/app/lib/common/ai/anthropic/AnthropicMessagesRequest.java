/*
 * Immutable Gson body for a messages request. Every value is fixed at construction, and max_tokens
 * is always DEFAULT_MAX_TOKENS rather than a value the caller chooses.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessages;

public class AnthropicMessagesRequest {
    @SerializedName("model")
    private final String mModel;

    @SerializedName("system")
    private final String mSystem;

    @SerializedName("max_tokens")
    private final int mMaxTokens;

    @SerializedName("messages")
    private final AIMessages mMessages;

    @SerializedName("temperature")
    private final float mTemperature;

    @SerializedName("stream")
    private final boolean mStream;

    /**
     * Caps each reply at 1024 tokens for every request this class builds.
     */
    private static final int DEFAULT_MAX_TOKENS = 1024;

    public AnthropicMessagesRequest(String model, String system, AIMessages messages, float temperature,
                                    boolean stream) {
        mModel = model;
        mSystem = system;
        mMessages = messages;
        mMaxTokens = DEFAULT_MAX_TOKENS;
        mTemperature = temperature;
        mStream = stream;
    }
}
