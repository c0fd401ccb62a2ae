package org.renvaren.app.lib.common.ai.anthropic;

import json.JsonName;

import org.renvaren.app.lib.common.ai.AIMessages;

/**
 * Request body for the Anthropic messages endpoint; all fields are fixed at construction.
 */
public class AnthropicMessagesRequest {
    @JsonName("model")
    private final String mModel;

    @JsonName("system")
    private final String mSystem;

    @JsonName("max_tokens")
    private final int mMaxTokens;

    @JsonName("messages")
    private final AIMessages mMessages;

    @JsonName("temperature")
    private final float mTemperature;

    @JsonName("stream")
    private final boolean mStream;

    private static final int DEFAULT_MAX_TOKENS = 1024;

    public AnthropicMessagesRequest(String model, String system, AIMessages messages, float temperature,
                                    boolean stream) {
        mModel = model;
        mSystem = system;
        mMessages = messages;
        // Every request is capped at 1024 output tokens; longer replies are cut off.
        mMaxTokens = DEFAULT_MAX_TOKENS;
        mTemperature = temperature;
        mStream = stream;
    }
}
