/*
 * Holds video encoding settings with default bit rate, frame rate and key-frame interval.
 */
package com.jd.videoeditor.media;

public class VideoCodecInfo {
	public int rotation;
	public int width;
	public int height;
	public int bitRate = 2 * 1024 * 1024;
	public int frameRate = 30;
	public int iframeInterval = 1;
}
