/*
 * Plays an ordered list of video clips back to back on one Surface, using a current MediaPlayer
 * and a second one prepared ahead for the next clip, and swaps the two when a clip ends. Callers
 * add clips with setDataSource, set the Surface, call prepare and then start, and the callback
 * reports prepare, start, pause, clip change and completion. Background music comes from a bound
 * MusicService that stays null until the connection arrives, so every music call checks for null
 * first. A shared lock and the complateFinish flag make pause and restart wait while a clip switch
 * in onCompletion is running, and mLoop makes the current clip repeat instead of advancing.
 */
package com.jd.videoeditor.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.view.Surface;

import com.jd.videocore.gpufilter.helper.MagicFilterType;
import com.jd.videocore.gpufilter.helper.TransFilterType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayerWrapper{

    private IMediaCallback mCallback;
    private Surface surface;
    /**
     * Read by the loop-mode seek listener in onCompletion to decide whether the replayed clip
     * should resume or stay paused.
     */
    private boolean isPause = false;
    /**
     * When true, a finished clip seeks back to its own start instead of switching to the next
     * clip; restart(int) clears it and selectVideo sets it.
     */
    private boolean mLoop = false;
    public interface IMediaCallback{
        void onVideoPrepare();
        void onVideoStart();
        void onVideoPause();
        void onCompletion(MediaPlayer mp);
        void onVideoChanged(VideoInfo info);
    }

    private MusicService mBackgroundMusic;
    private Context context;
    private int curIndex;
    /**
     * Appended to by setDataSource and never cleared there, so calling it twice adds the second
     * list after the first.
     */
    private final List<VideoInfo> mInfoList;
    private VideoInfo mCurrent;
    private MediaPlayer mCurMediaPlayer;
    /**
     * Prepared asynchronously ahead of time; it is null after restart(int) or release until
     * createNextMediaPlayerPath builds a new one.
     */
    private MediaPlayer mNextMediaPlayer;
    private final Object lock = new Object();
    /**
     * False while onCompletion is switching clips; pause and restart(int) wait on lock until it is
     * set back to true and notify is called.
     */
    private boolean complateFinish = true;
    /**
     * One shared listener instance, attached to the current player only once a next player is
     * ready or a restarted player is built.
     */
    private final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(final MediaPlayer mp) {
            MediaPlayerWrapper.this.onCompletion(mp);
        }
    };

    public MediaPlayerWrapper(Context cxt){
        context = cxt;
        mInfoList = new ArrayList<>();
        // Starting the service as well as binding it keeps it running independently of the
        // binding; mBackgroundMusic is filled in later by onServiceConnected.
        Intent intent = new Intent(context, MusicService.class);
        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void setOnCompletionListener(IMediaCallback callback){
        mCallback = callback;
    }

    public void setDataSource(List<String> dataSource){
        int size = dataSource.size();
        // One retriever is reused for every path and released in the finally block even if a parse
        // throws partway through, leaving the earlier clips already added.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        for (int i = 0; i < size; i++) {
            VideoInfo info = new VideoInfo();
            String path = dataSource.get(i);
            retriever.setDataSource(path);
            String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            info.path = path;
            // If a metadata key is missing, extractMetadata returns null and the parse throws
            // NumberFormatException.
            info.rotation = Integer.parseInt(rotationStr);
            info.width = Integer.parseInt(widthStr);
            info.height = Integer.parseInt(heightStr);
            info.duration = Long.parseLong(durationStr);
            // Each clip starts untrimmed: a 12000 ms clip gets start 0, end 12000, realStart 0 and
            // realEnd 12000.
            info.start = 0;
            info.end = Long.parseLong(durationStr);
            info.realStart = 0;
            info.realEnd = Long.parseLong(durationStr);
            mInfoList.add(info);
        }
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<VideoInfo> getVideoListInfo() {
        return mInfoList;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void prepare() throws IOException {
        // Needs at least one clip, since get(0) throws on an empty list.
        try {
            curIndex = 0;
            mCurrent = mInfoList.get(curIndex);
            mCurMediaPlayer = new MediaPlayer();
            mCurMediaPlayer.setDataSource(mInfoList.get(curIndex).path);
            mCurMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (mCallback != null){
                        mCallback.onVideoChanged(mCurrent);
                    }
                    isPause = false;
                    mCurMediaPlayer.start();
                    if (mCallback != null){
                        mCallback.onVideoStart();
                    }
                }
            });
            mCurMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback does not begin here; the seek to the clip's start completes first,
                    // and the seek listener above then starts the player and fires onVideoChanged
                    // and onVideoStart.
                    mCurMediaPlayer.seekTo((int) mCurrent.start);
                }
            });
            mCurMediaPlayer.prepare();
            mCurMediaPlayer.setSurface(surface);
            // Preloads the following clip; with a single clip the next index wraps to 0, so the
            // same file is loaded a second time.
            createNextMediaPlayerPath(getNextVideoIdx());
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        // Fires only when preparation succeeded.
        if (mCallback != null){
            mCallback.onVideoPrepare();
        }
    }

    public int getVideoListSize(){
        return mInfoList.size();
    }

    public int getCurVideoIdx(){
        return curIndex;
    }

    public int getNextVideoIdx(){
        // Wraps around: with three clips, index 2 gives 0, and index 0 gives 1.
        return curIndex == mInfoList.size() - 1? 0: curIndex + 1;
    }

    public void start(){
        // Must be called after prepare, which creates mCurMediaPlayer; music starts before the
        // video.
        if (mBackgroundMusic != null) {
            mBackgroundMusic.start();
        }
        mCurMediaPlayer.setSurface(surface);
        isPause = false;
        mCurMediaPlayer.start();
        if (mCallback != null){
            mCallback.onVideoStart();
        }
    }

    public void pause(){
        // If a clip switch is in progress, wait for onCompletion to notify so the pause lands on
        // the newly current player rather than the one being released.
        if (!complateFinish){
            synchronized (lock){
                if (!complateFinish){
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        synchronized (lock){
            if (mBackgroundMusic != null){
                mBackgroundMusic.pause();
            }
            if (mCurMediaPlayer != null) {
                mCurMediaPlayer.pause();
                isPause = true;
            }
            if (mCallback != null){
                mCallback.onVideoPause();
            }
        }
    }

    public int getVideoListDuration(){
        // Sums full file durations and ignores start and end trims: clips of 10000, 15000 and 5000
        // ms give 30000.
        if (mInfoList.size() == 0){
            throw new IllegalStateException("please set video src first");
        }
        int duration = 0;
        for (int i = 0; i < mInfoList.size(); i++) {
            duration += mInfoList.get(i).duration;
        }
        return duration;
    }

    public int getVideoListPosition(){
        int pos = 0;
        // Adds the full durations of earlier clips to the current player's position: durations
        // 10000 and 15000 with curIndex 2 at 3000 ms give 28000.
        for (int i = 0; i < curIndex; i++){
            pos += mInfoList.get(i).duration;
        }
        pos += mCurMediaPlayer.getCurrentPosition();
        return pos;
    }

    public int getCurVideoPosition(){
        return mCurMediaPlayer.getCurrentPosition();
    }

    public int getCurVideoDuration(){
        return mCurMediaPlayer.getDuration();
    }

    public void seekTo(int timeMS) {

    }

    public boolean isPlaying(){
        return mCurMediaPlayer.isPlaying();
    }

    /**
     * The argument is the index of the clip to preload, and the new player replaces the
     * mNextMediaPlayer reference.
     */
    private void createNextMediaPlayerPath(int oldNdx){
        mNextMediaPlayer = new MediaPlayer();
        final VideoInfo info = mInfoList.get(oldNdx);

        try {
            mNextMediaPlayer.setDataSource(info.path);
            mNextMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mNextMediaPlayer.seekTo((int) info.start);
                    // Attaching the completion listener only after the next player has prepared
                    // and seeked means the swap in onCompletion runs only when a next player is
                    // ready.
                    mCurMediaPlayer.setOnCompletionListener(onCompletionListener);
                }
            });
            mNextMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Entered from the player's completion listener and from onDrawFrame when a trimmed clip
     * reaches realEnd; complateFinish is cleared before taking the lock so waiting callers see the
     * switch as busy.
     */
    private void onCompletion(final MediaPlayer mediaPlayer){
        complateFinish = false;
        synchronized (lock) {
            if (mLoop) {
                if (mBackgroundMusic != null) {
                    mBackgroundMusic.restart();
                }
                if (mCallback != null) {
                    mCallback.onCompletion(mediaPlayer);
                }
                // Loop branch: the same player seeks back to mCurrent.start, and this listener
                // then resumes playback unless pause was called in the meantime.
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (mCallback != null) {
                            mCallback.onVideoChanged(mInfoList.get(curIndex));
                        }
                        if (isPause) {
                            if (mp.isPlaying()) {
                                mp.pause();
                            }
                        } else {
                            if (!mp.isPlaying()) {
                                mediaPlayer.start();
                                if (mCallback != null) {
                                    mCallback.onVideoStart();
                                }
                            }
                        }
                    }
                });
                mediaPlayer.seekTo((int) mCurrent.start);
            } else {
                // With no next player there is nothing to switch to, so the flag is reset and any
                // waiter is woken before returning.
                if (mNextMediaPlayer == null) {
                    complateFinish = true;
                    lock.notify();
                    return;
                }
                // The Surface moves from the finished player to the next one before it starts, so
                // its frames render to the same output.
                mediaPlayer.setSurface(null);
                mNextMediaPlayer.setSurface(surface);
                if (mCallback != null) {
                    mCallback.onCompletion(mediaPlayer);
                }
                // At the end of the list playback wraps to the first clip and the music restarts,
                // so with three clips curIndex 2 becomes 0.
                if (curIndex >= mInfoList.size() - 1) {
                    curIndex = 0;
                    if (mBackgroundMusic != null) {
                        mBackgroundMusic.restart();
                    }
                } else {
                    curIndex += 1;
                }
                mCurrent = mInfoList.get(curIndex);
                // After this swap the finished player is only reachable through mediaPlayer, which
                // is released once the following clip has been queued.
                mCurMediaPlayer = mNextMediaPlayer;
                if (mCallback != null) {
                    mCallback.onVideoChanged(mInfoList.get(curIndex));
                }
                if (!isPause) {
                    mCurMediaPlayer.start();
                    if (mCallback != null) {
                        mCallback.onVideoStart();
                    }
                }
                createNextMediaPlayerPath(getNextVideoIdx());
                mediaPlayer.release();
            }
            // Wakes one thread blocked in pause or restart(int) waiting for the switch to finish.
            complateFinish = true;
            lock.notify();
        }
    }

    public void restart() {
        // Restores the music start time that selectVideo saved, so a full restart plays music from
        // the original offset.
        if (mBackgroundMusic != null) {
            if (startTimeBackup != -1) {
                mBackgroundMusic.setStartTime(startTimeBackup);
                startTimeBackup = -1;
            }
        }
        restart(0);
        createNextMediaPlayerPath(getNextVideoIdx());
    }

    private void restart(final int index){
        // Clears loop mode first, so an ongoing completion handled after this advances normally
        // instead of looping.
        mLoop =false;
        if (!complateFinish) {
            synchronized (lock) {
                if (!complateFinish) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        synchronized (lock) {
            // The preloaded next player is discarded because it belongs to the old position in the
            // list.
            if (mCurMediaPlayer != null) {
                mCurMediaPlayer.pause();
            }
            if (mNextMediaPlayer != null) {
                mNextMediaPlayer.pause();
            }
            if (mNextMediaPlayer != null) {
                mNextMediaPlayer.release();
                mNextMediaPlayer = null;
            }
            final MediaPlayer tmp = mCurMediaPlayer;
            curIndex = index;
            mCurrent = mInfoList.get(index);
            try {
                // A fresh player is prepared synchronously for the chosen clip; it seeks to the
                // clip's start and, once the seek completes, starts video and restarts the music.
                final MediaPlayer restartPlayer = new MediaPlayer();
                restartPlayer.setDataSource(mCurrent.path);
                restartPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        restartPlayer.seekTo((int) mCurrent.start);
                    }
                });
                restartPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (mCallback != null) {
                            mCallback.onVideoChanged(mInfoList.get(index));
                        }
                        isPause = false;
                        restartPlayer.start();
                        if (mCallback != null) {
                            mCallback.onVideoStart();
                        }
                        if (mBackgroundMusic != null) {
                            mBackgroundMusic.restart();
                        }
                    }
                });
                restartPlayer.prepare();
                // Attached directly because no next player exists yet to trigger the usual
                // attachment.
                restartPlayer.setOnCompletionListener(onCompletionListener);
                // The old player is stopped and detached from the Surface before the new one takes
                // it, then released through tmp.
                mCurMediaPlayer.stop();
                mCurMediaPlayer.setSurface(null);
                mCurMediaPlayer = restartPlayer;
                mCurMediaPlayer.setSurface(surface);
                if (tmp != null) {
                    tmp.release();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop(){
        // Stops playback but keeps the players and the music service.
        synchronized (lock){
            if (mCurMediaPlayer != null){
                mCurMediaPlayer.stop();
            }
            if (mBackgroundMusic != null){
                mBackgroundMusic.stop();
            }
        }
    }

    /**
     * The service is unbound and stopped whether or not it was connected.
     */
    public void release(){
        // Both players are stopped, released and nulled, so the wrapper cannot play again after
        // this call.
        synchronized (lock){
            if (mCurMediaPlayer != null){
                mCurMediaPlayer.stop();
                mCurMediaPlayer.release();
                mCurMediaPlayer = null;
            }

            if (mNextMediaPlayer != null){
                mNextMediaPlayer.stop();
                mNextMediaPlayer.release();
                mNextMediaPlayer = null;
            }

            if (mBackgroundMusic != null){
                mBackgroundMusic.release();
            }
            context.unbindService(serviceConnection);
            Intent intent = new Intent(context, MusicService.class);
            context.stopService(intent);
        }
    }

    public void setVolume(float volume){
        // Applies the same level to both channels of the video and of the music.
        if (mCurMediaPlayer != null){
            mCurMediaPlayer.setVolume(volume, volume);
        }
        if (mBackgroundMusic != null){
            mBackgroundMusic.setVolume(volume, volume);
        }
    }

    public void setBackgroundMusic(String path){
        // Does nothing until the service is connected; otherwise it stops the music and resets its
        // start time to 0 before switching the source.
        if (mBackgroundMusic != null){
            mBackgroundMusic.stop();
            mBackgroundMusic.setStartTime(0);
            mBackgroundMusic.setDataSource(path);
        }
    }

    public String getBackgroundMusic(){
        // Returns an empty string while the service is not connected.
        return mBackgroundMusic != null ? mBackgroundMusic.getMusicPath(): "";
    }

    public void setBackMusicStartTime(int startTimeMS){
        if (mBackgroundMusic != null){
            mBackgroundMusic.setStartTime(startTimeMS);
        }
    }

    public int getBackMusicStartTime(){
        return mBackgroundMusic != null ? mBackgroundMusic.getStartTime(): 0;
    }

    public int getBackMusicDuration(){
        return mBackgroundMusic != null ? mBackgroundMusic.getDuration(): 0;
    }

    /**
     * 设置进场转场特技
     */
    public boolean setVideoTransInFilter(int index, TransFilterType type){
        // Returns false for an index outside the list and changes nothing.
        if (index < 0 || index >= mInfoList.size())
            return false;
        mInfoList.get(index).transInType = type;
        return true;
    }

    /**
     * 设置出场转场特技
     */
    public boolean setVideoTransOutFilter(int index, TransFilterType type){
        if (index < 0 || index >= mInfoList.size())
            return false;
        mInfoList.get(index).transOutType = type;
        return true;
    }

    public void changeVideoInfoFilter(MagicFilterType type){
        // Sets the same filter on every clip in the list.
        for (int i = 0; i < mInfoList.size(); i++) {
            mInfoList.get(i).filterType = type;
        }
    }

    // 这里模拟eos处理
    public void onDrawFrame(){
        // Only clips trimmed before their end need this check; with duration 10000 and realEnd
        // 8000, a position of 8000 or more runs onCompletion as if the clip had ended.
        if (mCurrent.realEnd >= mCurrent.duration){
            return;
        }
        long pos = getCurVideoPosition();
        if (pos >= mCurrent.realEnd){
            onCompletion(mCurMediaPlayer);
        }
    }

    public void seekToCurrent(int posMS){
        // Seeks within the current clip only, in milliseconds.
        if (mCurMediaPlayer != null){
            mCurMediaPlayer.seekTo(posMS);
        }
    }

    public void selectVideo(int index, boolean isInternal) {
        if (mBackgroundMusic != null) {
            // Saves the original music start once; later calls keep the first saved value until
            // restart() consumes it.
            if (startTimeBackup == -1) {
                startTimeBackup = mBackgroundMusic.getStartTime();
            }
        }
        // Music is moved to the point on the timeline where the chosen clip begins.
        setBackMusicStartTime(calcBackgroundStartTime(index));
        restart(index);
        // When isInternal is true, no next player is preloaded and the clip loops; otherwise
        // playback goes on to the following clips.
        if (!isInternal) {
            createNextMediaPlayerPath(getNextVideoIdx());
        }
        // Set after restart(int) because that call clears mLoop.
        mLoop = isInternal;
    }

    public void delCurVideo() {
        // After removing the current clip, playback jumps to the first remaining clip in loop
        // mode; an emptied list leaves the player paused.
        pause();
        mInfoList.remove(curIndex);
        if (mInfoList.isEmpty()) {
            return;
        }
        selectVideo(0, true);
    }

    /**
     * -1 means no music start time is saved; selectVideo sets it and restart() restores it and
     * resets it to -1.
     */
    private int startTimeBackup = -1;

    private int calcBackgroundStartTime(int index) {
        // With a saved start of 2000 and clips trimmed 0 to 5000 and 1000 to 4000, index 2 gives
        // 2000 + 5000 + 3000 = 10000.
        int originBackgroundStart = 0;
        if (startTimeBackup != -1) {
            originBackgroundStart = startTimeBackup;
        }
        for (int i = 0; i < index; i++) {
            if (mInfoList.get(i) != null) {
                originBackgroundStart += mInfoList.get(i).end - mInfoList.get(i).start;
            }
        }
        return originBackgroundStart;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to MusicService.MyBinder to get the service instance.
            mBackgroundMusic = ((MusicService.MyBinder)service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Setting it to null makes every music call in this class a no-op until the service
            // reconnects.
            mBackgroundMusic = null;
        }
    };

}
