package com.jd.galrelix.livesdk;

/**
 * Keeps whether the live push is in an error state, as LivePublisherBase reports it from the
 * stream status and the publish results.
 */
public class PublishStatusManager {

    public volatile boolean publishError = false;

    public void setPublishErrorStatus(boolean error) {
        publishError = error;
    }

    public boolean getPublishErrorStatus() {
        return publishError;
    }
}
