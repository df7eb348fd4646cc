/*
 * Plain public-field holder for a video's sku, address, cover, name, duration and size.
 */
package video.fragment;

/**
 * 视频信息
 */
public class VideoInfo2 {
    public String sku;
    public String url;
    public String coverUrl;
    public String name;
    public int duration;
    public int width;
    public int height;

}
