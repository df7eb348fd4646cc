/*
 * Mutable holder for two strings, left and right, with public fields plus getters and setters; the
 * no-argument constructor leaves both null.
 */
package app.ui.widget2;

public class StringPair {
    public String left, right;

    public StringPair() {
        super();

    }

    public String getRight() {
        return right;
    }

    public String getLeft() {
        return left;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public StringPair(String left, String right) {
        this.left = left;
        this.right = right;
    }
}
