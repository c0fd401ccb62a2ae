/*
 * Immutable role and content pair that Gson serializes under the keys "content" and "role"; the
 * ROLE constants hold the role strings, and AIMessages uses ROLE_SYSTEM to find the system
 * message.
 */
package org.renvaren.app.lib.common.ai;

import com.google.gson.annotations.SerializedName;

public class AIMessage {
    public static final String ROLE_ASSISTANT = "assistant";
    public static final String ROLE_SYSTEM = "system";
    public static final String ROLE_USER = "user";


    @SerializedName("content")
    private final String mContent;
    @SerializedName("role")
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
