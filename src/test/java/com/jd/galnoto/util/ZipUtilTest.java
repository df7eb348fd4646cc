package com.jd.galnoto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes an archive with the given entries; a name ending in "/" is a folder, the others hold their own name. */
    private File zip(String... names) throws Exception {
        File file = tmp.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    out.write(name.getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        return file;
    }

    /** An archive is let go of once it is unpacked. */
    @Test
    public void archiveIsClosedAfterUnzip() throws Exception {
        File zip = zip("a.txt");
        ZipUtil.unzip(zip.getPath(), tmp.newFolder("out").getPath());
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                assertFalse(zip.getCanonicalPath().equals(Files.readSymbolicLink(fd.toPath()).toString()));
            } catch (java.nio.file.NoSuchFileException | java.nio.file.NotLinkException gone) {
                // the listing's own descriptor
            }
        }
    }

    /** Unpacking the same archive again, where its folder is there already, works as the first time. */
    @Test
    public void unzipTwiceIntoSameFolder() throws Exception {
        File zip = zip("d/", "d/a.txt");
        File out = tmp.newFolder("out");
        ZipUtil.unzip(zip.getPath(), out.getPath());
        ZipUtil.unzip(zip.getPath(), out.getPath());
        assertEquals("d/a.txt", new String(Files.readAllBytes(new File(out, "d/a.txt").toPath()), StandardCharsets.UTF_8));
    }

    /** An archive without folder entries, as zipFolder writes them, unpacks a file two folders deep. */
    @Test
    public void unzipFileWithoutFolderEntries() throws Exception {
        File zip = zip("x/y/b.txt");
        File out = tmp.newFolder("out");
        ZipUtil.unzip(zip.getPath(), out.getPath());
        assertEquals("x/y/b.txt", new String(Files.readAllBytes(new File(out, "x/y/b.txt").toPath()), StandardCharsets.UTF_8));
    }
}
