package org.renvaren.app.lib.common.ai.anthropic;

import json.JsonName;

/**
 * Text fragment inside a content delta; type is parsed but never read.
 */
public class AnthropicDelta {
    @JsonName("type")
    private String mType;

    @JsonName("text")
    private String mText;

    public String getText() {
        return mText;
    }
}
