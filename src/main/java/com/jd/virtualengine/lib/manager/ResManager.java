/*
 * Maps resource URLs to fixed locations under the app's external files directory, in the folder
 * "virtual" with the subfolders lua, model, audio and background. Each name is the MD5 of the URL
 * from MD5Utl, so the same URL always resolves to the same path and can be checked before
 * downloading. The exist helpers test those paths, and clearAudio deletes audio files for a list
 * of URLs.
 */
package com.jd.virtualengine.lib.manager;

import android.content.Context;

import com.jd.lib.arvrlib.download.DownloadInterfaceInstance;
import com.jd.virtualengine.lib.utils.MD5Utl;

import java.io.File;
import java.util.List;

/**
 * 资源目录管理
 */
public class ResManager {


    /**
     * Returns "" when the context is null or the external files directory is unavailable; the
     * sub-path methods then give paths such as "/lua" that start at the separator.
     */
    public static String getRootPath(Context context) {
        if (context == null) {
            return "";
        }
        File tempFile = context.getExternalFilesDir(null);
        if (tempFile == null) {
            return "";
        }
        String result = tempFile.getAbsolutePath();
        result = result + File.separator + "virtual";
        return result;
    }

    public static String getLuaRootPath(Context context) {
        return getRootPath(context) + File.separator + "lua" ;
    }

    public static String getModelRootPath(Context context) {
        return getRootPath(context) + File.separator + "model" ;
    }

    public static String getAudioRootPath(Context context) {
        return getRootPath(context) + File.separator + "audio" ;
    }

    /**
     * 获取背景图片的跟路径
     */
    public static String getBackgroundRootPath(Context context) {
        return getRootPath(context) + File.separator + "background" ;
    }

    /**
     * 获取lua压缩包的md5路径
     */
    public static String getLuaZipPath(Context context,String url) {
        // The zip and its extracted directory share the same MD5 name side by side:
        // .../lua/<md5>.zip and .../lua/<md5>.
        return getLuaRootPath(context) + File.separator  + MD5Utl.md5(url) + ".zip";
    }

    /**
     * 获取lua资源目录的md5路径
     */
    public static String getLuaPath(Context context,String url) {
        return getLuaRootPath(context) + File.separator  + MD5Utl.md5(url) ;
    }

    /**
     * 获取模型压缩包的md5路径
     */
    public static String getModelZipPath(Context context,String url) {
        return getModelRootPath(context) + File.separator  + MD5Utl.md5(url) + ".zip";
    }

    /**
     * 获取模型目录的md5路径
     */
    public static String getModelPath(Context context,String url) {
        return getModelRootPath(context) + File.separator  + MD5Utl.md5(url) ;
    }

    /**
     * 获取音频文件路径,相应的文件是否存在需要在调动者做
     */
    public static String getAudioPath(Context context,String url) {
        // The extension is always .mp3, whatever the URL ends with.
        return getAudioRootPath(context) + File.separator  + MD5Utl.md5(url) + ".mp3";
    }

    /**
     * 获取背景图片路径
     */
    public static String getBackgroundPath(Context context,String url) {
        int nPos=url.lastIndexOf(".");
        String fileExt="";
        if(nPos>=0) {
            fileExt = url.substring(nPos);
        }
        return getBackgroundRootPath(context) + File.separator  + MD5Utl.md5(url) + fileExt;
    }

    /**
     * 模型是否存在
     */
    public static boolean modelExist(Context context,String url) {
        // Checks the extracted model directory, not the zip.
        String path = ResManager.getModelPath(context,url);
        return exist(path);
    }

    /**
     * 音频文件是否存在
     */
    public static boolean audioExist(Context context,String url) {
        String path = ResManager.getAudioPath(context,url);
        return exist(path);
    }
    /**
     * 背景图片是否存在
     */
    public static boolean backgroundExist(Context context,String url) {
        String path = ResManager.getBackgroundPath(context,url);
        return exist(path);
    }
    /**
     * lua资源是否存在
     */
    public static boolean luaExist(Context context,String url) {
        String path = ResManager.getLuaPath(context,url);
        return exist(path);
    }

    public static boolean exist(String path) {
        // File.exists is true for a file or a directory, so this serves both the folder checks and
        // the file checks.
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 清除音频
     */
    public static void clearAudio(List<String> urls) {
        // Uses the context held by DownloadInterfaceInstance; URLs whose files are absent are
        // skipped, and the result of delete is not checked.
        for (int i=0;i<urls.size();i++) {
            String filePath = ResManager.getAudioPath(DownloadInterfaceInstance.getInstance().getContext(),urls.get(i));
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

}
