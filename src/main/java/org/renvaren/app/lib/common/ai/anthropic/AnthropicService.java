package org.renvaren.app.lib.common.ai.anthropic;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

/**
 * Retrofit endpoint relative to the client's base URL; the key and API version go in headers.
 */
public interface AnthropicService {
    /**
     * Streamed, so the server-sent events can be read as they arrive.
     */
    @Streaming
    @POST("messages")
    Call<ResponseBody> getMessageStreaming(@Header("x-api-key") String apiKey,
                                           @Header("anthropic-version") String version,
                                           @Body AnthropicMessagesRequest requestBody);
}
