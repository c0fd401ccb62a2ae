/*
 * Maps an AIProviderService value to fixed web addresses (API key, billing, model list and sign-in
 * pages, plus the API base URL) and to description text. Each public method is a static switch
 * over the service, and a null service or a constant with no case keeps the starting empty string.
 * The two info methods pick a resource key rather than text and resolve it through
 * ResourceStrings.INSTANCE, so an unmatched service looks up the empty key. getBaseUrl alone takes
 * the whole AIProvider, because its CUSTOM case reads the address from the provider itself. No
 * state is kept between calls.
 */
package org.renvaren.app.lib.common.ai;

import util.ResourceStrings;

public class AIUrls {
    /**
     * Every *_BASE_URL value ends in a slash, so a relative path can be appended to what
     * getBaseUrl returns without adding one. The *_WEBSITE values are pages for the user to open,
     * not API roots.
     */
    private static final String AERO_BASE_URL = "https://www.aero-async-dev.multilingualai.com/";
    private static final String AERO_WEBSITE = "https://aero.multilingualai.com/";
    private static final String ANTHROPIC_API_KEYS_WEBSITE = "https://console.anthropic.com/settings/keys";
    private static final String ANTHROPIC_BASE_URL = "https://api.anthropic.com/v1/";
    private static final String ANTHROPIC_BILLING_WEBSITE = "https://console.anthropic.com/settings/plans";
    private static final String ANTHROPIC_CONSOLE_WEBSITE = "https://console.anthropic.com/";
    private static final String ANTHROPIC_MODELS_WEBSITE = "https://docs.anthropic.com/en/docs/models-overview";
    private static final String FIREWORKS_API_KEYS_WEBSITE = "https://fireworks.ai/api-keys";
    private static final String FIREWORKS_BASE_URL = "https://api.fireworks.ai/inference/v1/";
    private static final String FIREWORKS_BILLING_WEBSITE = "https://fireworks.ai/billing";
    private static final String FIREWORKS_MODELS_WEBSITE = "https://fireworks.ai/models";
    private static final String FIREWORKS_WEBSITE = "https://fireworks.ai/";
    private static final String GEMINI_API_KEYS_WEBSITE = "https://ai.google.dev/gemini-api/docs/api-key";
    private static final String GEMINI_BASE_URL = "https://generativelanguage.googleapis.com/v1beta/openai/";
    private static final String GEMINI_BILLING_WEBSITE = "https://ai.google.dev/gemini-api/docs/billing";
    private static final String GEMINI_MODELS_WEBSITE = "https://ai.google.dev/gemini-api/docs/models/gemini";
    private static final String GEMINI_WEBSITE = "https://ai.google.dev/";
    private static final String GROQ_API_KEYS_WEBSITE = "https://console.groq.com/keys";
    private static final String GROQ_BASE_URL = "https://api.groq.com/openai/v1/";
    private static final String GROQ_BILLING_WEBSITE = "https://console.groq.com/settings/billing";
    private static final String GROQ_CONSOLE_WEBSITE = "https://console.groq.com/";
    private static final String GROQ_MODELS_WEBSITE = "https://console.groq.com/docs/models";
    private static final String OPENAI_API_KEYS_WEBSITE = "https://platform.openai.com/api-keys";
    /**
     * This is the one public constant, and no getter in this class returns it, so it can only be
     * read by name.
     */
    public static final String OPENAI_ASSISTANTS_WEBSITE = "https://platform.openai.com/assistants";
    private static final String OPENAI_BASE_URL = "https://api.openai.com/v1/";
    private static final String OPENAI_BILLING_WEBSITE = "https://platform.openai.com/account/billing/";
    private static final String OPENAI_MODELS_WEBSITE = "https://platform.openai.com/docs/models";
    private static final String OPENAI_PLATFORM_WEBSITE = "https://platform.openai.com/";
    private static final String TOGETHER_API_KEYS_WEBSITE = "https://api.together.ai/settings/api-keys";
    private static final String TOGETHER_BASE_URL = "https://api.together.xyz/v1/";
    private static final String TOGETHER_BILLING_WEBSITE = "https://api.together.ai/settings/billing";
    private static final String TOGETHER_MODELS_WEBSITE = "https://api.together.ai/models";
    private static final String TOGETHER_WEBSITE = "https://api.together.ai/";
    /**
     * XAI_API_KEYS_WEBSITE and XAI_BILLING_WEBSITE hold the same address, so both getters return
     * one page for XAI.
     */
    private static final String XAI_API_KEYS_WEBSITE = "https://console.x.ai/";
    private static final String XAI_BASE_URL = "https://api.x.ai/v1/";
    private static final String XAI_BILLING_WEBSITE = "https://console.x.ai/";
    private static final String XAI_MODELS_WEBSITE = "https://docs.x.ai/docs#models";
    private static final String XAI_WEBSITE = "https://x.ai/api";

