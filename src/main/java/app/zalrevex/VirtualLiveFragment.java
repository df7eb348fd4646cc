/*
 * Runs in two stages on one container view: first a child download fragment, then the engine
 * playing the script through the video filter. The setters must run before the view is created,
 * because onViewCreated reads roomMark, and setVideoFilter must run before the script starts. The
 * playing flag links the stages: startScript sets it, and playSkuById, addWelcome and onResume act
 * only while it is set. stop clears it and releases the engines, and playEnding additionally tells
 * the owner through FinishListener.
 */
package app.zalrevex;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.LiveVirtualBean;
import com.jd.galrelix.livesdk.JDLivePublisherSdkApi;
import com.jd.virtualengine.lib.entity.EngineScriptEntity;
import com.jd.virtualengine.lib.entity.WelcomeScriptEntity;
import com.jd.virtualengine.lib.entity.ZalreVexEntity;
import com.jd.virtualengine.lib.listener.OnLoadModelListener;
import com.jd.virtualengine.lib.manager.EngineDownLoadManager;
import com.jd.virtualengine.lib.manager.VirtualManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The virtual anchor's panel in a representative live: it first shows ScriptDownloadFragment, which
 * fetches the live script (template id = the room mark) and downloads its files; then it plays the
 * script's entries in a loop through the shared VirtualManager, whose filter draws on the pushed
 * frames. Welcomes and sku explanations are played next; the popups (title, list, product images)
 * are kept for the engine's overlay.
 */
public class VirtualLiveFragment extends Fragment {

    /**
     * Called when the download is cancelled and when playEnding closes the live.
     */
    public interface FinishListener {
        void onFinish();
    }

    public Handler handler;
    public long liveId;
    public LiveInfoBean liveInfo;
    public String beginTime;
    public FinishListener finishListener;
    /**
     * Used as the script's template id when it is not empty.
     */
    public String roomMark;
    public JDLivePublisherSdkApi pusher;
    /**
     * Needed by startScript, which starts the engine on it.
     */
    public VirtualVideoFilter videoFilter;
    public LiveVirtualBean goods;
    /**
     * Kept so startScript can remove it and addWelcome can read its template id.
     */
    public ScriptDownloadFragment downloadFragment;
    /**
     * True from startScript until stop; a second stop therefore does not release the
     * VirtualManager again.
     */
    public boolean playing;

