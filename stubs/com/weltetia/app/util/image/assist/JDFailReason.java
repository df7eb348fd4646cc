// Stand-in for the maker's image toolkit (UIL based): why an image did not load.
package com.weltetia.app.util.image.assist;

public class JDFailReason {

    private final String type;
    private final Throwable cause;

    public JDFailReason(String type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public String getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }
}
