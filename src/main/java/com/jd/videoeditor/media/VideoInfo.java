/*
 * Holds one clip's file facts, its edited range and its filter, transition, sticker and caption
 * settings, and can be serialized apart from its overlay bitmap.
 */
package com.jd.videoeditor.media;

import android.graphics.Bitmap;

import com.jd.videocore.gpufilter.helper.MagicFilterType;
import com.jd.videocore.gpufilter.helper.TransFilterType;

import java.io.Serializable;

public class VideoInfo implements Serializable{
	//视频真实的信息
	public String path;
	public int rotation;
	public int width;
	public int height;
	public long duration;

	//视频编辑的信息
	public long start;
	/**
	 * The player switches clips when playback reaches end; start is where each clip's playback
	 * begins.
	 */
	public long end;
	public long realStart;
	public long realEnd;

	//视频滤镜的信息
	public MagicFilterType filterType = MagicFilterType.NONE;
	public TransFilterType transInType = TransFilterType.NONE;
	public TransFilterType transOutType = TransFilterType.NONE;
	public String sticker;
	public float[] stickerMatrix;
	public float[] stickerGlMatrix;
	public String caption;
	public float[] captionGLMatrix;
	/**
	 * Transient, so the bitmap is left out of serialized copies.
	 */
	public transient Bitmap overlay;
	public int captionSize;

	/**
	 * Clears every edit, recycles the overlay, and sets both ranges back to the whole clip.
	 */
	public void reset(){
		filterType = MagicFilterType.NONE;
		transInType = TransFilterType.NONE;
		transOutType = TransFilterType.NONE;
		sticker = null;
		stickerMatrix = null;
		stickerGlMatrix = null;
		caption = null;
		captionGLMatrix = null;
		if(overlay != null && !overlay.isRecycled()){
			overlay.recycle();
			overlay = null;
		}
		captionGLMatrix = null;
		start = 0;
		end = duration;
		realStart = 0;
		realEnd = duration;
	}
}
