/*
 * Sends requests to the OpenAI chat completions, assistants and speech endpoints for the shared
 * AIManager flow. sendMessages takes the assistant route when an assistant id is given and
 * streaming chat otherwise. Both streaming routes clear the response state and pass a type
 * constant to callApiAsynchronous, and processAsynchronousResponse matches that same constant to
 * pick the chat or assistant stream parser. The parsers read server-sent event lines, forward
 * non-empty text deltas and the DONE marker to the ResponseListener, and stop when a payload
 * parses to nothing usable or the thread is interrupted. Non-streaming chat and speech use
 * Retrofit callbacks directly.
 */
package org.renvaren.app.lib.common.ai.openai;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import org.renvaren.app.lib.common.ai.AIManager;
import org.renvaren.app.lib.common.ai.AIMessages;
import org.renvaren.app.lib.common.ai.AIModels;
import org.renvaren.app.lib.common.ai.AIProvider;
import org.renvaren.app.lib.common.ai.Messages;
import org.renvaren.app.lib.common.ai.ResponseListener;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIMessageDelta;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIRunThreadRequest;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatRequest;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatResponse;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChoice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenAIManager extends AIManager {
    /**
     * Stream type tags passed to callApiAsynchronous and matched in processAsynchronousResponse;
     * any other value leaves the switch doing nothing with the stream.
     */
    private static final int OPENAI_CHAT = 1;
    private static final int OPENAI_ASSISTANT = 2;

    /**
     * Optional user identifier set on each chat request built after setUser; it stays null until
     * setUser is called.
     */
    private String mUser;

    public OpenAIManager(AIProvider provider) {
        super(provider);
    }

    /**
     * Draws each character uniformly from 36 lowercase letters and digits; a length of zero or
     * less gives an empty string.
     */
    private static String generateRandomString(int length) {
        final String characters = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder randomString = new StringBuilder();
        Random random = new Random();

        for (int i = 0; i < length; i++) {
            int index = random.nextInt(characters.length());
            randomString.append(characters.charAt(index));
        }

        return randomString.toString();
    }

    private OpenAIService getOpenAIService() {
        return OpenAIApiClient.getOpenAIService(getProvider());
    }

    /**
     * Handles one thread.message.delta payload. A null parse result is reported and returns false
     * to stop the reader, malformed JSON is skipped, and empty text triggers no callback.
     */
    private boolean handleAssistantResponse(Gson gson, String data, ResponseListener listener) {
        try {
            OpenAIMessageDelta response = gson.fromJson(data, OpenAIMessageDelta.class);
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

    /**
     * Handles one chat stream chunk. A null parse result or a chunk without choices is reported as
     * an error and ends reading. Syntax and other parse errors are printed to standard error, the
     * chunk is skipped, and the method returns true.
     */
    private boolean handleChatResponse(Gson gson, String data, ResponseListener listener) {
        try {
            OpenAIChatResponse response = gson.fromJson(data, OpenAIChatResponse.class);
            if (response == null) {
                listener.onResponseError("Error reading chat completion stream");
                return false;
            }
            List<OpenAIChoice> choices = response.getChoices();
            if (choices == null) {
                listener.onResponseError("Error reading chat completion stream");
                return false;
            }
            String deltaText = response.getGeneratedDeltaText();
            if (deltaText != null && !deltaText.isEmpty()) {
                listener.onResponseSuccess(deltaText);
            }
        } catch (JsonSyntaxException e) {
            // JsonSyntaxException is a subclass of JsonParseException, so it must be caught first;
            // the broader clause below handles any other parse error.
            System.err.println("JSON syntax error: " + e.getMessage());
        } catch (JsonParseException e) {
            System.err.println("General JSON parse error: " + e.getMessage());
        }
        return true;
    }

    private void processAssistantStreamResponse(InputStream stream, ResponseListener listener) {
        try (InputStreamReader inputStreamReader = new InputStreamReader(stream, StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(inputStreamReader)) {
            Gson gson = new Gson();
            String line;
            // Empty until the first event line arrives; each data line is read according to the
            // event name that came before it.
            String lastEvent = "";

            while ((line = reader.readLine()) != null) {
                if (StringUtil.isNotEmpty(line)) {
                    if (line.startsWith("event:")) {
                        lastEvent = line.replaceFirst("event: ", "").trim();
                    } else if (line.startsWith("data:")) {
                        String data = line.replaceFirst("data: ", "").trim();
                        if (StringUtil.isNotEmpty(data)) {
                            // The DONE check runs before the event check, so a done payload is
                            // forwarded whatever event preceded it.
                            if (data.equalsIgnoreCase(DONE)) {
                                listener.onResponseSuccess(DONE);
                            } else if (lastEvent.equals("thread.message.delta")) {
                                if (!handleAssistantResponse(gson, data, listener)) {
                                    break;
                                }
                            }
                        }
                    }
                }
                if (Thread.interrupted()) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure(e.getMessage());
        }
    }

    private void processChatStreamResponse(InputStream stream, ResponseListener listener) {
        try (InputStreamReader inputStreamReader = new InputStreamReader(stream, StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(inputStreamReader)) {
            Gson gson = new Gson();
            String line;

            while ((line = reader.readLine()) != null) {
                if (StringUtil.isNotEmpty(line)) {
                    // Chat streams have no event lines, so every non-empty line is treated as data
                    // once the prefix is stripped; a line without the prefix is parsed as it
                    // stands.
                    String data = line.replaceFirst("data: ", "").trim();
                    if (StringUtil.isNotEmpty(data)) {
                        if (data.equalsIgnoreCase(DONE)) {
                            listener.onResponseSuccess(DONE);
                        } else {
                            // A false result stops the loop, and the error has already been
                            // reported.
                            if (!handleChatResponse(gson, data, listener)) {
                                break;
                            }
                        }
                    }
                }
                // Checked after each line, so interrupting the reading thread abandons the stream;
                // this check also clears the interrupt flag.
                if (Thread.interrupted()) {
                    break;
                }
            }
        } catch (IOException e) {
            // I/O errors go to onFailure rather than onResponseError.
            e.printStackTrace();
            listener.onFailure(e.getMessage());
        }
    }

    /**
     * Writes to a fixed relative path in the working directory, overwriting any earlier file;
     * returns false when the file could not be written.
     */
    private boolean saveMp3ToFile(ResponseBody body) {
        // Stays false unless the copy loop and the flush finish without an IOException.
        boolean saved = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File mp3File = new File("myAudio.mp3");
            // Copies in 4096-byte chunks. read returns -1 only at end of stream, and write uses
            // the actual count, so a short final chunk is not padded.
            byte[] buffer = new byte[4096];
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(mp3File);

            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }

            outputStream.flush();
            saved = true;
        } catch (IOException e) {
        } finally {
            // Both streams are closed here whether or not copying succeeded; errors while closing
            // do not change the returned flag.
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
            }
        }
        return saved;
    }

    public void createSpeech(String text, String voiceId, ResponseListener listener) {
        // Uses the TTS_1 model with the caller's voice id. Success is reported with an empty
        // string because the audio goes to a file, not to the callback.
        OpenAISpeechRequest request = new OpenAISpeechRequest(AIModels.TTS_1, text, voiceId);
        Call<ResponseBody> call = getOpenAIService().getSpeech(getProvider().getAuthHeaders(), request);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onFailure(t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A successful status with no body counts as an error and is reported with the
                // HTTP status message.
                if (response.isSuccessful() && response.body() != null) {
                    if (saveMp3ToFile(response.body())) {
                        listener.onResponseSuccess("");
                    } else {
                        listener.onResponseError("Error saving speech audio");
                    }
                } else {
                    listener.onResponseError(response.message());
                }
            }
        });
    }

    /**
     * Returns a new 10-character value on each call. Nothing is stored, so to have chat requests
     * carry it the caller must pass it to setUser.
     */
    public String generateRandomUserName() {
        return generateRandomString(10);
    }

    public String getUser() {
        return mUser;
    }

    @Override
    protected void processAsynchronousResponse(InputStream stream, ResponseListener listener, int apiType) {
        // There is no default branch, so an unrecognised type leaves the stream unread here.
        switch (apiType) {
            case OPENAI_CHAT:
                processChatStreamResponse(stream, listener);
                break;
            case OPENAI_ASSISTANT:
                processAssistantStreamResponse(stream, listener);
                break;
        }
    }

    /**
     * Wraps a single user message; no system message is added on this route.
     */
    public void sendMessageToAssistant(String assistantId, String message, ResponseListener listener) {
        Messages messages = new Messages();
        messages.add("user", message);
        sendMessagesToAssistant(assistantId, new AIMessages(messages), listener);
    }

    /**
     * Adds a fixed generic system prompt before the user message, then makes the same streaming or
     * non-streaming choice as sendMessagesToChat.
     */
    public void sendMessageToChat(String message, float temperature, ResponseListener listener, boolean stream) {
        Messages messages = new Messages();
        messages.add("system", "You are a helpful assistant.");
        messages.add("user", message);
        sendMessagesToChat(messages, temperature, listener, stream);
    }

    @Override
    public void sendMessages(Messages messages, ResponseListener listener, float temperature, String assistantId) {
        // A null or empty assistant id selects chat. Temperature is used only on the chat route,
        // and that route always streams.
        if (StringUtil.isNotEmpty(assistantId)) {
            sendMessagesToAssistant(assistantId, messages, listener);
        } else {
            sendMessagesToChat(messages, temperature, listener, true);
        }
    }

    /**
     * Public entry point that converts Messages to AIMessages before the private overload builds
     * the run request.
     */
    public void sendMessagesToAssistant(String assistantId, Messages messages, ResponseListener listener) {
        sendMessagesToAssistant(assistantId, new AIMessages(messages), listener);
    }

    private void sendMessagesToAssistant(String assistantId, AIMessages aiMessages, ResponseListener listener) {
        // Builds a request that creates a thread and runs the assistant on it; OPENAI_ASSISTANT
        // routes the stream to the assistant parser.
        OpenAIRunThreadRequest request = new OpenAIRunThreadRequest(assistantId, aiMessages);
        getResponseState().clear();
        Call<ResponseBody> call = getOpenAIService().createAndRunThread(getProvider().getAuthHeaders(), request);
        callApiAsynchronous(call, listener, OPENAI_ASSISTANT);
    }

    public void sendMessagesToChat(Messages messages, float temperature, ResponseListener listener, boolean stream) {
        AIMessages aiMessages = new AIMessages(messages);
        if (stream) {
            sendMessagesToChatWithStreaming(aiMessages, temperature, listener);
        } else {
            sendMessagesToChatWithoutStreaming(aiMessages, temperature, listener);
        }
    }

    /**
     * Non-streaming chat skips callApiAsynchronous. Retrofit parses the body into
     * OpenAIChatResponse, and getGeneratedText is delivered in a single onResponseSuccess call.
     */
    private void sendMessagesToChatWithoutStreaming(AIMessages aiMessages, float temperature, ResponseListener listener) {
        OpenAIChatRequest request = new OpenAIChatRequest(getProvider(), getTextModel(), aiMessages,
                temperature, false);
        // mUser may be null here; it is set on the request as it stands.
        request.setUser(getUser());
        getResponseState().clear();
        Call<OpenAIChatResponse> call = getOpenAIService().getChatCompletion(getProvider().getAuthHeaders(), request);
        call.enqueue(new Callback<OpenAIChatResponse>() {
            @Override
            public void onFailure(Call<OpenAIChatResponse> call, Throwable t) {
                listener.onFailure(t.getMessage());
            }

            @Override
            public void onResponse(Call<OpenAIChatResponse> call, Response<OpenAIChatResponse> response) {
                // A non-2xx status or a missing body is reported with the HTTP status message.
                if (response.isSuccessful() && response.body() != null) {
                    String assistantMessage = response.body().getGeneratedText();
                    listener.onResponseSuccess(assistantMessage);
                } else {
                    listener.onResponseError(response.message());
                }
            }
        });
    }

    /**
     * Builds the same request as the non-streaming path but with stream set to true; the raw body
     * goes to callApiAsynchronous tagged OPENAI_CHAT, so the chat parser reads it.
     */
    private void sendMessagesToChatWithStreaming(AIMessages aiMessages, float temperature, ResponseListener listener) {
        OpenAIChatRequest request = new OpenAIChatRequest(getProvider(), getTextModel(), aiMessages,
                temperature, true);
        request.setUser(getUser());
        getResponseState().clear();
        Call<ResponseBody> call = getOpenAIService().getChatCompletionStream(getProvider().getAuthHeaders(), request);
        callApiAsynchronous(call, listener, OPENAI_CHAT);
    }

    /**
     * Affects only chat requests built after this call; assistant requests do not use it.
     */
    public void setUser(String user) {
        mUser = user;
    }
}
