/*
 * Holds the content parts of one streamed message delta; the role is read from the JSON but has no
 * getter.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenAIDelta {
    @SerializedName("content")
    private List<OpenAITextContent> mContentList;

    @SerializedName("role")
    private String mRole;

    public List<OpenAITextContent> getContentList() {
        return mContentList;
    }
}
