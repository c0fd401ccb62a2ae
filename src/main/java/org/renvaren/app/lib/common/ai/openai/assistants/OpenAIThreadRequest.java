/*
 * Wraps the conversation messages under the messages key, either for creating a thread or for
 * nesting inside a run request.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessages;

public class OpenAIThreadRequest {
    @SerializedName("messages")
    private final AIMessages mMessages;

    public OpenAIThreadRequest(AIMessages messages) {
        mMessages = messages;
    }
}
