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
     * Copies the stream to path str, replacing any file already there and creating missing parent
     * directories. The parent is dereferenced unchecked, so str must contain a directory part.
     * inputStream is closed on every exit. An IOException returns false and may leave a partial
     * file; any other Throwable is rethrown after both streams are closed.
     */
    public static boolean copyAssetFile(InputStream inputStream, String str) {
        File file = new File(str);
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
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
                fileOutputStream.flush();
            }
        } catch (IOException e3) {
            e3.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
        // Reached only when the copy loop ends normally, so fileOutputStream is non-null here.
        try {
            fileOutputStream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e7) {
                e7.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Recursively mirrors asset path str under str2, keeping str as the relative path, e.g.
     * "models/a.bin" becomes str2/models/a.bin. A path with no entries is treated as a file, so an
     * empty asset directory is opened as a file. Destination files that already exist are left
     * unchanged.
     */
    public static void copyAssets(AssetManager assetManager, String str, String str2) throws IOException {
        if (isAssetsDir(assetManager, str)) {
            File file = new File(str2 + File.separator + str);
            // An existing directory is reused; only a failed creation throws.
            if (file.exists() || file.mkdirs()) {
                for (String str3 : assetManager.list(str)) {
                    // Asset paths always use "/", whatever File.separator is.
                    copyAssets(assetManager, str + "/" + str3, str2);
                }
                return;
            }
            throw new IllegalStateException("mkdir failed");
        }
        try (InputStream open = assetManager.open(str)) {
            copyToFileOrThrow(open, new File(str2, str));
        }
    }

    /**
     * Copies the contents of asset directory str into str2, without adding str itself to the path,
     * and overwrites existing files. Returns false if str has no entries or cannot be listed, and
     * stops at the first failure, keeping whatever was already copied.
     */
    public static boolean copyAssetsToDst(Context context, String str, String str2) {
        AssetManager assets = context.getAssets();
        try {
            String[] list = assets.list(str);
            if (list != null && list.length != 0) {
                for (String str3 : list) {
                    String str4 = str + "/" + str3;
                    String str5 = str2 + "/" + str3;
                    String[] list2 = assets.list(str4);
                    if (list2 == null || list2.length == 0) {
                        if (!copyAssetFile(assets.open(str4), str5)) {
                            return false;
                        }
                    } else if (!copyAssetsToDst(context, str4, str5)) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        } catch (IOException e2) {
            e2.printStackTrace();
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
            byte[] bArr = new byte[4096];
            while (true) {
                int read = inputStream.read(bArr);
                if (read >= 0) {
                    fileOutputStream.write(bArr, 0, read);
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
            } catch (IOException unused) {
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

    public static boolean isAssetsDir(AssetManager assetManager, String str) {
        try {
            String[] list = assetManager.list(str);
            return list != null && list.length > 0;
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    public static boolean isSdcardExist(Context context) {
        // Both checks are needed because a mounted state alone does not guarantee an app-specific
        // external directory.
        return Environment.getExternalStorageState().equals("mounted") && context.getExternalFilesDir(null) != null;
    }

    public static boolean unzipAssetFile(Context context, String str, File file) {
        try {
            return unzipFile(context, new ZipInputStream(context.getAssets().open(str)), file);
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    public static boolean unzipFile(Context context, String str, File file) {
        try {
            return unzipFile(context, new ZipInputStream(new FileInputStream(new File(str))), file);
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Extracts every entry under file and returns true at the end of the archive. Any exception
     * returns false, possibly after some entries were written. The stream is always closed.
     * delete() removes an existing target only if it is a file or an empty directory, so old files
     * in a non-empty target survive and may be overwritten.
     */
    public static boolean unzipFile(Context context, ZipInputStream zipInputStream, File file) {
        try {
            if (file.exists()) {
                file.delete();
            }
            file.mkdirs();
            if (zipInputStream == null) {
                return false;
            }
            ZipEntry nextEntry;
            do {
                nextEntry = zipInputStream.getNextEntry();
                if (nextEntry != null) {
                    String substring = nextEntry.getName();
                    // skip entries that would be written outside the target directory
                    if (!new File(file, substring).getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (nextEntry.isDirectory()) {
                        // Directory entry names end with "/", which is dropped, e.g. "a/b/"
                        // becomes "a/b".
                        new File(file, substring.substring(0, substring.length() - 1)).mkdirs();
                    } else {
                        File file2 = new File(file, substring);
                        // Parents are created here because a file entry may come before its
                        // directory entry, or the archive may have no directory entry for it.
                        file2.getParentFile().mkdirs();
                        file2.createNewFile();
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                            byte[] bArr = new byte[1024];
                            while (true) {
                                // read returns -1 at the end of the current entry, not of the archive,
                                // so this loop copies exactly one entry.
                                int read = zipInputStream.read(bArr);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(bArr, 0, read);
                                fileOutputStream.flush();
                            }
                        }
                    }
                } else {
                    return true;
                }
            } while (nextEntry != null);
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
