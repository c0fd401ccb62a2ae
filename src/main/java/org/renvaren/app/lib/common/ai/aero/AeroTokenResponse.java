/*
 * Gson target for a token response; hasAccessToken reports whether the access_token key gave a
 * non-empty value before callers use it.
 */
package org.renvaren.app.lib.common.ai.aero;

import com.google.gson.annotations.SerializedName;

import util.StringUtil;

public class AeroTokenResponse {
    @SerializedName("access_token")
    private String mAccessToken;

    public String getAccessToken() {
        return mAccessToken;
    }

    public boolean hasAccessToken() {
        return StringUtil.isNotEmpty(mAccessToken);
    }
}
