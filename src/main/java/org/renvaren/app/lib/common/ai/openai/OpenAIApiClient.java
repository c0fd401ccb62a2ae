/*
 * Creates the Retrofit-backed OpenAIService from the Retrofit instance that getAIServiceRetrofit
 * returns for the given provider.
 */
package org.renvaren.app.lib.common.ai.openai;

import org.renvaren.app.lib.common.ai.AIApiClient;
import org.renvaren.app.lib.common.ai.AIProvider;

public class OpenAIApiClient extends AIApiClient {
    public static OpenAIService getOpenAIService(AIProvider provider) {
        return getAIServiceRetrofit(provider).create(OpenAIService.class);
    }
}
