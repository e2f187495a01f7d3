/*
 * Runs one screen recording through the states UNPREPARED, PREPARED, RECORDING, FINISHED and
 * FAILED, which all shared fields follow. configure() must come first, because start() and stop()
 * read the lateinit mConfig. start() checks the device and prepares the output file and a
 * ScreenRecorderProxy, then hands the proxy to ScreenRecordHandlerActivity; stop() then begins
 * capture, and bindActivity() ends it. Results reach the ReplayCallback on the main thread, and
 * fail() turns any error into one terminal FAILED result. The output directory and debug flag live
 * in the companion, so all instances share them.
 */
package com.bytedance.ttgame.replay

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.bytedance.ttgame.replay.api.Config
import com.bytedance.ttgame.replay.api.ReplayCallback
import com.bytedance.ttgame.replay.api.ReplayError
import com.bytedance.ttgame.replay.api.ReplayResult
import com.bytedance.ttgame.replay.api.VideoInfo

import java.io.File

class ScreenRecorder3 : ReplayManager {

    /**
     * Within this class it is only cleared, when the main activity is destroyed.
     */
    var activity: Activity? = null

    lateinit var app: Application

    /**
     * Reset to false by start() and set to true only after a successful finish in bindActivity().
     */
    var stopped = false

    private lateinit var mConfig: Config

    /**
     * Replaced with a new proxy on every start(); state reaches PREPARED only after it is
     * assigned.
     */
    internal var recorder: ScreenRecorderProxy? = null

    var callback: ReplayCallback? = null

    /**
     * Set in start(); fail() can read it earlier, and the catch there absorbs the
     * uninitialized-access exception.
     */
    lateinit var orgMp4Path: String

    /**
     * Compared with each paused or destroyed activity, so any instance of the same activity class
     * matches.
     */
    lateinit var mainActivityComponentName: ComponentName

    private var state = RecordState.UNPREPARED

    /**
     * Set only after capture starts and never reset, so bindActivity() reports a duration whenever
     * any start succeeded.
     */
    var startMillis = 0L

    companion object RecordDirManager {

        const val SCREEN_RECORDS_DIR = "g_screen_records"

        const val ORG_SCREEN_RECORD = "org_screen_record"

        /**
         * Computed once per process; later configs' directory path and clean flag are ignored once
         * it is set.
         */
        var rootDir: File? = null

        init {
            ScreenRecordLog.logInfo("bdreplay version :1.0")
        }

        /**
         * The directory is chosen in this order: the configured path, then
         * filesDir/g_screen_records when debug is off, then the external files directory.
         * getExternalFilesDir can return null, in which case the `!!` below throws and the catch
         * leaves rootDir null.
         */
        private fun createRootDir(
            application: Application,
            isCleanDir: Boolean,
            videoSaveDirPath: String?
        ) {
            if (rootDir != null) {
                return
            }
            try {
                if (rootDir == null) {
                    rootDir = when {
                        videoSaveDirPath != null -> {
                            File(videoSaveDirPath)
                        }
                        !debugMode -> {
                            File(application.filesDir, SCREEN_RECORDS_DIR)
                        }
                        else -> {
                            application.getExternalFilesDir(SCREEN_RECORDS_DIR)
                        }
                    }

                    // Cleaning empties the contents, deletes the directory itself and recreates it
                    // empty.
                    if (isCleanDir) {
                        cleanDir()
                        ScreenRecordLog.deleteRecursively(rootDir!!.absolutePath)
                        rootDir!!.mkdirs()
                    } else {
                        if (!rootDir!!.exists()) {
                            rootDir!!.mkdirs()
                        }
                    }
                }
            } catch (e: Exception) {
                ScreenRecordLog.logDebug("删除rootDir失败", e)
                e.printStackTrace()
            }
        }

        /**
         * Shared by all instances: it picks the external directory, enables toasts and is passed
         * to the handler activity.
         */
        var debugMode = false

        /**
         * Plain files are deleted directly and subdirectories recursively, then the root is
         * recreated.
         */
        private fun cleanDir() {
            listOf(rootDir).forEach { root ->
                root?.listFiles()?.forEach {
                    if (it.isFile) {
                        it.delete()
                    } else {
                        ScreenRecordLog.deleteRecursively(it.absolutePath)
                    }
                }
                root?.mkdirs()
            }
        }
    }

    enum class RecordState {
        UNPREPARED, //未准备
        PREPARED, //已准备
        RECORDING, //已开始
        FINISHED, //已结束
        FAILED //失败
    }

    /**
     * Returns true when the current state is in states; on a miss it logs name. Example: state
     * PREPARED with states [RECORDING] gives false.
     */
    private fun checkStateInternal(
        states: Array<RecordState>,
        name: String = "",
        fail: Boolean = true
    ): Boolean {
        val hit = states.any {
            return@any state == it
        }
        if (!hit) {
            ScreenRecordLog.logDebug("Action($name) failed!. Wrong current state $state")
        }
        return hit
    }

