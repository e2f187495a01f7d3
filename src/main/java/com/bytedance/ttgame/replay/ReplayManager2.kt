/*
 * Drives one screen recording into an MP4 file through a shared recorder adapter, tracked by the
 * State values UNPREPARED, PREPARED, RECORDING, FINISHED and FAILED. start checks the device, free
 * storage and state, picks the output directory and file name, and wires encoders, sources and
 * listeners through configureRecorder before marking the manager PREPARED. stop then starts the
 * adapter and moves to RECORDING, and bindActivity stops it. The adapter's stop listener reports
 * the final path and sets FINISHED, while fail and the lifecycle callbacks move to FAILED and
 * delete an unfinished file. configure must run before start or stop, since both read the lateinit
 * config.
 */
package com.bytedance.ttgame.replay

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast
import com.bytedance.grecorder.unity.UnityAudioSource
import com.bytedance.grecorder.adapter.unity.UnityRecorderAdapter
import com.bytedance.grecorder.core.RecorderSdk
import com.bytedance.grecorder.core.pipeline.RecorderCallback
import com.bytedance.grecorder.core.config.AudioEncoderConfig
import com.bytedance.grecorder.core.config.VideoEncoderConfig
import com.bytedance.grecorder.encode.MediaCodecEncoder
import com.bytedance.grecorder.muxer.AndroidMp4Muxer
import com.bytedance.ttgame.replay.api.AudioEngineType
import com.bytedance.ttgame.replay.api.Config
import com.bytedance.ttgame.replay.api.Quality
import com.bytedance.ttgame.replay.api.ReplayCallback
import com.bytedance.ttgame.replay.api.ReplayError
import com.bytedance.ttgame.replay.api.ReplayResult
import com.bytedance.ttgame.replay.api.VideoInfo
import org.json.JSONObject
import java.io.File

internal class ReplayManager2 : ReplayManager {

    private lateinit var config: Config

    lateinit var mainActivityComponentName: ComponentName

    lateinit var app: Application
    var currentActivity: Activity? = null


    var callback: ReplayCallback? = null

    lateinit var orgMp4Path: String

    var startMillis: Long = 0

    var stopped = false


