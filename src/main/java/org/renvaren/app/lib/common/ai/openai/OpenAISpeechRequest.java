/*
 * Holds the JSON body for the speech endpoint, with Gson writing each field under the key named in
 * its annotation.
 */
package org.renvaren.app.lib.common.ai.openai;

import com.google.gson.annotations.SerializedName;

public class OpenAISpeechRequest {
    @SerializedName("model")
    private final String mModel;

    @SerializedName("input")
    private final String mInput;

    @SerializedName("voice")
    private final String mVoice;

    @SerializedName("speed")
    private final float mSpeed;

    public OpenAISpeechRequest(String modelName, String inputText, String voiceName) {
        mModel = modelName;
        mInput = inputText;
        mVoice = voiceName;
        // Speed is always 1.0; the constructor offers no way to change it.
        mSpeed = 1.0f;
    }
}
