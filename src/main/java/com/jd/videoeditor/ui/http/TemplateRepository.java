/*
 * Fetches the template list from the backend into a process-wide singleton, keeps it in memory,
 * and prepares a chosen template by making sure its music file is local. requestTemplates must
 * have filled the cache before getTemplate does anything; until then getTemplate returns without
 * calling back. loadTemplate uses a local copy when there is one and downloads the file otherwise.
 * It then rewrites the bean's music URL to the local path and hands the bean to the callback.
 */
package com.jd.videoeditor.ui.http;

import android.webkit.URLUtil;

import com.jd.videoeditor.ui.bean.TemplateBean;
import com.jd.videoeditor.ui.util.HttpDownLoadUtils;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

public class TemplateRepository {

    /**
     * Replaced wholesale on each successful fetch. Listeners receive this same list instance, so
     * later refreshes change what they hold.
     */
    private final List<TemplateBean.DataBean> templateData = new ArrayList<>();

    /**
     * Private so that the Creator holder owns the only instance.
     */
    private TemplateRepository() {
    }


    public void requestTemplates(final RequestTemplatesListener listener) {
        final HttpSetting setting = new HttpSetting();
        setting.setFinalUrl(HttpService.TEMPLATE_URL);
        setting.setPost(false);
        setting.setListener(new HttpGroup.OnJsonResponseEndLisener<TemplateBean>() {
            @Override
            public void onEnd(HttpResponse httpResponse, TemplateBean templateBean) {
                // Clears before adding so a repeated fetch does not duplicate entries.
                templateData.clear();
                templateData.addAll(templateBean.getData());
                listener.onSuccess(templateData);
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Load template srcs.
     * @param templateId index of the template in the loaded list
     * @param callback An download callback after template srcs loaded.
     */
    public void getTemplate(int templateId, final LoadTemplateCallback callback) {
        // templateId is a list position: with three cached templates only 0 to 2 are valid, and
        // any other value throws IndexOutOfBoundsException. An empty cache makes the call a silent
        // no-op.
        if (templateData != null && templateData.size() > 0) {
            // Only the music asset is prepared on this path.
            loadTemplate(templateData.get(templateId), "music", callback);
        }
    }

    private void loadTemplate(final TemplateBean.DataBean bean, final String type, final LoadTemplateCallback callback) {
        if (templateData != null && templateData.size() > 0) {
            // The returned string counts as a local path unless URLUtil.isNetworkUrl recognises it
            // as an http or https URL.
            String url = HttpDownLoadUtils.fileExists(type,getUrl(type,bean));
            boolean isNetUrl = URLUtil.isNetworkUrl(url);
            if(!isNetUrl){//本地存在
                // Overwrites the cached bean's remote URL with the local path, so loading the same
                // bean again takes this branch directly.
                setUrl(type,bean,url);
                callback.applyTemplate(bean);
            }else {
                // Lets the UI show a download state before any progress arrives; onProgress below
                // passes curSize and totalSize through unchanged.
                callback.onSrcDownloadStart();
                HttpDownLoadUtils.downLoadFile(type,
                        url,
                        new HttpDownLoadUtils.DownloadCallback() {
                            @Override
                            public void onSuccess(String localPath) {
                                setUrl(type,bean,localPath);
                                callback.applyTemplate(bean);
                            }

                            @Override
                            public void onError(HttpError e) {
                                // On failure the bean keeps its remote URL, so a later call
                                // downloads again.
                                callback.onError(e);
                            }

                            @Override
                            public void onProgress(int curSize, int totalSize) {
                                callback.onProgress(curSize, totalSize);
                            }
                        });
            }
        }
    }

    /**
     * An unknown type string leaves the bean unchanged.
     */
    private void setUrl(String type, TemplateBean.DataBean bean,String locVal) {
        switch (type) {
            case "music":
                bean.setMusicUrl(locVal);
                break;
            case "sticker":
                bean.setStickerUrl(locVal);
                break;
        }
    }

    /**
     * Returns the empty string for an unrecognised type.
     */
    private static String getUrl(String type, TemplateBean.DataBean bean) {
        String url = "";
        switch (type) {
            case "music":
                url = bean.getMusicUrl();
                break;
            case "sticker":
                url = bean.getStickerUrl();
                break;
        }
        return url;
    }

    public interface RequestTemplatesListener {
        void onSuccess(List<TemplateBean.DataBean> templates);
    }


    /**
     * Because this extends DownloadCallback, implementers also have onSuccess, but loadTemplate
     * reports success through applyTemplate instead.
     */
    public interface LoadTemplateCallback extends HttpDownLoadUtils.DownloadCallback {
        void onSrcDownloadStart();

        void applyTemplate(TemplateBean.DataBean result);
    }

    /**
     * 单例
     */
    private static class Creator {
        /**
         * Holder idiom: class initialization creates INSTANCE once, on the first getInstance call,
         * without explicit locking.
         */
        static final TemplateRepository INSTANCE = new TemplateRepository();
    }

    public static TemplateRepository getInstance() {
        return Creator.INSTANCE;
    }
}
