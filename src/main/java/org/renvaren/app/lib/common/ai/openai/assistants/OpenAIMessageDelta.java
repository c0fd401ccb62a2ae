package org.renvaren.app.lib.common.ai.openai.assistants;

import L.c_2;

public class OpenAIMessageDelta {
    @c_2("delta")
    private OpenAIDelta mDelta;

    @c_2("id")
    private String mId;

    @c_2("object")
    private String mObjectType;

    /**
     * Assumes a delta with at least one content item; a null delta or an empty list throws.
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