    /**
     * Only the first failure acts: it releases the recorder, posts a -1 result and removes the
     * partial file. Later calls just log until start() moves state out of FAILED.
     */
    fun fail(error: ReplayError, e: Throwable? = null) {
        if (state != RecordState.FAILED) {
            ScreenRecordLog.logDebug("First Fail!!!, error: $error", e)
            // A finished recording's file is complete, and is kept.
            val finished = state == RecordState.FINISHED
            state = RecordState.FAILED
            releaseRecorder()
            ScreenRecordLog.sendServiceStatus("gsdk_replay_record_status_all",
                status = error.toCode())
            // Posted so the callback runs on the main thread whatever thread called fail().
            Handler(Looper.getMainLooper()).post {
                callback?.onResult(ReplayResult(-1, error.toCode(),
                    fileName = "",
                    filePath = ""))
            }
            try {
                val file = File(orgMp4Path)
                if (!finished && file.exists() && file.isFile) {
                    file.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ScreenRecordLog.logDebug("Fail again:${error.toCode()}")
        }
    }

    /**
     * Gives false when there is no recorder or stop() throws; otherwise it gives stop()'s result.
     */
    private fun releaseRecorder(): Boolean {
        var release = false
        try {
            release = recorder?.stop() ?: false
        } catch (e: Exception) {
            ScreenRecordLog.logError("release error", e)
        }
        return release
    }

    /**
     * Ends the recording. It succeeds only from RECORDING with a successful release, and every
     * other case goes through fail().
     */
    override fun bindActivity(activity: Activity) {
        ScreenRecordLog.reportEvent("stop",
            type = -1)
        if (startMillis > 0) {
            // Integer division truncates, so a run of 65,500 ms reports 65 seconds.
            val durationSeconds: Long = (System.currentTimeMillis() - startMillis) / 1000
            ScreenRecordLog.sendServiceStatus("gsdk_replay_record_duration",
                status = 0,
                params = mapOf("duration" to durationSeconds))
        }
        ScreenRecordLog.logDebug("stop screen record.")
        // The short-circuit calls releaseRecorder() only in RECORDING; a false release still
        // routes to fail(), which calls it again.
        if (!checkStateInternal(arrayOf(RecordState.RECORDING), "stopScreenRecord")
            || !releaseRecorder()
        ) {
            ScreenRecordLog.reportEvent("stop",
                type = 1,
                msg = "wrong state: $state",
                code = 20)
            fail(ReplayError.OTHER_ERROR)
        } else {
            if (debugMode) {
                Toast.makeText(app,
                    "录屏结束, 文件地址：${orgMp4Path}",
                    Toast.LENGTH_LONG).show()
            }
            ScreenRecordLog.sendServiceStatus("gsdk_replay_record_status_all",
                status = 0)
            Handler(Looper.getMainLooper()).post {
                callback?.onResult(ReplayResult(0, ReplayError.NO_ERROR.toCode(),
                    fileName = "",
                    filePath = orgMp4Path))
            }
            // Set after the post, so the result callback runs after state is already FINISHED.
            state = RecordState.FINISHED
            ScreenRecordLog.reportEvent("stop",
                type = 0)
            stopped = true
        }
        // Runs on both paths, so the auto-stop watcher never outlives the session.
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        recorder?.unbind(activity)
    }

    /**
     * Checks run in order: support, then free space, then no running recording. The first miss
     * reports its own error to onPrepareResult at once; success sends no prepare result here.
     */
    private fun checkPrepareConditions(
        application: Application,
        callback: ReplayCallback
    ): Boolean {
        if (!init(application)) {
            ScreenRecordLog.reportEvent("prepare",
                type = 1,
                msg = "device not support",
                code = 14,
                extraParams = "status: $state")
            callback.onPrepareResult(false, ReplayError.DEVICE_NOT_SUPPORT.toCode())
            return false
        }
        // The threshold is 1 * 1024^3 = 1,073,741,824.
        if (FileUtils2.getAvailableStorage() < 1 * 1024 * 1024 * 1024) {
            ScreenRecordLog.reportEvent("prepare",
                type = 1,
                msg = "free space not enough",
                code = 15,
                extraParams = "status: $state")
            callback.onPrepareResult(false, ReplayError.DISK_SPACE_NOT_ENOUGH.toCode())
            return false
        }
        // Only RECORDING blocks; FINISHED and FAILED sessions can be prepared again.
        if (checkStateInternal(arrayOf(RecordState.RECORDING), "startScreenRecord")) {
            ScreenRecordLog.reportEvent("prepare",
                type = 1,
                msg = "has recording",
                code = 13,
                extraParams = "status: $state")
            callback.onPrepareResult(false, ReplayError.ALREADY_RECORDING.toCode())
            return false
        }
        return true
    }

    /**
     * Prepares a session without capturing; capture begins only in stop().
     */
    override fun start(activity: Activity, callback: ReplayCallback) {

        ScreenRecordLog.reportEvent("prepare",
            type = -1)
        val application = activity.application
        if (!checkPrepareConditions(application, callback)) {
            return
        }

        // Assigned only after the checks pass, so a rejected start leaves earlier values
        // untouched.
        app = activity.application
        this.mainActivityComponentName = activity.componentName
        this.callback = callback
        stopped = false

        createRootDir(app, mConfig.isAutoCleanDir, mConfig.videoSaveDirPath)
        // The name is org_screen_record_<currentTimeMillis>.mp4. If rootDir stayed null,
        // File(null, name) resolves against the working directory.
        orgMp4Path = File(rootDir,
            "${ORG_SCREEN_RECORD}_${System.currentTimeMillis()}.mp4").absolutePath

        val client = ScreenRecorderProxy(this)
        recorder = client
        client.bindService(activity)

        // The proxy travels as a binder in a Bundle, since putBinder is how a Bundle carries an
        // IBinder.
        Intent(app, ScreenRecordHandlerActivity::class.java).let {
            it.putExtra("debug", debugMode)
            val bundle = Bundle()
            bundle.putBinder("client", client)
            it.putExtra("client_bundle", bundle)
            activity.startActivity(it)
        }
        state = RecordState.PREPARED
    }

    /**
     * Begins the capture, and only from PREPARED; any other state goes to fail(NOT_PREPARE).
     */
    override fun stop() {
        ScreenRecordLog.reportEvent("start",
            type = -1,
            extraParams = "Config: $mConfig")
        if (!checkStateInternal(arrayOf(RecordState.PREPARED), "startScreenRecord")) {
            ScreenRecordLog.reportEvent("start",
                type = 1,
                msg = "not prepared",
                code = 10,
                extraParams = "status: $state")
            fail(ReplayError.NOT_PREPARE)
            return
        }
        if (debugMode) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(app, "输出视频地址：$orgMp4Path", Toast.LENGTH_LONG).show()
            }
        }
        // A nonzero return from startRecording counts as failure and is reported with that code.
        val result = recorder!!.startRecording(mConfig.quality, orgMp4Path)
        if (result != 0) {
            ScreenRecordLog.reportEvent("start",
                type = 1,
                msg = "proxy start failed",
                code = result)
            fail(ReplayError.OTHER_ERROR)
            return
        }
        state = RecordState.RECORDING

        //防止app进入后台时忘记了stop录屏
        if (mConfig.isAutoStopRecord) {
            // While registered, pausing the main activity fails the recording.
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }

        startMillis = System.currentTimeMillis()
        ScreenRecordLog.reportEvent("start",
            type = 0,
            extraParams = "startMillis: $startMillis")
    }

