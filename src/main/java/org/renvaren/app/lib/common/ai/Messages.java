package org.renvaren.app.lib.common.ai;

import java.util.ArrayList;

/**
 * A chat history in order, oldest first.
 */
public class Messages extends ArrayList<Message> {
    /**
     * Appends at the end, keeping the history oldest first.
     */
    public void add(String role, String content) {
        add(new Message(role, content));
    }
}
