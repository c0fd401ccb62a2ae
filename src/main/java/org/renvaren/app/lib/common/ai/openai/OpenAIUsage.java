/*
 * Receives the token counts from a chat reply's usage object, filled in by Gson; a count missing
 * from the JSON stays 0.
 */
package org.renvaren.app.lib.common.ai.openai;

import com.google.gson.annotations.SerializedName;

public class OpenAIUsage {
    @SerializedName("completion_tokens")
    private int mCompletionTokens;

    @SerializedName("prompt_tokens")
    private int mPromptTokens;

    @SerializedName("total_tokens")
    private int mTotalTokens;

    public int getCompletionTokens() {
        return mCompletionTokens;
    }

    public int getPromptTokens() {
        return mPromptTokens;
    }

    public int getTotalTokens() {
        return mTotalTokens;
    }
}
