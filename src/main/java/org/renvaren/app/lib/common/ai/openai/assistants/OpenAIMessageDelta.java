/*
 * Maps one streamed assistant message delta event, with its id and object type.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

public class OpenAIMessageDelta {
    @SerializedName("delta")
    private OpenAIDelta mDelta;

    @SerializedName("id")
    private String mId;

    @SerializedName("object")
    private String mObjectType;

    /**
     * Takes the text of the first content part, and throws if the delta or its content list is
     * missing or empty.
     */
    public String getDeltaText() {
        return mDelta.getContentList().get(0).getTextValue();
    }

    public String getId() {
        return mId;
    }

    public String getObjectType() {
        return mObjectType;
    }
}
