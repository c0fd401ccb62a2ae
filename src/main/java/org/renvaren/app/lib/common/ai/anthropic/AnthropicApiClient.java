/*
 * Creates the Retrofit-backed AnthropicService from the Retrofit instance that
 * getAIServiceRetrofit returns for the given provider.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import org.renvaren.app.lib.common.ai.AIApiClient;
import org.renvaren.app.lib.common.ai.AIProvider;

public class AnthropicApiClient extends AIApiClient {
    public static AnthropicService getAnthropicService(AIProvider provider) {
        return getAIServiceRetrofit(provider).create(AnthropicService.class);
    }
}
