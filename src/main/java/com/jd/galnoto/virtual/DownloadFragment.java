/*
 * Shows download progress for one scene template. Once its view exists, it fetches the template's
 * info over HTTP, downloads the template's resources through the shared EngineDownLoadManager, and
 * reports the result to a DownloadListener. A failed or empty fetch and a download error each
 * bring up a retry dialog: retrying the fetch starts over, while retrying the download reuses the
 * entity already fetched. On completion the entity is stored in LiveConstants.currentScript before
 * onFinished fires. The host must call setListener, and setTempId if the default id is not wanted,
 * before the view is created.
 */
package com.jd.galnoto.virtual;

import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.livecommon.widget.NewCustomDialog;
import com.jd.virtualengine.lib.entity.ZalreVexEntity;
import com.jd.virtualengine.lib.listener.OnVirtualResDownloadListener;
import com.jd.virtualengine.lib.manager.EngineDownLoadManager;

import java.io.IOException;

public class DownloadFragment extends Fragment {

    private DownloadListener listener;
    private TextView progressText;
    private ProgressBar progressBar;
    private ImageView backButton;
    private ConstraintLayout downloadView;
    /**
     * Read by loadScripts, which runs from onViewCreated, so setTempId only takes effect if it is
     * called before that.
     */
    private String tempId = "123456";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.virtual_activity_download, null, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressText = view.findViewById(R.id.text);
        progressBar = view.findViewById(R.id.progress_bar);
        downloadView = view.findViewById(R.id.download_view);
        backButton = view.findViewById(R.id.header_back_iv);

        // The empty listener makes the panel clickable, so taps on it are consumed instead of
        // reaching views behind it.
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes setListener has already been called; listener is not null-checked here
                // or in notifyDownloadFinished.
                listener.onBack();
            }
        });
        loadScripts();
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    void loadScripts() {
        Log.d(LiveConstants.TAG, "getScripts");
        // The channel is always "1". The callbacks arrive off the UI thread, which is why dialogs
        // are posted through runOnUiThread and skipped entirely once the fragment has no activity.
        ZalreVexApi.getTempInfo(getContext(), tempId, "1", new ZalreVexApi.ApiCallback<ZalreVexEntity>() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.d(LiveConstants.TAG, "getTempInfo error:" + e.getMessage());
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new NewCustomDialog(getContext(), "", "智能代播素材加载失败，请重试", "", "取消", "立即重试", new NewCustomDialog.DialogCallback() {
                                @Override
                                public void positiveCallback() {
                                    // Retrying re-runs the whole fetch, so each tap can open
                                    // another dialog if it fails again.
                                    loadScripts();
                                }

                                @Override
                                public void negativeCallback() {

                                }

                                @Override
                                public void signalCallback() {

                                }
                            }).showDialog();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(ZalreVexEntity entity) {
                // ZalreVexApi reports a non-200 rc or an unparseable body as a null entity, so
                // that case is handled like a network failure.
                if (entity == null) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new NewCustomDialog(getContext(), "", "智能代播素材加载失败，请重试", "", "取消", "立即重试", new NewCustomDialog.DialogCallback() {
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
                                }).showDialog();
                            }
                        });
                    }

                    return;
                }
                downloadScript(entity);
            }
        });

    }

    /**
     * 场景配置下载
     *
     * @param entity
     */
    private void downloadScript(final ZalreVexEntity entity) {
        Log.d(LiveConstants.TAG, "准备下载直播脚本。");
        // Returns early when detached, since getActivity() is needed to reach the application
        // object passed to the manager.
        if (getActivity() == null) {
            return;
        }
        EngineDownLoadManager.getInstance().download(getActivity().getApplication(), entity, new OnVirtualResDownloadListener() {
            @Override
            public void downloading(int executed, int total) {
                Log.d(LiveConstants.TAG, "下载直播脚本进度：" + executed + "/" + total);
                updateProgress(executed, total);

                // Completion is detected only by executed reaching total, so a report of 0/0 also
                // counts as finished.
                if (executed == total) {
                    //添加脚本到缓存
                    LiveConstants.currentScript = entity;
                    notifyDownloadFinished();
                }
            }

            @Override
            public void error(String error) {
                Log.d(LiveConstants.TAG, "下载直播脚本失败:" + error);
                // The manager is released before the retry dialog, and retrying calls download
                // again with the same entity.
                EngineDownLoadManager.getInstance().release();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new NewCustomDialog(getContext(), "", "智能代播素材加载失败，请重试", "", "取消", "立即重试", new NewCustomDialog.DialogCallback() {
                                @Override
                                public void positiveCallback() {
                                    downloadScript(entity);
                                }

                                @Override
                                public void negativeCallback() {
                                }

                                @Override
                                public void signalCallback() {
                                }
                            }).showDialog();
                        }
                    });
                }
            }
        });
    }

    void notifyDownloadFinished() {
        listener.onFinished();
    }

    /**
     * 更新下载进度
     */
    void updateProgress(int executed, int total) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The percent is cut to its integer part by splitting the double's text at the
                // dot: 3 of 8 gives 37.5, shown as 37%.
                String res = "0";
                if (total != 0) {
                    double percent = (double) executed / total * 100;
                    res = String.valueOf(percent).split("\\.")[0];
                    Log.d(LiveConstants.TAG, "下载直播脚本进度：" + res);
                }
                // A finished download stops at 99%, and only showComplete moves the bar to 100;
                // with total 0 nothing on screen changes.
                if (executed == total) {
                    if (total != 0) {
                        progressText.setText("99%");
                        progressBar.setSecondaryProgress(99);
                    }
                } else {
                    if (total != 0) {
                        progressText.setText(res + "%");
                        // Only the bar's secondary progress is driven; the primary progress is
                        // never set in this class.
                        progressBar.setSecondaryProgress(Integer.parseInt(res));
                    }
                }
            }
        });

    }

    /**
     * 下载完成
     */
    public void showComplete() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressText.setText("100%");
                    progressBar.setSecondaryProgress(100);
                }
            });
        }
    }


    public void setTempId(String id) {
        tempId = id;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared download manager when the fragment goes away, as error() does before
        // offering a retry.
        EngineDownLoadManager.getInstance().release();
    }

    /**
     * Implemented by the host: onFinished is called after every resource has downloaded, and
     * onBack when the header back button is tapped.
     */
    public interface DownloadListener {
        void onFinished();

        void onBack();
    }

}
