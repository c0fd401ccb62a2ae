/*
 * Mutable settings for one AI service: which service, whether it is enabled, credentials, model,
 * an optional custom base URL and a Features object for extra options. Assistant id, auth header
 * type and max tokens live in Features under the FEATURE keys rather than in fields, and their
 * getters read them back from there. getAuthHeaders turns the API key and header type into request
 * headers.
 */
package org.renvaren.app.lib.common.ai;

import config.Features;

import util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AIProvider {
    private static final int DEFAULT_MAX_TOKENS = 1024;

    public static final String FEATURE_ASSISTANT_ID = "assistant-id";
    public static final String FEATURE_AUTH_HEADER_TYPE = "auth-header-type";
    private static final String FEATURE_MAX_TOKENS = "max-tokens";

    private String mApiKey;
    private String mCustomBaseUrl;
    private boolean mEnabled = true;
    private Features mFeatures;
    private String mModel;
    private String mPassword;
    private AIProviderService mProviderService;
    private String mUsername;

    public AIProvider(AIProviderService providerService) {
        mProviderService = providerService;
        mFeatures = new Features();
        // OPENAI gets an explicit 4096 entry in features; other services leave it unset, so
        // getMaxTokens passes the 1024 default.
        if (mProviderService == AIProviderService.OPENAI) {
            setMaxTokens(4096);
        }
    }

    /**
     * Does not go through the service constructor, so no max-tokens entry is added here; any such
     * value comes only from the source's features.
     */
    public AIProvider(AIProvider source) {
        copyFrom(source);
    }

    /**
     * Copies all eight fields and gives the copy its own Features object instead of sharing the
     * source's; a new field has to be added here and in equals and hashCode.
     */
    public void copyFrom(AIProvider source) {
        mProviderService = source.getProviderService();
        mEnabled = source.isEnabled();
        mApiKey = source.getApiKey();
        mModel = source.getModel();
        mCustomBaseUrl = source.getCustomBaseUrl();
        mFeatures = new Features();
        mFeatures.addAll(source.getFeatures());
        mUsername = source.getUsername();
        mPassword = source.getPassword();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AIProvider)) return false;
        AIProvider that = (AIProvider) o;
        // Compares the same eight fields that hashCode hashes, so equal providers hash alike;
        // Features takes part through its own equals.
        return mEnabled == that.mEnabled && Objects.equals(mProviderService, that.mProviderService) && Objects.equals(mApiKey, that.mApiKey) && Objects.equals(mModel, that.mModel) && Objects.equals(mCustomBaseUrl, that.mCustomBaseUrl) && Objects.equals(mFeatures, that.mFeatures) && Objects.equals(mUsername, that.mUsername) && Objects.equals(mPassword, that.mPassword);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mEnabled, mProviderService, mApiKey, mModel, mCustomBaseUrl, mFeatures, mUsername, mPassword);
    }

    public String getApiKey() {
        return mApiKey;
    }

    public String getAssistantId() {
        return getFeatures().getString(FEATURE_ASSISTANT_ID);
    }

    public AIAuthHeaderType getAuthHeaderType() {
        // Bearer is the result only when no auth-header-type feature exists; a stored value is
        // parsed with fromString.
        AIAuthHeaderType type = AIAuthHeaderType.AUTHORIZATION_BEARER;
        if (getFeatures().has(FEATURE_AUTH_HEADER_TYPE)) {
            String typeText = getFeatures().getString(FEATURE_AUTH_HEADER_TYPE);
            type = AIAuthHeaderType.fromString(typeText);
        }
        return type;
    }

    public Map<String, String> getAuthHeaders() {
        Map<String, String> headers = new HashMap<>();
        // NONE matches no case and yields an empty map; each of the other three types adds one
        // header carrying the API key.
        switch (getAuthHeaderType()) {
            case AUTHORIZATION_BEARER:
                headers.put("Authorization", "Bearer " + getApiKey());
                break;
            case API_KEY:
                headers.put("api-key", getApiKey());
                break;
            case X_API_KEY:
                headers.put("x-api-key", getApiKey());
                break;
        }
        return headers;
    }


    public String getCustomBaseUrl() {
        return mCustomBaseUrl;
    }

    public Features getFeatures() {
        return mFeatures;
    }

    public int getMaxTokens() {
        return getFeatures().getInt(FEATURE_MAX_TOKENS, DEFAULT_MAX_TOKENS);
    }

    public String getModel() {
        return mModel;
    }

    public String getPassword() {
        return mPassword;
    }

    public AIProviderService getProviderService() {
        return mProviderService;
    }

    public String getUsername() {
        return mUsername;
    }

    public boolean hasApiKey() {
        return StringUtil.isNotEmpty(mApiKey);
    }

    public boolean hasAssistantId() {
        return StringUtil.isNotEmpty(getAssistantId());
    }

    public boolean hasCustomBaseUrl() {
        return StringUtil.isNotEmpty(mCustomBaseUrl);
    }

    public boolean hasModel() {
        return StringUtil.isNotEmpty(mModel);
    }

    public boolean hasProviderService() {
        return mProviderService != null;
    }

    public boolean isEnabled() {
        return mEnabled;
    }



    public boolean isTemperatureSupported() {
        if (getProviderService() == AIProviderService.OPENAI) {
            // Only OPENAI with a model set can return false: a model id starting with neither
            // checked prefix reports no temperature support, while an unset model or any other
            // service reports true.
            if (hasModel() && !mModel.startsWith("gpt-4") && !mModel.startsWith("gpt-3")) {
                return false;
            }
        }
        return true;
    }

    public void setApiKey(String apiKey) {
        mApiKey = apiKey;
    }

    public void setAssistantId(String assistantId) {
        getFeatures().putString(FEATURE_ASSISTANT_ID, assistantId);
    }

    public void setAuthHeaderType(AIAuthHeaderType type) {
        // Stores the enum's text, which getAuthHeaderType converts back with fromString; a null
        // type throws NullPointerException here.
        getFeatures().putString(FEATURE_AUTH_HEADER_TYPE, type.getText());
    }

    public void setCustomBaseUrl(String customBaseUrl) {
        mCustomBaseUrl = customBaseUrl;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setMaxTokens(int maxTokens) {
        // Stored as a feature, so copyFrom copies it and equals compares it along with the other
        // features.
        getFeatures().putInt(FEATURE_MAX_TOKENS, maxTokens);
    }

    public void setModel(String model) {
        mModel = model;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setProviderService(AIProviderService providerService) {
        mProviderService = providerService;
    }

    public void setUsername(String username) {
        mUsername = username;
    }
}
