/*
 * Plays a list of video clips back to back through Android MediaPlayer, each from its trimmed
 * start, while a bound MusicService plays background music kept in step with the clips. addSources
 * fills the list from file metadata, and prepareFirst prepares clip 0 and preloads the following
 * clip into nextPlayer. When a clip finishes, handleCompletion either loops it or swaps nextPlayer
 * in and preloads the one after, wrapping to clip 0. playAt and playFrom jump to any clip with a
 * fresh player. The player fields, index and currentVideo are shared with MediaPlayer callbacks
 * under lock, and the ready flag makes pause and playAt wait while a handover runs.
 */
package com.jd.lib.mediamaker.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.view.Surface;

import com.jd.lib.mediamaker.editer.video.media.MusicService;
import com.jd.lib.mediamaker.editer.video.media.VideoInfo;
import com.jd.lib.mediamaker.util.LogUtil;
import com.jd.lib.mediamaker.pub.data.ReBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoPlaylistPlayer {
    /**
     * Clips in play order, filled by addSources; index and getNextIndex point into this list.
     */
    public final List<VideoInfo> videos;
    public int index; // 当前播放的视频序号
    /**
     * Guards the players, index and currentVideo, and is also the monitor for the ready
     * wait/notifyAll handshake between handleCompletion, pause and playAt.
     */
    public final Object lock = new Object();

    /**
     * The player currently drawing to surface; it is replaced on every handover and every playAt.
     */
    public MediaPlayer player;
    public VideoInfo currentVideo;

    /**
     * Volatile because MediaPlayer callbacks read it; handleCompletion starts the swapped-in
     * player only while this is false.
     */
    public volatile boolean paused = false;
    /**
     * When true, completion seeks the same player back to currentVideo.start instead of advancing;
     * playAt clears it and playFrom sets it afterwards.
     */
    public boolean looping = false;
    public Surface surface;
    public PlaybackListener listener;
    /**
     * Player prepared ahead for getNextIndex(); while it is null, handleCompletion stops at the
     * end of the clip unless looping.
     */
    public MediaPlayer nextPlayer;
    public Context context;
    public MusicService musicService;
    /**
     * Applied to each player swapped in by handleCompletion and to the current player by
     * setVolume; starts at half volume.
     */
    public float volume = 0.5f;

    /**
     * Binding completes asynchronously, so musicService stays null until onServiceConnected and
     * the music calls before then do nothing; starting the service as well keeps it alive until
     * release calls stopService.
     */
    public VideoPlaylistPlayer(Context context) {
        this.context = context;
        videos = new ArrayList<>();
        //创建Intent
        Intent musice = new Intent(context, MusicService.class);
        context.startService(musice);
        context.bindService(musice, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public int getVideoCount() {
        return  videos.size();
    }

    public interface PlaybackListener {
        void onCompletion(MediaPlayer mp);

        void onStart2();

        void onError(int what, String extra);

        void onPrepared2();

        void onPause2();

        void onVideoChanged(VideoInfo currentVideo);
    }


    /**
     * Attached to the current player once a successor is ready (in preloadNext) or by playAt, and
     * routes every end of playback into handleCompletion.
     */
    public final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            handleCompletion(mp);
        }
    };

    public boolean isPlaying() {
        synchronized (lock) {
            return player != null && player.isPlaying();
        }
    }

    /**
     * Untrimmed clips rely on the completion listener, so the caller must poll this for trimmed
     * ones: with duration 10000 and realEnd 6000, a position of 6020 triggers handleCompletion
     * early.
     */
    public void checkSegmentEnd() {
        if (currentVideo == null) {
            return;
        }
        if (currentVideo.realEnd < currentVideo.duration) {
            long currentPosition = getCurrentPosition();
            if (currentPosition >= currentVideo.realEnd) {
                handleCompletion(player);
            }
        }
    }

    /**
     * Blocks while a handover is running, so the pause lands on the player that handleCompletion
     * installs rather than on the one it releases.
     */
    public void pause() {
        if(!ready){
            synchronized (lock) {
                if(!ready){
                    try {
                        if(LogUtil.debug){
                            LogUtil.logVerbose("media pause: ","wait complate");
                        }
                        // wait() gives up the lock until handleCompletion calls notifyAll after
                        // setting ready back to true.
                        lock.wait();
                        if(LogUtil.debug){
                            LogUtil.logVerbose("media pause: ","pause continue");
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        synchronized (lock) {
            if (musicService != null) {
                musicService.pause();
            }

            if (player != null) {
                if(LogUtil.debug){
                    LogUtil.logVerbose("media pause: ","pause start");
                }
                player.pause();
                if(LogUtil.debug){
                    LogUtil.logVerbose("media pause: ","pause end");
                }
                // paused only changes when a player exists, but the listener is told about the
                // pause either way.
                paused = true;
            }
            if (null != listener) {
                listener.onPause2();
            }
        }
    }

    /**
     * Resets to clip 0 and prepares it synchronously; failures, including an empty list, are
     * reported as error 2104 instead of being thrown.
     */
    public void prepareFirst() throws IOException {
        try {
            index = 0;
            currentVideo = videos.get(index);
            player = new MediaPlayer();
            player.setDataSource(videos.get(index).path);
            player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // Playback starts only once the seek to the trimmed start has finished, so the
                    // clip never shows frames before start.
                    synchronized (lock) {
                        if (null != listener) {
                            listener.onVideoChanged(currentVideo);
                        }
                        paused = false;
                        player.start();
                        if (null != listener) {
                            listener.onStart2();
                        }
                    }
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    synchronized (lock) {
                        if (null != player && null != currentVideo) {
                            // A negative start skips the seek, and then the seek-complete listener
                            // above never starts the player.
                            if (currentVideo.start >= 0) {
                                player.seekTo((int) currentVideo.start);
                            }
                        }
                        if (null != listener) {
                            listener.onPrepared2();
                        }
                    }
                }
            });
            player.prepare();
            // The surface is attached only after prepare, so setSurface2 must be called before
            // this method.
            player.setSurface(surface);
            // With a single clip getNextIndex() returns 0, so the same file is preloaded again as
            // its own successor.
            preloadNext(getNextIndex());
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(2104, e.toString());
        }
    }

    /**
     * Tears down both players and the music service; unbindService throws if the connection is no
     * longer registered, so that error is swallowed.
     */
    public void release() {
        synchronized (lock) {
            if (null != player) {
                player.stop();
                player.release();
                player = null;
            }
            if (null != nextPlayer) {
                nextPlayer.stop();
                nextPlayer.release();
                nextPlayer = null;
            }
            if (null != musicService) {
                musicService.release();
                try {
                    context.unbindService(serviceConnection);
                } catch (Exception e) {
                }
                // stopService is needed as well as unbinding because the constructor started the
                // service.
                Intent musice = new Intent(context, MusicService.class);
                context.stopService(musice);
            }
        }
    }

    /**
     * Puts the music back to the position that playFrom saved (-1 means nothing is saved), then
     * plays from clip 0.
     */
    public void restart() {
        if (null != musicService && savedMusicIndex != -1) {
            musicService.setSeekPosition(savedMusicIndex);
            savedMusicIndex = -1;
        }
        playAt(0);
        // playAt releases nextPlayer, so the successor has to be preloaded again here.
        preloadNext(getNextIndex());
    }

    public void resume() {
        synchronized (lock) {
            if (null != musicService) {
                musicService.start();
            }
            if (null != player) {
                // The surface is re-applied in case setSurface2 replaced it while playback was
                // paused.
                player.setSurface(surface);
                paused = false;
                player.start();
            }
            if (null != listener) {
                listener.onStart2();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (null != player) {
                player.stop();
            }
            if (null != musicService) {
                musicService.stop();
            }
        }
    }

    /**
     * Prepares asynchronously so the current clip keeps playing; errors are reported as 2101.
     */
    public final void preloadNext(int next) {
        nextPlayer = new MediaPlayer();
        final VideoInfo info = videos.get(next);
        try {
            nextPlayer.setDataSource(info.path);
            nextPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Seeking ahead of time lets handleCompletion start this player directly from
                    // the clip's trimmed start.
                    nextPlayer.seekTo((int) info.start);
                    // hand over on completion only once the next player is prepared
                    if (null != completionListener)
                        player.setOnCompletionListener(completionListener);
                }
            });
            nextPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
            notifyError(2101, e.toString());
        }
    }


    /**
     * Jumps to a clip with a new player that is prepared synchronously while holding the lock, so
     * the caller blocks until it is ready.
     */
    public final void playAt(final int targetIndex) {
        looping = false;

        if (!ready) {
            synchronized (lock) {
                if(!ready){
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        synchronized (lock) {
            if (null != this.player) {
                // The old player is only paused here and released after the new one has prepared,
                // so a failed prepare leaves it in place.
                this.player.pause();
            }
            if (null != nextPlayer) {
                nextPlayer.release();
                nextPlayer = null;
            }
            index = targetIndex;
            currentVideo = videos.get(targetIndex);
            final MediaPlayer newPlayer = new MediaPlayer();
            try {
                newPlayer.setDataSource(currentVideo.path);
                newPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        synchronized (lock) {
                            // Playback begins from the seek-complete listener below, after this
                            // seek to the trimmed start.
                            newPlayer.seekTo((int) currentVideo.start);
                        }
                    }
                });
                newPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        synchronized (lock) {
                            if (null != listener) {
                                listener.onVideoChanged(videos.get(targetIndex));
                            }
                            paused = false;
                            newPlayer.start();
                            if (null != listener) {
                                listener.onStart2();
                            }
                            if (!paused) {
                                if (null != musicService) {
                                    musicService.restorePosition();
                                }
                            }
                        }

                    }
                });
                newPlayer.prepare();
                // No successor is preloaded here, so until preloadNext runs again a completion
                // either loops or stops.
                newPlayer.setOnCompletionListener(completionListener);
                try {
                    // On the first call player is still null; the resulting exception is caught
                    // and the new player is installed anyway.
                    player.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                this.player = newPlayer;

                this.player.setSurface(surface);
            } catch (Exception e) {
                e.printStackTrace();
                // newPlayer is released only if it has not been installed as player.
                if (this.player != newPlayer) {
                    newPlayer.release();
                }
                notifyError(2105, e.toString());
                return;
            }
        }

    }

    /**
     * Sets musicService when the bind completes and clears it on disconnect; every music method
     * checks it for null.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicService = ((MusicService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    /**
     * False only while handleCompletion runs; pause and playAt check it without the lock and again
     * under it before waiting.
     */
    public boolean ready = true;

    /**
     * Runs when a player finishes or checkSegmentEnd() finds the trimmed end reached. ready is
     * cleared before taking the lock so pause() and playAt() block until the handover is done.
     * Every exit path sets ready back and calls lock.notifyAll().
     */
    public final void handleCompletion(MediaPlayer mp) {
        ready = false;
        if(LogUtil.debug){
            LogUtil.logVerbose("media pause: ","complateFinish start");
        }
        synchronized (lock) {
            if(LogUtil.debug){
                LogUtil.logVerbose("media pause: ","complateFinish synchronized lock");
            }
            // Looping replays the same player from its trimmed start; the seek-complete listener
            // restarts it unless a pause arrived in the meantime.
            if (looping) {
                if (!paused && null != musicService) {
                    musicService.restorePosition();
                }
                if (null != listener) {
                    listener.onCompletion(mp);
                }
                final MediaPlayer finalMP = mp;
                // This replaces the seek-complete listener set when the player was prepared.
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (null != listener) {
                            listener.onVideoChanged(videos.get(index));
                        }
                        if (paused) {
                            if (mp.isPlaying()) {
                                mp.pause();
                            }
                        } else {
                            if (!mp.isPlaying()) {
                                finalMP.start();
                                if (null != listener) {
                                    listener.onStart2();
                                }
                            }
                        }
                    }
                });
                mp.seekTo((int) currentVideo.start);
            } else {

                // Without a preloaded successor (for example after playAt) playback simply ends
                // here.
                if (null == nextPlayer) {
                    //不能继续播放,暂停，结束
                    ready = true;
                    lock.notifyAll();
                    return;
                } else {
                    if (null != listener) {
                        listener.onCompletion(mp);
                    }
                    // Wraps at the end of the list: with 3 clips, index 2 becomes 0, and the music
                    // returns to its saved position unless paused.
                    if (index >= videos.size() - 1) {
                        index = 0;
                        if (!paused && null != musicService) {
                            musicService.restorePosition();
                        }
                    } else {
                        index++;
                    }
                    currentVideo = videos.get(index);

                    try {
                        player.release();
                    } catch (Exception ex) {

                    }

                    // The aliasing is short-lived: preloadNext below assigns a new MediaPlayer to
                    // nextPlayer.
                    player = nextPlayer;

                    this.player.setSurface(surface);
                    // The preloaded player never received the volume, so it is applied at the
                    // handover.
                    player.setVolume(volume, volume);
                    if (null != listener) {
                        listener.onVideoChanged(videos.get(index));
                    }
                    if (!paused) {
                        player.start();
                        if (null != listener) {
                            listener.onStart2();
                        }
                    }
                    preloadNext(getNextIndex());
                }

            }
            // Both handover branches reach this point; only the no-successor path returns earlier
            // with its own notify.
            ready = true;
            if(LogUtil.debug){
                LogUtil.logVerbose("media pause: ","complateFinish synchronized notify");
            }
            lock.notifyAll();
        }
    }

    public void setMusicVolume(float volume){
        if(null != musicService){
            musicService.setVolume(volume,volume);
        }
    }


    /**
     * Loads a new track from position 0 without starting it; startMusic or resume starts it.
     */
    public void playMusic(String path){
        if(null != musicService){
            musicService.stop();
            musicService.setSeekPosition(0);
            musicService.setDataSource(path);
        }
    }

    public void startMusic(){
        if(null != musicService){
            musicService.start();
        }
    }


    /**
     * Every clip gets the same ReBean instance.
     */
    public void setFilterType(ReBean reBean) {
        for (int i = 0; i < videos.size(); i++) {
            videos.get(i).filterType = reBean;
        }
    }


    /**
     * The music position is saved only on the first jump (the -1 sentinel), then the music is
     * moved to the clip's offset; looping is set after playAt because playAt clears it.
     */
    public void playFrom(int index, boolean looping) {
        if (null != musicService) {
            if (savedMusicIndex == -1) {
                savedMusicIndex = musicService.getSeekPosition();
            }
        }
        seekMusic(getSegmentOffset(index));
        playAt(index);
        this.looping = looping;
    }

    public int savedMusicIndex = -1;

    /**
     * Adds the trimmed length of each earlier clip to the saved music position: with saved 1000
     * and clips (start 0, end 3000) and (start 500, end 2500), index 2 gives 1000 + 3000 + 2000 =
     * 6000.
     */
    public final int getSegmentOffset(int index) {
        int position = savedMusicIndex != -1 ? savedMusicIndex : 0;
        for (int i = 0; i < index; i++) {
            if (null != videos.get(i)) {
                position += videos.get(i).end - videos.get(i).start;
            }
        }
        return position;
    }


    /**
     * Wraps to the first clip: with 3 clips, index 2 gives 0 and index 1 gives 2.
     */
    public int getNextIndex() {
        int nextIndex;
        if (index == videos.size() - 1) {
            nextIndex = 0;
        } else {
            nextIndex = index + 1;
        }
        return nextIndex;
    }

    /**
     * Sums the full media durations rather than the trimmed lengths, and throws when no sources
     * have been added.
     */
    public int getTotalDuration() {
        if (videos.size() == 0) {
            throw new IllegalStateException("please set video src first");
        }
        int length = 0;
        for (int i = 0; i < videos.size(); i++) {
            length += videos.get(i).duration;
        }
        return length;
    }


    /**
     * The codes used here are 2101 for a preload, 2104 for prepareFirst, 2105 for playAt and 2106
     * for addSources.
     */
    public final void notifyError(int what, String extra) {
        if (null != listener) {
            listener.onError(what, extra);
        }
    }


    /**
     * The current player's seek-complete listener runs afterwards; the ones set by prepareFirst
     * and playAt start playback.
     */
    public void seekTo2(int ms) {
        synchronized (lock) {
            if (null != player) {
                player.seekTo(ms);
            }
        }
    }

    public void seekMusic(int ms) {
        if (null != musicService) {
            musicService.setSeekPosition(ms);
        }
    }

    public String getTrackName() {
        if (null != musicService) {
            return musicService.getDataSource();
        }
        // An empty name is returned while the service is not bound.
        return "";
    }

    /**
     * Returns the full media length of the current player, not the trimmed clip length.
     */
    public int getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    public int getCurrentPosition() {
        synchronized (lock) {
            if (player == null) {
                return 0;
            }
            return player.getCurrentPosition();
        }
    }

    public int getCurrentIndex() {
        return index;
    }

    /**
     * Returns the music service's duration, or 0 while it is unbound.
     */
    public int getMusicPosition() {
        if (null != musicService) {
            return musicService.getDuration();
        }
        return 0;
    }

    /**
     * Returns the music service's seek position, which is the value playFrom saves into
     * savedMusicIndex.
     */
    public int getMusicIndex() {
        if (null != musicService) {
            return musicService.getSeekPosition();
        }
        return 0;
    }


    public VideoInfo getCurrentVideoInfo() {
        return currentVideo;
    }

    public void setSurface2(Surface surface) {
        this.surface = surface;
    }

    public void seekWithListener(int ms, MediaPlayer.OnSeekCompleteListener listener) {
        synchronized (lock) {
            if (player != null) {
                player.seekTo(ms);
                // The given listener stays on this player for later seeks as well, replacing the
                // one set when it was prepared.
                player.setOnSeekCompleteListener(listener);
            }
        }
    }

    //源数据添加
    public void addSources(List<String> path) {
        // One retriever is reused for every path and released once at the end.
        MediaMetadataRetriever attReceiver = new MediaMetadataRetriever();
        for (int i = 0; i < path.size(); i++) {
            VideoInfo video = new VideoInfo();
            String videoPath = path.get(i);
            try {
                attReceiver.setDataSource(videoPath);
                String rotation = attReceiver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                String videoWidth = attReceiver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String videoHeight = attReceiver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String duration = attReceiver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                video.path = videoPath;
                video.rotation = Integer.parseInt(rotation);
                video.width = Integer.parseInt(videoWidth);
                video.height = Integer.parseInt(videoHeight);
                video.duration = Long.parseLong(duration);
                // Defaults mark the clip as untrimmed, so checkSegmentEnd ignores it until realEnd
                // is lowered below duration.
                video.start = 0;
                video.end = Long.parseLong(duration);
                video.realStart = 0;
                video.realEnd = Long.parseLong(duration);
            } catch (Exception e) {
                e.printStackTrace();
                notifyError(2106, e.toString());
            }
            videos.add(video);
        }
        try {
            attReceiver.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The stored value is also picked up by players swapped in later by handleCompletion.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        synchronized (lock) {
            if (player != null) {
                player.setVolume(this.volume, this.volume);
            }
        }

    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }
}
