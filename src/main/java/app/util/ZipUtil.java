/*
 * Compresses and extracts data with java.util.zip. inflate decodes zlib-format bytes in memory,
 * unzip extracts an archive into a directory, and three writers build archives from a directory
 * tree or a single file. zipFiles first collects paths into the static fileList, relative to the
 * static basePath, then writes them, so every call shares and resets that state. addDirectoryToZip
 * instead walks the tree and writes as it goes. unzip and the directory writers propagate I/O
 * errors; zipFiles and zipSingleFile print them and return.
 */
package app.util;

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

import app.tools.android.util.LogUtils2;

public class ZipUtil {

    public static final String TAG = "ZipUtil";

    /**
     * Set by zipFiles. relativePath strips it, plus one separator character, from absolute paths.
     */
    public static String basePath;

    public static List<String> fileList = new ArrayList<>();

    /**
     * Adds each regular file under path to fileList as a path relative to basePath, descending
     * into subdirectories. For example, with basePath /a, the file /a/b/c.txt becomes b/c.txt.
     */
    public static void addFilesRecursively(File path) {
        if (path.isFile())
            fileList.add(relativePath(path.getAbsoluteFile().toString()));
        if (path.isDirectory())
            for (String child : path.list())
                addFilesRecursively(new File(path, child));
    }

    /**
     * Expects path to start with basePath followed by one separator.
     */
    public static String relativePath(String path) {
        return path.substring(basePath.length() + 1, path.length());
    }

    /**
     * 将字节数组解压缩
     *
     * @param bytes 字节数组
     * @return 解压缩后的字节数组数据
     */
    public static byte[] inflate(byte[] bytes) {
        // Inflates in 4 KB chunks until a call produces no output, then returns all collected
        // bytes. Returns null when the data is malformed.
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(bytes, 0, bytes.length);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] bytesTmp = new byte[4 * 1024];
            int ret = -1;
            while (ret != 0) {
                ret = inflater.inflate(bytesTmp, 0, bytesTmp.length);
                bos.write(bytesTmp, 0, ret);
            }
            inflater.end();
            return bos.toByteArray();
        } catch (DataFormatException e) {
            e.printStackTrace();
        } finally {
            inflater.end();
        }
        return null;
    }

    /**
     * 解压缩
     */

    public static final void unzip(String zipPath, String descDir) throws IOException {
        File zipFile = new File(zipPath);
        File pathFile = new File(descDir);
        try (ZipFile zip = new ZipFile(zipFile)) {
            // Each entry's canonical target must equal the destination or lie under it after a
            // separator. The trailing separator matters: without it, /out would also match
            // /outside. Names such as ../x are rejected with an IOException before that entry is
            // written; entries already extracted stay on disk.
            String destPath = pathFile.getCanonicalPath();
            String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
            for (Enumeration<?> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String zipEntryName = entry.getName();
                File outFile = new File(pathFile, zipEntryName);
                String outPath = outFile.getCanonicalPath();
                if (!outPath.equals(destPath) && !outPath.startsWith(destPrefix)) {
                    throw new IOException("Entry is outside of the target dir: " + zipEntryName);
                }
                //判断路径是否存在,不存在则创建文件路径
                if (entry.isDirectory()) {
                    outFile.mkdir();
                    continue;
                }
                if (!outFile.getParentFile().exists()) {
                    outFile.getParentFile().mkdirs();
                }

                // Each file entry is copied in 4 KB chunks to its relative path, overwriting any
                // existing file.
                try (InputStream in = zip.getInputStream(entry);
                     BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outFile))) {
                    byte[] buffer = new byte[4 * 1024];
                    int realLength;
                    while (-1 != (realLength = in.read(buffer))) {
                        out.write(buffer, 0, realLength);
                    }
                }
            }
        }
    }


// 把文件压缩到zip文件

    public static final void addDirectoryToZip(File directoryToBeTarred, File rootFile, ZipOutputStream out) throws IOException {

        // listFiles returns null for a non-directory or an unreadable one, which is treated as
        // empty.
        File[] flist = directoryToBeTarred.listFiles();
        byte[] buf = new byte[4 * 1024];
        if (flist != null) {
            for (int i = 0, len = flist.length; i < len; i++) {
                if (flist[i].isDirectory()) {
                    addDirectoryToZip(flist[i], rootFile, out);
                } else {
                    try (FileInputStream inputstream = new FileInputStream(flist[i])) {
                        // Entry names are the file path minus rootFile's path and one separator,
                        // so root /d and file /d/x/y.txt give x/y.txt. Directories get no entries
                        // of their own, so empty ones are not stored.
                        out.putNextEntry(new ZipEntry(flist[i].getPath().substring(rootFile.getPath().length() + 1)));
                        int readLen = 0;
                        while (-1 != (readLen = inputstream.read(buf))) {
                            out.write(buf, 0, readLen);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets basePath and fileList, collects every file under srcFileStr, then writes each as an
     * entry read from srcFileStr plus its relative path.
     */
    public static void zipFiles(String srcFileStr, String zipFileStr) {
        basePath = srcFileStr;
        if (fileList == null) {
            fileList = new ArrayList<>();
        } else {
            fileList.clear();
        }
        addFilesRecursively(new File(srcFileStr));

        byte[] buffer = new byte[1024];

        String strZipName = zipFileStr;

        try (FileOutputStream fos = new FileOutputStream(strZipName);
             ZipOutputStream zos = new ZipOutputStream(fos)) {
            LogUtils2.info(TAG, "Output to Zip : " + strZipName);

            // Each putNextEntry closes the previous entry, so only the last one needs closeEntry.
            for (String file : fileList) {
                LogUtils2.info(TAG, "File Added : " + file);
                zos.putNextEntry(new ZipEntry(file));

                try (FileInputStream in =
                        new FileInputStream(srcFileStr + File.separator + file)) {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                    }
                }
            }

            zos.closeEntry();
            //remember close it
            zos.close();

            LogUtils2.info(TAG, "Done");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Archives the tree under fileToBeTarred with entry names relative to it. The stream is closed
     * even when a copy fails.
     */
    public static final void zipDirectory(File fileToBeTarred, String outputfile) throws IOException {

        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outputfile))) {
            addDirectoryToZip(fileToBeTarred, fileToBeTarred, out);
        }
    }

    // 把文件压缩到zip文件
    public static void zipSingleFile(String srcFileStr, String zipFileStr) {

        byte[] buffer = new byte[1024];

        String strZipName = zipFileStr;
        String file = srcFileStr;

        try (FileOutputStream fos = new FileOutputStream(strZipName);
             ZipOutputStream zos = new ZipOutputStream(fos)) {
            LogUtils2.info(TAG, "Output to Zip : " + strZipName);

            LogUtils2.info(TAG, "File Added : " + file);
            // The entry name is srcFileStr exactly as given, so a full path is stored with its
            // directories, not just the file name.
            zos.putNextEntry(new ZipEntry(file));

            try (FileInputStream in =
                    new FileInputStream(srcFileStr)) {
                int len;
                while ((len = in.read(buffer)) > 0) {
                    zos.write(buffer, 0, len);
                }
            }


            zos.closeEntry();
            //remember close it
            zos.close();

            LogUtils2.info(TAG, "Done!");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }
}
