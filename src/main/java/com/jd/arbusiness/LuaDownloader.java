/*
 * Downloads a zipped lua package into a "new" folder under the app files directory, unzips it
 * there, and creates a verify marker file whose name ends in the URL's MD5. isExistsLua treats
 * that marker, in either the new or the current folder, as proof of a finished download.
 * downloadLuaFile queues the download itself on a pool supplied by the caller.
 */
package com.jd.arbusiness;

import com.jd.arbusiness.jack.AmApp;
import com.jd.arbusiness.jack.http.AmHttp;
import com.jd.lib.mediamaker.jack.utils.AmMd5Encrypt;
import com.jd.arbusiness.utils.FileUtils;
import com.jd.virtualengine.lib.utils.Logger;
import com.jd.arbusiness.utils.ZipUtils;

import java.io.File;

public class LuaDownloader implements Runnable {
    public String mUrl;

    public LuaDownloader(String url){
        mUrl = url;
    }

    private String getLuaFileName(String url) {
        if(url == null || url.isEmpty()){
            return null;
        }
        // The zip is saved as <root>/<new dir>/<md5 of url>.zip, inside the same folder it is
        // unzipped into.
        return  getNewLuaPath()+AmMd5Encrypt.md5(url) + ".zip";
    }

    private String getVerifyFile(String url) {
        if(url == null || url.isEmpty()){
            return null;
        }
        // The marker is created only after saving and unzipping both succeed, so its presence
        // marks a complete package.
        return getNewLuaPath() + Constants.LUA_VERIFY + AmMd5Encrypt.md5(url);
    }

    public static String getLuaRootDir() {
        if (AmApp.getAp() == null) {
            return null;
        }
        // Null only when no app interface is registered.
        String rootDir = AmApp.getApplication().getFilesDir() + "/" + Constants.LUA_DIR + "/";
        return rootDir;
    }

    private String getCurLuaPath() {
        String curPath = getLuaRootDir() + Constants.LUA_CUR + "/";
        return curPath;
    }

    private String getNewLuaPath() {
        String newPath = getLuaRootDir() + Constants.LUA_NEW + "/";
        return newPath;
    }

    public void deleteSpecFiles(String path, String Prefix) {
        // The parent directory is found by dropping the last path segment: for /a/b/c.zip it is
        // /a/b. Only plain files there whose names start with Prefix are deleted; subfolders are
        // kept.
        String str[] =  path.split("/");
        String dir = path.replace( "/" + str[str.length -1],"");
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (int i  = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isFile()  &&  file.getName().startsWith(Prefix)) {
                file.delete();
            }
        }
    }

    public void downloadLuaFile(ThreadPoolObject threadPoolObject) {
        // An empty URL or a missing app interface ends the call quietly, with nothing queued.
        if(mUrl == null || mUrl.isEmpty()) return;
        if (AmApp.getAp() == null) {
            Logger.e("getLuaFile()AmApp not instance!");
            return;
        }
        threadPoolObject.execute(this);
    }

    public boolean isExistsLua(String url) {
        // The new folder is checked first, then the current one; a marker in either is enough.
        String luaPath = getNewLuaPath() + Constants.LUA_VERIFY + AmMd5Encrypt.md5(url);
        File file = new File(luaPath);
        if(file.exists()) {
            return true;
        }

        luaPath = getCurLuaPath() + Constants.LUA_VERIFY + AmMd5Encrypt.md5(url);
        file = new File(luaPath);
        if(file.exists()) {
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        // Any earlier package in the new folder, marker included, is gone even if this download
        // then fails.
        FileUtils.deleteDir(getNewLuaPath()); // 开始下载，先删除老的文件夹，下载文件
        AmApp.getAp().startRequest(mUrl, false, true, null,  new AmHttp.AmOnHttpListener() {
            @Override
            public void onEnd(AmHttp.AmHttpResponse response) {
                try {
                    String zipFile = getLuaFileName(mUrl);
                    String filePath = getNewLuaPath();

                    boolean ret = FileUtils.saveFile(response.inputStream, zipFile);
                    // Unzipping runs only when the save worked.
                    boolean zipRet = ret && ZipUtils.upZipFile(zipFile, filePath);
                    if(ret && zipRet) {
                        File file = new File(getVerifyFile(mUrl));
                        file.createNewFile();
                        Logger.d("getLuaFile()download Success,zipFile="+ getLuaFileName(mUrl));
                    }else{
                        Logger.e("getLuaFile()download saveFile/unzip error,url="+mUrl);
                        // Removing the whole new folder leaves no half-written files there and no
                        // marker for isExistsLua to find.
                        FileUtils.deleteDir(getNewLuaPath());
                    }
                } catch (Exception e){
                    Logger.e(e);
                }
            }

            @Override
            public void onError(AmHttp.AmHttpError e) {
                Logger.e("getLuaFile()download error,url="+mUrl + ";error="+e.toString());
                FileUtils.deleteDir(getNewLuaPath());
            }
        });

    }
}
