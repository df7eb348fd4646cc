/*
 * Holds one menu entry: a title, a selection flag and a style, plus either text or an icon; the
 * constructor used leaves the other of the two null.
 */
package app.popup;

import android.graphics.drawable.Drawable;

public class MenuItem {
    public int style;
    public String text, title;
    public Drawable icon;
    public boolean selected;

    public MenuItem(String text, String title, boolean selected, int style) {
        this.text = text;
        this.title = title;
        this.selected = selected;
        this.style = style;
    }

    public MenuItem(Drawable icon, String title, boolean selected, int style) {
        this.icon = icon;
        this.title = title;
        this.selected = selected;
        this.style = style;
    }
}
