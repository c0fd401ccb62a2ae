package org.renvaren.app.lib.common.ai.openai.assistants;

import L.c_2;

import java.util.List;

/**
 * Incremental assistant message content; the list may be null.
 */
public class OpenAIDelta {
    @c_2("content")
    private List<OpenAITextContent> mContentList;

    @c_2("role")
    private String mRole;

    public List<OpenAITextContent> getContentList() {
        return mContentList;
    }
}
