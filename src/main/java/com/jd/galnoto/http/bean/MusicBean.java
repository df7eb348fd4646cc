/*
 * Holds one music track's id, names, image, address, time strings and extension. It can also turn
 * a track into a String map keyed by those same names.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;
import java.util.Map;
import java.util.LinkedHashMap;

/** Data read from the backend answers (Gson) and handed between screens. */
public class MusicBean implements Serializable {
    private String artistsName;
    private String musicExtension;
    private String musicId;
    private String musicImage;
    private String musicName;
    private String musicTime;
    private String musicTimeFragment;
    /**
     * The only playback address here; it is copied into the map as is.
     */
    private String musicUrl;

    public String getArtistsName() {
        return artistsName;
    }

    public void setArtistsName(String artistsName) {
        this.artistsName = artistsName;
    }

    public String getMusicExtension() {
        return musicExtension;
    }

    public void setMusicExtension(String musicExtension) {
        this.musicExtension = musicExtension;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicImage() {
        return musicImage;
    }

    public void setMusicImage(String musicImage) {
        this.musicImage = musicImage;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicTime() {
        return musicTime;
    }

    public void setMusicTime(String musicTime) {
        this.musicTime = musicTime;
    }

    public String getMusicTimeFragment() {
        return musicTimeFragment;
    }

    public void setMusicTimeFragment(String musicTimeFragment) {
        this.musicTimeFragment = musicTimeFragment;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }
    
    /** The item in the shape the media maker's music list reads (groupItem entries). */
    public Map<String, String> transToMusicUgc(MusicBean bean) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("musicId", bean.musicId);
        m.put("musicName", bean.musicName);
        m.put("musicTime", bean.musicTime);
        m.put("musicImage", bean.musicImage);
        m.put("musicUrl", bean.musicUrl);
        m.put("musicExtension", bean.musicExtension);
        m.put("artistsName", bean.artistsName);
        m.put("musicTimeFragment", bean.musicTimeFragment);
        return m;
    }
}
