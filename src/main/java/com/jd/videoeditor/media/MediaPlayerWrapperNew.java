/*
 * Plays a list of video files in sequence on one Surface, with one MediaPlayer per clip, alongside
 * background music from a bound MusicService. setDataSource reads each file's rotation, size and
 * duration into VideoInfo entries. prepare() then creates and prepares a player per entry and
 * makes the first clip current. A clip ends when its player completes or when onDrawFrame sees the
 * position pass the clip's edit end; the next player then takes the surface and seeks to its
 * start, and the seek-complete listener starts it. mInfoList and mListPlayer are both indexed by
 * curIndex, and calls go setDataSource, setSurface, prepare, then start.
 */
package com.jd.videoeditor.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Surface;

import com.jd.videocore.gpufilter.helper.MagicFilterType;
import com.jd.videocore.gpufilter.helper.TransFilterType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 封装mediaplayer播放视频列表的相关操作<br>
 */
public class MediaPlayerWrapperNew {

	/**
	 * Position of the current clip in both mInfoList and mListPlayer; prepare resets it to 0, and
	 * completion, restart and selection move it.
	 */
	private int curIndex;
	private List<String> mUriList;
	/**
	 * Only appended to, so a second setDataSource call adds its clips after the first call's
	 * clips.
	 */
	private final List<VideoInfo> mInfoList;
	/**
	 * Player that owns the surface; null until the first clip is prepared and again after release.
	 */
	private MediaPlayer mCurMediaPlayer = null;
	/**
	 * Players are added by their prepared callbacks, not by the creation loop, so list order is
	 * the order those callbacks run.
	 */
	private List<MediaPlayer> mListPlayer;
	private IMediaCallback mCallback;
	private Surface surface;
	private Context context;

	/**
	 * Set only once the service binding connects, so every music call checks for null first.
	 */
	private MusicService mBackgroundMusic;
	/**
	 * When true, completion replays the current clip instead of moving on; it is set for
	 * single-clip lists and by selectVideo.
	 */
	private boolean mLoop = false;

