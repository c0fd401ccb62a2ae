package org.renvaren.app.lib.common.ai.openai;

import L.c_2;

/**
 * Token counts reported by a chat response; each is zero when the field is absent.
 */
public class OpenAIUsage {
    @c_2("completion_tokens")
    private int mCompletionTokens;

    @c_2("prompt_tokens")
    private int mPromptTokens;

    @c_2("total_tokens")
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
