/*
 * Keeps per-chat message histories and turns streamed reply text into JavaScript calls that build
 * formatted HTML in a viewer. Three maps keyed by chat id are read and written only under
 * mChatHistoryLock. A user message is appended and a copy returned, reply chunks gather in a
 * pending buffer, and finalizeAssistantResponse moves that buffer into the history and trims it.
 * getJavaScriptToRunInViewer splits each chunk into pieces and renders them with block, bullet,
 * bold and italic flags held in one ResponseState, so chunks must arrive in stream order.
 */
package org.renvaren.app.lib.common.ai;

import com.google.gson.JsonParseException;

import util.ResourceStrings;
import util.TextUtils;
import json.JsonObject;
import json.JsonParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseAIManager {
    private final Map<String, Messages> mChatHistories = new HashMap<>();
    /**
     * Records whether a chat's history began with a system message, so trimChatHistory knows
     * whether to keep index 0. It is set once, when the history is created.
     */
    private final Map<String, Boolean> mChatHistoryHasSystem = new HashMap<>();
    private final Object mChatHistoryLock = new Object();
    private final Map<String, StringBuilder> mPendingAssistantResponses = new HashMap<>();
    private AIProvider mProvider;
    /**
     * There is one ResponseState for the manager, not one per chat. Its formatting flags carry
     * from one call of getJavaScriptToRunInViewer to the next.
     */
    private final ResponseState mResponseState;
    private List<Thread> mThreads;
    /**
     * Whole chunks are compared to this marker with equals, so only a chunk that is exactly it
     * shows the footer.
     */
    public static final String DONE = "[DONE]";

    protected void processAsynchronousResponse(InputStream inputStream, ResponseListener responseListener, int apiType) {}

    /**
     * The body is empty here, so sending does nothing unless a subclass overrides it.
     */
    public void sendMessages(Messages messages, ResponseListener responseListener, float temperature, String assistantId) {}

    public BaseAIManager(AIProvider provider) {
        mProvider = provider;
        mResponseState = new ResponseState();
    }

    /**
     * Rebuilds the list through add(role, content), so the returned Messages is a separate list:
     * later adds and trims on the stored history do not change it.
     */
    private Messages copyChatHistory(Messages messages) {
        Messages newMessages = new Messages();
        for (Message message : messages) {
            newMessages.add(message.getRole(), message.getContent());
        }
        return newMessages;
    }

    /**
     * Escapes for a JavaScript double-quoted literal, where a raw line break is a syntax error.
     * Backslashes must be escaped first, or the backslashes added for quotes would be doubled.
     */
    private static String encodeForHtml(String str) {
        return str.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'").replace("\n", "\\n").replace(" ?", "&nbsp;?").replace(" !", "&nbsp;!").replace(" :", "&nbsp;:");
    }

    /**
     * '&' must be replaced before '<', or the '&' of each new '&lt;' would become '&amp;lt;'. For
     * example, 'a<b & c' becomes 'a&lt;b &amp; c'.
     */
    private static String escapeMarkup(String str) {
        return str.replace("&", "&amp;").replace("<", "&lt;");
    }

    /**
     * Creates a history only on first use of a chat id, so the system content counts only then and
     * later values are ignored. Callers hold mChatHistoryLock.
     */
    private Messages ensureChatHistory(String chatId, String systemContent) {
        Messages messages = mChatHistories.get(chatId);
        if (messages == null) {
            messages = new Messages();
            mChatHistories.put(chatId, messages);
            if (TextUtils.isNotEmpty(systemContent)) {
                messages.add("system", systemContent);
                mChatHistoryHasSystem.put(chatId, true);
            } else {
                mChatHistoryHasSystem.put(chatId, false);
            }
        }
        return messages;
    }

    /**
     * Expects a body shaped like {"error":{"message":...}}. Returns an empty string when the body
     * is empty, is not a JSON object (an HTML error page, say) or has no "error" object.
     */
    protected static String getErrorMessageFromResponseBody(String responseBody) {
        String message = "";
        if (TextUtils.isNotEmpty(responseBody)) {
            try {
                JsonObject objectValue = new JsonParser().parse(responseBody).getObject("error");
                if (objectValue != null) {
                    message = objectValue.getString("message");
                }
            } catch (JsonParseException | IllegalStateException e) {
                // Not a JSON object, so there is no message to read
            }
        }
        return message;
    }

    private int getHeadingLevel(String str) {
        int i = 0;
        while (i < str.length() && str.charAt(i) == '#') {
            i++;
        }
        return i;
    }

    /**
     * Renders one piece of reply text and returns an addTextToResponse call, or the empty string
     * when nothing is left to show. charsFromEnd is the length of the closing tags still open at
     * the end of the rendered HTML, which the new text goes before: 6 for '</div>', 10 for
     * '</li></ul>', plus 4 for an open '</b>' or '</i>'. A piece that opens its own block uses 0.
     */
    private String getJavaScriptForLine(String str) {
        str = escapeMarkup(str);
        ResponseState responseState = getResponseState();
        // Leading newlines close an open block, otherwise each adds an empty paragraph
        int emptyParagraphs = 0;
        // For example, '\n\nHi' while a paragraph is open closes it on the first newline and adds
        // one empty paragraph for the second.
        while (str.startsWith("\n")) {
            if (responseState.isInDiv()) {
                responseState.setInDiv(false);
            } else if (responseState.isInBullets()) {
                responseState.setInBullets(false);
            } else {
                emptyParagraphs++;
            }
            str = str.substring(1);
        }
        int charsFromEnd;
        if (!str.isEmpty()) {
            charsFromEnd = 10;
            char c;
            // Inside an open block the text continues that block, 6 characters from the end and so
            // before its '</div>'. A newline is dropped and closes the block in the state, so the
            // next piece starts a new one.
            if (responseState.isInDiv()) {
                if (str.contains("\n")) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < str.length(); i++) {
                        c = str.charAt(i);
                        if (c == '\n') {
                            if (responseState.isInDiv()) {
                                responseState.setInDiv(false);
                            } else {
                                sb.append("</div><div class='assistant-response-p'>");
                            }
                        } else {
                            sb.append(c);
                        }
                    }
                    str = sb.toString();
                }
                charsFromEnd = 6;
            } else if (responseState.isInBullets()) {
                if (str.contains("\n")) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < str.length(); i++) {
                        c = str.charAt(i);
                        if (c == '\n') {
                            if (responseState.isInBullets()) {
                                responseState.setInBullets(false);
                            }
                        } else {
                            sb.append(c);
                        }
                    }
                    str = sb.toString();
                }
            } else if (str.startsWith("#")) {
                charsFromEnd = 0;
                int headingLevel = getHeadingLevel(str);
                // For '## Plan\n' this builds a level-2 heading div holding ' Plan', with the
                // newline trimmed and the block left open.
                str = "<div class='assistant-response-h" + headingLevel + "'>" + trimEndNewlines(str.substring(headingLevel)) + "</div>";
                responseState.setInDiv(true);
            } else if (str.startsWith(">")) {
                charsFromEnd = 0;
                str = "<div class='assistant-response-bq'>" + str.substring(1) + "</div>";
                responseState.setInDiv(true);
            } else {
                if (str.startsWith("===")) {
                    charsFromEnd = 0;
                    str = "";
                } else if (str.startsWith("-") || str.startsWith(" -") || str.startsWith("+") || str.startsWith(" +") || (!str.startsWith("**") && (str.startsWith("*") || str.startsWith(" *")))) {
                    str = "<ul><li>" + str.substring(str.startsWith(" ") ? 2 : 1) + "</li></ul>";
                    responseState.setInBullets(true);
                    charsFromEnd = 0;
                } else {
                    str = "<div class='assistant-response-p'>" + str + "</div>";
                    responseState.setInDiv(true);
                    charsFromEnd = 0;
                }
            }
        } else {
            charsFromEnd = 0;
        }
        // Each piece holds at most one run of asterisks, so the toggle flips once per run. Opening
        // bold turns the marker into '<b>' and appends '</b>'. Closing drops the marker. While
        // bold stays open, a piece without a marker goes 4 more characters from the end.
        if (str.contains("**")) {
            responseState.setBold(!responseState.isBold());
            if (responseState.isBold()) {
                str = (str.replace("**", "<b>")) + "</b>";
            } else {
                str = str.replace("**", "");
            }
        } else if (responseState.isBold()) {
            charsFromEnd += 4;
        }
        if (str.contains("*")) {
            responseState.setItalic(!responseState.isItalic());
            if (responseState.isItalic()) {
                str = (str.replace("*", "<i>")) + "</i>";
            } else {
                str = str.replace("*", "");
            }
        } else if (responseState.isItalic()) {
            charsFromEnd += 4;
        }
        for (int i = 0; i < emptyParagraphs; i++) {
            str = "<div class='assistant-response-p'></div>" + str;
        }
        String html = str.replace("#", "");
        if (!html.isEmpty()) {
            // The same html and offset are recorded in ResponseState through insertIntoHtml, so
            // the state holds the same text the script adds.
            String javaScript = "addTextToResponse(\"" + encodeForHtml(html) + "\", " + charsFromEnd + ");";
            getResponseState().insertIntoHtml(html, charsFromEnd);
            return javaScript;
        }
        return "";
    }

    private StringBuilder getPendingAssistantResponse(String chatId) {
        StringBuilder sb = mPendingAssistantResponses.get(chatId);
        if (sb != null) {
            return sb;
        }
        StringBuilder newResponse = new StringBuilder();
        mPendingAssistantResponses.put(chatId, newResponse);
        return newResponse;
    }

    /**
     * Splits after each newline and keeps a last piece that has none: 'a\nb\n\nc' gives 'a\n',
     * 'b\n', '\n', 'c'. An empty string gives an empty list.
     */
    private static List<String> getSubstringsEndingWithNewline(String str) {
        List<String> substrings = new ArrayList<>();
        Matcher matcher = Pattern.compile("(.*?\\n|[^\\n]+$)").matcher(str);
        while (matcher.find()) {
            substrings.add(matcher.group());
        }
        return substrings;
    }

    private String trimEndNewlines(String str) {
        return str != null ? str.replaceAll("[\\n\\r]+$", "") : "";
    }

    /**
     * Returns a copy to send, so the stored list can keep changing. The pending buffer is emptied,
     * so text from an unfinished earlier reply is not committed with the next one.
     */
    public Messages addUserMessageToHistory(String chatId, String content, String systemContent) {
        Messages copy;
        synchronized (mChatHistoryLock) {
            Messages messages = ensureChatHistory(chatId, systemContent);
            messages.add("user", content);
            copy = copyChatHistory(messages);
            getPendingAssistantResponse(chatId).setLength(0);
        }
        return copy;
    }

    public void appendAssistantResponse(String chatId, String text) {
        synchronized (mChatHistoryLock) {
            getPendingAssistantResponse(chatId).append(text);
        }
    }

    /**
     * Removes all three entries, so the next addUserMessageToHistory starts a fresh history and
     * may set a new system message.
     */
    public void clearChatHistory(String chatId) {
        synchronized (mChatHistoryLock) {
            mChatHistories.remove(chatId);
            mChatHistoryHasSystem.remove(chatId);
            mPendingAssistantResponses.remove(chatId);
        }
    }

    /**
     * A reply that is empty after trimming whitespace is not stored, but the buffer is emptied
     * either way. If the history was cleared in the meantime, it is recreated without a system
     * message. The nested trimChatHistory takes the same lock again, which Java monitors allow.
     */
    public void finalizeAssistantResponse(String chatId, int maxMessages) {
        synchronized (mChatHistoryLock) {
            StringBuilder pendingAssistantResponse = getPendingAssistantResponse(chatId);
            String response = pendingAssistantResponse.toString().trim();
            if (TextUtils.isNotEmpty(response)) {
                ensureChatHistory(chatId, "").add("assistant", response);
                trimChatHistory(chatId, maxMessages);
            }
            pendingAssistantResponse.setLength(0);
        }
    }

    /**
     * str must not be null. Pieces that render are joined with single spaces, and the result is
     * empty when none do.
     */
    public String getJavaScriptToRunInViewer(String str) {
        if (str.equals(DONE)) {
            return "showFooter();";
        }
        ArrayList<String> parts = new ArrayList<>();
        for (String line : getSubstringsEndingWithNewline(str)) {
            // Splitting again at each asterisk run leaves each piece with at most one run, at its
            // start, which the bold and italic toggles rely on.
            parts.addAll(getSubstringsStartingWithAsterisks(line));
        }
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            String javaScriptForLine = getJavaScriptForLine(part);
            if (TextUtils.isNotEmpty(javaScriptForLine)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(javaScriptForLine);
            }
        }
        return sb.toString();
    }

    public AIProvider getProvider() {
        return this.mProvider;
    }

    public ResponseState getResponseState() {
        return this.mResponseState;
    }

    protected String getString(String key) {
        return ResourceStrings.INSTANCE.get(key);
    }

    /**
     * For 'a **b** c' this returns 'a ', '**b', '** c'. A split happens only at the first asterisk
     * of a run, so '**' stays together.
     */
    public List<String> getSubstringsStartingWithAsterisks(String str) {
        ArrayList<String> subStrings = new ArrayList<>();
        StringBuilder subString = new StringBuilder();
        char prevCh = '\0';
        for (char ch : str.toCharArray()) {
            if (ch == '*' && prevCh != '*' && subString.length() > 0) {
                subStrings.add(subString.toString());
                subString.setLength(0);
            }
            subString.append(ch);
            prevCh = ch;
        }
        if (subString.length() > 0) {
            subStrings.add(subString.toString());
        }
        return subStrings;
    }

    protected String getTextModel() {
        return mProvider.getModel();
    }

    protected List<Thread> getThreads() {
        if (mThreads == null) {
            mThreads = new ArrayList<>();
        }
        return mThreads;
    }

    public void resetPendingAssistantResponse(String chatId) {
        synchronized (mChatHistoryLock) {
            getPendingAssistantResponse(chatId).setLength(0);
        }
    }

    public void setProvider(AIProvider provider) {
        this.mProvider = provider;
    }

    /**
     * Interrupt only asks each thread to stop and nothing waits for them. The list is then
     * emptied, so those threads are no longer tracked.
     */
    public void stopThreads() {
        Iterator<Thread> it = getThreads().iterator();
        while (it.hasNext()) {
            it.next().interrupt();
        }
        getThreads().clear();
    }

    /**
     * Keeps the newest maxMessages entries after the system message. For a system message plus 7
     * others and maxMessages 4, start is 1 and maxSize is 5, so 3 removals at index 1 leave the
     * system message and the last 4.
     */
    public void trimChatHistory(String chatId, int maxMessages) {
        synchronized (mChatHistoryLock) {
            Messages messages = mChatHistories.get(chatId);
            if (messages != null) {
                // The system message, if any, stays at index 0
                int start = Boolean.TRUE.equals(mChatHistoryHasSystem.get(chatId)) ? 1 : 0;
                int maxSize = maxMessages + start;
                if (messages.size() > maxSize) {
                    int size = messages.size() - maxSize;
                    for (int i = 0; i < size; i++) {
                        messages.remove(start);
                    }
                }
            }
        }
    }
}
