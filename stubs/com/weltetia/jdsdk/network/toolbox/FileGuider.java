// Stand-in for the JD HTTP SDK download target: a file name in a child folder of the app's storage.
package com.weltetia.jdsdk.network.toolbox;

import java.io.File;

public class FileGuider {
    /** 1 internal files, 2 cache. */
    private int space = 1;
    private String childDirName;
    private String fileName;
    private boolean immutable;
    private int mode;

    public void setSpace(int space) {
        this.space = space;
    }

    public void setChildDirName(String childDirName) {
        this.childDirName = childDirName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImmutable(boolean immutable) {
        this.immutable = immutable;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The file under root (the app's files or cache folder, chosen by space). */
    public File resolve(File filesDir, File cacheDir) {
        File root = space == 2 ? cacheDir : filesDir;
        File dir = childDirName == null ? root : new File(root, childDirName);
        dir.mkdirs();
        return new File(dir, fileName == null ? String.valueOf(System.currentTimeMillis()) : fileName);
    }
}
