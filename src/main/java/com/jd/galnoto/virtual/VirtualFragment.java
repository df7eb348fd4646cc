/*
 * Puts DownloadFragment in this fragment's root as a child and waits for its callbacks. When the
 * download finishes, it builds engine entries from LiveConstants.currentScript and plays them once
 * the filter's engine reports the model loaded. Back from the child finishes the activity.
 * setVideoFilter must be called before the download finishes; otherwise playScript returns without
 * playing anything.
 */
package com.jd.galnoto.virtual;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.virtualengine.lib.entity.EngineScriptEntity;
import com.jd.virtualengine.lib.entity.ZalreVexEntity;
import com.jd.virtualengine.lib.listener.OnLoadModelListener;
import com.jd.virtualengine.lib.manager.EngineDownLoadManager;

import java.util.ArrayList;
import java.util.List;

import app.zalrevex.VirtualVideoFilter;

/**
 * The virtual anchor's panel of VirtualActivity: it shows DownloadFragment, which fetches the script
 * and downloads its files, then plays the script's entries in a loop on the engine of the filter
 * that the publisher view draws with.
 */
public class VirtualFragment extends Fragment {

    /**
     * Finding the child by this tag lets a recreated fragment reuse the child the manager restored
     * instead of adding a second one.
     */
    private static final String DOWNLOAD_TAG = "download";

    VirtualVideoFilter videoFilter;
    DownloadFragment downloadFragment;

    public void setVideoFilter(VirtualVideoFilter videoFilter) {
        this.videoFilter = videoFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is built in code and gets a fresh generated id, so the child transaction has a
        // container id to add into.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(View.generateViewId());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment restored = getChildFragmentManager().findFragmentByTag(DOWNLOAD_TAG);
        if (restored instanceof DownloadFragment) {
            downloadFragment = (DownloadFragment) restored;
            // The new root takes the id of the container the restored child was attached to, so
            // the child's view can go back into it.
            view.setId(restored.getId());
        } else {
            downloadFragment = new DownloadFragment();
        }
        // The listener is set on every view creation, for both a new child and a restored one.
        downloadFragment.setListener(new DownloadFragment.DownloadListener() {
            @Override
            public void onFinished() {
                downloadFragment.showComplete();
                // The script is read from the shared LiveConstants field at the moment the
                // download finishes; the callback passes nothing.
                playScript(LiveConstants.currentScript);
            }

            @Override
            public void onBack() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        if (!(restored instanceof DownloadFragment)) {
            // Allowing state loss lets the add run even after state is saved, but then the add may
            // not survive a recreation.
            getChildFragmentManager().beginTransaction().add(view.getId(), downloadFragment, DOWNLOAD_TAG).commitAllowingStateLoss();
        }
    }

    private void playScript(ZalreVexEntity entity) {
        // Any missing piece makes this return without playing: the filter, the script, its
        // entries, or an attached activity.
        if (videoFilter == null || entity == null || entity.getScripts() == null || getActivity() == null) {
            return;
        }
        final List<EngineScriptEntity> list = new ArrayList<>();
        for (ZalreVexEntity.Script script : entity.getScripts()) {
            // An entry with no vocal gets a null audio path; otherwise the path is the downloaded
            // file's local copy.
            String vocal = script.getVocal() == null ? null
                    : EngineDownLoadManager.localFile(getActivity().getApplication(), script.getVocal()).getPath();
            list.add(new EngineScriptEntity(vocal, script.getJson()));
        }
        // The engine loads the template's resources (model, lua) on the next frame; the entries play once it
        // reports the model loaded.
        videoFilter.getVirtualManager().setLoadModelListener(new OnLoadModelListener() {
            @Override
            public void loadModel(boolean success, String res) {
                // A failed load plays nothing, and nothing retries it.
                if (success) {
                    videoFilter.getVirtualManager().play(list, true);
                }
            }
        });
        // The listener above is set first, so it is in place when the engine reports the load. The
        // resources must hold at least two entries, passed in order; fewer throws
        // IndexOutOfBoundsException.
        videoFilter.initEngine(EngineDownLoadManager.enginePath(getActivity().getApplication(), entity.getResources().get(0)).getPath(),
                EngineDownLoadManager.enginePath(getActivity().getApplication(), entity.getResources().get(1)).getPath());
    }
}
