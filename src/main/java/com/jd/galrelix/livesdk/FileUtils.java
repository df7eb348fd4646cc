package com.jd.galrelix.livesdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    public static final String ROOT_DIR_NAME = "livesdk";

    /**
     * Copies the stream to destPath, replacing any file already there and creating missing parent
     * directories. The parent is dereferenced unchecked, so destPath must contain a directory part.
     * inputStream is closed on every exit. An IOException returns false and may leave a partial
     * file; any other Throwable is rethrown after both streams are closed.
     */
    public static boolean copyAssetFile(InputStream inputStream, String destPath) {
        File file = new File(destPath);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                fileOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            return false;
        } catch (Throwable t) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            throw t;
        }
        // Reached only when the copy loop ends normally, so fileOutputStream is non-null here.
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Recursively mirrors asset path assetPath under dstDir, keeping assetPath as the relative path, e.g.
     * "models/a.bin" becomes dstDir/models/a.bin. A path with no entries is treated as a file, so an
     * empty asset directory is opened as a file. Destination files that already exist are left
     * unchanged.
     */
    public static void copyAssets(AssetManager assetManager, String assetPath, String dstDir) throws IOException {
        if (isAssetsDir(assetManager, assetPath)) {
            File file = new File(dstDir + File.separator + assetPath);
            // An existing directory is reused; only a failed creation throws.
            if (file.exists() || file.mkdirs()) {
                for (String name : assetManager.list(assetPath)) {
                    // Asset paths always use "/", whatever File.separator is.
                    copyAssets(assetManager, assetPath + "/" + name, dstDir);
                }
                return;
            }
            throw new IllegalStateException("mkdir failed");
        }
        try (InputStream inputStream = assetManager.open(assetPath)) {
            copyToFileOrThrow(inputStream, new File(dstDir, assetPath));
        }
    }

    /**
     * Copies the contents of asset directory srcDir into dstDir, without adding srcDir itself to the path,
     * and overwrites existing files. Returns false if srcDir has no entries or cannot be listed, and
     * stops at the first failure, keeping whatever was already copied.
     */
    public static boolean copyAssetsToDst(Context context, String srcDir, String dstDir) {
        AssetManager assets = context.getAssets();
        try {
            String[] list = assets.list(srcDir);
            if (list != null && list.length != 0) {
                for (String name : list) {
                    String srcPath = srcDir + "/" + name;
                    String dstPath = dstDir + "/" + name;
                    String[] children = assets.list(srcPath);
                    if (children == null || children.length == 0) {
                        if (!copyAssetFile(assets.open(srcPath), dstPath)) {
                            return false;
                        }
                    } else if (!copyAssetsToDst(context, srcPath, dstPath)) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing if the file exists, even if it is partial or differs from the source. The
     * caller owns inputStream and must close it.
     */
    public static void copyToFileOrThrow(InputStream inputStream, File file) throws IOException {
        if (file.exists()) {
            return;
        }
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            while (true) {
                int read = inputStream.read(buffer);
                if (read >= 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        } finally {
            // The flush, sync and close run even when a read or write throws. A failed sync is
            // ignored so that close still runs.
            fileOutputStream.flush();
            try {
                fileOutputStream.getFD().sync();
            } catch (IOException ignored) {
            }
            fileOutputStream.close();
        }
    }

    public static StringBuffer getJdExternalAbsoluteFileDir(Context context) {
        if (context == null) {
            return null;
        }
        return new StringBuffer().append(context.getExternalFilesDir(null).getAbsolutePath()).append("/").append(ROOT_DIR_NAME);
    }

    public static StringBuffer getJdInternalAbsoluteFileDir(Context context) {
        if (context == null) {
            return null;
        }
        return new StringBuffer().append(context.getFilesDir().getAbsolutePath()).append("/").append(ROOT_DIR_NAME);
    }

    /**
     * Returns e.g. "<files dir>/livesdk/". The trailing separator lets callers append a file name
     * directly.
     */
    public static String getModelAbsoluteDir(Context context) {
        StringBuffer jdExternalAbsoluteFileDir = isSdcardExist(context) ? getJdExternalAbsoluteFileDir(context) : getJdInternalAbsoluteFileDir(context);
        if (jdExternalAbsoluteFileDir == null) {
            return null;
        }
        return jdExternalAbsoluteFileDir.append(File.separator).toString();
    }

    public static boolean isAssetsDir(AssetManager assetManager, String path) {
        try {
            String[] list = assetManager.list(path);
            return list != null && list.length > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isSdcardExist(Context context) {
        // Both checks are needed because a mounted state alone does not guarantee an app-specific
        // external directory.
        return Environment.getExternalStorageState().equals("mounted") && context.getExternalFilesDir(null) != null;
    }

    public static boolean unzipAssetFile(Context context, String assetName, File dstDir) {
        try {
            return unzipFile(context, new ZipInputStream(context.getAssets().open(assetName)), dstDir);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean unzipFile(Context context, String zipPath, File dstDir) {
        try {
            return unzipFile(context, new ZipInputStream(new FileInputStream(new File(zipPath))), dstDir);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Extracts every entry under dstDir and returns true at the end of the archive. Any exception
     * returns false, possibly after some entries were written. The stream is always closed.
     * delete() removes an existing target only if it is a file or an empty directory, so old files
     * in a non-empty target survive and may be overwritten.
     */
    public static boolean unzipFile(Context context, ZipInputStream zipInputStream, File dstDir) {
        try {
            if (dstDir.exists()) {
                dstDir.delete();
            }
            dstDir.mkdirs();
            if (zipInputStream == null) {
                return false;
            }
            ZipEntry nextEntry;
            do {
                nextEntry = zipInputStream.getNextEntry();
                if (nextEntry != null) {
                    String entryName = nextEntry.getName();
                    // skip entries that would be written outside the target directory
                    if (!new File(dstDir, entryName).getCanonicalPath().startsWith(dstDir.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (nextEntry.isDirectory()) {
                        // Directory entry names end with "/", which is dropped, e.g. "a/b/"
                        // becomes "a/b".
                        new File(dstDir, entryName.substring(0, entryName.length() - 1)).mkdirs();
                    } else {
                        File entryFile = new File(dstDir, entryName);
                        // Parents are created here because a file entry may come before its
                        // directory entry, or the archive may have no directory entry for it.
                        entryFile.getParentFile().mkdirs();
                        entryFile.createNewFile();
                        try (FileOutputStream fileOutputStream = new FileOutputStream(entryFile)) {
                            byte[] buffer = new byte[1024];
                            while (true) {
                                // read returns -1 at the end of the current entry, not of the archive,
                                // so this loop copies exactly one entry.
                                int read = zipInputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                                fileOutputStream.flush();
                            }
                        }
                    }
                } else {
                    return true;
                }
            } while (nextEntry != null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
