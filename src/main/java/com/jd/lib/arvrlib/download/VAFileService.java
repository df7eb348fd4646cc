/*
 * Static file helpers for the downloader: free space in the app's external files directory,
 * preparing a target directory, and deleting and renaming files.
 */
package com.jd.lib.arvrlib.download;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class VAFileService {

    public static void delete(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    // 当前可用外部存储空间
    public static long getAvailableExternalMemorySize(Context context) {

        // -1 is returned for a null context or any failure, such as a missing external files
        // directory.
        long size = -1;
        if (context == null) {
            return size;
        }

        File externalFilesDir = context.getExternalFilesDir(null);
        try {
            StatFs stat = new StatFs(externalFilesDir.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Free bytes are available blocks times block size; for example, 1000 blocks of 4096
            // bytes gives 4096000.
            size = availableBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }


    /**
     *
     * 文件准备
     *
     */
    public static boolean prepareExternalFile(Context context, String externalPath, long totalSize) {

        if (context == null || externalPath == null || totalSize == 0) {
            return false;
        }

        // 检查空间是否足够
        long availableExternalMemorySize = getAvailableExternalMemorySize(context);
        // Strictly more space than totalSize is needed, so the -1 failure value rejects every
        // positive size.
        if (availableExternalMemorySize <= totalSize) {
            return false;
        }

        File externalFile = new File(externalPath);

        boolean isSuccess = true;

        // 目录不存在，创建
        if (!externalFile.exists()) {
            // mkdirs also creates missing parents; an existing path counts as success without
            // checking that it is a directory.
            isSuccess = externalFile.mkdirs();
        }
        return isSuccess;
    }


    public static boolean rename(String sourcePath, String targetPath){
        // renameTo reports failure by returning false rather than by throwing.
        return new File(sourcePath).renameTo(new File(targetPath));
    }



}
