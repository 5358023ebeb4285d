/*
 * Reads the scene mode code from the answer's first long arg and maps it to a SceneMode for
 * getCurrentSceneMode.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainSceneModeResult extends IotRunResult {

    private SceneMode currentSceneMode;

    public ObtainSceneModeResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        Long value = longArg(cmdResult, 0);
        // A null arg or an unknown code gives null; code 0 is EXIT_SCENE, not a missing value, and
        // e.g. 2 gives LEAVE_HOME.
        currentSceneMode = value == null ? null : SceneMode.getSceneMode(value.intValue());
    }

    public SceneMode getCurrentSceneMode() {
        return currentSceneMode;
    }
}
