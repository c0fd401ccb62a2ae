/*
 * Exercises the OpenAI-style client against a local mock server: streamed and plain chat, an
 * assistant run, speech synthesis, and how HTTP errors, cut streams and refused connections reach
 * a ResponseListener. Each test builds its client with manager, waits on a Recorder, and then
 * inspects the request the server captured.
 */
package org.renvaren.app.lib.common.ai.openai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Rule;
import org.junit.Test;
import org.renvaren.app.lib.common.ai.AIMessages;
import org.renvaren.app.lib.common.ai.AIProvider;
import org.renvaren.app.lib.common.ai.AIProviderService;
import org.renvaren.app.lib.common.ai.Messages;
import org.renvaren.app.lib.common.ai.Recorder;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatRequest;

public class OpenAIManagerTest {
    @Rule
    public MockWebServer server = new MockWebServer();

    /**
     * Points a CUSTOM provider at the given base URL with key k and model m, which the request
     * checks below expect.
     */
    private OpenAIManager manager(String baseUrl) {
        AIProvider provider = new AIProvider(AIProviderService.CUSTOM);
        provider.setCustomBaseUrl(baseUrl);
        provider.setApiKey("k");
        provider.setModel("m");
        return new OpenAIManager(provider);
    }

    /**
     * A system message comes first and a user message second, so index 1 of any sent list is the
     * user entry.
     */
    private static Messages messages() {
        Messages messages = new Messages();
        messages.add("system", "Be brief.");
        messages.add("user", "Hi");
        return messages;
    }

