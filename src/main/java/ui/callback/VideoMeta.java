/*
 * Plain public-field holder for a video's sku, address, cover, name, duration and size.
 */
package ui.callback;

/**
 * sku 信息
 */
public class VideoMeta {
    public String sku;
    public String url;
    public String coverUrl;
    public String name;
    public int duration;
    public int width;
    public int height;
}
