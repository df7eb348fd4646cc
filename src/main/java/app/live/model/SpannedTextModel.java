/*
 * Holds a title and plain content text, plus an optional Spanned form of the text.
 */
package app.live.model;

import android.text.Spanned;

/**
 * spanned text model
 */
public class SpannedTextModel {
    public String title;
    public String content;
    public Spanned spanned;

    public SpannedTextModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Spanned getSpanned() {
        return spanned;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSpanned(Spanned spanned) {
        this.spanned = spanned;
    }

    /**
     * Sets only title and content; spanned stays null until setSpanned is called, and it is never
     * built from content here.
     */
    public SpannedTextModel(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