    /**
     * Returns the proxy's recording time only while RECORDING, and 0 otherwise.
     */
    override fun getDuration(): Long {
        if (state == RecordState.RECORDING && recorder != null) {
            return recorder!!.getRecordingTime()
        }
        ScreenRecordLog.logDebug("没有在录屏")
        return 0
    }

    override fun getVideoInfo(): VideoInfo {
        // Missing keys or an absent recorder give 0 for both timestamps.
        return VideoInfo(firstTimeStampUs = recorder?.videoInfo?.get("firstTimeStampUs") ?: 0,
            lastTimeStampUs = recorder?.videoInfo?.get("lastTimeStampUs") ?: 0)
    }

    override fun getFilePath(): String? {
        // Null until the first start() builds a path.
        return if (::orgMp4Path.isInitialized) orgMp4Path else null
    }

    override fun init(app: Application): Boolean {
        // Below Lollipop, recording is always unsupported; otherwise support means
        // MediaProjectionHelper yields a projection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaProjectionHelper.let {
                it.init(app, it.isEnabled())
                return it.getProjection() != null
            }
        }
        return false
    }

    override fun setEnabled(enabled: Boolean) {
        // Writes the companion flag, so it affects every instance and a root directory not yet
        // created.
        debugMode = enabled
    }

    override fun configure(config: Config) {
        this.mConfig = config
    }

    var lifecycleCallbacks: ActivityCallbacks = object : ActivityCallbacks() {
        // Unbinds and drops the activity but leaves state unchanged.
        override fun onActivityDestroyed(activity: Activity) {
            ScreenRecordLog.logDebug("Check current activity destroyed, activity_name: ${activity.componentName}")
            if (mainActivityComponentName == activity.componentName) {
                ScreenRecordLog.logDebug("current activity destroyed, state: $state")
                recorder?.unbind(activity)
                this@ScreenRecorder3.activity = null
            }
        }

        override fun onActivityPaused(activity: Activity) {
            ScreenRecordLog.logDebug("Check current activity paused, activity_name: ${activity.componentName}")
            if (mainActivityComponentName == activity.componentName) {
                ScreenRecordLog.logDebug("Hit current activity, state: $state")
                // Only RECORDING reacts: fail() then deletes the partial file, since the state is
                // not FINISHED.
                when (state) {
                    RecordState.RECORDING -> {
                        fail(ReplayError.EXIT_OR_OUT_OF_MEMORY)
                    }
                    else -> {}
                }
            }
        }
    }
}
