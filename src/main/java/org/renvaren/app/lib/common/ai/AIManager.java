/*
 * Runs a Retrofit call asynchronously and routes its outcome to a ResponseListener: a successful
 * body goes, on a newly started thread, to processAsynchronousResponse along with apiType, while
 * HTTP errors and connection failures become error messages for the listener.
 */
package org.renvaren.app.lib.common.ai;

import util.StringUtil;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AIManager extends BaseAIManager {

    public AIManager(AIProvider provider) {
        super(provider);
    }

    protected void callApiAsynchronous(Call<ResponseBody> call, ResponseListener listener, int apiType) {

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful() && response.body() != null) {

                    // The body stream is consumed on its own thread rather than on the Retrofit
                    // callback thread, and the thread is recorded in getThreads() after it starts.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            processAsynchronousResponse(response.body().byteStream(), listener, apiType);
                        }
                    };
                    Thread thread = new Thread(runnable);
                    thread.start();

                    getThreads().add(thread);
                }
                else {
                    String error = response.message();
                    // When the HTTP status message is empty, the error body is parsed instead; if
                    // reading it throws IOException, the empty message is passed on.
                    if (StringUtil.isEmpty(error)) {
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            try {
                                error = getErrorMessageFromResponseBody(errorBody.string());
                            } catch (IOException e) {
                                // Do nothing
                            }
                        }
                    }
                    listener.onResponseError(error);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String errorMessage = "Unable to connect to server.";
                // Only unknown-host failures get the fixed text; any other Throwable's message is
                // passed as is, and it may be null.
                if (!(t instanceof UnknownHostException)) {
                    errorMessage = t.getMessage();
                }
                listener.onFailure(errorMessage);
            }
        });
    }

}
