/*
 * Holds one video rendition's width, height and stream URLs as strings.
 */
package com.jd.shortvideo.http.bean;

public class DefinitionBean {
    public String vwidth;
    public String vheight;
    public String m3u8Url;
    public String mp4Url;
}
