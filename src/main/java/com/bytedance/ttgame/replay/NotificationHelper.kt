/*
 * Builds the notification shown while recording, titled with the app's label and showing its icon.
 * From Android O on, it first creates a channel with IMPORTANCE_NONE under channelId, and the
 * builder posts to that same channel. On older versions it uses the channel-less builder.
 */
package com.bytedance.ttgame.replay

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import jaldalix.android.support.v4.app.NotificationCompat

object NotificationHelper {
    /**
     * Read by both channel creation and the builder; changing it between calls makes later
     * notifications use a new channel.
     */
    var channelId = "g_screenrecord"
    var channelName = "g_screenrecord"

    fun createNotification(app: Application, msg: String): Notification {
        // 创建NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE)
            channel.description = "Reminders"
            val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(channel)
        }

        val builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(app, channelId)
        } else {
            NotificationCompat.Builder(app)
        }

        // A labelRes of 0 means the label has no string resource, so the plain nonLocalizedLabel
        // is used instead.
        val appName = app.applicationInfo.labelRes.run {
            if (this == 0) app.applicationInfo.nonLocalizedLabel.toString() else app.getString(this)
        }

        // The icon comes from the package's own ApplicationInfo, so the notification matches the
        // launcher icon resource.
        builder.setSmallIcon(
            app.packageManager.getApplicationInfo(
                app.packageName, PackageManager.GET_META_DATA
            ).icon
        ).setVibrate(longArrayOf(0)).setContentTitle(appName).setContentText(msg)

        return builder.build()
    }
}
