/*
 * Fronts an AR resource SDK: it registers the host app interface with AmApp, then serves 3D model
 * files, model lists and device support checks over HTTP on a shared ThreadPoolObject. Model files
 * are cached on disk under a name built from the MD5 of their URL. get3DModelLocalPath is
 * therefore the cache lookup both for download3DModelFile and for the localPath of each listed
 * model. get3DModelsInfo fills mModelInfoList and raises the per-type update flags, which
 * isHaveUpdateResource and recordeResourceInfo then read. Those two act only after a successful
 * model-list response, and only when a constructor that calls init was used. Request results
 * arrive through callbacks; the boolean returns only say whether work was queued.
 */
package com.jd.arbusiness;

import com.jd.arbusiness.bean.DeviceSupportInfo;
import com.jd.arbusiness.bean.ModelsInfo;
import com.jd.arbusiness.interfaces.DeviceSupportInfoCb;
import com.jd.arbusiness.interfaces.ThreeDModelDownloadCb;
import com.jd.arbusiness.interfaces.ThreeDModelsInfoCb;
import com.jd.arbusiness.jack.AmApp;
import com.jd.arbusiness.jack.http.AmHttp;
import com.jd.lib.mediamaker.jack.utils.AmMd5Encrypt;
import com.jd.arbusiness.utils.FileUtils;
import com.jd.virtualengine.lib.utils.Logger;

