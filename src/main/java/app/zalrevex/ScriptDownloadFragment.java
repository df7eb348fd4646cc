/*
 * Screen that fetches a live script's metadata and then downloads its resources while showing
 * percentage progress. onViewCreated binds the views and installs the click handlers, then starts
 * loadScripts, so setTempId and setCallback must be called before the view is created. A fetched
 * script is deep-cloned into ZalreVexStore.currentScript and handed to download2, which feeds
 * progress into updateProgress. When the download completes, it stores the entity in
 * ZalreVexStore.downloadedScript and calls DownloadCallback.callback. A fetch failure, an empty
 * result or a download error each offer a retry dialog, and the back button reports onCancel.
 */
package app.zalrevex;

import static app.zalrevex.ZalreVexStore.LOG_TAG;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jd.galnoto.R;
import com.jd.virtualengine.lib.entity.ZalreVexEntity;
import com.jd.virtualengine.lib.listener.OnVirtualResDownloadListener;
import com.jd.virtualengine.lib.manager.EngineDownLoadManager;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.CustomDialog;
import app.live.common.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.CloneUtils;

import java.io.IOException;

public class ScriptDownloadFragment extends Fragment {
    public TextView progressText;
    public ProgressBar progressBar;
    public ConstraintLayout downloadView;
    public ImageView backButton;
    public DownloadCallback callback;
    /**
     * Used as the template id when setTempId isn't called before loadScripts runs.
     */
    public String tempId = "123456";

    public interface DownloadCallback {
        void callback();
        void onCancel();
    }

    public ScriptDownloadFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.virtual_activity_download, null, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared download manager singleton when the fragment goes away; the error
        // path below releases it as well.
        EngineDownLoadManager.getInstance().release();
    }

    /**
     * Starts the resource download for an already fetched entity. Its retry dialog re-runs this
     * method with the same entity instead of fetching the metadata again.
     */
    private void download2(final ZalreVexEntity entity) {
        LogUtils.d(LOG_TAG, "准备下载直播脚本。");
        // Without an attached activity there is no Application to pass, so nothing starts and no
        // dialog is shown.
        if (getActivity() == null) return;

        EngineDownLoadManager.getInstance().download(getActivity().getApplication(), entity, new OnVirtualResDownloadListener() {

            @Override
            public void downloading(int progress, int total) {
                LogUtils.d(LOG_TAG, "下载直播脚本进度：" + progress + "/" + total);
                updateProgress(progress, total);
                // Completion is detected by progress equalling total; for example, 10/10 stores
                // the entity and notifies the host on the listener's own thread, without posting
                // to the UI thread.
                if (progress == total) {
                    ZalreVexStore.downloadedScript = entity;
                    notifyCallback();
                }
            }

            @Override
            public void error(final String msg) {
                LogUtils.d(LOG_TAG, "下载直播脚本失败:" + msg);
                EngineDownLoadManager.getInstance().release();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the fragment may detach between posting the
                            // Runnable and running it.
                            if (getActivity() == null) return;

                            CustomDialog dialog = new CustomDialog(getActivity(), "", "智能代播素材加载失败，请重试", "", "取消", "立即重试",
                                    new CustomDialog.CustomDialogCallback() {
                                        @Override
                                        public void positiveCallback() {
                                            download2(entity);
                                        }

                                        @Override
                                        public void negativeCallback() {

                                        }

                                        @Override
                                        public void signalCallback() {

                                        }
                                    });
                            dialog.showDialog();

                        }
                    });

                }

            }
        });
    }

    /**
     * A null entity (non-200 rc or unparseable reply) and a transport failure lead to the same
     * retry dialog, whose positive button calls this method again; cancelling leaves the screen
     * unchanged.
     */
    public void loadScripts() {
        LogUtils.d(LOG_TAG, "getScripts");
        // The channel is fixed to "1"; ScriptApi delivers these callbacks off the main thread, so
        // each dialog is posted through runOnUiThread.
        ScriptApi.fetchTempInfo(getContext(), tempId, "1", new ScriptApi.ApiCallback<ZalreVexEntity>() {

            @Override
            public void onSuccess(ZalreVexEntity entity) {
                if (entity == null) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;

                                CustomDialog dialog = new CustomDialog(getActivity(), "", "智能代播素材加载失败，请重试", "", "取消", "立即重试",
                                        new CustomDialog.CustomDialogCallback() {
                                            @Override
                                            public void positiveCallback() {
                                                loadScripts();
                                            }

                                            @Override
                                            public void negativeCallback() {

                                            }

                                            @Override
                                            public void signalCallback() {

                                            }
                                        });
                                dialog.showDialog();
                            }
                        });
                    }
                } else {
                    try {
                        // The store receives a deep copy, separate from the entity passed to
                        // download2. If cloning throws, only a log line is written, currentScript
                        // keeps its previous value, and the download still starts.
                        ZalreVexStore.currentScript = CloneUtils.deepClone(entity, ZalreVexEntity.class);
                    } catch (Exception e) {
                        LogUtils.e(LOG_TAG, "准备下载直播脚本。");
                    }
                    download2(entity);
                }
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                LogUtils.d(LOG_TAG, "getTempInfo error:" + e.getMessage());
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;

                            CustomDialog dialog = new CustomDialog(getActivity(), "", "智能代播素材加载失败，请重试", "", "取消", "立即重试",
                                    new CustomDialog.CustomDialogCallback() {
                                        @Override
                                        public void positiveCallback() {
                                            loadScripts();
                                        }

                                        @Override
                                        public void negativeCallback() {

                                        }

                                        @Override
                                        public void signalCallback() {

                                        }
                                    });
                            dialog.showDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows 100%, which updateProgress never displays because it stops at 99; the view fields must
     * already be bound by onViewCreated.
     */
    public void markComplete() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
            public void run() {
                progressText.setText(100 + "%");
                progressBar.setSecondaryProgress(100);
            }
        });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressText = view.findViewById(butterknife.R.id.text);
        progressBar = view.findViewById(R.id.progress_bar);
        downloadView = view.findViewById(R.id.download_view);
        backButton = view.findViewById(R.id.header_back_iv);
        // An empty listener makes the container clickable, so taps on it are consumed instead of
        // reaching views behind it.
        downloadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // do nothing
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a fast click is detected, only a toast is shown and onCancel is not sent.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        // Runs last, so the views and listeners exist before any progress update or dialog
        // arrives.
        loadScripts();
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public void notifyCallback() {
        // There is no null check here, so setCallback must be called before a download reaches
        // completion.
        callback.callback();
    }

    /**
     * 更新下载进度
     */
    public void updateProgress(final int progress, final int total) {
        if (getActivity() == null) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The percentage is truncated by cutting the double's text at the decimal point;
                // for example, 3/7 gives 42.857…, which is shown as "42" and parsed back for the
                // bar.
                String progressValue = "0";
                if(total!=0) {
                    double value = (progress / (double)total) * 100.0;
                    progressValue = String.valueOf(value).split("\\.")[0];
                    LogUtils.d(LOG_TAG, "下载直播脚本进度：" + progressValue);
                }
                // 下载完成时先显示99%
                if (progress == total) {
                    // A total of 0 skips both the division and every view update; 0/0 still counts
                    // as complete in download2 and notifies the host.
                    if(total != 0) {
                        progressText.setText(99 + "%");
                        progressBar.setSecondaryProgress(99);
                    }
                } else {
                    if(total != 0){
                        progressText.setText(progressValue + "%");
                        progressBar.setSecondaryProgress(Integer.parseInt(progressValue));
                    }
                }
            }
        });
    }
}
