/*
 * Receives the thread object returned when a thread is created. Its id names the thread in later
 * requests, and created holds the timestamp as a long.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

public class OpenAIThreadResponse {
    @SerializedName("created")
    private long mCreatedTimestamp;

    @SerializedName("id")
    private String mId;

    @SerializedName("object")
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
