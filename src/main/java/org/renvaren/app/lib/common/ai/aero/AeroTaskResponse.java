package org.renvaren.app.lib.common.ai.aero;

import json.JsonName;

import util.StringUtil;

/**
 * Response to a task submission; only the task id is read.
 */
public class AeroTaskResponse {
    @JsonName("task_id")
    private String mTaskId;

    public String getTaskId() {
        return mTaskId;
    }

    /**
     * False for both a missing and an empty id.
     */
    public boolean hasTaskId() {
        return StringUtil.isNotEmpty(mTaskId);
    }
}
