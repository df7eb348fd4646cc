/*
 * Process-wide holder of the context and the HTTP requester that downloads use. init keeps only
 * the application context and replaces the requester only when a non-null one is given, so
 * init(ctx, null) keeps the default. getContext falls back to AmApp's application while no context
 * is held.
 */
package com.jd.lib.arvrlib.download;

import android.content.Context;

import com.jd.lib.arvrlib.download.jack.AmPerformFileRequester;
import com.jd.lib.arvrlib.download.jack.DefaultAmPerformFileRequesterImpl;
import com.jd.lib.mediamaker.jack.AmApp;

/**
 * The context and HTTP requester the downloads use: the media-maker host's application and the
 * default requester unless set otherwise.
 */
public class DownloadInterfaceInstance {
    private static final DownloadInterfaceInstance INSTANCE = new DownloadInterfaceInstance();
    private Context context;
    private AmPerformFileRequester requester = new DefaultAmPerformFileRequesterImpl();

    public static DownloadInterfaceInstance getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AmPerformFileRequester requester) {
        // Passing a null context clears the held one, so getContext tries the AmApp fallback
        // again.
        this.context = context == null ? null : context.getApplicationContext();
        if (requester != null) {
            this.requester = requester;
        }
    }

    public Context getContext() {
        if (context == null && AmApp.getAp() != null) {
            context = AmApp.getApplication();
        }
        return context;
    }

    public AmPerformFileRequester getAmPerformFileRequester() {
        return requester;
    }
}
