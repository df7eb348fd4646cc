// Stand-in for the JD AR business SDK (com.jd.arbusiness; not available): the file helpers its downloaders use.
package com.jd.arbusiness.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes the folder and everything in it; a missing folder is fine. */
    public static void deleteDir(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /** Writes the stream to the file (parent folders made) and closes the stream; false on any failure. */
    public static boolean saveFile(InputStream in, String path) {
        if (in == null || path == null) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
