/*
 * Opens the media maker's video recorder once on first creation, then waits for its answer under
 * REQUEST_RECORD. On success it copies the first returned clip into DCIM/jd under a time-stamped
 * name. It finishes on any answer with that code.
 */
package com.jd.shortvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.jd.galnoto.ui.base.BaseActivity;
import com.jd.lib.mediamaker.maker.MediaMaker;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The recording screen: it opens the media maker's video recorder and closes when the recorder
 * returns, keeping the recorded clip under DCIM/jd, where the local page lists it.
 */
public class RecordSampleActivity extends BaseActivity {

    private static final int REQUEST_RECORD = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation so the recorder is not opened a second time; the pending result
        // still arrives.
        if (savedInstanceState == null) {
            MediaMaker.builder().openType(MmType.OPEN.RECORD_VIDEO).start(this, REQUEST_RECORD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD) {
            // A cancelled result or one without data copies nothing but still closes the screen.
            if (data != null && resultCode == RESULT_OK) {
                ArrayList<LocalMedia> arrayList = data.getParcelableArrayListExtra("KEY_PARAM");
                if (arrayList.size() > 0) {
                    String dir = Environment.getExternalStorageDirectory() + "/DCIM/jd";
                    // Creates DCIM/jd and any missing parents before the copy.
                    new File(dir).mkdirs();
                    // The name comes from the current millisecond time, as in jd_<millis>.mp4, so
                    // repeated recordings get distinct files.
                    FileUtils.copyFile(arrayList.get(0).getPath(), dir + "/jd_" + System.currentTimeMillis() + ".mp4");
                }
            }
            finish();
        }
    }
}
