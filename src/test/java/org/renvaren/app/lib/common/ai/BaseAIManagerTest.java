/*
 * Tests the base AI manager through an empty anonymous subclass for a custom provider. It covers
 * chat history kept per conversation id, trimming that keeps the system message, and streamed
 * markdown fragments turned into viewer script and accumulated HTML. It also covers error text
 * read from a response body.
 */
package org.renvaren.app.lib.common.ai;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BaseAIManagerTest {
    /**
     * JUnit creates a new test instance for each test, so each test starts with empty history and
     * response state.
     */
    private final BaseAIManager mManager = new BaseAIManager(new AIProvider(AIProviderService.CUSTOM)) {};

    private static String text(Messages messages) {
        StringBuilder sb = new StringBuilder();
        for (Message message : messages) {
            sb.append(message.getRole()).append(':').append(message.getContent()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void chatHistoryKeepsSystemMessageWhenTrimmed() {
        assertEquals("system:sys user:q1", text(mManager.addUserMessageToHistory("c", "q1", "sys")));
        // Streamed pieces "a" and "1 " are joined and trimmed into the single answer "a1".
        mManager.appendAssistantResponse("c", "a");
        mManager.appendAssistantResponse("c", "1 ");
        mManager.finalizeAssistantResponse("c", 2);
        assertEquals("system:sys user:q1 assistant:a1 user:q2",
                text(mManager.addUserMessageToHistory("c", "q2", "other")));
        mManager.appendAssistantResponse("c", "  ");
        // A response that is only whitespace adds no assistant message.
        mManager.finalizeAssistantResponse("c", 2);
        mManager.appendAssistantResponse("c", "a2");
        mManager.finalizeAssistantResponse("c", 2);
        // The trim drops the oldest exchange (q1 and a1) but keeps the system message first.
        assertEquals("system:sys user:q2 assistant:a2 user:q3", text(mManager.addUserMessageToHistory("c", "q3", "")));
        mManager.clearChatHistory("c");
        // Clearing removes the system message too, so the next history has only the new user
        // message.
        assertEquals("user:q4", text(mManager.addUserMessageToHistory("c", "q4", "")));
    }

    @Test
    public void viewerScriptBuildsHeadingParagraphBulletsAndBold() {
        assertEquals("addTextToResponse(\"<div class=\\'assistant-response-h2\\'> Title</div>\", 0);",
                mManager.getJavaScriptToRunInViewer("## Title"));
        // State builds up across calls, so bold markers split over three fragments still become
        // one <b>bold</b>.
        for (String fragment : new String[] {"\n\n", "Some **bo", "ld", "** text.", "\n\n", "- one", "\n", "- a < b"}) {
            mManager.getJavaScriptToRunInViewer(fragment);
        }
        // Blank lines give empty paragraphs, each bullet line gets its own list, and "<" is
        // escaped as &lt;.
        assertEquals("<div class='assistant-response-h2'> Title</div><div class='assistant-response-p'></div>"
                + "<div class='assistant-response-p'>Some <b>bold</b> text.</div><div class='assistant-response-p'></div>"
                + "<ul><li> one</li></ul><ul><li> a &lt; b</li></ul>", mManager.getResponseState().getHtml());
        // A line's closing newline is escaped in the script's string literal
        assertEquals("addTextToResponse(\"<div class=\\'assistant-response-p\\'>Next\\n</div>\", 0);",
                mManager.getJavaScriptToRunInViewer("\nNext\n"));
        // The [DONE] marker produces only the footer call and adds no text.
        assertEquals("showFooter();", mManager.getJavaScriptToRunInViewer("[DONE]"));
    }

    @Test
    public void errorMessageComesFromTheBodysErrorObject() {
        assertEquals("x", BaseAIManager.getErrorMessageFromResponseBody("{\"error\":{\"message\":\"x\"}}"));
        // Only error.message is read; other JSON shapes, an empty body or HTML all give an empty
        // string.
        assertEquals("", BaseAIManager.getErrorMessageFromResponseBody("{\"detail\":\"x\"}"));
        assertEquals("", BaseAIManager.getErrorMessageFromResponseBody(""));
        assertEquals("", BaseAIManager.getErrorMessageFromResponseBody("<html>Bad gateway</html>"));
    }
}
