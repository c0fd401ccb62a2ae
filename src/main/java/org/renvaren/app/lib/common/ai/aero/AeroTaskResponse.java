/*
 * Gson target for a response that carries a task identifier; hasTaskId lets callers check that one
 * came back before using it.
 */
package org.renvaren.app.lib.common.ai.aero;

import com.google.gson.annotations.SerializedName;

import util.StringUtil;

public class AeroTaskResponse {
    @SerializedName("task_id")
    private String mTaskId;

    public String getTaskId() {
        return mTaskId;
    }

    public boolean hasTaskId() {
        return StringUtil.isNotEmpty(mTaskId);
    }
}
