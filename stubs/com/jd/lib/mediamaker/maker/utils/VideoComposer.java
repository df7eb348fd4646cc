// Stand-in for the media-maker codec/muxer piece VideoComposer: no MediaCodec work on this host.
package com.jd.lib.mediamaker.maker.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the media-maker clip joiner (no muxer runs on this host): writes the recorded
 * clips one after the other into the output file.
 */
public class VideoComposer {
    private final ArrayList<String> paths;
    private final String outputPath;

    public VideoComposer(ArrayList<String> paths, String outputPath) {
        this.paths = paths;
        this.outputPath = outputPath;
    }

    public boolean joinVideo() {
        if (paths == null || paths.isEmpty() || outputPath == null) {
            return false;
        }
        File out = new File(outputPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        byte[] buffer = new byte[8192];
        try (OutputStream os = new FileOutputStream(out)) {
            for (String path : paths) {
                try (InputStream in = new FileInputStream(path)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
