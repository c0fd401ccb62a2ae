package org.renvaren.app.lib.common.ai.openai.assistants;

import L.c_2;

/**
 * Reply to thread creation. The id is what identifies the thread in later calls.
 */
public class OpenAIThreadResponse {
    @c_2("created")
    private long mCreatedTimestamp;

    @c_2("id")
    private String mId;

    @c_2("object")
    private String mObjectType;

    public long getCreatedTimestamp() {
        return mCreatedTimestamp;
    }

    public String getId() {
        return mId;
    }

    public String getObjectType() {
        return mObjectType;
    }
}
