package org.renvaren.app.lib.common.ai;

import L.c_2;

public class AIMessage {
    public static final String ROLE_ASSISTANT = "assistant";
    public static final String ROLE_SYSTEM = "system";
    public static final String ROLE_USER = "user";


    /**
     * These annotations give the field names used in the serialized JSON.
     */
    @c_2("content")
    private final String mContent;
    @c_2("role")
    private final String mRole;

    public AIMessage(String role, String content) {
        mRole = role;
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public String getRole() {
        return mRole;
    }
}
