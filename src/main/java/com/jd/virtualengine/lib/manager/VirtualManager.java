/*
 * Plays a list of entries, each pairing an audio file path with a JSON script: the script goes to
 * a LuaController for drawing and the audio goes to an AudioDecodePlay. Public calls and player
 * callbacks mostly set virtualStatus and a few one-shot flags. onDrawFrame, called per rendered
 * frame, reads those fields and makes every LuaController call, so init must come before frames.
 * An entry moves from parseScripting to parseScriptEnd when its script is sent. The parse callback
 * then starts audio, the player's draw callback leads to playing, and audio completion advances to
 * the next entry.
 */
package com.jd.virtualengine.lib.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.jd.jdirr.LuaCpp;
import com.jd.virtualengine.lib.VirtualStatus;
import com.jd.virtualengine.lib.entity.EngineScriptEntity;
import com.jd.virtualengine.lib.listener.DrawCallback;
import com.jd.virtualengine.lib.listener.OnLoadModelListener;
import com.jd.virtualengine.lib.listener.OnLogListener;
import com.jd.virtualengine.lib.listener.OnPcmDataListener;
import com.jd.virtualengine.lib.listener.OnPlayCompletionListener;
import com.jd.virtualengine.lib.listener.OnPlayErrorListener;
import com.jd.virtualengine.lib.listener.OnVirtualPlayListener;
import com.jd.virtualengine.lib.player.AudioDecodePlay;
import com.jd.virtualengine.lib.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VirtualManager {
    private List<EngineScriptEntity> scripts = new ArrayList<>();
    /**
     * Index into scripts of the current entry; insert shifts it so it keeps naming the same entry.
     */
    private volatile int mCurrentPlayIndex;
    private LuaController mLuaController;
    private volatile VirtualStatus virtualStatus = VirtualStatus.idle;

    private volatile OnLoadModelListener loadModelListener;
    private volatile OnVirtualPlayListener onVirtualPlayListener;
    private volatile AudioDecodePlay mediaPlayer;
    private volatile OnPcmDataListener onPcmDataListener;
    /**
     * One-shot flags set by the player's draw callback and cleared by the next onDrawFrame, which
     * turns them into LuaController.startPlay calls.
     */
    private boolean mStartDraw = false;
    private boolean mStopDraw = false;
    private String modelPath;
    private String luaPath;
    private String version;
    /**
     * True once LuaController.init returned success; gates texture, background, draw and release
     * calls.
     */
    private boolean luaInit = false;
    /**
     * Requests raised by pause and rePlay, carried out on the next frame.
     */
    private boolean scheduleLuaPause = false;
    private boolean scheduleLuaReplay = false;
    private boolean release = false;
    /**
     * Set when a script finished parsing while paused, so rePlay has to start the audio itself.
     */
    private boolean parseEndPause = false;
    private String backgroundImgPath;
    private AssetManager assetManager;
    private volatile boolean looping;
    /**
     * Set only when an entry's audio file exists. Looping restarts only if the pass found one, so
     * a list whose files are all missing ends instead of recursing forever.
     */
    private volatile boolean passPlayed;

    public VirtualManager(OnPcmDataListener onPcmDataListener) {
        Log.d("virtual","sdk build time:2021-08-20 11:30:20");
        mLuaController = new LuaController();
        LuaCpp.loadLibrary();
        this.onPcmDataListener = onPcmDataListener;
        createMediaPlayer();
    }

    private static VirtualManager instance;

    /** The shared manager the live filter draws through; its PCM listener is set later. */
    public static synchronized VirtualManager getInstance() {
        if (instance == null) {
            instance = new VirtualManager(null);
        }
        return instance;
    }

    public void setOnPcmDataListener(OnPcmDataListener onPcmDataListener) {
        this.onPcmDataListener = onPcmDataListener;
        // The player was given the listener when it was created, so it has to be updated as well.
        mediaPlayer.setOnPcmDataListener(onPcmDataListener);
    }

    public void setOnLogListener(OnLogListener onLogListener) {
        MtaLog.getInstance().setOnLogListener(onLogListener);
    }

    private void createMediaPlayer() {
        mediaPlayer = new AudioDecodePlay();
        mediaPlayer.setOnPlayErrorListener(new OnPlayErrorListener() {
            @Override
            public void onError(String reason) {
                Logger.e("media player error");
                // Stops and reports the current entry without advancing to the next one.
                virtualStatus = VirtualStatus.stop;
                if (onVirtualPlayListener != null) {
                    onVirtualPlayListener.error(scripts.get(mCurrentPlayIndex).getVocal(),scripts.get(mCurrentPlayIndex).getJson(),reason);
                }
            }
        });

        mediaPlayer.setOnPlayCompletionListener(new OnPlayCompletionListener() {
            @Override
            public void onCompletion() {
                // A completion arriving in any other status, for example pause, is ignored and
                // does not advance the list.
                if (virtualStatus == VirtualStatus.playing) {
                    Logger.d("media player completion");
                    virtualStatus = VirtualStatus.stop;
                    completion();
                }
            }
        });

        mediaPlayer.setDrawCallback(new DrawCallback() {
            @Override
            public void startDraw() {
                mStartDraw = true;
            }

            @Override
            public void stopDraw() {
                mStopDraw = true;

            }
        });
        mediaPlayer.setOnPcmDataListener(onPcmDataListener);
    }

    /**
     * Only records paths and sets loadModel. The engine itself is initialised on the first
     * onDrawFrame, which supplies the surface sizes; the sizes given here are unused.
     */
    public void init(Context context, String modelPath, String luaPath, String version, int surfaceWidth, int surfaceHeight) {
        this.modelPath = modelPath;
        this.luaPath = luaPath;
        this.version = version;
        assetManager = context.getAssets();
        initLua();
    }

    public void setLoadModelListener(OnLoadModelListener loadModelListener) {
        this.loadModelListener = loadModelListener;
    }

    public void setOnVirtualPlayListener(OnVirtualPlayListener listener) {
        this.onVirtualPlayListener = listener;
    }

    /**
     * Reports the finished entry, then advances. Example: 3 entries, index 2 becomes 3, which is
     * at least the size. If looping and passPlayed, the index becomes 3 % 3 = 0 and onPlay runs;
     * allCompletion is reported either way.
     */
    private void completion() {
        if (onVirtualPlayListener != null) {
            onVirtualPlayListener.completion(scripts.get(mCurrentPlayIndex).getVocal(),scripts.get(mCurrentPlayIndex).getJson(),mCurrentPlayIndex);
        }
        mCurrentPlayIndex++;
        if (mCurrentPlayIndex >= scripts.size()) {
            if (looping && passPlayed){
                passPlayed = false;
                mCurrentPlayIndex = mCurrentPlayIndex%scripts.size();
                onPlay();
            }
            if (onVirtualPlayListener != null) {
                onVirtualPlayListener.allCompletion();
            }
        } else {
            onPlay();
        }
    }

    /**
     * Replaces the list and restarts at index 0; a null or empty argument leaves the list empty.
     */
    public void play(List<EngineScriptEntity> scriptEntities, boolean looping) {
        scripts.clear();
        if (scriptEntities != null && !scriptEntities.isEmpty()) {
            scripts.addAll(scriptEntities);
        }
        this.looping = looping;
        mCurrentPlayIndex = 0;
        passPlayed = false;
        onPlay();
    }

    public void insert(String vocal,String json,int index){
        List<EngineScriptEntity> scriptEntities = new ArrayList<>();
        scriptEntities.add(new EngineScriptEntity(vocal, json));
        insert(scriptEntities,index);
    }

    /**
     * Example: 3 entries, current index 1. Inserting 2 entries at 0 moves the index to 3, still on
     * the same entry. An index of 3 or more appends without shifting.
     */
    public void insert(List<EngineScriptEntity> scriptEntities,int index){
        if (index>=scripts.size()){
            scripts.addAll(scriptEntities);
        }else {
            scripts.addAll(index,scriptEntities);
            if (index <= mCurrentPlayIndex) {
                mCurrentPlayIndex += scriptEntities.size();
            }
        }
    }

    /**
     * When the current entry is last, the target index equals the size, so the entries are
     * appended.
     */
    public void insertNext(List<EngineScriptEntity> scriptEntities){
        insert(scriptEntities,mCurrentPlayIndex+1);
    }

    /**
     * A missing audio file is skipped through completion(), which can recurse back here for the
     * next entry. A found file only sets parseScripting; the next frame sends the script.
     */
    private void onPlay() {
        File file = new File(scripts.get(mCurrentPlayIndex).getVocal());
        if (!file.exists()) {
            Logger.e(scripts.get(mCurrentPlayIndex).getVocal() + " file not found");
            completion();
        } else {
            passPlayed = true;
            virtualStatus = VirtualStatus.parseScripting;
        }
    }

    private void sendScript() {
        Logger.d("send engine script");
        // Leaving parseScripting before sending keeps later frames from sending the same script
        // again.
        virtualStatus = VirtualStatus.parseScriptEnd;
        String script = scripts.get(mCurrentPlayIndex).getJson();
        mLuaController.sendScript(script);
    }

    /**
     * Takes effect only while playing. The audio pauses now; the engine pauses on the next frame.
     */
    public void pause() {
        if (virtualStatus == VirtualStatus.playing) {
            scheduleLuaPause = true;
            virtualStatus = VirtualStatus.pause;
            mediaPlayer.pause();
        }
    }

    /**
     * Takes effect only after pause. If parsing ended during the pause, the audio was never
     * started, so it starts here.
     */
    public void rePlay() {
        if (virtualStatus == VirtualStatus.pause) {
            scheduleLuaReplay = true;
            mediaPlayer.replay();
            virtualStatus = VirtualStatus.playing;
            if (parseEndPause) {
                parseEndPause = false;
                mediaPlayer.startPlay(scripts.get(mCurrentPlayIndex).getVocal());
            }
        }
    }

    private void initLua() {
        virtualStatus = VirtualStatus.loadModel;
    }

    public void onDrawFrame(int textureId, int surfaceWidth, int surfaceHeight) {
        if (virtualStatus == VirtualStatus.loadModel) {
            // Status moves to loadModelEnd before init, so init is tried once per init() call. A
            // failed init leaves luaInit false and is not retried.
            if (!luaInit) {
                virtualStatus = VirtualStatus.loadModelEnd;
                luaInit = mLuaController.init(modelPath, luaPath, version, mLuaCallback, assetManager, surfaceWidth, surfaceHeight);
                Logger.d("onDrawFrame engine init:" + luaInit);
            }
        }
        if (scheduleLuaPause) {
            scheduleLuaPause = false;
            mLuaController.onPause();
        }
        if (scheduleLuaReplay) {
            scheduleLuaReplay = false;
            mLuaController.onResume();
        }
        if (luaInit) {
            mLuaController.setTextureId(textureId);
        }
        // Reaching playing here, not in the player callback, makes pause possible only once the
        // engine has been told to start.
        if (mStartDraw) {
            mStartDraw = false;
            virtualStatus = VirtualStatus.playing;
            Logger.d("onDrawFrame start play");
            mLuaController.startPlay(true);
        }
        if (mStopDraw) {
            mStopDraw = false;
            Logger.d("onDrawFrame stop play");
            mLuaController.startPlay(false);
        }
        // Kept until the engine is ready, then cleared so it is sent once.
        if (!TextUtils.isEmpty(backgroundImgPath) && luaInit) {
            Logger.d("onDrawFrame engine set background:" + backgroundImgPath);
            mLuaController.setBackground(backgroundImgPath);
            backgroundImgPath = "";
        }
        // Runs after the flag handling, so a script queued by onPlay is sent in the same frame as
        // any pending start or stop.
        if (virtualStatus == VirtualStatus.parseScripting) {
            sendScript();
        }
        if (luaInit) {
            mLuaController.callDraw(surfaceWidth, surfaceHeight, "[]");
        }
        // Handled after this frame's draw; clearing luaInit stops all later texture and draw
        // calls.
        if (release) {
            release = false;
            luaInit = false;
            mLuaController.release();
        }
    }

    public void setBackground(String backgroundImgPath){
        this.backgroundImgPath = backgroundImgPath;
    }

    private LuaController.ILuaCallback mLuaCallback = new LuaController.ILuaCallback() {
        @Override
        public void onError(String msg) {
            Logger.e("lua error:" + msg);
        }

        @Override
        public void onLoadModel(boolean state, String msg) {
            loadModel(state, msg);
        }

        @Override
        public void onParseScript(boolean state, String msg) {
            parseScript(state, msg);
        }

        @Override
        public void onSingleClick(boolean state) {

        }
    };

    private void startDraw() {
        virtualStatus = VirtualStatus.startDraw;
    }

    private void loadModel(boolean success, String res) {
        if (loadModelListener != null) {
            loadModelListener.loadModel(success, res);
        }
    }

    /**
     * On failure it reports an error and plays nothing. When paused, it defers the audio start to
     * rePlay through parseEndPause.
     */
    private void parseScript(boolean success, String res) {
        Logger.d("parse script:" + success);
        if (!success) {
            if (onVirtualPlayListener != null) {
                onVirtualPlayListener.error(scripts.get(mCurrentPlayIndex).getVocal(),scripts.get(mCurrentPlayIndex).getJson(),res);
            }
            return;
        }
        if (virtualStatus == VirtualStatus.pause) {
            parseEndPause = true;
            return;
        }
        mediaPlayer.startPlay(scripts.get(mCurrentPlayIndex).getVocal());
    }

    /**
     * The player is released at once. The engine is released on the next onDrawFrame, with the
     * other LuaController calls.
     */
    public void release() {
        mediaPlayer.release();
        release = true;
    }

}
