/*
 * Builds one screen-view event by chaining: each with-method sets a value and returns the same
 * object.
 */
package org.renvaren.app.lib.common.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One screen-view event for the analytics service: the screen's name and its attributes.
 */
public class AnalyticsEventScreenView {
    /**
     * Keeps attributes in the order added; a repeated name replaces the value but keeps its first
     * place.
     */
    private final Map<String, String> mAttributes = new LinkedHashMap<>();
    private String mScreenName;

    public AnalyticsEventScreenView withScreenName(String screenName) {
        mScreenName = screenName;
        return this;
    }

    public AnalyticsEventScreenView withAttribute(String name, String value) {
        mAttributes.put(name, value);
        return this;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public Map<String, String> getAttributes() {
        return mAttributes;
    }
}