    /**
     * Returns the page where a key is created for the service. AERO and CUSTOM have no case here,
     * so they return the empty string, as null does.
     */
    public static String getApiKeysWebsite(AIProviderService service) {
        String str = "";
        if (service != null) {
            // There is no default, so a constant without a case leaves str as the empty string set
            // above.
            switch (service) {
                case OPENAI:
                    str = OPENAI_API_KEYS_WEBSITE;
                    break;
                case ANTHROPIC:
                    str = ANTHROPIC_API_KEYS_WEBSITE;
                    break;
                case FIREWORKS:
                    str = FIREWORKS_API_KEYS_WEBSITE;
                    break;
                case GEMINI:
                    str = GEMINI_API_KEYS_WEBSITE;
                    break;
                case GROQ:
                    str = GROQ_API_KEYS_WEBSITE;
                    break;
                case TOGETHER:
                    str = TOGETHER_API_KEYS_WEBSITE;
                    break;
                case XAI:
                    str = XAI_API_KEYS_WEBSITE;
                    break;
            }
        }
        return str;
    }

    /**
     * Returns the root that API paths are joined to. The provider must not be null, because
     * getProviderService is called on it before any check. Only the service it returns may be
     * null, and that yields the empty string.
     */
    public static String getBaseUrl(AIProvider provider) {
        String url = "";
        AIProviderService service = provider.getProviderService();
        if (service != null) {
            switch (service) {
                case OPENAI:
                    url = OPENAI_BASE_URL;
                    break;
                case ANTHROPIC:
                    url = ANTHROPIC_BASE_URL;
                    break;
                case FIREWORKS:
                    url = FIREWORKS_BASE_URL;
                    break;
                case GEMINI:
                    url = GEMINI_BASE_URL;
                    break;
                case GROQ:
                    url = GROQ_BASE_URL;
                    break;
                case TOGETHER:
                    url = TOGETHER_BASE_URL;
                    break;
                // AERO has a base URL here and a sign-in page below, but no key, billing or model
                // page in the other getters.
                case AERO:
                    url = AERO_BASE_URL;
                    break;
                case XAI:
                    url = XAI_BASE_URL;
                    break;
                // The provider's own custom address is returned as stored. It is not checked, and
                // no trailing slash is added, unlike the fixed roots above.
                case CUSTOM:
                    url = provider.getCustomBaseUrl();
                    break;
                // Only this switch has a default. It assigns the same empty string the variable
                // started with, so any other constant yields no URL, as in the switches without a
                // default.
                default:
                    url = "";
                    break;
            }
        }
        return url;
    }

    /**
     * Returns the billing page for the service. AERO, CUSTOM and null return the empty string, as
     * in getApiKeysWebsite.
     */
    public static String getBillingWebsite(AIProviderService service) {
        String str = "";
        if (service != null) {
            switch (service) {
                case OPENAI:
                    str = OPENAI_BILLING_WEBSITE;
                    break;
                case ANTHROPIC:
                    str = ANTHROPIC_BILLING_WEBSITE;
                    break;
                case FIREWORKS:
                    str = FIREWORKS_BILLING_WEBSITE;
                    break;
                case GEMINI:
                    str = GEMINI_BILLING_WEBSITE;
                    break;
                case GROQ:
                    str = GROQ_BILLING_WEBSITE;
                    break;
                case TOGETHER:
                    str = TOGETHER_BILLING_WEBSITE;
                    break;
                case XAI:
                    str = XAI_BILLING_WEBSITE;
                    break;
            }
        }
        return str;
    }

