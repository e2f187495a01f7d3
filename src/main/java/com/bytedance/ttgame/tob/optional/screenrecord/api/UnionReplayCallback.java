/*
 * Receives a recording's final result and a prepare outcome with a status; the constants name
 * status codes, from 0 for no error to 999 for any other error.
 */
package com.bytedance.ttgame.tob.optional.screenrecord.api;

public interface UnionReplayCallback {

    int EXIT_OR_OUT_OF_MEMORY = 1;
    int RECORD_ERROR = 2;
    int NOT_PREPARE = 3;
    int USER_REJECT = 4;
    int ALREADY_RECORDING = 5;
    int DEVICE_NOT_SUPPORT = 6;
    int DISK_SPACE_NOT_ENOUGH = 7;
    int MORE_THAN_ONE_HOURS = 8;
    int NO_ERROR = 0;
    int OTHER_ERROR = 999;

    void onResult(UnionReplayResult result);

    void onPrepareResult(Boolean result, int status);
}
