/*
 * Records in the static testMode flag whether a file named jdcntest exists in the external storage
 * root.
 */
package net;

import android.os.Bundle;
import android.os.Environment;

import java.io.File;

/**
 * 外部测试模式
 * <p>
 * 外部存储根目录下存在 jdcntest 文件时视为外部测试模式
 */
public class ExternalTestFlag {
    public static boolean testMode = false;

    /**
     * 检查测试模式的标识文件是否存在,并将相应结果赋值到{@link #testMode}
     */
    public static void checkTestFile(Bundle bd) {
        // Recomputed on every call, and any exception while locating or checking the file leaves
        // testMode false.
        try {
            File testFile = new File(
                    Environment.getExternalStorageDirectory(), "jdcntest");
            testMode = testFile.exists();
        } catch (Exception e) {
            testMode = false;
        }
    }
}
