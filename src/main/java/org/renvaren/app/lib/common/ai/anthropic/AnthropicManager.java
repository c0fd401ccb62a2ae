/*
 * Sends a conversation to the Anthropic messages API as a streaming request and turns the
 * server-sent event stream into ResponseListener callbacks. sendMessages moves the system message
 * into its own request field, builds the request and passes the call to callApiAsynchronous.
 * processAsynchronousResponse then reads the body line by line and remembers the latest event
 * name, so that each data line is read in the context of the event before it.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import org.renvaren.app.lib.common.ai.AIManager;
import org.renvaren.app.lib.common.ai.AIMessage;
import org.renvaren.app.lib.common.ai.AIMessages;
import org.renvaren.app.lib.common.ai.AIProvider;
import org.renvaren.app.lib.common.ai.Messages;
import org.renvaren.app.lib.common.ai.ResponseListener;

import retrofit2.Call;

public class AnthropicManager extends AIManager {
    private static final String ANTHROPIC_VERSION = "2023-06-01";

    public AnthropicManager(AIProvider provider) {
        super(provider);
    }

    private AnthropicService getService() {
        return AnthropicApiClient.getAnthropicService(getProvider());
    }

    private String getVersion() {
        return ANTHROPIC_VERSION;
    }

    /**
     * Parses one content_block_delta payload. It returns false, after reporting an error, only
     * when Gson returns null. Malformed JSON is skipped and reading continues, and empty or
     * missing text produces no callback.
     */
    private boolean handleMessagesResponse(Gson gson, String data, ResponseListener listener) {
        try {
            AnthropicContentDelta response = gson.fromJson(data, AnthropicContentDelta.class);
            if (response == null) {
                listener.onResponseError("Error reading assistant stream");
                return false;
            }
            String deltaText = response.getDeltaText();
            if (deltaText != null && !deltaText.isEmpty()) {
                listener.onResponseSuccess(deltaText);
            }
        } catch (JsonSyntaxException e) {
        }
        return true;
     }

    @Override
    protected void processAsynchronousResponse(InputStream stream, ResponseListener listener, int apiType) {
        try (InputStreamReader inputStreamReader = new InputStreamReader(stream, StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(inputStreamReader)) {
            Gson gson = new Gson();
            String line;
            // Starts empty, so data lines that arrive before any event line match no branch and
            // are ignored.
            String lastEvent = "";

            while ((line = reader.readLine()) != null) {
                if (StringUtil.isNotEmpty(line)) {
                    if (line.startsWith("event:")) {
                        // Strips the prefix, so "event: content_block_delta" becomes
                        // "content_block_delta". A message_stop event reaches the listener as the
                        // DONE marker rather than as raw event text.
                        lastEvent = line.replaceFirst("event: ", "").trim();
                        if (lastEvent.equals("message_stop")) {
                            listener.onResponseSuccess(AnthropicMessagesResponse.DONE);
                        }
                    } else if (line.startsWith("data:")) {
                        String data = line.replaceFirst("data: ", "").trim();
                        if (StringUtil.isNotEmpty(data)) {
                            // Only content deltas carry text; data for other events such as
                            // message_start or ping is ignored, and an error event's is reported.
                            if (lastEvent.equals("content_block_delta")) {
                                // A false result means an error has already been reported, so
                                // reading stops without a DONE callback.
                                if (!handleMessagesResponse(gson, data, listener)) {
                                    break;
                                }
                            } else if (lastEvent.equals("error")) {
                                // An error event ends the stream without message_stop.
                                listener.onResponseError(getErrorMessageFromResponseBody(data));
                                break;
                            }
                        }
                    }
                }
                // Checked after every line, so interrupting the reading thread ends the loop;
                // Thread.interrupted also clears the flag.
                if (Thread.interrupted()) {
                    break;
                }
            }
        } catch (IOException e) {
            // A read failure goes to onFailure, which is separate from the onResponseError used
            // for stream-level errors.
            e.printStackTrace();
            listener.onFailure(e.getMessage());
        }
    }

    @Override
    public void sendMessages(Messages messages, ResponseListener listener, float temperature, String assistantId) {
        AIMessages aiMessages = new AIMessages(messages);
        String system = "";
        // The system prompt is sent in its own request field, so it is taken out of the message
        // list. With no system message, an empty string is sent.
        AIMessage systemMessage = aiMessages.getSystemMessage();
        if (systemMessage != null) {
            system = systemMessage.getContent();
            aiMessages.remove(systemMessage);
        }

        AnthropicMessagesRequest request = new AnthropicMessagesRequest(getTextModel(), system,
                aiMessages, temperature, true);
        getResponseState().clear();
        // The API key and the fixed version string are passed to getMessageStreaming along with
        // the request body.
        Call<ResponseBody> call = getService().getMessageStreaming(getProvider().getApiKey(), getVersion(), request);
        // processAsynchronousResponse in this class ignores apiType, so 0 is passed.
        callApiAsynchronous(call, listener, 0);
    }
}
