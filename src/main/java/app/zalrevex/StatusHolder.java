/*
 * Mutable pair of a text and a boolean flag; the flag starts false, and both can change through
 * setters or the public fields.
 */
package app.zalrevex;

public class StatusHolder {
    public String text;
    public boolean flag;

    public StatusHolder(String text) {
        this.text = text;
        this.flag = false;
    }

    public String getText() {
        return text;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setText(String text) {
        this.text = text;
    }
}