    /**
     * Returns the page listing the service's models. The same seven constants are handled as for
     * keys and billing, and every other value, or null, gives the empty string.
     */
    public static String getModelsWebsite(AIProviderService service) {
        String str = "";
        if (service != null) {
            switch (service) {
                case OPENAI:
                    str = OPENAI_MODELS_WEBSITE;
                    break;
                case ANTHROPIC:
                    str = ANTHROPIC_MODELS_WEBSITE;
                    break;
                case FIREWORKS:
                    str = FIREWORKS_MODELS_WEBSITE;
                    break;
                case GEMINI:
                    str = GEMINI_MODELS_WEBSITE;
                    break;
                case GROQ:
                    str = GROQ_MODELS_WEBSITE;
                    break;
                case TOGETHER:
                    str = TOGETHER_MODELS_WEBSITE;
                    break;
                case XAI:
                    str = XAI_MODELS_WEBSITE;
                    break;
            }
        }
        return str;
    }

    /**
     * Picks a resource key, not text, and resolves it through ResourceStrings, so the description
     * comes from the resource strings and not from this class. CUSTOM and AERO get no key here,
     * unlike getProviderServiceInfo, where CUSTOM has one.
     */
    public static String getProviderModelInfo(AIProviderService service) {
        String str = "";
        if (service != null) {
            switch (service) {
                case OPENAI:
                    str = "AI_Provider_OpenAI_Model_Info";
                    break;
                case ANTHROPIC:
                    str = "AI_Provider_Anthropic_Model_Info";
                    break;
                case FIREWORKS:
                    str = "AI_Provider_Fireworks_AI_Model_Info";
                    break;
                case GEMINI:
                    str = "AI_Provider_Google_Gemini_Model_Info";
                    break;
                case GROQ:
                    str = "AI_Provider_Groq_Model_Info";
                    break;
                case TOGETHER:
                    str = "AI_Provider_Together_AI_Model_Info";
                    break;
                case XAI:
                    str = "AI_Provider_xAI_Model_Info";
                    break;
            }
        }
        // A null or unmatched service reaches this lookup with the empty key.
        return ResourceStrings.INSTANCE.get(str);
    }

    /**
     * Resolves a per-service description key through ResourceStrings. This is the one info switch
     * with a CUSTOM case, while AERO still has none.
     */
    public static String getProviderServiceInfo(AIProviderService service) {
        String str = "";
        if (service != null) {
            switch (service) {
                case OPENAI:
                    str = "AI_Provider_OpenAI_Info";
                    break;
                case ANTHROPIC:
                    str = "AI_Provider_Anthropic_Info";
                    break;
                case FIREWORKS:
                    str = "AI_Provider_Fireworks_AI_Info";
                    break;
                case GEMINI:
                    str = "AI_Provider_Google_Gemini_Info";
                    break;
                case GROQ:
                    str = "AI_Provider_Groq_Info";
                    break;
                case TOGETHER:
                    str = "AI_Provider_Together_AI_Info";
                    break;
                case XAI:
                    str = "AI_Provider_xAI_Info";
                    break;
                case CUSTOM:
                    str = "AI_Provider_Custom_Provider_Info";
                    break;
            }
        }
        return ResourceStrings.INSTANCE.get(str);
    }

    /**
     * Returns the page a user signs in at. FIREWORKS, GEMINI and TOGETHER map to their home page,
     * and the rest listed map to a console or platform root. AERO has a page here, but CUSTOM and
     * null give the empty string.
     */
    public static String getSignInWebsite(AIProviderService service) {
        String str = "";
        if (service != null) {
            switch (service) {
                case OPENAI:
                    str = OPENAI_PLATFORM_WEBSITE;
                    break;
                case ANTHROPIC:
                    str = ANTHROPIC_CONSOLE_WEBSITE;
                    break;
                case FIREWORKS:
                    str = FIREWORKS_WEBSITE;
                    break;
                case GEMINI:
                    str = GEMINI_WEBSITE;
                    break;
                case GROQ:
                    str = GROQ_CONSOLE_WEBSITE;
                    break;
                case TOGETHER:
                    str = TOGETHER_WEBSITE;
                    break;
                case AERO:
                    str = AERO_WEBSITE;
                    break;
                case XAI:
                    str = XAI_WEBSITE;
                    break;
            }
        }
        return str;
    }
}
