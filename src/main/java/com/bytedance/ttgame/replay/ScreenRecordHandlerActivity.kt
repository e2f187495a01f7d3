/*
 * Obtains screen-capture consent and hands it to SRService. onCreate takes the client binder and
 * the debug flag from the launching intent; if SRService already holds projection data, it starts
 * the service at once and finishes. Otherwise it asks for storage permission, only in debug mode
 * on API 23 or later, and then launches the system capture prompt. onActivityResult either starts
 * SRService with CMD_START, the capture data and the client binder, or reports USER_REJECT to the
 * client, and finishes in both cases.
 */
package com.bytedance.ttgame.replay

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.bytedance.ttgame.replay.api.ReplayError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import jaldalix.android.support.v4.app.ActivityCompat

class ScreenRecordHandlerActivity : Activity() {
    companion object {
        const val TAG = "ScreenRecordHandlerActivity"
        /**
         * These request codes tie onActivityResult and onRequestPermissionsResult back to the
         * prompt each one answers.
         */
        const val REQUEST_CODE_PROJECTION = 1
        const val REQUEST_CODE_STORAGE = 2

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Set from the "debug" extra in onCreate and read by SRService while it handles CMD_START;
         * it lives in the companion, so it stays set after this activity finishes.
         */
        var debugMode = false
            get() {
                val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "8cbc96ca80f7594328d5e063d50b5f48")
                if (patchProxyResult != null) {
                    return patchProxyResult.result as Boolean
                }
                return field
            }
            set(value) {
                val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, "d3a79aecc313826631cc5f813c80de2f")
                if (patchProxyResult != null) {
                    return
                }
                field = value
            }
    }

    /**
     * Assigned in onCreate before any other use, and setClient can replace it; reading it before
     * either has run throws.
     */
    private lateinit var client: IScreenRecorderClient

    fun getClient(): IScreenRecorderClient {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "8ce999fb94151beb30cc4b61f665dbbf")
        if (patchProxyResult != null) {
            return patchProxyResult.result as IScreenRecorderClient
        }
        return client
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "90f05f9372ccc9ef7bff064d92d16717")
        if (patchProxyResult != null) {
            return
        }
        super.onCreate(savedInstanceState)
        ScreenRecordLog.logDebug("create sr handler activity")
        // Every launch resets the recorder state to UNINITED, even when stored projection data is
        // reused below.
        ScreenRecorderHolder.state = ScreenRecorderHolder.RecordingState.UNINITED
        debugMode = intent.getBooleanExtra("debug", false)
        val bundle = intent.getBundleExtra("client_bundle")
        // The launching intent must carry "client_bundle" holding a "client" binder; without it
        // the non-null assertion throws and onCreate fails.
        client = IScreenRecorderClient.Stub.asInterface(bundle!!.getBinder("client"))
        if (SRService.mediaProjectionData != null) {
            ScreenRecordLog.logDebug("已经创建过mpData，直接返回")
            // Passes null data: SRService reads the data extra only while its stored intent is
            // null, so the earlier consent is reused.
            startRecordingService(null)
            finish()
            return
        }

        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Storage permission is asked for only in debug mode and only from API 23, where runtime
        // permissions exist; otherwise the flow goes straight to the capture prompt.
        val needsStoragePermission = debugMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !hasPermissions(this, *permissions)
        if (needsStoragePermission) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_STORAGE)
        } else {
            requestScreenCapture()
        }
    }

    private fun requestScreenCapture() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "c5994014984a32f47c684daca37b5e7a")
        if (patchProxyResult != null) {
            return
        }
        // If the projection service is unavailable, the activity finishes without calling the
        // client back.
        val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE)
        if (manager == null) {
            ScreenRecordLog.logDebug("getSystemService(Context.MEDIA_PROJECTION_SERVICE) == null", TAG)
            finish()
            return
        }
        // 获取屏幕录制权限：
        val mps = manager as MediaProjectionManager
        // The user's answer arrives in onActivityResult under REQUEST_CODE_PROJECTION.
        startActivityForResult(mps.createScreenCaptureIntent(), REQUEST_CODE_PROJECTION)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String?>,
            grantResults: IntArray,
    ) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(requestCode, permissions, grantResults), this, changeQuickRedirect, false, "21b73148a58e921edb1bcc301ac57bbb")
        if (patchProxyResult != null) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_CODE_STORAGE) {
            // Only one permission was requested, so only the first result is checked; an empty
            // array, which Android delivers when the request is cancelled, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestScreenCapture()
            } else {
                Toast.makeText(this, "未获得写磁盘权限，不处理.", Toast.LENGTH_LONG).show()
                // A denial only shows a toast; the client receives no onPrepareResult.
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, "bfed557c4b0377abe477ed4ccad41d71")
        if (patchProxyResult != null) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)

        ScreenRecordLog.logDebug("sr handler activity returns: $requestCode, $resultCode")
        // Results for other request codes are ignored and leave the activity open.
        if (requestCode == REQUEST_CODE_PROJECTION) {
            if (resultCode == RESULT_OK) {
                ScreenRecordLog.logDebug("用户给了权限")
                startRecordingService(data)
            } else {
                ScreenRecordLog.logDebug("用户拒绝了录屏权限")
                try {
                    client.onPrepareResult(false, ReplayError.USER_REJECT.toCode())
                } catch (e: Exception) {
                    ScreenRecordLog.logError("client.onPrepareResult failed", e, TAG)
                }
            }
            finish()
        }
    }

    fun setClient(client: IScreenRecorderClient) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(client), this, changeQuickRedirect, false, "19ae579f64959072d56f5f938a47655b")
        if (patchProxyResult != null) {
            return
        }
        this.client = client
    }

    /**
     * The client binder is wrapped in a Bundle under "client", matching how SRService unpacks it
     * for CMD_START; data may be null when stored consent is reused.
     */
    private fun startRecordingService(data: Intent?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, "e67cc2bfaedaae9dafcb8bbeebb4eea2")
        if (patchProxyResult != null) {
            return
        }
        val intent = Intent(this, SRService::class.java).apply {
            putExtra(SRService.EXTRA_CMD, SRService.CMD_START)
            putExtra("data", data)
            val bundle = Bundle()
            bundle.putBinder("client", client.asBinder())
            putExtra("client", bundle)
        }
        try {
            startService(intent)
        } catch (e: Exception) {
            // A failed start is only logged, and the client is not told.
            ScreenRecordLog.logError("startService failed", e, TAG)
        }
    }

    /**
     * Returns false at the first permission not granted, and true once all pass; below API 23, or
     * with a null context, it returns true without checking anything. For example, with
     * WRITE_EXTERNAL_STORAGE denied on API 23 or later, the loop returns false on its first pass.
     */
    private fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(context, permissions), this, changeQuickRedirect, false, "b929c7b1910d14147eecd7def3498b15")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Boolean
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

}
