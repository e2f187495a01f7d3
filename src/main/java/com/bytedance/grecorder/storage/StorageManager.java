/*
 * Owns where the SDK writes screen recordings and screenshots. It keeps one directory and one
 * optional FileListener per FileType, in arrays indexed by the type's id. The constructor picks a
 * base folder and assigns the default subfolders, and files are created on demand. Each creation
 * hands the freshly listed files of that type to its listener; for screenshots, that listener is a
 * cleaner capping them at 50. listFiles returns only names starting with the type's folder name,
 * which is the prefix given to every timestamped file.
 */
package com.bytedance.grecorder.storage;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.grecorder.core.RecorderSdk;
import com.bytedance.grecorder.log.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * SDK存储管理器，负责管理所有sdk产生的数据文件（视频、截图等）
 */
public final class StorageManager {
    private static final String TAG = "StorageManager";
    /**
     * Millisecond precision, so two files of one type created within the same second get names of
     * their own.
     */
    private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
    /**
     * Length 2 matches ids 0 and 1 of the two FileType constants.
     */
    private File[] dirs = new File[2];
    private FileListener[] listeners = new FileListener[2];

    private static volatile StorageManager instance;

    /**
     * Absolute path of the newest file from either record-create method, or whatever
     * setLastRecordPath stored; null until one of these runs.
     */
    private String lastRecordPath;

    public static StorageManager getInstance() {
        if (instance == null) {
            synchronized (StorageManager.class) {
                if (instance == null) {
                    instance = new StorageManager();
                }
            }
        }
        return instance;
    }