import core.support.model.CouponEditView;
import core.support.util.json.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class ArSdkManager {
    public static String TAG = "ArSdkManager";
    public ThreadPoolObject mThreadPoolObject;
    /**
     * Loads, compares and saves stored resource records. It stays null with the one-argument
     * constructor, which makes isHaveUpdateResource return -3 and recordeResourceInfo do nothing.
     */
    public CouponEditView mModelsInfoManager;
    /**
     * Selects the pre-release URLs only when mHost is null, since every request checks the custom
     * host first.
     */
    public boolean mIsPreNet = false;
    public String mHost = null;
    /**
     * Null until the first model-list response arrives. It is replaced at the start of every
     * response, before parsing, so after a parse failure it may be empty or partial.
     */
    public ArrayList<ModelsInfo> mModelInfoList;
    // 按资源类型索引的更新标识
    public boolean[] mNeedUpdateModelInfo = new boolean[2];

    /**
     * 新建
     *
     * @param isPreNet 是否走预发环境
     * @param appInterface 接口
     */
    public ArSdkManager(boolean isPreNet, AmApp.AmInterface appInterface) {
        // Must come before init and any request, since every request and path lookup reaches the
        // host app through AmApp.getAp().
        AmApp.setApp(appInterface);
        mIsPreNet = isPreNet;
        // init builds the pool and loads saved records, so managers made this way support update
        // checks.
        init();
        String info = "ArSdkManager()isPreNet:" + mIsPreNet + ";buildTime:2023-02-02 17:12:20;version=" + Constants.VERSION;
    }

    /**
     * 新建
     *
     * @param host 自定义host
     * @param appInterface 接口
     */
    public ArSdkManager(String host, AmApp.AmInterface appInterface) {
        AmApp.setApp(appInterface);
        // A non-null host overrides both the default and the pre-release URLs; each request
        // appends its own suffix to it.
        mHost = host;
        init();
        String info = "ArSdkManager()mHost:" + mHost + ";buildTime:2023-02-02 17:12:20;version=" + Constants.VERSION;
    }

    /**
     * 新建
     *
     * @param appInterface 接口
     */
    public ArSdkManager(AmApp.AmInterface appInterface) {
        // This constructor skips init: requests use the default URLs, and the record manager stays
        // null, so update checking is off.
        AmApp.setApp(appInterface);
        mThreadPoolObject = new ThreadPoolObject();
        Arrays.fill(mNeedUpdateModelInfo, false);
    }

    private void init() {
        mThreadPoolObject = new ThreadPoolObject();
        mModelsInfoManager = new CouponEditView();
        // Records are loaded up front so that isHaveUpdateResource can compare against them as
        // soon as a model list arrives.
        mModelsInfoManager.loadRecords();
    }

    /**
     * 获取模型资源的根目录
     */
    private String get3DModelRootDir() {
        if (AmApp.getAp() == null) {
            return null;
        }
        // Null when no app interface is registered.
        String rootDir = AmApp.getAp().get3DModelDirectory() + "/" + Constants.MODELS_DIR;
        return rootDir;
    }

    /**
     * 获取需要下载的文件的文件名字
     */
    final File getFileNameByUrl(String url) {
        // The MD5 of the URL keys the cache, so the same URL always maps to <root>/<md5>.zip, and
        // a different URL needs its own download.
        String fileName = AmMd5Encrypt.md5(url);
        String path = get3DModelRootDir();
        return new File(path + "/" + fileName + ".zip");
    }

    /**
     * 清除所有的模型文件
     */
    public void cleanAllModelsFile() {
        // Errors are only logged, so a failed delete leaves the files in place without telling the
        // caller.
        try {
            String path = get3DModelRootDir();
            if (path != null) {
                FileUtils.deleteDir(path);
            }
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    /**
     * 销毁资源，如果不在使用sdk，请调用此方法
     */
    public void destroy() {
        // After release, the executor's discard policy silently drops any work passed to execute,
        // so later download or info calls never reach their callbacks.
        try {
            if (mThreadPoolObject != null) {
                mThreadPoolObject.release();
            }
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    /**
     * 下载3d模型文件
     *
     * @return 资源存在则返回路径，不存在则开始下载并返回null
     */
    public String download3DModelFile(String url, ThreeDModelDownloadCb callback) {
        // Any file under the hashed name counts as a finished download. The download listener
        // deletes the file when saving fails, so a partial file is not returned here.
        String path = get3DModelLocalPath(url);
        Logger.d("download3DModelFile()url=" + url + ";localPath=" + path);
        if (path != null) {
            return path;
        } else {
            // On a cache miss, the path or an error is delivered later through the callback.
            mThreadPoolObject.execute(new ModelDownloadTask(this, callback, url));
        }
        return null;
    }

    /**
     * 根据模型的下载地址，获取到模型的本地路径
     */
    public String get3DModelLocalPath(String url) {
        File file = getFileNameByUrl(url);
        if (file.exists()) {
            return file.toString();
        }
        return null;
    }

    /**
     * 获取多个模型的信息
     */
    public boolean get3DModelsInfo(final ThreeDModelsInfoCb callback) {
        // Returns false here and when queuing throws. True only means the request was queued, not
        // that it succeeded.
        if (AmApp.getAp() == null) {
            Logger.e("get3DModelsInfo()AmApp not instance!");
            return false;
        }
        Logger.e("get3DModelsInfo()start.");
        try {
            mThreadPoolObject.execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> bodyParams = new HashMap<>();
                    bodyParams.put("version", Constants.VERSION);
                    // URL priority: the custom host plus suffix, then the pre-release URL, then
                    // the default.
                    String url = Constants.GESTURE_MODEL_INFO_URL;
                    if (mHost != null) {
                        url = mHost + Constants.GESTURE_MODEL_INFO_SUFFIX;
                    } else if (mIsPreNet) {
                        url = Constants.PRE_GESTURE_MODEL_INFO_URL;
                    }
                    AmApp.getAp().startRequest(url, false, false, bodyParams, new AmHttp.AmOnHttpListener() {
                        @Override
                        public void onEnd(AmHttp.AmHttpResponse response) {
                            try {
                                Logger.d("get3DModelsInfo()response=" + response.getString());
                                mModelInfoList = new ArrayList<>();
                                JSONObject object = new JSONObject(response.getString());
                                int rc = object.getInt("rc");
                                // 200 is the only success code; any other rc reaches the callback
                                // as an error carrying that code.
                                if (rc == 200) {
                                    for (Object item : JsonParser.parseArray(object.get("rv").toString())) {
                                        ModelsInfo info = JsonParser.parseObject(item.toString(), ModelsInfo.class);
                                        if (info != null) {
                                            // localPath stays null unless the model at content has
                                            // already been downloaded.
                                            info.localPath = get3DModelLocalPath(info.content);
                                        }
                                        // A null parse result is still added to the list.
                                        mModelInfoList.add(info);
                                    }
                                    if (callback != null) {
                                        callback.onEnd(mModelInfoList);
                                    }
                                    // Both type flags are raised only after a successful parse and
                                    // callback. recordeResourceInfo therefore saves each type's
                                    // records at most once per fresh list.
                                    Arrays.fill(mNeedUpdateModelInfo, true);
                                } else {
                                    Logger.d("get3DModelsInfo()rc error=" + rc);
                                    if (callback != null) {
                                        callback.onError(new Exception("API error code:" + rc));
                                    }
                                }
                            } catch (Exception e) {
                                Logger.e(e);
                                if (callback != null) {
                                    callback.onError(e);
                                }
                            }
                        }

                        @Override
                        public void onError(AmHttp.AmHttpError error) {
                            Logger.e("get3DModelsInfo()e=" + error.toString());
                            try {
                                if (callback != null) {
                                    callback.onError(new Exception(error.toString()));
                                }
                            } catch (Exception e) {
                                Logger.e(e);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            Logger.e("get3DModelsInfo()e=" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * 获取设备信息
     */
    public boolean getDeviceSupportInfo(final String deviceModel, final DeviceSupportInfoCb callback) {
        // A null callback is refused here, because the success path below calls it without a
        // check.
        if (AmApp.getAp() == null || callback == null) {
            Logger.e("getDeviceSupportInfo()AmApp not instance!");
            return false;
        }
        Logger.e("getDeviceSupportInfo()device=" + deviceModel);
        mThreadPoolObject.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> bodyParams = new HashMap<>();
                    bodyParams.put("dModel", deviceModel);
                    bodyParams.put("version", Constants.VERSION);
                    String url = Constants.DEVICE_SUPPORT_URL;
                    if (mHost != null) {
                        url = mHost + Constants.DEVICE_SUPPORT_SUFFIX;
                    } else if (mIsPreNet) {
                        url = Constants.PRE_DEVICE_SUPPORT_URL;
                    }
                    AmApp.getAp().startRequest(url, false, false, bodyParams, new AmHttp.AmOnHttpListener() {
                        @Override
                        public void onEnd(AmHttp.AmHttpResponse response) {
                            try {
                                Logger.d("getDeviceSupportInfo()response=" + response.getString());
                                JSONObject object = new JSONObject(response.getString());
                                int rc = object.getInt("rc");
                                if (rc == 200) {
                                    DeviceSupportInfo info = JsonParser.parseObject(object.get("rv").toString(), DeviceSupportInfo.class);
                                    // A non-empty lua URL starts a background fetch unless its
                                    // verify marker already exists in the new or the current
                                    // folder. The callback below does not wait for that fetch.
                                    if (info.lua != null && info.lua.length() > 0) {
                                        LuaDownloader downloader = new LuaDownloader(info.lua);
                                        if (!downloader.isExistsLua(info.lua)) {
                                            downloader.downloadLuaFile(mThreadPoolObject);
                                        }
                                    }
                                    callback.onEnd(info);
                                } else {
                                    Logger.d("getDeviceSupportInfo()rc error=" + rc);
                                    if (callback != null) {
                                        callback.onError(new Exception("API error code:" + rc));
                                    }
                                }
                            } catch (Exception e) {
                                Logger.e(e);
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void onError(AmHttp.AmHttpError error) {
                            Logger.e("getDeviceSupportInfo()e=" + error.toString());
                            try {
                                if (callback != null) {
                                    callback.onError(new Exception(error.toString()));
                                }
                            } catch (Exception e) {
                                Logger.e(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.e("getDeviceSupportInfo()e=" + e.toString());
                }
            }
        });
        // True once queued; failures show only through the callback or the log.
        return true;
    }

    /**
     * Delegates to the record manager's checkUpdate with the latest list, which is null before any
     * model-list response. -3 means there is no record manager.
     */
    public int isHaveUpdateResource(int type) {
        if (mModelsInfoManager != null) {
            int updateType = mModelsInfoManager.checkUpdate(type, mModelInfoList);
            return updateType;
        }
        return -3;
    }

    public void recordeResourceInfo(int type) {
        // type indexes the two-slot flag array, so only 0 and 1 are valid. Saving clears the flag,
        // so repeat calls do nothing until get3DModelsInfo succeeds again.
        if (mModelsInfoManager != null && mNeedUpdateModelInfo[type]) {
            mModelsInfoManager.saveRecords(type, mModelInfoList);
            mNeedUpdateModelInfo[type] = false;
        }
    }
}
