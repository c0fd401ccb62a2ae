package org.renvaren.app.lib.common.ai.anthropic;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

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
        assertEquals("Hi[DONE]", recorder.await().text.toString());

        RecordedRequest request = server.takeRequest();
        assertEquals("/v1/messages", request.getPath());
        assertEquals("k", request.getHeader("x-api-key"));
        assertEquals("2023-06-01", request.getHeader("anthropic-version"));
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("claude", body.get("model").getAsString());
        assertEquals("Be brief.", body.get("system").getAsString());
        assertEquals(1, body.getAsJsonArray("messages").size());
        assertEquals(1024, body.get("max_tokens").getAsInt());
        assertEquals(true, body.get("stream").getAsBoolean());
    }
}
