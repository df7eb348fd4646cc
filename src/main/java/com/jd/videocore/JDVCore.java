package com.jd.videocore;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class JDVCore {
    private static Context mContext;

    /**
     * Must run before Constants paths are used; it also fills the Constants screen sizes.
     */
    public static void init(Application context) {
        mContext = context;
        Log.e("thread","  线程值  "+Thread.currentThread());
        Constants.init(context);
    }

    public static Context getContext() {
        // The running Application (MyBaseApplication) does not call init: the core starts from it on first use.
        if (mContext == null && com.jd.galnoto.ui.base.MyBaseApplication.getInstance() != null) {
            init(com.jd.galnoto.ui.base.MyBaseApplication.getInstance());
        }
        return mContext;
    }

}