    /**
     * Latest popup images and popup type handed in; each setter replaces the value before.
     */
    public Bitmap titleImage;
    public Bitmap listImage;
    public Bitmap productImage;
    public int popup;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setLiveInfo(LiveInfoBean liveInfo) {
        this.liveInfo = liveInfo;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setRoomMark(String roomMark) {
        this.roomMark = roomMark;
    }

    public void setPusher(JDLivePublisherSdkApi pusher) {
        this.pusher = pusher;
    }

    /** The pusher's sender, whose frames the engine draws the anchor on. */
    public void setVideoFilter(VirtualVideoFilter videoFilter) {
        this.videoFilter = videoFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // A generated id gives the child fragment transaction a container to put the download
        // fragment in.
        root.setId(View.generateViewId());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        downloadFragment = new ScriptDownloadFragment();
        // With an empty room mark the download fragment keeps its own template id.
        if (!TextUtils.isEmpty(roomMark)) {
            downloadFragment.setTempId(roomMark);
        }
        downloadFragment.setCallback(new ScriptDownloadFragment.DownloadCallback() {
            @Override
            public void callback() {
                // startScript runs fragment transactions, so it is posted to the UI thread. If the
                // fragment is no longer attached to an activity, the callback is dropped and the
                // script never starts.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startScript();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
        // commitAllowingStateLoss does not throw when the activity's state has already been saved.
        getChildFragmentManager().beginTransaction().replace(view.getId(), downloadFragment).commitAllowingStateLoss();
    }

    private Application application() {
        return getActivity() == null ? null : getActivity().getApplication();
    }

    private String localPath(String url) {
        // Without an application or a url, the url itself is handed to the engine unchanged.
        Application app = application();
        return app == null || url == null ? url : EngineDownLoadManager.localFile(app, url).getPath();
    }

    /**
     * Plays the downloaded script's entries in a loop and removes the download view. The engine first loads the
     * template's resources (model, lua) on the next frame; the entries play once it reports the model loaded.
     */
    public void startScript() {
        ZalreVexEntity entity = ZalreVexStore.downloadedScript;
        // Nothing happens without a downloaded script, with an empty script list, or once the
        // fragment is detached.
        if (entity == null || entity.getScripts() == null || entity.getScripts().isEmpty() || !isAdded()) {
            return;
        }
        final List<EngineScriptEntity> list = new ArrayList<>();
        for (ZalreVexEntity.Script script : entity.getScripts()) {
            // Each entry pairs the local copy of its voice file with its script json, in the order
            // the script gives.
            list.add(new EngineScriptEntity(localPath(script.getVocal()), script.getJson()));
        }
        if (downloadFragment != null) {
            getChildFragmentManager().beginTransaction().remove(downloadFragment).commitAllowingStateLoss();
        }
        // The listener is registered before initEngine starts the load, so it is in place when the
        // load is reported; a failed load plays nothing.
        VirtualManager.getInstance().setLoadModelListener(new OnLoadModelListener() {
            @Override
            public void loadModel(boolean success, String res) {
                if (success) {
                    VirtualManager.getInstance().play(list, true);
                }
            }
        });
        // The script's resources must hold at least two entries; the first two become the engine's
        // two paths.
        videoFilter.initEngine(EngineDownLoadManager.enginePath(application(), entity.getResources().get(0)).getPath(),
                EngineDownLoadManager.enginePath(application(), entity.getResources().get(1)).getPath());
        // Set as soon as loading starts, so calls made before the model has loaded already see the
        // script as playing.
        playing = true;
    }

    /** Plays the entries that explain this sku next. */
    public void playSkuById(String sku) {
        ZalreVexEntity entity = ZalreVexStore.downloadedScript;
        if (!playing || sku == null || entity == null || entity.getScripts() == null) {
            return;
        }
        List<EngineScriptEntity> list = new ArrayList<>();
        for (ZalreVexEntity.Script script : entity.getScripts()) {
            // Only entries whose sku equals the given one are queued, e.g. for sku "100" with
            // scripts for "100", "200" and "100", two entries are inserted next. With no match,
            // nothing is queued.
            if (sku.equals(script.getSku())) {
                list.add(new EngineScriptEntity(localPath(script.getVocal()), script.getJson()));
            }
        }
        if (!list.isEmpty()) {
            VirtualManager.getInstance().insertNext(list);
        }
    }

    /** Asks the script service for a welcome line for the viewer and plays it next. */
    public void addWelcome(String welcome) {
        if (!playing || TextUtils.isEmpty(welcome)) {
            return;
        }
        // Prefers the download fragment's template id, which holds the room mark when one was set.
        String tempId = downloadFragment != null ? downloadFragment.tempId : roomMark;
        ScriptApi.fetchWelcomeTalk(tempId, "1", welcome, "", new ScriptApi.ApiCallback<WelcomeScriptEntity>() {
            @Override
            public void onSuccess(WelcomeScriptEntity entity) {
                if (entity != null && entity.getJson() != null) {
                    List<EngineScriptEntity> list = new ArrayList<>();
                    try {
                        // The welcome's voice is not among the downloaded script's files: fetched here first.
                        list.add(new EngineScriptEntity(EngineDownLoadManager.fetchOnce(application(), entity.getVocal()).getPath(), entity.getJson()));
                    } catch (Exception e) {
                        // If the voice cannot be fetched, the welcome is dropped.
                        return;
                    }
                    VirtualManager.getInstance().insertNext(list);
                }
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }
        });
    }

    public void updateGoods(LiveVirtualBean bean) {
        goods = bean;
    }

    public void setTitleImage(int x, int y, Bitmap bitmap) {
        titleImage = bitmap;
    }

    public void setListImage(int x, int y, int height, Bitmap bitmap, boolean scrollable) {
        listImage = bitmap;
    }

    public void setProductImage(float x, float y, float width, float height, Bitmap bitmap) {
        productImage = bitmap;
    }

    public void showPopup(int type) {
        popup = type;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playing) {
            // Resumes the engine only after startScript and before stop.
            VirtualManager.getInstance().rePlay();
        }
    }

    /** Stops the anchor and closes the live. */
    public void playEnding() {
        // Stopping comes before the owner is told, so the engines are released before the live
        // closes.
        stop();
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    public void stop() {
        if (playing) {
            playing = false;
            VirtualManager.getInstance().release();
        }
        // The download manager is released on every call, even when nothing was playing.
        EngineDownLoadManager.getInstance().release();
    }
}
