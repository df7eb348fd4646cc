/*
 * Compresses and expands data. inflate decompresses a zlib byte array in memory, and zipFolder
 * with appendToZip walks a directory tree and writes each file under its path relative to the
 * root. zipDirectory does the same by first collecting relative paths into static state,
 * zipSingleFile zips one file, and unzip extracts an archive, rejecting any entry that would land
 * outside the target directory. Every writer copies in fixed-size buffer chunks.
 */
package com.jd.galnoto.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * ZIP 工具，支持ZIP解压和压缩
 *
 */
public class ZipUtil {

    public static final String TAG = "ZipUtil";

    /**
     * Set by zipDirectory on each call and read by collectFiles and relativePath, so those two are
     * only meaningful during a zipDirectory run.
     */
    private static String sourceDir;
    private static List<String> filePaths = new ArrayList<>();

    public static byte[] inflate(byte[] data) {
        try {
            // Decompress the bytes
            Inflater decompresser = new Inflater();
            // A default Inflater expects zlib-wrapped data, not raw deflate or gzip; malformed
            // input ends in DataFormatException and a null return.
            decompresser.setInput(data, 0, data.length);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];

            // Decompress the data
            int len = -1;
            // Loops until inflate produces no bytes, writing each chunk of up to 4096 bytes to the
            // output buffer.
            while (0 != len) {
                len = decompresser.inflate(buf, 0, buf.length);
                bos.write(buf, 0, len);
            }
            decompresser.end();
            return bos.toByteArray();
        } catch (DataFormatException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 文件压缩 .zip
     *
     * @param dir
     * @param zipPath
     * @throws IOException
     */
    public static final void zipFolder(File dir, String zipPath) throws IOException {
        ZipOutputStream zOut = new ZipOutputStream(new FileOutputStream(zipPath));
        // Root and current directory both start as dir, so appendToZip names entries relative to
        // dir itself.
        appendToZip(dir, dir, zOut);
        zOut.close();
    }

    /**
     * 取相对于源目录的路径
     */
    private static String relativePath(String path) {
        // Drops sourceDir and the separator after it: with sourceDir "/a/logs", "/a/logs/x/y.txt"
        // becomes "x/y.txt"; because the path passed in is absolute, sourceDir must also be
        // absolute and have no trailing separator.
        return path.substring(sourceDir.length()+1, path.length());
    }

    private static void collectFiles(File sourceFile) {
        // Only regular files are recorded; directories are recursed into, so an empty directory
        // adds no entry.
        if (sourceFile.isFile()) {
            filePaths.add(relativePath(sourceFile.getAbsoluteFile().toString()));
        }

        if (sourceFile.isDirectory()) {
            String fileList[] = sourceFile.list();
            for (String fileName : fileList) {
                collectFiles(new File(sourceFile, fileName));
            }
        }

    }
    /**
     * 文件夹zip压缩
     *
     * @param dirPath
     * @param zipPath
     */
    public static void zipDirectory(String dirPath, String zipPath) {
        sourceDir = dirPath;
        // The list is cleared so that paths from an earlier call are not zipped again.
        if (filePaths == null) {
            filePaths = new ArrayList<>();
        } else {
            filePaths.clear();
        }
        collectFiles(new File(dirPath));

        byte[] buffer = new byte[1024];
        try {
            FileOutputStream fos = new FileOutputStream(zipPath);
            ZipOutputStream zos = new ZipOutputStream(fos);
            LogUtil.logInfo(TAG, "Output to Zip : " + zipPath);
            for (String file : filePaths) {
                LogUtil.logInfo(TAG, "File Added : " + file);
                ZipEntry ze = new ZipEntry(file);
                zos.putNextEntry(ze);
                FileInputStream in =
                        new FileInputStream(dirPath + File.separator + file);
                int len;
                while ((len = in.read(buffer)) > 0) {
                    zos.write(buffer, 0, len);
                }
                in.close();
            }
            zos.closeEntry();
            //remember close it
            zos.close();
            LogUtil.logInfo(TAG, "Done");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 单个文件zip压缩
     *
     * @param srcFileName
     * @param zipFileName
     */
    public static void zipSingleFile(String srcFileName, String zipFileName) {

        byte[] buffer = new byte[1024];
        try {
            FileOutputStream fos = new FileOutputStream(zipFileName);
            ZipOutputStream zos = new ZipOutputStream(fos);
            LogUtil.logInfo(TAG, "Output to Zip : " + zipFileName);
            LogUtil.logInfo(TAG, "File Added : " + srcFileName);
            // The entry name is srcFileName as given, so a path with directories keeps them inside
            // the archive.
            ZipEntry ze = new ZipEntry(srcFileName);
            zos.putNextEntry(ze);
            FileInputStream in = new FileInputStream(srcFileName);
            int len;
            while ((len = in.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
            }
            in.close();

            zos.closeEntry();
            //remember close it
            zos.close();
            LogUtil.logInfo(TAG, "Done!");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private static final void appendToZip(final File rootDir, File dir, ZipOutputStream zOut) throws IOException {
        // listFiles returns null for a non-directory or an unreadable one, in which case nothing
        // is added.
        File[] files = dir.listFiles();
        byte[] buffer = new byte[4096];
        int bytes_read;
        if (null != files) {
            for (int i = 0, length = files.length; i < length; i++) {
                if (!files[i].isDirectory()) {
                    FileInputStream in = new FileInputStream(files[i]);
                    // With rootDir "logs" and file "logs/a/b.txt", the entry is "a/b.txt";
                    // directories get no entry of their own and are recursed with the same
                    // rootDir.
                    ZipEntry entry = new ZipEntry(files[i].getPath()
                            .substring(rootDir.getPath().length() + 1));
                    zOut.putNextEntry(entry);
                    while (-1 != (bytes_read = in.read(buffer))) {
                        zOut.write(buffer, 0, bytes_read);
                    }
                    in.close();
                } else {
                    appendToZip(rootDir, files[i], zOut);
                }
            }
        }
    }

    /**
     * zip文件解压
     */
    public static final void unzip(String zipPath, String desDirPath) throws IOException {
        File srcZip = new File(zipPath);
        File desDir = new File(desDirPath);
        // Canonical paths resolve ".." and links, so the containment test compares real locations.
        String desDirCanonical = desDir.getCanonicalPath();
        ZipFile zip = new ZipFile(srcZip);
        for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
            ZipEntry entry = entries.nextElement();
            File desFile = new File(desDir, entry.getName());
            String desFileCanonical = desFile.getCanonicalPath();
            // An entry is accepted if it is the target itself or starts with the target plus a
            // separator; the separator stops "/out2/f" from passing as inside "/out", and an entry
            // such as "../f" closes the archive and throws.
            if (!desFileCanonical.equals(desDirCanonical)
                    && !desFileCanonical.startsWith(desDirCanonical.endsWith(File.separator)
                    ? desDirCanonical : desDirCanonical + File.separator)) {
                zip.close();
                throw new IOException("Zip entry outside target directory: " + entry.getName());
            }
            if (entry.isDirectory()) {
                // mkdir creates only the last path level.
                desFile.mkdir();
            } else {
                if (!desFile.getParentFile().exists()) {
                    // All missing levels are created, as an archive need not hold entries for
                    // its directories.
                    desFile.getParentFile().mkdirs();
                }
                InputStream in = zip.getInputStream(entry);
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(desFile));
                byte[] buffer = new byte[4096];
                int bytes_read;
                while (-1 != (bytes_read = in.read(buffer))) {
                    out.write(buffer, 0, bytes_read);
                }
                in.close();
                out.close();
            }
        }
        zip.close();
    }
}
