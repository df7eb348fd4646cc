// Stand-in for TakePhoto 4.1 (org.devio.takephoto): starts the system picker, camera and crop screens for the
// activity and turns their results into a file path for the listener.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.uitl.TUtils;

public class TakePhotoImpl implements TakePhoto {

    static final int RC_PICK = 1001;
    static final int RC_CAPTURE = 1002;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("takephoto_out");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto_crop");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto_out", outPutUri);
        outState.putSerializable("takephoto_crop", cropOptions);
    }

    @Override
    public void onPickFromGallery() {
        onPickFromGalleryWithCrop(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, RC_PICK);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        onPickFromCaptureWithCrop(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, RC_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            listener.takeFail(null, "No app can take the photo");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean crop = requestCode == TUtils.RC_CROP;
        if (requestCode != RC_PICK && requestCode != RC_CAPTURE && !crop) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri source = requestCode == RC_PICK ? (data == null ? null : data.getData())
                : crop ? TUtils.takeCropOutput(outPutUri) : outPutUri;
        if (source == null) {
            listener.takeFail(null, "No photo was returned");
            return;
        }
        if (!crop && cropOptions != null && outPutUri != null) {
            // A captured photo is cropped into a new cache file, so the result is that file and
            // not outPutUri; the library captures to a temporary file and crops into outPutUri.
            Uri out = requestCode == RC_CAPTURE ? TUtils.newImageUri(activity) : outPutUri;
            // withOwnCrop is not looked at, so the system crop screen is always used; the library
            // uses its own crop screen when it is set.
            TUtils.crop(TContextWrap.of(activity), source, out, cropOptions, TUtils.RC_CROP);
            return;
        }
        String path = TUtils.getPath(activity, source);
        if (path == null) {
            listener.takeFail(null, "The photo could not be read");
        } else {
            listener.takeSuccess(TResult.of(TImage.of(path)));
        }
    }
}
