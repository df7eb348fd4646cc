/*
 * Moves bytes from an InputStream into memory, into a region of a file or into a FileOutputStream,
 * one bufferSize chunk at a time, reporting chunks to an optional ProgressListener. readString and
 * readStringWithProgress decode the result of readBytes as text. The two file writers check a
 * HttpTask.CancelChecker after each read and stop quietly on cancellation or end of stream,
 * closing their streams in finally blocks.
 */
package app.net.http;

import app.network.request.HttpTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

import app.device.util.DebugLog;

public class StreamUtils
{
    /**
     * Shared and mutable; a change affects the buffer size of every later call.
     */
    public static int bufferSize = 16 * 1024;    // 16KB

    /**
     * For writeToFileFrom the running total starts at the start offset, so it counts bytes already
     * in the file.
     */
    public static interface ProgressListener {
        /**
         *
         * @param downloadBytes, 本次下载的字节数
         * @param totalDownloadBytes, 总共下载的字节数
         */
        void onProgress(int downloadBytes, int totalDownloadBytes);
    }

    /**
     * read bytes from stream.
     */
    public static byte[] readBytes(
            InputStream stream, ProgressListener listener) throws Exception
    {
        ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
        try {
            byte[] bufferBytes = new byte[bufferSize];
            int len = -1;
            int bytesRead = 0;
            while ((len = stream.read(bufferBytes)) != -1) {
                bufferStream.write(bufferBytes, 0, len);
                bytesRead += len;
                if (listener != null) {
                    // For example, chunks of 16384 and 100 bytes give onProgress(16384, 16384) and
                    // then onProgress(100, 16484).
                    listener.onProgress(len, bytesRead);
                }
            }
            return bufferStream.toByteArray();
        } catch (IOException ex) {
            throw ex;
        } finally {
            try {
                bufferStream.close();
            } catch (Exception e) {
            }
        }
    }

    public static void writeToFileFrom(
            InputStream inputStream, File targetFile, long start,
            ProgressListener listener,
            HttpTask.CancelChecker cancelChecker) throws Exception
    {
        RandomAccessFile file = null;
        try {
            // Mode "rw" creates a missing file and keeps existing bytes, so seeking to start
            // resumes writing after the first start bytes.
            file = new RandomAccessFile(targetFile, "rw");
            file.seek(start);
            int bytesRead = (int)start;
            byte bufferBytes[] = new byte[bufferSize];
            long now = 0, lastNoti = 0;
            while (true) {
                int count = inputStream.read(bufferBytes);
                // Cancellation is checked only after read returns, so a blocked read delays the
                // stop; cancelChecker must not be null. The return still runs the finally block.
                if (count == -1 || cancelChecker.isCancelled()) {
                    return;
                }
                file.write(bufferBytes, 0, count);
                bytesRead += count;
                if (listener != null) {
                    now = System.currentTimeMillis();
                    // At most one report per 500 ms; since lastNoti starts at 0 the first chunk is
                    // always reported, and chunks in between are counted in the total but not
                    // reported on their own.
                    if (now - lastNoti > 500) {
                        listener.onProgress(count, bytesRead);
                        lastNoti = now;
                    }
                }
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
                if (inputStream != null) {
                    // Also closes the caller's input stream, so it cannot be reused afterwards.
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void copyToStream(
            InputStream inputStream, FileOutputStream fileStream,
            ProgressListener listener,
            HttpTask.CancelChecker cancelChecker) throws Exception
    {
        try {
            byte bufferBytes[] = new byte[bufferSize];
            int bytesRead = 0;
            while (true) {
                int count = inputStream.read(bufferBytes);
                if (count == -1 || cancelChecker.isCancelled()) {
                    return;
                }
                fileStream.write(bufferBytes, 0, count);
                bytesRead += count;
                if (listener != null) {
                    // No throttling here: every chunk is reported.
                    listener.onProgress(count, bytesRead);
                }
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            // Only the output stream is closed; the input stream stays open for the caller.
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Read string content from stream.
     */
    public static String readString(InputStream stream, String charset)
            throws Exception {
        return readStringWithProgress(stream, charset, null);
    }

    public static String readStringWithProgress(
            InputStream stream, String charset, ProgressListener listener)
            throws Exception {
        try {
            byte[] bytesResult = readBytes(stream, listener);
            String result = new String(bytesResult, charset);
            return result;
        } catch (UnsupportedEncodingException e) {
            if (DebugLog.enabled) {
                DebugLog.log("HttpRequest", e.getMessage());
            }
            // An unknown charset name yields null after logging when DebugLog is enabled; read
            // errors still propagate.
            return null;
        }
    }

}
