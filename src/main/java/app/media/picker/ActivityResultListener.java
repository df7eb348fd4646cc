/*
 * Callback for activity results, with a shared REQUEST_CODE constant.
 */
package app.media.picker;

import android.content.Intent;

public interface ActivityResultListener {
    int REQUEST_CODE = 4;

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
