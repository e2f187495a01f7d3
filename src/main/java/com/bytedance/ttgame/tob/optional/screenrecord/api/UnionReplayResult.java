/*
 * Carries one recording outcome: success and error codes, an error message and the video file
 * path.
 */
package com.bytedance.ttgame.tob.optional.screenrecord.api;

public class UnionReplayResult {
    public int success;
    public int error;
    public String errorMsg;
    public String videoPath;

    public UnionReplayResult(int success, int error, String errorMsg, String videoPath) {
        this.success = success;
        this.error = error;
        this.errorMsg = errorMsg;
        this.videoPath = videoPath;
    }

    /**
     * Getters are final and return the public fields, which callers can also assign directly, so a
     * getter reflects any later assignment.
     */
    public final int getSuccess() {
        return success;
    }

    public final int getError() {
        return error;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }

    public final String getVideoPath() {
        return videoPath;
    }

    /**
     * Prints under the name ReplayResult, with message and path quoted so a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "ReplayResult{" +
                "success=" + success +
                ", error=" + error +
                ", errorMsg='" + errorMsg + '\'' +
                ", videoPath='" + videoPath + '\'' +
                '}';
    }
}
