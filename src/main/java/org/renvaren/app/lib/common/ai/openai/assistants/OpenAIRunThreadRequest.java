package org.renvaren.app.lib.common.ai.openai.assistants;

import L.c_2;

import org.renvaren.app.lib.common.ai.AIMessages;

/**
 * Always asks for a streamed run, so the reply must be read through the ResponseBody call.
 */
public class OpenAIRunThreadRequest {
    @c_2("assistant_id")
    private final String mAssistantId;

    @c_2("thread")
    private final OpenAIThreadRequest mThread;

    @c_2("stream")
    private final boolean mStream;

    public OpenAIRunThreadRequest(String assistantId,
                                  AIMessages messages) {
        mAssistantId = assistantId;
        // The messages are wrapped as a new thread, created and run in one request.
        mThread = new OpenAIThreadRequest(messages);
        mStream = true;
    }
}
