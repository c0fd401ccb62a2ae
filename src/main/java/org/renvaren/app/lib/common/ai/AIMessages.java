/*
 * List of AIMessage built by copying the role and content of each Message, in order.
 */
package org.renvaren.app.lib.common.ai;

import java.util.ArrayList;

public class AIMessages extends ArrayList<AIMessage> {
    public AIMessages(Messages messages) {
        for (Message message : messages) {
            add(message.getRole(), message.getContent());
        }
    }

    public void add(String role, String content) {
        AIMessage message = new AIMessage(role, content);
        add(message);
    }

    /**
     * Returns the first message whose role equals ROLE_SYSTEM exactly, or null when none does.
     */
    public AIMessage getSystemMessage() {
        for (AIMessage message : this) {
            if (message.getRole().equals(AIMessage.ROLE_SYSTEM)) {
                return message;
            }
        }
        return null;
    }
}