    /**
     * Registered by stop only when isAutoStopRecord is set; pausing the prepared activity during
     * RECORDING goes through fail, which also stops the recorder and deletes the partial file.
     */
    var lifecycleCallbacks: ActivityCallbacks = object : ActivityCallbacks() {

        override fun onActivityPaused(activity: Activity) {
            ScreenRecordLog.logDebug("Check current activity paused, activity_name: ${activity.componentName}")
            // Matching is by component name, so any instance of the same activity class counts as
            // the prepared one.
            if (mainActivityComponentName == activity.componentName) {
                ScreenRecordLog.logDebug("Hit current activity, state: $state")
                if (state == State.RECORDING) {
                    fail(ReplayError.EXIT_OR_OUT_OF_MEMORY)
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            ScreenRecordLog.logDebug("Check current activity destroyed, activity_name: ${activity.componentName}")
            if (mainActivityComponentName == activity.componentName) {
                ScreenRecordLog.logDebug("current activity destroyed, state: $state")
                // Runs whatever the state, so the adapter is told to stop even after a finished or
                // failed recording.
                recorderAdapter.stopRecord()
                currentActivity = null
            }
        }

    }

    private var state: State = State.UNPREPARED

    /**
     * Both fields reach the same adapter singleton; recorder is the adapter's recorder as it was
     * when this manager was built.
     */
    private val recorderAdapter = UnityRecorderAdapter.getInstance()
    private val recorder = UnityRecorderAdapter.getInstance().recorder
    private val fileSink = AndroidMp4Muxer()

    private var audioConfig: AudioEncoderConfig? = null

    /**
     * Volatile so that stamps written from recorder callbacks are visible to readers on other
     * threads; -1 means not yet stamped.
     */
    @Volatile
    var startMicros: Long = -1
    @Volatile
    var stopMicros: Long = -1
    var lastRecordNanos: Long = -1
    /**
     * Returns 0 unless recording has started and onStart has stamped startMicros; otherwise it
     * turns the adapter's nanoseconds into milliseconds, so 3_200_000_000 ns gives 3200.
     */
    override fun getDuration(): Long {
        if (state != State.RECORDING) {
            ScreenRecordLog.logDebug("没有在录屏")
            return 0
        } else if (startMicros == -1L) {
            return 0
        }
        return UnityRecorderAdapter.getInstance().recordTimeNanos / 1_000_000
    }

    /**
     * Ends a recording: it reports whole seconds since stop stamped startMillis (95_400 ms gives
     * 95), then stops the adapter; the finished path arrives later through the stop listener.
     */
    override fun bindActivity(activity: Activity) {
        ScreenRecordLog.reportEvent("stop", -1)
        if (startMillis > 0) {
            ScreenRecordLog.sendServiceStatus(
                "gsdk_replay_record_duration",
                0,
                mapOf("duration" to (System.currentTimeMillis() - startMillis) / 1000)
            )
        }
        ScreenRecordLog.logDebug("stop screen record.")
        // Short-circuit order means stopRecorder runs only when the state is RECORDING; a wrong
        // state or a throwing stop both end in fail(OTHER_ERROR).
        if (!checkState(arrayOf(State.RECORDING), "stopScreenRecord") || !stopRecorder()) {
            ScreenRecordLog.reportEvent("stop", 1, "wrong state: $state", code = 20)
            fail(ReplayError.OTHER_ERROR)
        }
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Starts the prepared recording; from any state but PREPARED it fails with NOT_PREPARE, which
     * also sets FAILED.
     */
    override fun stop() {
        ScreenRecordLog.reportEvent("start", -1, extraParams = "Config: $config")

        if (!checkState(arrayOf(State.PREPARED), "startScreenRecord")) {
            ScreenRecordLog.reportEvent(
                "start", 1, "not prepared", "status: $state", 10
            )
            fail(ReplayError.NOT_PREPARE)
            return
        }

        recorderAdapter.startRecord()


        // Set only after startRecord returns, so if startRecord throws the state stays PREPARED.
        state = State.RECORDING
        if (config.isAutoStopRecord) {
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }

        // Wall-clock start kept only for the duration report in bindActivity; the recorder's own
        // times live in startMicros and stopMicros.
        startMillis = System.currentTimeMillis()
        ScreenRecordLog.reportEvent(
            "start", 0, extraParams = "startMillis: $startMillis"
        )
    }

    /**
     * Writes a companion flag shared by all instances; it controls the success toast and, on the
     * first ensureRootDir call only, the internal or external directory choice.
     */
    override fun setEnabled(enabled: Boolean) {
        recordEnabled = enabled
    }

    /**
     * Both values are elapsedRealtime milliseconds times 1000, and stay -1 until the recorder
     * callbacks stamp them.
     */
    override fun getVideoInfo(): VideoInfo {
        return VideoInfo(startMicros, stopMicros)
    }

    override fun init(app: Application): Boolean {
        // Below API 21 the device is rejected before asking RecorderSdk.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return false
        }
        return RecorderSdk.isLollipopOrLater()
    }

    /**
     * Prepares a recording; checkPrepareConditions already reports any failure to the callback, so
     * nothing else happens in that case.
     */
    override fun start(activity: Activity, callback: ReplayCallback) {

        ScreenRecordLog.reportEvent("prepare", -1)

        if (activity.application.checkPrepareConditions(callback)) {

            app = activity.application
            mainActivityComponentName = activity.componentName
            this.callback = callback
            stopped = false
            val startMillisSuffix = System.currentTimeMillis()

            // rootDir lives in the companion and is set once per process, so later changes to
            // isAutoCleanDir or videoSaveDirPath take effect only if no directory was set yet.
            ReplayManager2.ensureRootDir(
                app,
                config.isAutoCleanDir,
                config.videoSaveDirPath
            )

            // For example, org_screen_record_<current millis>.mp4 inside rootDir.
            val fileName = "${orgScreenRecordPrefix}_$startMillisSuffix.mp4"
            orgMp4Path = File(rootDir, fileName).absolutePath
            val extraParam = config.extraParam

            // A non-null extraParam must be valid JSON, or the JSONObject constructor throws out
            // of start.
            val args = if (extraParam == null) JSONObject() else JSONObject(extraParam)

            // Runs on every successful prepare and replaces the recorder and stop listeners each
            // time.
            configureRecorder(activity, args)

            // When rootDir is null the muxer gets no directory or name, and orgMp4Path is just the
            // bare file name.
            rootDir?.let {
                fileSink.saveToScreenRecords(it.absolutePath)
                fileSink.setOutputFileName(fileName)
            }

            state = State.PREPARED
            this.callback?.onPrepareResult(true, 0)

        }

    }


    /**
     * Holds the path chosen in start until a successful stop replaces it with the path the adapter
     * reports.
     */
    override fun getFilePath(): String {
        return orgMp4Path
    }

    override fun configure(config: Config) {
        this.config = config
    }

    /**
     * Reading this property calls computeElapsedMicros, which overwrites stopMicros; 2_500_000
     * micros reads as 2500.
     */
    val recordDurationMillis: Long
        get() {
            if (startMicros == -1L) {
                return 0
            }
            return computeElapsedMicros() / 1000
        }

    /**
     * The first call after startMicros is reset stamps the start and returns 0. Later calls
     * overwrite stopMicros and return the difference. Values are elapsedRealtime milliseconds times
     * 1000, so 2500 ms after the start yields 2_500_000.
     */
    private fun computeElapsedMicros(): Long {
        if (startMicros == -1L) {
            startMicros = SystemClock.elapsedRealtime() * 1000
            return 0
        }
        stopMicros = SystemClock.elapsedRealtime() * 1000
        return stopMicros - startMicros
    }

    /**
     * Turns any exception from the adapter into false, so callers can treat a failed stop as a
     * state error.
     */
    private fun stopRecorder(): Boolean {
        try {
            recorderAdapter.stopRecord()
            return true
        } catch (e: Exception) {
            ScreenRecordLog.logError("release error", e)
            return false
        }

    }

    private fun configureRecorder(context: Context, args: JSONObject) {
        RecorderSdk.init(context, args)
        val quality = config.quality
        // Maps quality onto the index VideoEncoderConfig.fromDisplay takes: HIGH 2, MEDIUM 1, LOW
        // 0.
        val qualityIndex = when (quality) {
            Quality.HIGH -> 2
            Quality.MEDIUM -> 1
            Quality.LOW -> 0
        }
        val videoConfig = VideoEncoderConfig.fromDisplay(context, qualityIndex)
        videoConfig.setIFrameInterval(1)

        val audioEngineType = config.audioEngineType
        // The DEFAULT engine records video only with no audio config; any other engine adds a
        // stereo audio track fed by the audio source.
        val encoder = if (audioEngineType == AudioEngineType.DEFAULT) {
            val videoEncoder = MediaCodecEncoder(videoConfig, null)
            recorder.addSource(null)
            videoEncoder
        } else {
            audioConfig = AudioEncoderConfig()
            audioConfig?.channelCount = 2 // 双通道
            val avEncoder = MediaCodecEncoder(videoConfig, audioConfig)
            val unityAudioSource = UnityAudioSource.getInstance()
            recorder.addSource(unityAudioSource)

            unityAudioSource.setUnityAudioListener(object : UnityAudioSource.UnityAudioListener {
                override fun onVoiceFloats(index: Int, floats: FloatArray, offset: Int, length: Int) {

                }

                // Only the sample rate is copied from the source's reported config; a null config
                // leaves the defaults unchanged.
                override fun onConfig(config: UnityAudioSource.AudioConfig?) {
                    if (config == null) {
                        return
                    }
                    //以 audio_engine 回调配置为准
                    audioConfig?.apply {
                        sampleRate = config.sampleRate
                    }

                }

                override fun onVoiceBytes(index: Int, bytes: ByteArray?, offset: Int, length: Int) {
                }

            })
            // The source writes its audio straight into the combined encoder that the muxer
            // consumes.
            unityAudioSource.setSink(avEncoder)
            avEncoder
        }

        // Encoded output flows to the MP4 muxer, whichever encoder was built.
        encoder.addConsumer(fileSink)

        recorder.addEncoder(encoder)

        recorder.setRecorderListener(object : RecorderCallback {
            override fun onStart() {
                // Resetting startMicros makes the call below stamp a fresh start for this
                // recording.
                startMicros = -1
                computeElapsedMicros()
            }

            // Each pause re-stamps stopMicros, so getVideoInfo spans from the start to the latest
            // pause.
            override fun onPause() {
                computeElapsedMicros()
            }

            override fun onStop() {

            }

            override fun onError(error: Int, message: String) {
                // The recorder's error code goes in the second field with an empty path; the state
                // is left as it is.
                callback?.onResult(ReplayResult(-1, error, message, ""))
            }
        })


        recorderAdapter.setStopListener(object : UnityRecorderAdapter.StopListener {
            override fun onSuccess(path: String) {
                // The toast appears only when recording output is enabled through setEnabled.
                if (recordEnabled) {
                    Toast.makeText(app, "录屏结束, 文件地址：$path", Toast.LENGTH_LONG).show()
                }
                ScreenRecordLog.sendServiceStatus(
                    "gsdk_replay_record_status_all",
                    0
                )
                // Posted to the main looper, so state and stopped are already updated when the
                // callback runs, and orgMp4Path changes only at that point.
                Handler(Looper.getMainLooper()).post {
                    orgMp4Path = path
                    callback?.onResult(ReplayResult(0, -1, "", path))
                }

                state = State.FINISHED
                ScreenRecordLog.reportEvent("stop", 0)
                stopped = true
            }

            // Unlike onSuccess, the callback runs on the listener's thread, and the partial file
            // is not deleted here.
            override fun onError(code: Int, message: String?) {
                // The recording has ended, so a later start may prepare again.
                state = State.FAILED
                callback?.onResult(ReplayResult(-1, -1, "", ""))
            }
        })


    }


    /**
     * Checks run in order: device support (code 14), free storage (15), then not already recording
     * (13); the first failing check reports and returns false.
     */
    private fun Application.checkPrepareConditions(callback: ReplayCallback): Boolean {
        if (!init(this)) {
            ScreenRecordLog.reportEvent(
                "prepare",
                1,
                "device not support",
                "status: $state",
                14
            )
            callback.onPrepareResult(false, ReplayError.DEVICE_NOT_SUPPORT.toCode())
            return false
        }

        // 1 GB
        if (FileUtils2.getAvailableStorage() < 1073741824L) {
            ScreenRecordLog.reportEvent(
                "prepare",
                1,
                "free space not enough",
                "status: $state",
                15
            )
            callback.onPrepareResult(false, ReplayError.DISK_SPACE_NOT_ENOUGH.toCode())
            return false
        }

        // A match here means rejection, so checkState logs its failure message on the normal path.
        if (checkState(arrayOf(State.RECORDING), "startScreenRecord")) {
            ScreenRecordLog.reportEvent(
                "prepare", 1, "has recording", "status: $state", 13
            )
            callback.onPrepareResult(false, ReplayError.ALREADY_RECORDING.toCode())
            return false
        }

        return true
    }


    /**
     * rootDir and recordEnabled are process-wide and shared by every manager instance.
     */
    companion object {
        var rootDir: File? = null
        private const val screenRecordsDirName = "g_screen_records"
        var recordEnabled: Boolean = false
        private const val orgScreenRecordPrefix = "org_screen_record"

        init {
            ScreenRecordLog.logInfo("bdreplay version :1.0")
        }

        /**
         * The first call that sets rootDir wins: an explicit dirPath, else the internal files dir
         * when recordEnabled is false, else the external files dir.
         */
        private fun ensureRootDir(
            application: Application, autoClean: Boolean, dirPath: String?
        ) {
            if (rootDir != null) {
                return
            }
            try {
                if (rootDir == null) {
                    rootDir = if (dirPath != null) {
                        File(dirPath)
                    } else {
                        if (!recordEnabled) {
                            File(application.filesDir, screenRecordsDirName)
                        } else {
                            application.getExternalFilesDir(screenRecordsDirName)
                        }
                    }


                    // If getExternalFilesDir returned null, the non-null assertions throw, the
                    // catch below logs it, and rootDir stays null so the next call tries again.
                    if (autoClean) {
                        cleanRootDir()
                        rootDir!!.apply {
                            ScreenRecordLog.deleteRecursively(absolutePath)
                            mkdirs()
                        }
                    } else if (!rootDir!!.exists()) {
                        rootDir!!.mkdirs()
                    }
                }
            } catch (e: Exception) {
                ScreenRecordLog.logDebug("删除rootDir失败", e)
                e.printStackTrace()
            }

        }

        /**
         * Empties the root directory and recreates it.
         */
        private fun cleanRootDir() {

            // Iterates a one-element list; plain files are deleted directly, directories through
            // deleteRecursively, then the directory is recreated.
            for (file in listOf(rootDir)) {
                file?.listFiles()?.forEach {
                    if (it.isFile) {
                        it.delete()
                    } else {
                        ScreenRecordLog.deleteRecursively(it.absolutePath)
                    }
                }
                file?.apply {
                    mkdirs()
                }
            }
        }

        enum class State {
            UNPREPARED,
            PREPARED,
            RECORDING,
            FINISHED,
            FAILED
        }

    }

    /**
     * Only the first call does the work; while the state is FAILED, later calls just log the code.
     */
    fun fail(error: ReplayError, e: Throwable? = null) {
        if (state == State.FAILED) {
            ScreenRecordLog.logDebug("Fail again:${error.toCode()}")
        } else {
            ScreenRecordLog.logDebug("First Fail!!!, error: $error", e)
            // A finished recording's file is complete, and is kept.
            val finished = state == State.FINISHED
            // FAILED is set before stopping the recorder, so a fail arriving meanwhile takes the
            // logging branch; the onError listener also sets FAILED, which silences a later fail.
            state = State.FAILED
            stopRecorder()
            ScreenRecordLog.sendServiceStatus("gsdk_replay_record_status_all", error.toCode())
            Handler(Looper.getMainLooper()).post {
                callback?.onResult(ReplayResult(-1, error.toCode(), "", ""))
            }

            try {
                val file = File(orgMp4Path)
                // The file is deleted only when it exists as a regular file and the recording had
                // not finished.
                if (!finished && file.exists() && file.isFile) {
                    file.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 检查状态是否为对应的状态
     */
    private fun checkState(
        states: Array<State>, action: String? = "", isNeedThrow: Boolean = true
    ): Boolean {
        // Returns true as soon as the current state matches any entry, and logs only when none
        // match.
        states.forEach {
            if (state == it) {
                return true
            }
        }
        ScreenRecordLog.logDebug("Action($action) failed!. Wrong current state $state")
        return false
    }
}
