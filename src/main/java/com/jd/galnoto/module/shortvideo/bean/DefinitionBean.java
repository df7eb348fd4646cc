/*
 * Public string fields for m3u8 and mp4 URLs, height and width; no accessors.
 */
package com.jd.galnoto.module.shortvideo.bean;

public class DefinitionBean {
    public String m3u8Url;
    public String mp4Url;
    public String vheight;
    public String vwidth;

}
