/*
 * Plain JUnit tests of AI provider settings: per-service defaults, auth header building, copy
 * construction, the ordered provider list, URL and info text lookup, model lists and temperature
 * support.
 */
package org.renvaren.app.lib.common.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class AIProviderTest {
    @Test
    public void featuresHoldMaxTokensAuthHeaderAndCopies() {
        // The default max tokens depend on the service: 1024 for Anthropic and 4096 for OpenAI.
        assertEquals(1024, new AIProvider(AIProviderService.ANTHROPIC).getMaxTokens());
        AIProvider source = new AIProvider(AIProviderService.OPENAI);
        assertEquals(4096, source.getMaxTokens());
        source.setApiKey("k");
        // OpenAI's default header type sends the key as a Bearer Authorization header.
        assertEquals(Collections.singletonMap("Authorization", "Bearer k"), source.getAuthHeaders());
        source.setAuthHeaderType(AIAuthHeaderType.X_API_KEY);
        assertEquals(AIAuthHeaderType.X_API_KEY, source.getAuthHeaderType());
        assertEquals(Collections.singletonMap("x-api-key", "k"), source.getAuthHeaders());

        // The copy equals its source, yet the later changes to it leave the source's tokens,
        // header type and assistant id unchanged.
        AIProvider copy = new AIProvider(source);
        assertEquals(source, copy);
        copy.setMaxTokens(50);
        copy.setAuthHeaderType(AIAuthHeaderType.NONE);
        copy.setAssistantId("asst_1");
        assertNotEquals(source, copy);
        assertEquals(4096, source.getMaxTokens());
        assertEquals(AIAuthHeaderType.X_API_KEY, source.getAuthHeaderType());
        assertFalse(source.hasAssistantId());
        assertEquals(50, copy.getMaxTokens());
        // Header type NONE produces no headers at all.
        assertTrue(copy.getAuthHeaders().isEmpty());

        // Stored text that names no type reads back as null
        copy.getFeatures().putString(AIProvider.FEATURE_AUTH_HEADER_TYPE, "cookie");
        assertNull(copy.getAuthHeaderType());
        // fromString accepts the lowercase hyphenated form.
        assertEquals(AIAuthHeaderType.API_KEY, AIAuthHeaderType.fromString("api-key"));
    }

    @Test
    public void providerListAddsReordersAndFindsFirstEnabled() {
        AIProviders providers = new AIProviders();
        AIProvider openAI = providers.add(AIProviderService.OPENAI);
        providers.add(AIProviderService.ANTHROPIC);
        providers.add(AIProviderService.GROQ);
        // addIfNotAlready returns the existing OpenAI provider instead of adding a second, so the
        // size stays 3.
        assertSame(openAI, providers.addIfNotAlready(AIProviderService.OPENAI));
        assertEquals(3, providers.size());
        // Moving index 0 to position 3 in a list of three puts OpenAI last: Anthropic, Groq,
        // OpenAI.
        providers.reorder(0, 3);
        assertEquals(AIProviderService.OPENAI, providers.get(2).getProviderService());
        // The first provider is now Anthropic; disabling it makes Groq the first enabled one.
        providers.getFirstProvider().setEnabled(false);
        assertEquals(AIProviderService.GROQ, providers.getFirstEnabledProvider().getProviderService());
        providers.remove(AIProviderService.GROQ);
        // With Groq gone, the list is a disabled Anthropic and then OpenAI, so OpenAI is found.
        assertSame(openAI, providers.getFirstEnabledProvider());
    }

    @Test
    public void urlsAndInfoTextPerService() {
        AIProvider custom = new AIProvider(AIProviderService.CUSTOM);
        custom.setCustomBaseUrl("http://localhost/v1/");
        // A custom provider's base URL comes back exactly as set, trailing slash included.
        assertEquals("http://localhost/v1/", AIUrls.getBaseUrl(custom));
        assertEquals("https://api.anthropic.com/v1/", AIUrls.getBaseUrl(new AIProvider(AIProviderService.ANTHROPIC)));
        // Services without a keys page or sign-in page get an empty string.
        assertEquals("", AIUrls.getApiKeysWebsite(AIProviderService.AERO));
        assertEquals("", AIUrls.getSignInWebsite(AIProviderService.CUSTOM));
        assertEquals("https://aero.multilingualai.com/", AIUrls.getSignInWebsite(AIProviderService.AERO));
        // Every key asked for has its text; a service without one gets the empty key back
        for (AIProviderService service : AIProviderService.values()) {
            // The loop covers every service, for both the service text and the model text.
            assertFalse(AIUrls.getProviderServiceInfo(service).startsWith("AI_Provider"));
            assertFalse(AIUrls.getProviderModelInfo(service).startsWith("AI_Provider"));
        }
        assertFalse(AIUrls.getProviderServiceInfo(AIProviderService.CUSTOM).isEmpty());
        assertEquals("", AIUrls.getProviderModelInfo(AIProviderService.CUSTOM));
        // A null service is accepted and gives an empty string.
        assertEquals("", AIUrls.getProviderServiceInfo(null));
    }

    @Test
    public void modelListsAndTemperatureSupport() {
        assertEquals("claude-sonnet-4-5", AIModels.getFirstAvailableTextModel(AIProviderService.ANTHROPIC));
        // xAI offers two text models, and a custom service has none, so its first model is null.
        assertEquals(2, AIModels.getAvailableTextModels(AIProviderService.XAI).size());
        assertNull(AIModels.getFirstAvailableTextModel(AIProviderService.CUSTOM));
        // The display-name lookup ignores case; an unknown id gives null.
        assertEquals("GPT-4o mini", AIModels.getModelDisplayName("GPT-4O-MINI"));
        assertNull(AIModels.getModelDisplayName("my-model"));

        AIProvider provider = new AIProvider(AIProviderService.OPENAI);
        provider.setModel("gpt-4o");
        assertTrue(provider.isTemperatureSupported());
        provider.setModel("gpt-5");
        assertFalse(provider.isTemperatureSupported());
        provider.setProviderService(AIProviderService.GROQ);
        // gpt-5 refuses temperature on OpenAI but not on Groq, so support depends on the service
        // as well as the model.
        assertTrue(provider.isTemperatureSupported());
    }
}
