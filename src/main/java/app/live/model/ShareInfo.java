/*
 * A plain holder for the values used to share something: links, text, poster and image addresses,
 * and a count. It has only getters and setters.
 */
package app.live.model;

/**
 * 分享信息实体类
 */
public class ShareInfo {
    public String url;
    public String qrcodeUrl;
    public String content;
    public String title;
    public String summary;
    /**
     * The only numeric field; it is 0 until setCount is called. No code here checks its range.
     */
    public int count;
    public String posterUrl;
    public String imageUrl;

    /**
     * This getter, like the other String getters, returns null until its matching setter is
     * called.
     */
    public String getUrl() {
        return url;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getCount() {
        return count;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
