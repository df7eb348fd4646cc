/*
 * Lazily creates and holds one analytics interface for the app. getMta returns the stored
 * instance, or when none is set it runs initMta with the application instance. initMta first
 * resolves the channel, then builds a JDMaMtaUtil, initializes it with that channel and stores it.
 */
package com.jd.shortvideo.mta;

import android.content.Context;
import android.text.TextUtils;

import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.util.LogUtil;
import com.meituan.android.walle.WalleChannelReader;

public class JDLiveMtaManager {

    private static final String TAG = JDLiveMtaManager.class.getSimpleName();
    /**
     * Volatile so the unsynchronized read in getMta sees the instance that initMta stored.
     */
    private static volatile IMtaInterface mta;
    private static String sChannel = "jdvideo";

    /**
     * 初始化Mta以及统计量
     *
     * @param context
     */
    public static synchronized void initMta(Context context) {
        // 获取渠道号
        initChannel(context);

        IMtaInterface instance = new JDMaMtaUtil();
        try {
            instance.init(context, sChannel);
        } catch (Exception e) {
            LogUtil.log(TAG, "mta init failed: " + e.toString());
        }
        // Stored even when init threw, so getMta does not retry a failed initialization.
        mta = instance;
    }

    private static void initChannel(Context context) {
        String channel = null;

        try {
            channel = WalleChannelReader.getChannel(context.getApplicationContext(), sChannel);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(channel)) {
            sChannel = "jdvideo";
        } else {
            sChannel = channel;
        }

        LogUtil.log(TAG, "Jdlive_channle: " + sChannel);
    }

    public static IMtaInterface getMta() {
        if (null != mta) {
            return mta;
        } else {
            initMta(MyBaseApplication.getInstance());
            return mta;
        }
    }
}