	/**
	 * Binding is asynchronous, so music calls made right after construction do nothing until
	 * onServiceConnected runs.
	 */
	public MediaPlayerWrapperNew(Context cxt){
		context = cxt;
		mInfoList = new ArrayList<>();
		Intent serviceIntent = new Intent(context, MusicService.class);
		context.startService(serviceIntent);
		context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	public interface IMediaCallback {

		void onVideoStart();

		void onVideoPause();

		void onVideoPrepare();

		void onVideoChanged(VideoInfo videoInfo);

		void onCompletion(MediaPlayer mediaPlayer);
	}

	public void setOnCompletionListener(IMediaCallback callback) {
		mCallback = callback;
	}

	/**
	 * One retriever is reused for every path and released once at the end.
	 */
	public void setDataSource(List<String> dataSource) {
		final MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		for(int i = 0; i < dataSource.size(); i++){
			VideoInfo videoInfo = new VideoInfo();
			String path = dataSource.get(i);
			mmr.setDataSource(path);
			String videoRotation = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
			String videoWidth = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			String videoHeight = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			String videoDuration = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			videoInfo.path = path;
			videoInfo.rotation = Integer.parseInt(videoRotation);
			videoInfo.width = Integer.parseInt(videoWidth);
			videoInfo.height = Integer.parseInt(videoHeight);
			videoInfo.duration = Long.parseLong(videoDuration);
			videoInfo.start = 0;
			// The edit range starts as the whole file, e.g. a 5000 ms clip gets start 0 and end
			// 5000.
			videoInfo.end = videoInfo.duration;
			mInfoList.add(videoInfo);
		}
		// Release errors are ignored because all metadata has already been read.
		try {
			mmr.release();
		} catch (Exception ignored) {
		}
	}

	public List<VideoInfo> getVideoListInfo(){
		return mInfoList;
	}

	public List<MediaPlayer> getPlayerListInfo(){
		return mListPlayer;
	}

	public void setSurface(Surface surface) {
		this.surface = surface;
	}

	/**
	 * Each clip gets its own player with shared completion and seek listeners; the prepared
	 * listener makes the first clip current and seeks it to its start, and the seek-complete
	 * listener then starts playback.
	 */
	private void initListPlayer() throws IOException {
		List<MediaPlayer> created = new ArrayList<>();
		try{
			// A single clip has nothing to advance to, so it loops.
			if (mInfoList.size() == 1) {
				mLoop = true;
			}
			curIndex = 0;
			mListPlayer = new ArrayList<>(mInfoList.size());
			for(int i = 0; i < mInfoList.size(); i++){
				final MediaPlayer mediaPlayer = new MediaPlayer();
				created.add(mediaPlayer);
				final VideoInfo info = mInfoList.get(i);
				mediaPlayer.setDataSource(info.path);
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mListPlayer.add(mp);
						// Matched by path, so only a player for clip 0's path can become current,
						// and only while none is set yet.
						if(mCurMediaPlayer == null && TextUtils.equals(info.path, mInfoList.get(0).path)){
							mCurMediaPlayer = mp;
							mCurMediaPlayer.setSurface(surface);
							if (mCallback != null) {
								mCallback.onVideoChanged(info);
							}
							// When this seek finishes, seekCompleteListener starts the player.
							mediaPlayer.seekTo((int) info.start);
						}
					}
				});
				mediaPlayer.setOnCompletionListener(onCompletionListener);
				mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
				// Synchronous prepare; an unreadable source throws IOException into the cleanup
				// below.
				mediaPlayer.prepare();
			}
		}catch (IOException e){
			e.printStackTrace();
			// Every player made so far is released and prepare() reports the failure.
			for(MediaPlayer player : created){
				player.release();
			}
			mListPlayer.clear();
			mCurMediaPlayer = null;
			// Rethrown so prepare() does not report onVideoPrepare.
			throw e;
		}
	}

	public void prepare() throws IOException {
		initListPlayer();
		if (mCallback != null) {
			mCallback.onVideoPrepare();
		}
	}

	public int getVideoListSize(){
		return mInfoList.size();
	}

	public int getCurVideoIdx(){
		return curIndex;
	}

	/**
	 * Wraps to the first clip, e.g. with 3 clips index 2 gives 0.
	 */
	public int getNextVideoIdx(){
		return (curIndex == (mInfoList.size() - 1)) ? 0 : curIndex + 1;
	}

	/**
	 * Needs a prepared current player; the surface is reattached on every start.
	 */
	public void start() {
		mCurMediaPlayer.setSurface(surface);
		mCurMediaPlayer.start();

		if (mBackgroundMusic != null) {
			mBackgroundMusic.start();
		}
		if (mCallback != null) {
			mCallback.onVideoStart();
		}
	}

	public void pause() {
		if (mBackgroundMusic != null) {
			mBackgroundMusic.pause();
		}
		mCurMediaPlayer.pause();
		if (mCallback != null) {
			mCallback.onVideoPause();
		}
	}

	/**
	 * Sums full file durations, not edit ranges, e.g. 3000 + 4500 gives 7500.
	 */
	public int getVideoListDuration(){
		if(mInfoList.size() == 0){
			throw new IllegalStateException("please set video src first");
		}
		int duration = 0;
		for(int i = 0; i < mInfoList.size(); i++){
			duration += mInfoList.get(i).duration;
		}
		return duration;
	}

	/**
	 * Full durations of earlier clips plus the current player's position, e.g. durations 3000 and
	 * 4000 with curIndex 2 at 1200 gives 8200.
	 */
	public int getVideoListPosition(){
		int pos = 0;
		for(int i = 0; i < curIndex; i++){
			pos += mInfoList.get(i).duration;
		}
		pos += mCurMediaPlayer.getCurrentPosition();
		return pos;
	}

	public int getCurVideoPosition() {
		return mCurMediaPlayer == null ? -1 : mCurMediaPlayer.getCurrentPosition();
	}

	public int getCurVideoDuration() {
		return mCurMediaPlayer == null ? -1 : mCurMediaPlayer.getDuration();
	}

	public void seekTo(int progress) {
	}

	public boolean isPlaying() {
		return mCurMediaPlayer.isPlaying();
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MusicService.MyBinder binder = (MusicService.MyBinder) service;
			mBackgroundMusic = binder.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mBackgroundMusic = null;
		}
	};

	/**
	 * Every finished seek starts that player, so seekToCurrent and clip changes also resume
	 * playback.
	 */
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			mp.start();
			if(mCallback != null){
				mCallback.onVideoStart();
			}
		}
	};

	private final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			MediaPlayerWrapperNew.this.onCompletion(mediaPlayer);
		}
	};

	/**
	 * In loop mode the music restarts and the same clip replays from its edit start. Otherwise the
	 * next clip takes over, wrapping to clip 0, and the music restarts only on that wrap.
	 */
	private void onCompletion(MediaPlayer mediaPlayer) {
		if (mLoop) {
			//循环播放同一个url
			if (mBackgroundMusic != null) {
				mBackgroundMusic.restart();
			}

			if (mCallback != null) {
				mCallback.onCompletion(mediaPlayer);
			}

			VideoInfo videoInfo = mInfoList.get(curIndex);

			if (mCallback != null) {
				mCallback.onVideoChanged(videoInfo);
			}

			mediaPlayer.seekTo((int) videoInfo.start);
		} else {
			// clean player
			// set next
			if(mediaPlayer.isPlaying()){
				mediaPlayer.pause();
			}

			MediaPlayer nextPlayer;
			boolean needPlayBackMusic = false;
			// E.g. with 3 players, curIndex 1 moves to 2, while curIndex 2 wraps to 0 and flags a
			// music restart.
			if (curIndex < mListPlayer.size() - 1) {
				nextPlayer = mListPlayer.get(curIndex + 1);
				++curIndex;
			} else {
				needPlayBackMusic = true;
				nextPlayer = mListPlayer.get(0);
				curIndex = 0;
			}
			if (nextPlayer != null) {
				// The next player is paused so that only its seek-complete callback starts it.
				nextPlayer.pause();
				if (mCallback != null) {
					mCallback.onCompletion(mediaPlayer);
				}
				// The finished player gives up the surface so that only the next player renders to
				// it.
				mediaPlayer.setSurface(null);

				VideoInfo videoInfo = mInfoList.get(curIndex);
				if (mCallback != null) {
					mCallback.onVideoChanged(videoInfo);
				}

				// Playback of the next clip begins when this seek completes.
				nextPlayer.seekTo((int) videoInfo.start);
				nextPlayer.setSurface(surface);

				mCurMediaPlayer = nextPlayer;

				if (mBackgroundMusic != null && needPlayBackMusic) {
					mBackgroundMusic.restart();
				}

				if (mCallback != null) {
					mCallback.onVideoStart();
				}

			}
		}
	}

	public void restart() {
		restart(0);
	}

	/**
	 * index must be valid in both lists; the player at index takes the surface and starts once its
	 * seek to the edit start completes, and the music restarts too.
	 */
	private void restart(int index) {
		mLoop = false;
		mCurMediaPlayer.pause();
		if (mBackgroundMusic != null) {
			mBackgroundMusic.pause();
		}


		// set next
		MediaPlayer restartPlayer = mListPlayer.get(index);

		mCurMediaPlayer.setSurface(null);
		VideoInfo videoInfo = mInfoList.get(index);

		if (mCallback != null) {
			mCallback.onVideoChanged(videoInfo);
		}

		restartPlayer.seekTo((int) videoInfo.start);
		restartPlayer.setSurface(surface);

		mCurMediaPlayer = restartPlayer;
		curIndex = index;
		if (mBackgroundMusic != null) {
			mBackgroundMusic.restart();
		}

		if (mCallback != null) {
			mCallback.onVideoStart();
		}
	}

	/**
	 * Only the current player is stopped; a stopped MediaPlayer must be prepared again before it
	 * can start.
	 */
	public void stop() {
		mCurMediaPlayer.stop();
		if (mBackgroundMusic != null) {
			mBackgroundMusic.stop();
		}
	}

	/**
	 * The service is unbound and stopped only if it was connected.
	 */
	public void release() {
		for(MediaPlayer player : mListPlayer){
			player.stop();
			player.release();
		}
		mCurMediaPlayer = null;
		mListPlayer.clear();
		if (mBackgroundMusic != null) {
			mBackgroundMusic.release();
			context.unbindService(serviceConnection);
			Intent serviceIntent = new Intent(context, MusicService.class);
			context.stopService(serviceIntent);

		}
	}

	/**
	 * Every player gets the volume, so a later clip switch keeps the same level.
	 */
	public void setVolume(float vol) {
		if (mCurMediaPlayer != null) {
			mCurMediaPlayer.setVolume(vol, vol);
		}
		for(MediaPlayer mp : mListPlayer){
			if(mp != mCurMediaPlayer){
				mp.setVolume(vol, vol);
			}
		}


		if (mBackgroundMusic != null) {
			mBackgroundMusic.setVolume(vol, vol);
		}
	}

	/**
	 * Does nothing until the service is bound; the music start time goes back to 0.
	 */
	public void setBackgroundMusic(String musicPath) {
		if (mBackgroundMusic != null) {
			mBackgroundMusic.stop();
			mBackgroundMusic.setStartTime(0);
			mBackgroundMusic.setDataSource(musicPath);
		}
	}

	public String getBackgroundMusic() {
		return (mBackgroundMusic != null ? mBackgroundMusic.getMusicPath() : "");
	}

	public void setBackMusicStartTime(int startTime) {
		if (mBackgroundMusic != null) {
			mBackgroundMusic.setStartTime(startTime);
		}
	}

	/**
	 * An index outside the list leaves every clip unchanged and returns false.
	 */
	public boolean setVideoTransInFilter(int idx, TransFilterType type){
		boolean res = false;
		if(idx >= 0 && idx < mInfoList.size()){
			mInfoList.get(idx).transInType = type;
			res = true;
		}
		return res;
	}

	public boolean setVideoTransOutFilter(int idx, TransFilterType type){
		boolean res = false;
		if(idx >= 0 && idx < mInfoList.size()){
			mInfoList.get(idx).transOutType = type;
			res = true;
		}
		return res;
	}

	public void changeVideoInfoFilter(MagicFilterType type){
		for(int i = 0; i < mInfoList.size(); i++){
			mInfoList.get(i).filterType = type;
		}
	}

	/**
	 * Called per rendered frame; once the position reaches the clip's edit end, e.g. 4010 against
	 * an end of 4000, it advances as on completion.
	 */
	public void onDrawFrame(){
		if(getCurVideoPosition() >= mInfoList.get(curIndex).end){
			onCompletion(mCurMediaPlayer);
		}
	}

	public void seekToCurrent(int newPos) {
		mCurMediaPlayer.seekTo(newPos);
	}

	/**
	 * The music offset is the edit lengths of the earlier clips; the loop flag is set after
	 * restart because restart clears it.
	 */
	public void selectVideo(int idx, boolean selectedPlay){
		int backgroundOffset = calcBackgroundStartTime(idx);
		setBackMusicStartTime(backgroundOffset);
		restart(idx);
		mLoop = selectedPlay;
	}

	/**
	 * Removes the current clip and then plays clip 0 in a loop.
	 */
	public void delCurVideo(){
		pause();

		//删除当前index，回到第一个视频
		mInfoList.remove(curIndex);
		// Removed from both lists at the same index so the two lists stay aligned.
		MediaPlayer removed = mListPlayer.remove(curIndex);

		selectVideo(0, true);
		// Released only now, as restart() still pauses and detaches it.
		removed.stop();
		removed.release();
	}

	/**
	 * E.g. ranges [0,3000] and [500,2500] with index 2 give 3000 + 2000 = 5000.
	 */
	private int calcBackgroundStartTime(int index) {
		int backgroundOffset = 0;

		for (int i = 0; i < index; ++i) {
			if (mInfoList.get(i) != null) {
				backgroundOffset += mInfoList.get(i).end - mInfoList.get(i).start;
			}
		}

		return backgroundOffset;
	}

}
