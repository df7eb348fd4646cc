/*
 * Holds a list of templates. Each DataBean carries an id, a name, music and sticker addresses, and
 * integer filter and transitions values. Every field has a getter and setter. Both classes are
 * Serializable so that the whole tree can be serialized together.
 */
package com.jd.videoeditor.ui.bean;

import java.io.Serializable;
import java.util.List;

/** Data read from the backend answers (Gson) and handed between screens. */
public class TemplateBean implements Serializable {
    /**
     * Null until set; getData does not substitute an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Must be Serializable as well, since serializing the outer bean writes every element of data.
     */
    public static class DataBean implements Serializable {
        /**
         * A primitive like transitions, so it is zero when unset; what its value selects is left
         * to the code that reads it.
         */
        private int filter;
        private String id;
        private String musicUrl;
        private String stickerUrl;
        private String templateName;
        private int transitions;

        public int getFilter() {
            return filter;
        }

        public void setFilter(int filter) {
            this.filter = filter;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public String getStickerUrl() {
            return stickerUrl;
        }

        public void setStickerUrl(String stickerUrl) {
            this.stickerUrl = stickerUrl;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public int getTransitions() {
            return transitions;
        }

        public void setTransitions(int transitions) {
            this.transitions = transitions;
        }
    }
}
