/*
 * Static catalogue of model identifiers. Text models come from MODEL_NAMES, where each row holds a
 * provider key, a model id and a display name; rows are picked by comparing the key with
 * AIProviderService.getText(), and table order decides both list order and the default model.
 * Speech models are a fixed pair kept outside the table.
 */
package org.renvaren.app.lib.common.ai;

import java.util.ArrayList;
import java.util.List;

public class AIModels {

    public static final String TTS_1 = "tts-1";
    public static final String TTS_1_HD = "tts-1-hd";

    /**
     * Builds a new list on each call, so callers may change it without affecting later calls.
     */
    public static List<String> getAvailableTTSModels() {
        List<String> models = new ArrayList<>();
        models.add(TTS_1);
        models.add(TTS_1_HD);
        return models;
    }

    public static List<String> getAvailableTextModels(AIProviderService providerService) {
        List<String> models = new ArrayList<>();
        // Scans the whole table on every call; there is no index by provider.
        for (String[] modelInfo : MODEL_NAMES) {
            // The key match ignores case. A service with no rows, such as CUSTOM, whose text
            // "custom" appears in no row, gets an empty list.
            if (modelInfo[0].equalsIgnoreCase(providerService.getText())) {
                models.add(modelInfo[1]);
            }
        }
        return models;
    }

    public static String getFirstAvailableTextModel(AIProviderService providerService) {
        List<String> models = getAvailableTextModels(providerService);
        // Returns null, not an empty string, when the service has no rows, so callers must check
        // before using the result as a model id.
        return models.isEmpty() ? null : models.get(0);
    }

    public static String getModelDisplayName(String model) {
        // Searches every provider's rows, ignoring case on the id, and returns the first match's
        // display name, or null for an id not in the table, such as a custom model name.
        for (String[] modelInfo : MODEL_NAMES) {
            if (modelInfo[1].equalsIgnoreCase(model)) {
                return modelInfo[2];
            }
        }
        return null;
    }

    /**
     * Row order matters, because the first row for each key is that provider's default model. Each
     * row needs at least three entries, since indices 0, 1 and 2 are read directly.
     */
    public static final String[][] MODEL_NAMES = {
            {"openai", "gpt-4.1-mini", "GPT-4.1 mini"},
            {"openai", "gpt-4.1", "GPT-4.1"},
            {"openai", "gpt-4o-mini", "GPT-4o mini"},
            {"openai", "gpt-4o", "GPT-4o"},
            {"openai", "gpt-4-turbo", "GPT-4 Turbo"},
            {"openai", "gpt-5-mini", "GPT-5 mini"},
            {"openai", "gpt-5", "GPT-5"},
            {"openai", "gpt-5.1", "GPT-5.1"},
            {"openai", "gpt-5.2", "GPT-5.2"},
            {"openai", "gpt-3.5-turbo", "GPT-3.5 Turbo"},

            {"anthropic", "claude-sonnet-4-5", "Claude 4.5 Sonnet"},
            {"anthropic", "claude-haiku-4-5", "Claude 4.5 Haiku"},
            {"anthropic", "claude-sonnet-4-20250514", "Claude 4.0 Sonnet"},
            {"anthropic", "claude-3-7-sonnet-latest", "Claude 3.7 Sonnet"},
            {"anthropic", "claude-3-5-sonnet-latest", "Claude 3.5 Sonnet"},
            {"anthropic", "claude-3-5-haiku-latest", "Claude 3.5 Haiku"},
            {"anthropic", "claude-3-haiku-20240307", "Claude 3 Haiku"},
            {"anthropic", "claude-3-sonnet-20240229", "Claude 3 Sonnet"},

            {"xai", "grok-4", "Grok 4"},
            {"xai", "grok-3", "Grok 3"},

            {"gemini", "gemini-1.5-pro", "Gemini 1.5 Pro"},
            {"gemini", "gemini-1.5-flash", "Gemini 1.5 Flash"},
            {"gemini", "gemini-2.0-flash-exp", "Gemini 2.0 Flash"},
            {"gemini", "gemini-2.5-pro", "Gemini 2.5 Pro"},

            {"groq", "llama-3.3-70b-versatile", "Meta Llama 3.3 70B"},
            {"groq", "llama-3.1-70b-versatile","Meta Llama 3.1 70B"},
            {"groq", "llama3-70b-8192", "Meta Llama 3 70B"},
            {"groq", "mixtral-8x7b-32768", "Mixtral 8x7B (Mistral AI)"},

            {"together", "meta-llama/Llama-3.3-70B-Instruct-Turbo-Free", "Meta Llama 3.3 70B Instruct Turbo Free"},
            {"together", "meta-llama/Meta-Llama-3.1-70B-Instruct-Turbo", "Meta Llama 3.1 70B Instruct Turbo"},
            {"together", "meta-llama/Meta-Llama-3.1-405B-Instruct-Turbo", "Meta Llama 3.1 405B Instruct Turbo"},
            {"together", "meta-llama/Meta-Llama-3-70B-Instruct-Turbo", "Meta Llama 3 70B Instruct Turbo"},
            {"together", "mistralai/Mixtral-8x22B-Instruct-v0.1", "Mixtral 8x22B (Mistral AI)"},
            {"together", "google/gemma-2-27b-it", "Gemma-2 Instruct (27B) (Google)"},

            {"fireworks", "accounts/fireworks/models/llama-v3p3-70b-instruct", "Meta Llama 3.3 70B Instruct"},
            {"fireworks", "accounts/fireworks/models/llama4-maverick-instruct-basic", "Meta Llama 4 Maverick Instruct (Basic)"},
            {"fireworks", "accounts/fireworks/models/deepseek-v3", "DeepSeek V3"},
            {"fireworks", "accounts/fireworks/models/llama-v3p1-70b-instruct", "Meta Llama 3.1 70B Instruct"},
            {"fireworks", "accounts/fireworks/models/llama-v3p1-405b-instruct", "Meta Llama 3.1 405B Instruct Long"},
            {"fireworks", "accounts/fireworks/models/llama-v3-70b-instruct", "Meta Llama 3 70B Instruct"},
            {"fireworks", "accounts/fireworks/models/mixtral-8x7b-instruct", "Mixtral MoE 8x7B"},
            {"fireworks", "accounts/fireworks/models/mixtral-8x22b-instruct", "Mixtral MoE 8x22B"},
    };

}
