/*
 * Keeps one shared Retrofit instance with Gson conversion and 60-second connect and read timeouts,
 * and rebuilds it whenever a different base URL is asked for.
 */
package org.renvaren.app.lib.common.ai;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AIApiClient {

    private static Retrofit mRetrofit;
    private static String mBaseUrl;

    private static OkHttpClient buildOkHttpClient() {
        return new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static Retrofit getAIServiceRetrofit(AIProvider provider) {
        return getAIServiceRetrofit(AIUrls.getBaseUrl(provider));
    }

    /**
     * synchronized keeps the check and both field writes atomic across threads.
     */
    public static synchronized Retrofit getAIServiceRetrofit(String baseUrl) {
        // Only one URL is cached, so alternating between two providers rebuilds the client, with a
        // new OkHttpClient, on every switch.
        if (mRetrofit == null || mBaseUrl == null || !mBaseUrl.equals(baseUrl)) {
            OkHttpClient okClient = buildOkHttpClient();

            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(
                            GsonConverterFactory.create()
                    ).client(okClient)
                    .build();
            mBaseUrl = baseUrl;
        }
        return mRetrofit;
    }
}
