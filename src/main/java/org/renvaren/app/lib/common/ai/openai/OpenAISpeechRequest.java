package org.renvaren.app.lib.common.ai.openai;

import L.c_2;

/**
 * JSON body for text-to-speech. Speed is always 1.0, since no constructor argument sets it.
 */
public class OpenAISpeechRequest {
    @c_2("model")
    private final String mModel;

    @c_2("input")
    private final String mInput;

    @c_2("voice")
    private final String mVoice;

    @c_2("speed")
    private final float mSpeed;

    public OpenAISpeechRequest(String modelName, String inputText, String voiceName) {
        mModel = modelName;
        mInput = inputText;
        mVoice = voiceName;
        mSpeed = 1.0f;
    }
}
