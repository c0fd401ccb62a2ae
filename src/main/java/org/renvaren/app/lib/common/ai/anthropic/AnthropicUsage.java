package org.renvaren.app.lib.common.ai.anthropic;

import json.JsonName;

/**
 * Token counts reported for a request.
 */
public class AnthropicUsage {
    @JsonName("input_tokens")
    private int mInputTokens;

    @JsonName("output_tokens")
    private int mOutputTokens;

    public int getInputTokens() {
        return mInputTokens;
    }

    public int getOutputTokens() {
        return mOutputTokens;
    }
}
