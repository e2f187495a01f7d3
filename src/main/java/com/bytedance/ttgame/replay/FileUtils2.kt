/*
 * Small helpers for the replay recorder: formatDuration renders milliseconds as h:mm:ss.mmm, unzip
 * extracts an archive into a directory, and getAvailableStorage reports free bytes on the data
 * partition. They are independent and share no state.
 */
package com.bytedance.ttgame.replay

import android.os.Environment
import android.os.StatFs
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

object FileUtils2 {
    /**
     * Example: 3723456 ms gives sec 3723, which is 1 hour, 2 minutes and 3 seconds with 456 ms
     * left, printed as 1:02:03.456. Hours never wrap, so 100 hours prints as 100.
     */
    fun formatDuration(duration: Long): String {
        val sec = duration / 1000
        return java.lang.String.format(
            "%d:%02d:%02d.%03d", sec / 3600, sec % 3600 / 60,
            sec % 60, duration % 1000
        )
    }

    @Throws(IOException::class)
    fun unzip(zipFile: File, targetDir: File) {
        ZipFile(zipFile).use { zip ->
            zip.entries().iterator().forEach {
                // Directory entries are skipped because each file's parents are created below.
                // Names containing MACOSX are dropped too.
                if (it.isDirectory || it.name.contains("MACOSX")) {
                    return@forEach
                }
                val file = File(targetDir, it.name)
                // skip entries whose path would leave the target directory
                if (!file.canonicalPath.startsWith(targetDir.canonicalPath + File.separator)) {
                    return@forEach
                }
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                zip.getInputStream(it).use { inputStream ->
                    FileOutputStream(file).use { fileOutputStream ->
                        val bytes = ByteArray(2048)
                        // read returns -1 at end of stream, and each pass writes only the len
                        // bytes actually read into the 2048-byte buffer.
                        var len = inputStream.read(bytes)
                        while (len != -1) {
                            fileOutputStream.write(bytes, 0, len)
                            len = inputStream.read(bytes)
                        }
                        fileOutputStream.flush()
                    }
                }
            }
        }
    }

    fun getAvailableStorage(): Long {
        val statFs = StatFs(Environment.getDataDirectory().path)
        // This counts only the blocks available to the app, multiplied by the block size to give
        // bytes.
        return statFs.availableBlocksLong * statFs.blockSizeLong
    }
}
