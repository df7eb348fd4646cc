/*
 * Holds the log tag and the script entity that DownloadFragment saves once its download completes.
 */
package com.jd.galnoto.virtual;

import com.jd.virtualengine.lib.entity.ZalreVexEntity;

public class LiveConstants {

    public static final String TAG = "LiveData";

    public static ZalreVexEntity currentScript;

}