    private JsonObject body(RecordedRequest request) {
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    @Test
    public void streamedChat() throws Exception {
        // The two delta chunks join into "Hello", and the data: [DONE] line ends the stream and
        // releases the stream Recorder.
        server.enqueue(new MockResponse().setBody("data: {\"choices\":[{\"delta\":{\"content\":\"Hel\"}}]}\n\n"
                + "data: {\"choices\":[{\"delta\":{\"content\":\"lo\"}}]}\n\ndata: [DONE]\n\n"));
        Recorder recorder = new Recorder(true);
        manager(server.url("/v1/").toString()).sendMessages(messages(), recorder, 0.5f, null);
        assertEquals("Hello[DONE]", recorder.await().text.toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("/v1/chat/completions", request.getPath());
        assertEquals("Bearer k", request.getHeader("Authorization"));
        JsonObject body = body(request);
        assertEquals("m", body.get("model").getAsString());
        assertEquals("user", body.getAsJsonArray("messages").get(1).getAsJsonObject().get("role").getAsString());
        assertEquals(1024, body.get("max_tokens").getAsInt());
        assertEquals(0.5f, body.get("temperature").getAsFloat(), 0f);
        assertEquals(true, body.get("stream").getAsBoolean());
    }

    @Test
    public void plainChat() throws Exception {
        // A non-stream reply delivers the whole assistant message as one success, and a non-stream
        // Recorder releases on that first success.
        server.enqueue(new MockResponse().setBody("{\"choices\":[{\"message\":{\"role\":\"assistant\",\"content\":\"Hi there\"}}]}"));
        Recorder recorder = new Recorder(false);
        OpenAIManager manager = manager(server.url("/v1/").toString());
        manager.setUser("u1");
        // The final false asks for a non-streamed request, which the body's stream flag then
        // shows.
        manager.sendMessagesToChat(messages(), 0.5f, recorder, false);
        assertEquals("Hi there", recorder.await().text.toString());
        JsonObject body = body(server.takeRequest());
        assertFalse(body.get("stream").getAsBoolean());
        assertEquals("u1", body.get("user").getAsString());

        // OpenAI itself takes max_completion_tokens, and a gpt-5 model no temperature but 1.0
        AIProvider openAI = new AIProvider(AIProviderService.OPENAI);
        openAI.setModel("gpt-5");
        // Builds the request body with Gson instead of sending it, to see how the OPENAI service
        // shapes it for gpt-5.
        body = JsonParser.parseString(new Gson().toJson(new OpenAIChatRequest(openAI, "gpt-5",
                new AIMessages(messages()), 0.5f, false))).getAsJsonObject();
        // Here the limit is 4096 under max_completion_tokens, against 1024 under max_tokens for
        // the custom provider above.
        assertEquals(4096, body.get("max_completion_tokens").getAsInt());
        assertFalse(body.has("max_tokens"));
        assertEquals(1.0f, body.get("temperature").getAsFloat(), 0f);
    }

    @Test
    public void assistantRun() throws Exception {
        // The rest of the stream comes two seconds after its first events, which are read at once.
        String events = "event: thread.run.created\ndata: {\"id\":\"run_1\"}\n\n"
                + "event: thread.message.delta\ndata: {\"delta\":{\"content\":[{\"index\":0,\"type\":\"text\",\"text\":{\"value\":\"Hi\"}}]}}\n\n";
        // throttleBody lets events.length() bytes through per two-second period. The events are
        // ASCII, so their character count equals their byte count, and the cut falls exactly
        // before the done event.
        server.enqueue(new MockResponse().setBody(events + "event: done\ndata: [DONE]\n\n")
                .throttleBody(events.length(), 2, TimeUnit.SECONDS));
        List<Long> times = new ArrayList<>();
        // Records when each success callback arrives before handing it to the usual Recorder
        // logic.
        Recorder recorder = new Recorder(true) {
            @Override
            public void onResponseSuccess(String response) {
                times.add(System.nanoTime());
                super.onResponseSuccess(response);
            }
        };
        manager(server.url("/v1/").toString()).sendMessages(messages(), recorder, 0.5f, "asst_1");
        assertEquals("Hi[DONE]", recorder.await().text.toString());
        // Index 0 is "Hi" and index 1 is "[DONE]", since the run.created event adds no text. More
        // than a second between them means the client passed "Hi" on before the body ended.
        assertTrue(times.get(1) - times.get(0) > TimeUnit.SECONDS.toNanos(1));
        RecordedRequest request = server.takeRequest();
        // With an assistant id, the request goes to threads/runs instead of chat/completions and
        // carries the assistants v2 beta header.
        assertEquals("/v1/threads/runs", request.getPath());
        assertEquals("assistants=v2", request.getHeader("OpenAI-Beta"));
        JsonObject body = body(request);
        assertEquals("asst_1", body.get("assistant_id").getAsString());
        // The chat messages become the thread's messages, with index 1 holding the user's "Hi".
        assertEquals("Hi", body.getAsJsonObject("thread").getAsJsonArray("messages").get(1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void speechIsSavedToMyAudio() throws Exception {
        server.enqueue(new MockResponse().setBody("ID3 audio"));
        // The speech is expected in myAudio.mp3 in the working directory, and finally deletes that
        // file so the run leaves nothing behind.
        File file = new File("myAudio.mp3");
        try {
            Recorder recorder = new Recorder(false);
            manager(server.url("/v1/").toString()).createSpeech("Hello", "alloy", recorder);
            // The wait ends on any callback, so a null error is checked together with the file
            // contents below.
            assertNull(recorder.await().error);
            assertEquals("ID3 audio", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            RecordedRequest request = server.takeRequest();
            assertEquals("/v1/audio/speech", request.getPath());
            JsonObject body = body(request);
            assertEquals("tts-1", body.get("model").getAsString());
            assertEquals("alloy", body.get("voice").getAsString());
            assertEquals("Hello", body.get("input").getAsString());
        } finally {
            file.delete();
        }
    }

    @Test
    public void errorsAndFailuresReachTheListener() throws Exception {
        // setResponseCode gives a 401 the reason phrase "Client Error" and no body, and that
        // phrase is what the listener must receive.
        server.enqueue(new MockResponse().setResponseCode(401));
        // This reply has an empty reason phrase but an error object in the body, and the object's
        // message is what must reach the listener.
        server.enqueue(new MockResponse().setStatus("HTTP/1.1 400 ").setBody("{\"error\":{\"message\":\"Bad model\"}}"));
        OpenAIManager manager = manager(server.url("/v1/").toString());
        Recorder recorder = new Recorder(true);
        manager.sendMessages(messages(), recorder, 0.5f, null);
        assertEquals("Client Error", recorder.await().error);
        recorder = new Recorder(true);
        manager.sendMessages(messages(), recorder, 0.5f, null);
        assertEquals("Bad model", recorder.await().error);

        // A stream cut off part way reaches the listener as a failure, for chat and assistant alike
        for (String assistantId : new String[] {null, "asst_1"}) {
            server.enqueue(new MockResponse().setBody("data: {\"choices\":[]}\n\n".repeat(20))
                    .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
            recorder = new Recorder(true);
            manager.sendMessages(messages(), recorder, 0.5f, assistantId);
            assertNotNull(recorder.await().failure);
        }

        // Starting and then shutting down a server yields a local URL with nothing listening, so
        // the connection itself fails.
        MockWebServer closed = new MockWebServer();
        closed.start();
        String url = closed.url("/v1/").toString();
        closed.shutdown();
        recorder = new Recorder(true);
        manager(url).sendMessages(messages(), recorder, 0.5f, null);
        assertNotNull(recorder.await().failure);
        // A refused connection must come only through onFailure, never through onResponseError.
        assertNull(recorder.error);
    }
}
