/*
 * Declares the Retrofit calls to the OpenAI HTTP API: text to speech, thread creation and streamed
 * assistant runs, and chat completions with or without streaming. Each call takes a header map of
 * per-request headers and a request body serialized to JSON. The relative paths resolve against
 * the base URL of the Retrofit instance that creates this service.
 */
package org.renvaren.app.lib.common.ai.openai;

import java.util.Map;

import okhttp3.ResponseBody;

import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIRunThreadRequest;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIThreadRequest;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIThreadResponse;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatRequest;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface OpenAIService {
    /**
     * Returns the raw response body because the speech endpoint answers with audio bytes rather
     * than JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("audio/speech")
    Call<ResponseBody> getSpeech(@HeaderMap Map<String, String> headers,
                                 @Body OpenAISpeechRequest requestBody);

    /**
     * The assistants endpoints send the OpenAI-Beta header as well; without it the v2 assistants
     * API rejects the request. A run's events are streamed, so they are read as they arrive.
     */
    @Headers({"Content-Type: application/json", "OpenAI-Beta: assistants=v2"})
    @Streaming
    @POST("threads/runs")
    Call<ResponseBody> createAndRunThread(@HeaderMap Map<String, String> headers,
                                         @Body OpenAIRunThreadRequest requestBody);

    /**
     * Creates a thread without running it; the response carries the new thread's id.
     */
    @Headers({"Content-Type: application/json", "OpenAI-Beta: assistants=v2"})
    @POST("threads")
    Call<OpenAIThreadResponse> createThread(@HeaderMap Map<String, String> headers,
                                         @Body OpenAIThreadRequest requestBody);

    /**
     * Reads the whole reply as one JSON object, so it pairs with a request built with stream
     * false.
     */
    @Headers("Content-Type: application/json")
    @POST("chat/completions")
    Call<OpenAIChatResponse> getChatCompletion(@HeaderMap Map<String, String> headers,
                                               @Body OpenAIChatRequest requestBody);

    /**
     * Uses the same endpoint as getChatCompletion but leaves the body unbuffered, so the caller
     * reads the event stream chunk by chunk. It pairs with a request built with stream true.
     */
    @Headers("Content-Type: application/json")
    @Streaming
    @POST("chat/completions")
    Call<ResponseBody> getChatCompletionStream(@HeaderMap Map<String, String> headers,
                                               @Body OpenAIChatRequest requestBody);
}
