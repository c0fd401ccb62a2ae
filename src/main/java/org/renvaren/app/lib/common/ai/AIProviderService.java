/*
 * Lists the supported AI services, each with a key that AIModels matches against and a display
 * name; fromString maps a key back to its constant.
 */
package org.renvaren.app.lib.common.ai;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AIProviderService {
    OPENAI("openai", "OpenAI"),
    AERO("aero", "AERO"),
    ANTHROPIC("anthropic", "Anthropic Claude"),
    FIREWORKS("fireworks", "Fireworks AI"),
    GEMINI("gemini", "Google Gemini"),
    GROQ("groq", "Groq"),
    TOGETHER("together", "Together AI"),
    XAI("xai", "xAI Grok"),
    CUSTOM("custom", "Custom Provider");

    private final String mText;
    private final String mDisplayName;
    private AIProviderService(final String text, final String displayName) {
        mText = text;
        mDisplayName = displayName;
    }

    public  String getText() {
        return mText;
    }

    public  String getDisplayName() {
        return mDisplayName;
    }

    // Lookup table
    private static final Map<String, AIProviderService> mLookup = new HashMap<String, AIProviderService>();

    // Populate the lookup table on loading time
    static {
        // Filled once when the enum class loads and keyed by each constant's text; the keys are
        // distinct, so no entry is overwritten.
        for (AIProviderService service : EnumSet.allOf(AIProviderService.class))
            mLookup.put(service.getText(), service);
    }

    // This method can be used for reverse lookup purpose
    public static AIProviderService fromString(String providerService) {
        // The lookup is exact and case-sensitive, unlike the key match in AIModels; null or
        // unknown text returns null.
        if (providerService != null)
            return mLookup.get(providerService);
        else
            return null;
    }
}
