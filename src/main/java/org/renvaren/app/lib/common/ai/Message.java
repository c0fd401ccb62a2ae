package org.renvaren.app.lib.common.ai;

/**
 * One chat message of a history: its role ("system", "user" or "assistant") and its text.
 */
public class Message extends AIMessage {
    /**
     * The role is passed on as given, without checking.
     */
    public Message(String role, String content) {
        super(role, content);
    }
}
