/*
 * Gson model of the token counts in a usage object; a key missing from the JSON leaves its count
 * at zero.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.annotations.SerializedName;

public class AnthropicUsage {
    @SerializedName("input_tokens")
    private int mInputTokens;

    @SerializedName("output_tokens")
    private int mOutputTokens;

    public int getInputTokens() {
        return mInputTokens;
    }

    public int getOutputTokens() {
        return mOutputTokens;
    }
}
