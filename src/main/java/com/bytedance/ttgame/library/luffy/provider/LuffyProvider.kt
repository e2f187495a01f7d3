/*
 * Exposes one read over the ContentProvider call interface: a "request" call answers with a Bundle
 * whose "result" boolean comes from LuffyManager.requestFlag(), so a caller can read that flag
 * through ContentResolver.call without a table or cursor. Each method first asks PatchProxy
 * whether a patch handles it, and returns the patched result when one comes back. The query,
 * insert, update, delete and getType overrides have no backing store and return null or zero.
 */
package com.bytedance.ttgame.library.luffy.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import jaldalix.common.host.LuffyManager
import jaldalix.common.host.LuffyLogger

class LuffyProvider : ContentProvider() {
    private val TAG = "LuffyProvider"

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(): Boolean {
        // PatchProxy.proxy gives null when no patch applies; a non-null result replaces the body
        // below, and the same guard opens each method in this class.
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "c2aaa335e6a8656acbc4729210f1d17b")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Boolean
        }

        // Only logs; the provider keeps no state that needs preparing.
        LuffyLogger.info(TAG, "onCreate")
        return false
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(method, arg, extras), this, changeQuickRedirect, false, "7be907a74bdf3fef3bdb4eca07441a79")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Bundle?
        }

        try {
            // Only the "request" method is answered; any other method name, or a throw while
            // building the reply, falls through to the base call, which in the Android framework
            // returns null.
            if ("request" == method) {
                val bundle = Bundle()

                // The flag is read at call time, so each call reports its current value rather
                // than one fixed at startup.
                bundle.putBoolean("result", LuffyManager.requestFlag().get())
                return bundle
            }
        } catch (th: Throwable) {
            LuffyLogger.error(TAG, "fail to call $method, $th")
        }

        return super.call(method, arg, extras)
    }

    /**
     * The data-access overrides below have no backing store: delete and update report zero rows,
     * and getType, insert and query yield null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(uri, selection, selectionArgs), this, changeQuickRedirect, false, "ebe1b684752db1810c80a2ce27ddbf06")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Int
        }

        return 0
    }

    override fun getType(uri: Uri): String? {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(uri), this, changeQuickRedirect, false, "6a7fb8d673326e539739caf36eb70102")
        if (patchProxyResult != null) {
            return patchProxyResult.result as String?
        }

        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(uri, values), this, changeQuickRedirect, false, "432c02f52e15b499b94c39d02c05ed01")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Uri?
        }

        return null
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(uri, projection, selection, selectionArgs, sortOrder), this, changeQuickRedirect, false, "6fbcd597a911795df4163159bacd91bd")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Cursor?
        }

        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(uri, values, selection, selectionArgs), this, changeQuickRedirect, false, "ce663d3282d7ae9b63301aab0b75d30f")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Int
        }

        return 0
    }
}
