/*
 * Runs screen recording inside a Service that is driven in two ways: intents to onStartCommand
 * carry the cmd extra, and the IScreenRecorder binder returned from onBind takes start, stop and
 * duration calls from a client. CMD_START puts the service in the foreground, initialises
 * MediaProjectionHelper, stores the capture intent on first use, starts a watchdog thread and
 * tells the client that preparation succeeded. The binder's start hands an error callback to
 * ScreenRecorderHolder and sends CMD_PING. Its stop, any failure and any recorder error all end by
 * sending CMD_STOP, which drops the notification and stops the service. The watchdog polls once a
 * second and exits the process when no process named after the package is running.
 */
package com.bytedance.ttgame.replay

import android.app.ActivityManager
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import com.bytedance.ttgame.replay.api.ReplayError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.Objects
import kotlin.system.exitProcess

class SRService : Service() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val TAG = "SRService"
        const val EXTRA_CMD = "cmd"
        /**
         * Used when the intent has no cmd extra, so such intents land in the else branch and are
         * only logged.
         */
        const val CMD_DEFAULT = -1
        /** 开始录屏，参数：projection data, replay client */
        const val CMD_START = 1
        /** 录屏开始后发送，onStartCommand 中不做处理 */
        const val CMD_PING = 2
        /** 录屏停止，结束服务 */
        const val CMD_STOP = 3

        /**
         * Kept in the companion object, so it outlives a single service instance in this process;
         * once it is set, later CMD_START intents neither replace it nor start a second watchdog.
         */
        var mediaProjectionData: Intent? = null
            get() {
                val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "f74e3174b7ed052cec1dd34ed5dbf883")
                if (patchProxyResult != null) {
                    return patchProxyResult.result as Intent?
                }
                return field
            }
            set(value) {
                val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, "ad63aca829fddfb04cf9c0a76149338e")
                if (patchProxyResult != null) {
                    return
                }
                field = value
            }
    }

    /**
     * One binder per service instance; every onBind returns this same object.
     */
    private val binder = ReplayBinder(this)

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * 将从主进程中获取到的屏幕捕获信息传递给录屏进程，进行屏幕捕获。
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(intent, flags, startId), this, changeQuickRedirect, false, "5493a0261c6649f27c0ec3bc250ff29d")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Int
        }
        ScreenRecordLog.logDebug("${Objects.hashCode(this)}  收到命令: $intent, cmd: ${intent?.getIntExtra(EXTRA_CMD, -100)}")
        if (intent == null) {
            ScreenRecordLog.logDebug("收到的intent is null.")
            return START_NOT_STICKY
        }

        val cmd = intent.getIntExtra(EXTRA_CMD, CMD_DEFAULT)
        when (cmd) {
            CMD_START -> {
                val app = application
                startForeground(211, NotificationHelper.createNotification(app, "Recording screen."))
                // debugMode is the value ScreenRecordHandlerActivity read from its launching
                // intent.
                MediaProjectionHelper.init(app, ScreenRecordHandlerActivity.debugMode)
                // Only a CMD_START that arrives while nothing is stored reads the "data" extra; a
                // later start, such as one the activity sends with null data, keeps the earlier
                // intent.
                if (mediaProjectionData == null) {
                    mediaProjectionData = intent.getParcelableExtra("data")
                    startProcessMonitor(app)
                }
                val bundle = intent.getBundleExtra("client")
                // The client bundle is required: a start intent without it throws here, outside
                // the try below.
                val client = IScreenRecorderClient.Stub.asInterface(bundle!!.getBinder("client"))
                try {
                    client.onPrepareResult(true, ReplayError.NO_ERROR.toCode())
                } catch (e: Exception) {
                    ScreenRecordLog.logError("onStartCommand client.onPrepareResult出错，主进程可能被kill", e, TAG)
                }
            }
            CMD_PING -> {
                // 无需处理
            }
            CMD_STOP -> {
                // 结束录屏服务
                stopForeground(true)
                stopSelf()
            }
            else -> ScreenRecordLog.logDebug("SRService 收到不应该的cmd")
        }

        // START_NOT_STICKY on every path means the system will not recreate the service by itself
        // after killing it; a new intent is needed.
        return START_NOT_STICKY
    }

    private fun startProcessMonitor(application: Application) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(application), this, changeQuickRedirect, false, "53f719a45d90d99bf7d1959fc800f79a")
        if (patchProxyResult != null) {
            return
        }
        // The watchdog gets its own thread; the first message is posted at once, and each handled
        // message schedules the next.
        val handlerThread = HandlerThread("sr-ping")
        handlerThread.start()
        MonitorHandler(application, handlerThread, handlerThread.looper).obtainMessage().sendToTarget()
    }

    /**
     * Keeps the thread it runs on; the polling loop ends only when the process exits.
     */
    class MonitorHandler(private val application: Application, private val thread: HandlerThread, looper: Looper) : Handler(looper) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun handleMessage(msg: Message) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, "57b4eed2025b2df178533460c5ca12c5")
            if (patchProxyResult != null) {
                return
            }
            val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val pkg = application.packageName
            // Only an exact match on the package name counts, so a process whose name adds a
            // suffix after the package name, such as pkg:remote, does not keep the loop going.
            val alive = am.runningAppProcesses
                    .any { it.processName == pkg }
            if (!alive) {
                ScreenRecordLog.logError("Main process quit. We have to quit as well.", TAG)
                // Recording is stopped first so it is finished before exitProcess ends the
                // process; the collected timestamps are not sent anywhere.
                ScreenRecorderHolder.stopAndCollectTimestamps()
                exitProcess(0)
            }
            // Re-arms the check: with a 1000 ms delay the main process is polled about once a
            // second for as long as this process lives.
            this.sendEmptyMessageDelayed(0, 1000)
        }
    }

    /**
     * Binder stub handed out by onBind; the client it stores is what start, stop and
     * ReplayErrorCallback report to.
     */
    class ReplayBinder(private val service: SRService) : IScreenRecorder.Stub() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Null until start runs, so a stop or an error before then has no one to notify.
         */
        private var client: IScreenRecorderClient? = null

        fun getClient() = client
        fun setClient(client: IScreenRecorderClient?) {
            this.client = client
        }

        override fun getDuration(): Long {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "c4cff34fdf005df02b2830b8f0e188cf")
            if (patchProxyResult != null) {
                return patchProxyResult.result as Long
            }
            // Read straight from ScreenRecorderHolder; the service keeps no duration of its own.
            return ScreenRecorderHolder.getRecordedDuration()
        }

        override fun start(quality: Int, path: String?, binder: IBinder) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(quality, path, binder), this, changeQuickRedirect, false, "903ac24f5383442f348e78ac370dc064")
            if (patchProxyResult != null) {
                return
            }
            try {
                // The client is stored before recording begins so the error callback, which reads
                // it through this binder, and the catch below can reach it.
                this.client = IScreenRecorderClient.Stub.asInterface(binder)
                val errorCallback = ReplayErrorCallback(this)
                // A null path throws here and lands in the catch, which reports OTHER_ERROR and
                // stops the service.
                ScreenRecorderHolder.startRecording(service.application, quality, path!!, errorCallback)
                // CMD_PING has an empty branch in onStartCommand, so this call only delivers an
                // intent to the running service and changes no state there.
                val intent = Intent(service, SRService::class.java).apply { putExtra(EXTRA_CMD, CMD_PING) }
                service.startService(intent)
            } catch (e: Exception) {
                ScreenRecordLog.logDebug("SR start fail.", e)
                client?.onStatusChanged(ReplayError.OTHER_ERROR.toCode())
                sendStopCommand()
            }
        }

        override fun stop() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "0acabdd6e0c6756be4bcef1602dd4301")
            if (patchProxyResult != null) {
                return
            }
            try {
                val timestamps = ScreenRecorderHolder.stopAndCollectTimestamps()
                // The map from stopAndCollectTimestamps is copied into a HashMap before it goes to
                // the client's onEvent.
                val result = HashMap<String, Long>()
                result.putAll(timestamps)
                // 要打日志是因为这里client还可能是null
                client?.onEvent(result) ?: run {
                    ScreenRecordLog.logDebug("stop 未能获取有效的客户端 proxy")
                }
                // The stop command is sent whether or not a client received the timestamps, so the
                // service ends either way.
                sendStopCommand()
            } catch (e: Exception) {
                ScreenRecordLog.logDebug("SR stop fail.", e)
                client?.onStatusChanged(ReplayError.OTHER_ERROR.toCode())
                sendStopCommand()
            }
        }

        /**
         * Teardown goes through startService with CMD_STOP, so stopForeground and stopSelf run in
         * onStartCommand rather than here.
         */
        private fun sendStopCommand() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "fbb8db71f54e71a42be4711d56772a25")
            if (patchProxyResult != null) {
                return
            }
            service.startService(Intent(service, SRService::class.java).apply { putExtra(EXTRA_CMD, CMD_STOP) })
        }

        /**
         * Reads binder.client when an error arrives rather than when the callback is built, so it
         * reports to whatever client the binder holds at that moment, then stops the service.
         */
        class ReplayErrorCallback(private val binder: ReplayBinder) : ProjectionRecorder.ErrorCallback {
            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            override fun onError(error: ReplayError) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, "a811797dcb4fa8d698f788dd47f0111b")
                if (patchProxyResult != null) {
                    return
                }
                binder.client?.onStatusChanged(error.toCode())
                binder.sendStopCommand()
            }
        }
    }

}
