/*
 * Builds the body that creates a thread from the given messages and runs it with the given
 * assistant in a single request.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessages;

public class OpenAIRunThreadRequest {
    @SerializedName("assistant_id")
    private final String mAssistantId;

    @SerializedName("thread")
    private final OpenAIThreadRequest mThread;

    @SerializedName("stream")
    private final boolean mStream;

    public OpenAIRunThreadRequest(String assistantId,
                                  AIMessages messages) {
        mAssistantId = assistantId;
        mThread = new OpenAIThreadRequest(messages);
        // Always true, which matches the streamed createAndRunThread call in OpenAIService.
        mStream = true;
    }
}
