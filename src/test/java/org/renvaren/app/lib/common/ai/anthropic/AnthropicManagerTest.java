/*
 * Drives the Anthropic messages client against a local mock server with three streamed replies: a
 * normal one, one cut off partway through its body, and one carrying an error event. Each call
 * gets its own Recorder and waits on it. Then the first captured request is checked for its path,
 * headers, and a body that moves the system message out of the message list.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Rule;
import org.junit.Test;
import org.renvaren.app.lib.common.ai.AIProvider;
import org.renvaren.app.lib.common.ai.AIProviderService;
import org.renvaren.app.lib.common.ai.Messages;
import org.renvaren.app.lib.common.ai.Recorder;

public class AnthropicManagerTest {
    @Rule
    public MockWebServer server = new MockWebServer();

    @Test
    public void streamedMessages() throws Exception {
        // Of these server-sent events, only the text_delta text reaches the listener, and the test
        // expects message_stop to arrive as a trailing [DONE].
        server.enqueue(new MockResponse().setBody("event: message_start\ndata: {\"type\":\"message_start\"}\n\n"
                + "event: content_block_delta\ndata: {\"type\":\"content_block_delta\",\"index\":0,"
                + "\"delta\":{\"type\":\"text_delta\",\"text\":\"Hi\"}}\n\n"
                + "event: message_stop\ndata: {\"type\":\"message_stop\"}\n\n"));
        AIProvider provider = new AIProvider(AIProviderService.CUSTOM);
        provider.setCustomBaseUrl(server.url("/v1/").toString());
        provider.setApiKey("k");
        provider.setModel("claude");
        Messages messages = new Messages();
        messages.add("system", "Be brief.");
        messages.add("user", "Hello");
        Recorder recorder = new Recorder(true);
        new AnthropicManager(provider).sendMessages(messages, recorder, 0.5f, null);
        // A stream Recorder releases only on [DONE], so the wait ends once both "Hi" and "[DONE]"
        // have been appended.
        assertEquals("Hi[DONE]", recorder.await().text.toString());
        // A stream cut off part way reaches the listener as a failure
        server.enqueue(new MockResponse().setBody("event: ping\ndata: {}\n\n".repeat(20))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        Recorder cut = new Recorder(true);
        new AnthropicManager(provider).sendMessages(messages, cut, 0.5f, null);
        assertNotNull(cut.await().failure);
        // An error event part way reaches the listener as an error
        server.enqueue(new MockResponse().setBody("event: error\ndata: {\"type\":\"error\","
                + "\"error\":{\"type\":\"overloaded_error\",\"message\":\"Overloaded\"}}\n\n"));
        Recorder overloaded = new Recorder(true);
        new AnthropicManager(provider).sendMessages(messages, overloaded, 0.5f, null);
        assertEquals("Overloaded", overloaded.await().error);

        // takeRequest returns requests in arrival order, so this is the first, normal call; all
        // three calls sent the same messages.
        RecordedRequest request = server.takeRequest();
        assertEquals("/v1/messages", request.getPath());
        assertEquals("k", request.getHeader("x-api-key"));
        assertEquals("2023-06-01", request.getHeader("anthropic-version"));
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("claude", body.get("model").getAsString());
        assertEquals("Be brief.", body.get("system").getAsString());
        // The system entry goes to the top-level system field, which leaves only the user message
        // in the array.
        assertEquals(1, body.getAsJsonArray("messages").size());
        // The test never sets a token limit, yet the body must carry max_tokens 1024.
        assertEquals(1024, body.get("max_tokens").getAsInt());
        assertEquals(true, body.get("stream").getAsBoolean());
    }
}
