package org.renvaren.app.lib.common.ai.openai.assistants;

import L.c_2;

import org.renvaren.app.lib.common.ai.AIMessages;

/**
 * Request body that serializes the given messages under "messages".
 */
public class OpenAIThreadRequest {
    @c_2("messages")
    private final AIMessages mMessages;

    public OpenAIThreadRequest(AIMessages messages) {
        mMessages = messages;
    }
}
