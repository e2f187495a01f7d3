package com.bytedance.grecorder.storage;

import java.io.File;
import java.util.List;

/**
 * 文件变化监听器接口定义。可用于监听文件的变化并对文件进行相应的处理。
 */
public interface FileListener {
    /**
     * 文件列表发生变化时回调
     * @param files 当前的文件列表集合
     * */
    void onFilesChanged(List<File> files);
}
