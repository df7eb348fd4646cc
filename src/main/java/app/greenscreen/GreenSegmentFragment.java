/*
 * Runs a green-screen keying panel: a switch turns keying on and off, a slider sets the similarity
 * threshold, one button picks a background image and another asks for a video background. Every
 * change goes to the GreenSegmentCallback returned by getValue(). onViewCreated binds the views
 * and routes their clicks to onClick, which changes state and then redraws the icons through
 * updateViews. Picking an image starts an external picker under requestCode, and the host must
 * pass the activity result to handleResult, which checks that the file decodes before passing its
 * path on. The slider position is saved in progress when keying is switched off and restored when
 * it is switched back on.
 */
package app.greenscreen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.jd.lib.mediamaker.editer.photo.clip.CutImageType;
import com.jd.lib.mediamaker.picker.MediaPicker;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.lib.mediamaker.pub.Size;
import com.jd.liveapp.R;
import com.jd.liveapp.fragment.CustomSeekBar;
import com.blankj.utilcode.util.ToastUtils;

import liveapp.gesture.MaidianReporter;
import com.bumptech.glide.Glide;
import com.jd.livecommon.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class GreenSegmentFragment extends BaseBeautyFragment<GreenSegmentFragment.GreenSegmentCallback> implements View.OnClickListener {

    /**
     * Implemented by the host and reached only through getValue(); each call site in this class
     * checks it for null first.
     */
    public interface GreenSegmentCallback {
        /**
         * Receives the slider progress divided by 100, so a progress of 50 arrives as 0.5.
         */
        void setSimilarity(float similarity);

        void greenSegmentOn(boolean isOn);

        void setGreenSegmentBg(String imagePath);

        /**
         * onClick always passes null here.
         */
        void setGreenSegmentVideo(String videoPath);

    }

    public boolean segmentOn = false;
    /**
     * Slider position kept while keying is off; it starts at 50 and is pushed back into the slider
     * when keying is switched on.
     */
    public int progress = 50;

    public ImageView switchView, addImageView, addVideoView, helperButton, closeHelperView;
    public View helperLayout;
    public CustomSeekBar seekBar;
    public ImageView helperGif;

    public boolean isSegmentOn() {
        return segmentOn;
    }

    /**
     * Called after onClick branches that fall through and once after binding, so the add buttons
     * and slider respond only while segmentOn is true.
     */
    private void updateViews() {
        if (segmentOn) {
            switchView.setImageResource(R.mipmap.green_seg_switch_on);
            addImageView.setImageResource(R.mipmap.green_seg_add_img_enable);
            addVideoView.setImageResource(R.mipmap.green_seg_add_video_enable);
        } else {
            switchView.setImageResource(R.mipmap.green_seg_switch_off);
            addImageView.setImageResource(R.mipmap.green_seg_add_img_disable);
            addVideoView.setImageResource(R.mipmap.green_seg_add_video_disable);
        }
        addImageView.setEnabled(segmentOn);
        addVideoView.setEnabled(segmentOn);
        seekBar.setEnabled(segmentOn);
    }

    /**
     * Returns with a toast, without launching, unless both storage permissions are held. The
     * picker allows one image only, with a custom crop fixed to a 720:1280 ratio and at least
     * 180x320 px. Its result comes back to the activity under requestCode.
     */
    private void openPicker() {
        if(!PermissionUtils.hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            Toast.makeText(getContext(), R.string.no_permission, Toast.LENGTH_SHORT).show();
            return;
        }

        List<CutImageType> cutImageTypes = new ArrayList<>();
        cutImageTypes.add(CutImageType.CUSTOM);
        MediaPicker.builder()
                .needImageCut(true)
                .needEditorMedia(true)//是否需要加载美图工具
                .allowMediaType(MmType.ALBUM.IMAGE_ONLY_HIDE_VIDEO)
                .cameraOrVideoAction(0)   // 设置是否需要调用系统相机/摄像机的动作
                .canSelectMediaCount(1)
                .cutImageTypes(cutImageTypes)
                .cutImageRectDrag(true)
                .cutImageMinPx(new Size(180, 320))
                .cutCustomImageRate(new Size(720, 1280))
                .showCutImageReset(false)
                .showCutImageRotate(false)
                .enableSaveToAlbum(false, false)
                .start(getActivity(), requestCode);
    }

    /**
     * handleResult ignores any result whose code differs from this one.
     */
    public int requestCode = 4;

    /**
     * Time of the last accepted add-image tap; it starts at -1, so the first tap always passes the
     * 500 ms check.
     */
    public long lastClickTime = -1L;

    @Override
    public void onClick(View v) {
        // The close check comes first so the close button still works while the guide is shown;
        // the next branch then drops every other click, including taps on helperLayout itself, and
        // skips updateViews.
        if (v.equals(closeHelperView)) {
            helperLayout.setVisibility(View.GONE);
            // 关闭引导
        } else if (helperLayout != null && helperLayout.getVisibility() == View.VISIBLE) {
            return;
        } else if (v.equals(switchView)) {
            // Setting the slider when keying is switched on can fire onProgressChanged if the
            // value differs, which resends the similarity.
            segmentOn = !segmentOn;
            if (segmentOn) {
                seekBar.setProgress(progress);
            } else {
                progress = seekBar.getProgress();
            }
            if (getValue() != null) {
                getValue().greenSegmentOn(segmentOn);
                MaidianReporter.getInstance().reportGreenScreen("green01", "绿幕扣图开关" + (segmentOn ? "/打开" : "/关闭"));
            }
        } else if (v.equals(addImageView)) {
            // Taps at 1000 ms and 1300 ms: the second gives 300 < 500 and is dropped; a tap at
            // 1600 ms passes.
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            openPicker();

            MaidianReporter.getInstance().reportGreenScreen("green02", "绿幕扣图添加图片素材");

        } else if (v.equals(addVideoView)) {
            if (getValue() != null) {
                // The video button only signals the host, with a null path.
                getValue().setGreenSegmentVideo(null);
                MaidianReporter.getInstance().reportGreenScreen("green04", "绿幕扣图添加视频素材");
            }
        } else if (v.equals(helperButton)) {
            // 显示引导
            helperLayout.setVisibility(View.VISIBLE);
            MaidianReporter.getInstance().reportGreenScreen("green03", "绿幕扣图帮助");

        }
        // Keeps the icons and enabled states in step with segmentOn after each branch that reaches
        // here.
        updateViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the container's layout params are not applied to the
        // root view.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.green_seg_fragment_layout, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        switchView = view.findViewById(R.id.green_seg_swith);
        switchView.setOnClickListener(this);

        seekBar = (CustomSeekBar) view.findViewById(R.id.similarity_seekBar);
        // Seeded from progress so a recreated view shows the last saved position.
        seekBar.setDefaultProgress(progress);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                GreenSegmentCallback callback = getValue();
                if (callback != null) {
                    callback.setSimilarity(progress / 100.f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        addImageView = view.findViewById(R.id.green_seg_add_img);
        addImageView.setOnClickListener(this);

        addVideoView = view.findViewById(R.id.green_seg_add_video);
        addVideoView.setOnClickListener(this);

        helperButton = view.findViewById(R.id.green_seg_helper_btn);
        helperButton.setOnClickListener(this);
        // The guide overlay lives in the parent fragment's view, so that view must already exist
        // when this method runs.
        helperLayout = getParentFragment().getView().findViewById(R.id.green_seg_helper_layout);
        helperLayout.setOnClickListener(this);
        closeHelperView = getParentFragment().getView().findViewById(R.id.close_helper_imgview);
        closeHelperView.setOnClickListener(this);
        helperGif = getParentFragment().getView().findViewById(R.id.green_seg_helper_gif);
        Glide.with(getContext()).load(R.mipmap.green_seg_helper).into(helperGif);

        updateViews();
    }

    /**
     * Returns silently for another request code, a null intent, a non-OK result, an empty list or
     * an empty path. The file is decoded only to prove it is a readable image: on failure a toast
     * asks for a new upload and the callback is not called.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return;
        }
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the first entry is read, since the picker allows one selection.
                ArrayList<LocalMedia> paths = data.getParcelableArrayListExtra("KEY_PARAM");
                String path = "";
                if (paths.size() > 0) {
                    path = paths.get(0).getPath();
                }
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                BitmapFactory.Options op = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeFile(path, op);
                if (bitmap == null) {
                    ToastUtils.showShort("图片选择错误，请重新上传图片");
                    return;
                }
                if (getValue() != null) {
                    getValue().setGreenSegmentBg(path);
                }
            }
        }
    }


}
