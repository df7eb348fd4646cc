package com.jd.shortvideo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jd.galnoto.ui.base.BaseActivity;
import com.jd.lib.mediamaker.maker.MediaMaker;
import com.jd.lib.mediamaker.pub.MmType;

/**
 * The recording screen: it opens the media maker's video recorder and closes when the recorder
 * returns.
 */
public class RecordSampleActivity extends BaseActivity {

    private static final int REQUEST_RECORD = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MediaMaker.builder().openType(MmType.OPEN.RECORD_VIDEO).start(this, REQUEST_RECORD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD) {
            finish();
        }
    }
}