    private StorageManager() {
        final File recDir;
        // Up to API 22 the shared public DCIM folder is used; newer versions use the app-specific
        // external DCIM folder.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            recDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ByteRec");
        } else {
            recDir = new File(RecorderSdk.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DCIM), "ByteRec");
        }
        if (!recDir.exists()) {
            recDir.mkdirs();
        }

        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "recDir path = "+recDir.getAbsolutePath());
        }
        // The subfolders are only assigned here; createFile makes them on first use.
        dirs[FileType.SCREEN_RECORD.getId()] = new File(recDir, "ScreenRecord");
        dirs[FileType.SCREEN_SHOT.getId()] = new File(recDir, "ScreenShot");
        // Only screenshots get a default listener; recordings have none until setListener supplies
        // one.
        listeners[FileType.SCREEN_SHOT.getId()] = new MaxCountCleaner(50);
    }

    public File getDir(FileType type) {
        return dirs[type.getId()];
    }

    public void setDir(FileType type, File dir) {
        // A null dir is ignored, and the previous directory stays.
        if (dir == null) {
            return;
        }

        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        dirs[type.getId()] = dir;
    }


    public void setDirPath(FileType fileType, String path) {
        File file;
        // new File throws NullPointerException for a null path, which lands in the catch and
        // leaves the directory unchanged.
        try {
            file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "set SaveDir error.");
            return;
        }
        setDir(fileType, file);
    }

    /**
     * 设置监听器类型
     * @param type 文件类型
     * @param listener 文件监听器
     */
    public void setListener(FileType type, FileListener listener) {
        listeners[type.getId()] = listener;
    }

    /**
     * 列出让制定的文件列表
     * @param type 文件类型
     *
     * @return 对应类型文件的文件列表
     * */
    public List<File> listFiles(FileType type) {
        File dir = dirs[type.getId()];
        // list returns null when the folder is missing or unreadable, which gives an empty result.
        String[] names = dir.list();

        List<File> results = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                // Only the name prefix is tested, not the extension or whether the entry is a
                // regular file.
                if (name.startsWith(type.getDirName())) {
                    File file = new File(dir, name);
                    results.add(file);
                }
            }
        }
        return results;
    }

    public String getLastRecordPath() {
        return lastRecordPath;
    }

    public void setLastRecordPath(String path) {
        lastRecordPath = path;
    }

    /**
     * 创建屏幕录制文件
     */
    public File createScreenRecordFile() {
        File file = createTimestampedFile(FileType.SCREEN_RECORD, "mp4");
        lastRecordPath = file.getAbsolutePath();
        return file;
    }

    /**
     * fileName is used as given. Unless it starts with "ScreenRecord", the file never appears
     * in listFiles.
     */
    public File createRecordFile(String fileName) {
        File file = createFile(FileType.SCREEN_RECORD, fileName);
        lastRecordPath = file.getAbsolutePath();
        return file;
    }


    /**
     * 创建屏幕截图文件
     */
    public File createScreenShotFile() {
        return createTimestampedFile(FileType.SCREEN_SHOT, "jpg");
    }


    private File createTimestampedFile(FileType type, String extension) {
        // The name is the type's folder name, a dash, the 17-digit timestamp and, when an
        // extension is given, a dot and that extension, so every such file matches the listFiles
        // prefix.
        StringBuilder sb = new StringBuilder(type.getDirName());
        sb.append("-");
        sb.append(timestampFormat.format(new Date()));
        if (!TextUtils.isEmpty(extension)) {
            sb.append(".").append(extension);
        }
        return createFile(type, sb.toString());
    }


    /**
     * Creates the file if it is absent. An IOException is reported through Logger rather than
     * thrown, and the File is returned either way.
     */
    private File createFile(FileType type, String fileName) {
        File dir = dirs[type.getId()];
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            Logger.logException(TAG, new RuntimeException(e));
        }

        // The listener gets a list that includes the new file, so a MaxCountCleaner may delete
        // older files before this returns.
        if (listeners[type.getId()] != null) {
            listeners[type.getId()].onFilesChanged(listFiles(type));
        }
        return file;
    }

    /**
     * Delete the specified file.
     */
    public boolean deleteFile(FileType type, String fileName) {
        // Returns false both when the file is missing and when delete fails.
        File file = new File(dirs[type.getId()], fileName);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Deletes only the entries listFiles matches; anything else in the folder stays.
     */
    public void clearDir(FileType type) {
        List<File> files = listFiles(type);
        for (File file : files) {
            file.delete();
        }
    }

    public enum FileType {
        SCREEN_RECORD(0, "ScreenRecord"),
        SCREEN_SHOT(1, "ScreenShot");

        private int id;
        private String directoryName;

        FileType(int id, String dirName) {
            this.id = id;

            this.directoryName = dirName;
        }

        /**
         * These private accessors are still reachable from StorageManager because the enum is
         * nested inside it.
         */
        private int getId() {
            return id;
        }

        private String getDirName() {
            return directoryName;
        }
    }

    // Helpers.

    /**
     * 检查目录内总的文件数目，超过最大数目时删除最旧的文件
     */
    public static class MaxCountCleaner implements FileListener {
        private int maxCount;


        /**
         * Files with equal modification times are ordered by path, so the TreeSet keeps each of
         * them.
         */
        private Comparator<File> byModifiedTime = new Comparator<File>() {
            @Override
            public int compare(File file, File file2) {
                return compareByModifiedTime(file, file2);
            }

            // The older modification time sorts first, so first() in onFilesChanged is always the
            // oldest remaining file.
            public int compareByModifiedTime(File f1, File f2) {
                if (f1.lastModified() > f2.lastModified()) {
                    return 1;
                } else if (f1.lastModified() < f2.lastModified()) {
                    return -1;
                } else {
                    return f1.compareTo(f2);
                }
            }
        };

        /**
         * A non-positive count is reported through Logger, but it is still stored.
         */
        public MaxCountCleaner(int maxCount) {
            if (maxCount <= 0) {
                Logger.logException(TAG, new IllegalArgumentException("Max Count must larger than 0."));
            }
            this.maxCount = maxCount;
        }

        @Override
        public void onFilesChanged(List<File> fileList) {
            // With maxCount 50 and 53 files, the three with the oldest modification times are
            // deleted one by one; with 50 or fewer files, nothing happens.
            if (fileList.size() > maxCount) {
                TreeSet<File> files = new TreeSet<>(byModifiedTime);
                files.addAll(fileList);
                while (files.size() > maxCount) {
                    File file = files.first();
                    files.remove(file);
                    file.delete();
                }
            }
        }
    }
}
