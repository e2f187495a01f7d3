/*
 * Holds an int recording state, with checks for the four named values and a mapping of it to
 * RECORDING or STOPPED.
 */
package com.bytedance.grecorder.gl.core;

public class RecorderState {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_PAUSED = 3;


    /**
     * Plain int without synchronization; setState accepts any value, and one outside 0 to 3 makes
     * every check false.
     */
    private int state = 0;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isPaused(){
        return state == STATE_PAUSED;
    }

    public boolean isStarted(){
        return state == STATE_STARTED;
    }

    public boolean isStopped(){
        return state == STATE_STOPPED;
    }

    public boolean isRecording(){
        return state == STATE_RECORDING;
    }

    /**
     * RECORDING, STOPPED and any other value map to STOPPED.
     */
    public int resolveStopState(){
        if(state == STATE_STARTED || state == STATE_PAUSED){
            return STATE_RECORDING;
        }else{
            return STATE_STOPPED;
        }
    }
}
