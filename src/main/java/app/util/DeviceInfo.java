/*
 * Gathers device facts: brand and model from Build, a storage path parsed from mount output, and
 * whether the system codec list names a non-software codec. It also reports memory, CPU lines from
 * /proc, data-partition size and sensor names. The methods share no state and read their sources
 * afresh on each call. The static methods need no instance; the others are called on a DeviceInfo
 * object. The file and process readers catch I/O errors and fall back to null, false or empty
 * strings instead of throwing.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.tools.android.util.LogUtils2;

public class DeviceInfo {

    public static final String TAG = "q";

    /**
     * Capacity of the candidate path array used by getSecondaryStoragePath.
     */
    public static final int DEFAULT_LIMIT = 10;
    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    /**
     * Matches each run of digits; getTotalMemory keeps the last run found on the first meminfo
     * line.
     */
    public static final Pattern DIGITS_PATTERN = Pattern.compile("(\\d+)");

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }


    /**
     * 获取外置存储器路径，返回空则没有
     */
    public static String getSecondaryStoragePath() {
        String secondaryStoragePath = null;
        Process proc = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line;
            BufferedReader br = new BufferedReader(isr);
            String[] dirList = new String[DEFAULT_LIMIT];
            int dirIndex = 0;
            int state = STATE_NONE;

            // Each mount line holds device, mount point and filesystem type separated by spaces.
            // Lines that mention secure or asec are skipped before the fat check.
            while ((line = br.readLine()) != null) {
                /* 形如：/dev/block/vold/179:97 /storage/extsd vfat rw,dirsync,nosuid,nodev,noexec,
                        relatime,uid=1000,gid=1015,fmask=0602,dmask=0602,
                        allow_utime=0020,codepage=cp936,iocharset=utf8,shortname=mixed,utf8,errors=remount-ro 0 0 */
                String detail = new String();
                if (line.contains("secure") || line.contains("asec")) {
                    continue;
                }
                //含有fat文件系统
                if (line.contains("fat")) {
                    //参考路径/storage/sdcard/requiredfiles
                    String[] elements = line.split(" ");
                    if (elements != null && elements.length > 1) {
                        // The candidate is the mount point (the second space-separated field) with
                        // /requiredfiles appended. For example, /storage/extsd becomes
                        // /storage/extsd/requiredfiles.
                        detail = detail.concat(elements[1] + "/requiredfiles");
                        dirList[dirIndex++] = detail;
                        File path = new File(detail);
                        // The first candidate that exists as a directory wins and ends the scan;
                        // candidates that don't exist stay in dirList.
                        if (path.exists() && path.isDirectory()) {
                            secondaryStoragePath = detail;
                            state = STATE_ONE;
                            break;
                        }
                    }
                }
            }

            // state is only ever set to STATE_ONE, so this branch runs exactly when an existing
            // directory was found. Otherwise the first fat candidate is returned, or null if no
            // fat line was seen.
            if (state == STATE_ONE || state != STATE_NONE) {
                return secondaryStoragePath;
            } else {
                secondaryStoragePath = dirList[0];
                return secondaryStoragePath;
            }
        } catch (Exception e) {
            //ignore
        } finally {
            // The process streams are closed and the process destroyed whether parsing returned
            // normally or threw.
            if (proc != null) {
                try {
                    proc.getInputStream().close();
                    proc.getErrorStream().close();
                    proc.getOutputStream().close();
                } catch (IOException e) {
                    //ignore
                }
                proc.destroy();
            }
        }
        // Reached only after a caught exception.
        return secondaryStoragePath;
    }

    public static boolean hasHardwareMediaCodec() {
        File mediaXmlFile = new File("/system/etc/media_codecs.xml");
        boolean isSupport = false;
        InputStream is = null;
        try {
            is = new FileInputStream(mediaXmlFile);
        } catch (Exception e) {
            LogUtils2.error(TAG, "new FileInputStream error..");
        }
        // A missing or unreadable codec file leaves is null, so the method logs and returns false
        // without parsing.
        if (is != null) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser xmlParser = factory.newPullParser();
                xmlParser.setInput(is, "UTF-8");
                int evtType = xmlParser.getEventType();
                while (evtType != XmlPullParser.END_DOCUMENT) {
                    String tag = xmlParser.getName();
                    if (evtType == XmlPullParser.START_TAG) {
                        if ("MediaCodec".equals(tag)) {
                            // Reads only the first attribute of the element, whatever its name.
                            String text = xmlParser.getAttributeValue(0);
                            // For example, OMX.abc.decoder sets isSupport, while
                            // OMX.google.h264.decoder does not. The scan continues to the end of
                            // the document either way.
                            if (text.startsWith("OMX.") && !text.startsWith("OMX.google.")
                                    && !text.startsWith("OMX.ffmpeg.") && !text.startsWith("OMX.MS.")
                                    && !text.startsWith("OMX.ms.")) {
                                if (!text.startsWith("OMX.FFMPEG.")) {
                                    isSupport = true;
                                }
                            }
                        }
                    }
                    evtType = xmlParser.next();
                }
            } catch (Exception e) {
                LogUtils2.error(TAG, "isSupportMediaCodecHardDecoder error..");
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
        return isSupport;
    }

    /**
     * Returns availMem, in bytes, as the activity manager reports it at call time.
     */
    public long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Both getters reread /proc/cpuinfo: index 0 is the model and index 1 the hardware string.
     */
    public String getCpuModel() {
        return getCpuInfo()[0];
    }

    public String getCpuHardware() {
        return getCpuInfo()[1];
    }

    /**
     * Reads only the first two lines. The model is every whitespace-separated field after the
     * second, each followed by a space, so "Processor : ARMv7 rev 1" gives "ARMv7 rev 1 ". The
     * hardware is the third field of line two.
     */
    public String[] getCpuInfo() {
        String path = "/proc/cpuinfo";
        String line = "";
        String[] cpuInfo = {"", ""};
        String[] fields;
        try {
            FileReader fr = new FileReader(path);
            BufferedReader reader = new BufferedReader(fr, 8192);
            line = reader.readLine();
            fields = line.split("\\s+");
            for (int i = 2; i < fields.length; i++) {
                cpuInfo[0] = cpuInfo[0] + fields[i] + " ";
            }
            line = reader.readLine();
            fields = line.split("\\s+");
            cpuInfo[1] += fields[2];
            reader.close();
        } catch (IOException e) {
        }
        return cpuInfo;
    }

    /**
     * Returns the last digit run on the first meminfo line, so "MemTotal: 3876544 kB" gives
     * "3876544". Returns null if the file is unreadable, empty or has no digits there.
     */
    public String getTotalMemory() {
        String path = "/proc/meminfo";
        String totalKb = null;
        try (FileReader fr = new FileReader(path)) {

            BufferedReader reader = new BufferedReader(fr, 8192);

            String line = reader.readLine();
            if (line != null) {
                Matcher m = DIGITS_PATTERN.matcher(line);
                while (m.find()) {
                    totalKb = m.group();
                }
            }
        } catch (IOException e) {
        }
        return totalKb;
    }

    /**
     * Multiplies block size by the total block count of the data partition, giving its size in
     * bytes as a decimal string.
     */
    public String getTotalStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getBlockCount();
        return String.valueOf(blockSize * availableBlocks);
    }

    /**
     * 获取手机传感器列表
     */
    public String[] getSensorNames(Context pActivity) {
        // Names keep the order of the sensor list; an empty list gives an empty array.
        SensorManager sensorMgr = (SensorManager) pActivity.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorMgr.getSensorList(Sensor.TYPE_ALL);
        String[] sensorNames = new String[sensors.size()];
        for (int i = 0; i < sensors.size(); i++) {
            sensorNames[i] = sensors.get(i).getName();
        }
        return sensorNames;
    }
}
