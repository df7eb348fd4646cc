/*
 * Shows the signed-in user's avatar and nickname, lets the user replace the avatar with a picked
 * photo, and opens the nickname editor. LoginHelper's stored user info is the state shared by
 * every path: the AnchorPresenter fetch started in initData saves into it, a finished avatar
 * upload saves into it, and refreshUserInfo draws from it on each resume. Photo picking runs
 * through one lazily created TakePhoto instance. That instance receives onCreate and
 * onActivityResult ahead of the base class and reports the chosen file to takeSuccess, which
 * uploads it through UpdateAnchorImgPresenter.
 */
package com.jd.galnoto.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.util.ClickUtil;
import app.live.common.util.DialogUtil;
import com.jd.livecommon.utils.PermissionUtils;
import com.jd.galnoto.utils.PhotoPicker;
import com.jd.galnoto.util.ToastHelper;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.util.image.ImageLoader;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.http.contract.AnchorContract;
import com.jd.galnoto.login.presenter.AnchorPresenter;
import com.jd.galnoto.http.presenter.UpdateAnchorImgPresenter;
import com.jd.livecommon.base.NewBaseActivity;
import com.jd.galnoto.widget.ActionSheetDialog;
import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;

public class ChangeProfileActivity extends NewBaseActivity implements AnchorContract.View, TakePhoto.TakeResultListener {

    /**
     * Holds one TakePhoto for the activity's whole life; onCreate creates it through getTakePhoto,
     * which lets choosePhoto read the field directly later.
     */
    private TakePhoto takePhoto;
    private AnchorPresenter anchorPresenter;

    @BindView(R.id.avatar_sdv)
    ImageView avatar_sdv;

    @BindView(R.id.nickname_tv)
    TextView nickname_tv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_profile;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.change_profile_title);
    }

    @Override
    protected void initData() {
        // The presenter reports back through getAnchorInfoSuccess or getAnchorInfoFail on this
        // activity.
        anchorPresenter = new AnchorPresenter(this);
        anchorPresenter.getAnchorInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and handed the saved state before super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from LoginHelper on every resume, not only after the fetch, so whatever user
        // info is stored when returning from another screen is shown.
        refreshUserInfo();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only success does anything; takeFail and takeCancel are empty, so a failed or cancelled
        // pick shows no message.
        showImage(result);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * A null or empty URL or nickname leaves that view as it was rather than clearing it, so the
     * layout's default text or image stays.
     */
    private void refreshUserInfo() {
        String imgUrl = LoginHelper.getUserInfo().getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.load(ChangeProfileActivity.this, avatar_sdv, imgUrl);
        }

        String nickName = LoginHelper.getUserInfo().getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            nickname_tv.setText(nickName);
        }
    }

    // 这里需要调用getTakePhoto方法得到TakePhotoImpl对象，
    // 防止重复new对象，而导致无法回调
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    /**
     * The avatar row opens the chooser at once, while the nickname row also checks
     * ClickUtil.isFastClick, on top of the binding's debounce, before starting
     * ChangeNicknameActivity.
     */
    @OnClick({R.id.avatar_rl, R.id.nickname_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_rl:
                choosePhoto();
                break;
            case R.id.nickname_rl:
                if (!ClickUtil.isFastClick()) {
                    startActivity(ChangeNicknameActivity.class);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result before the base class, so a camera or gallery return reaches
        // takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * All three permissions must already be granted; if any is missing it only requests them and
     * returns, and nothing here reopens the chooser after a grant, so the user taps the row again.
     */
    private void choosePhoto() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            PermissionUtils.requestPermissions(this, permissions);
        } else {
            // The two choices pass codes 2 and 1 to PhotoPicker in the order the listeners are
            // given to DialogUtil.
            DialogUtil.showChoiceDialog(this, new ActionSheetDialog.ItemClickListener() {
                @Override
                public void onClick(int which) {
                    PhotoPicker.pickPhoto(takePhoto, 2);
                }
            }, new ActionSheetDialog.ItemClickListener() {
                @Override
                public void onClick(int which) {
                    PhotoPicker.pickPhoto(takePhoto, 1);
                }
            });
        }
    }

    /**
     * Uploads only when the result, its image and the original path are all non-null; otherwise a
     * "file not found" toast is shown.
     */
    private void showImage(TResult result) {
        if (result != null && result.getImage() != null && result.getImage().getOriginalPath() != null) {
            // Both success and failure hide this progress, while onProgress ignores the byte
            // counts.
            showProgeress();

            UpdateAnchorImgPresenter.uploadFile(result.getImage().getOriginalPath(), new UpdateAnchorImgPresenter.UploadCallback() {
                @Override
                public void onProgress(long written, long total) {
                }

                @Override
                public void successInfo(UserInfoBean userBean) {
                    hideProgeress();
                    // The avatar is reloaded from the URL the server returns, and the whole bean
                    // replaces the stored user info, so later resumes draw from it.
                    ImageLoader.load(ChangeProfileActivity.this, avatar_sdv, userBean.getImgUrl());
                    LoginHelper.setUserInfo(userBean);
                }

                @Override
                public void failInfo(String message) {
                    hideProgeress();
                    ToastHelper.showErrorToast(ChangeProfileActivity.this, message);
                }
            });
        } else {
            ToastHelper.showToast(this, "未找到文件");
        }
    }

    @Override
    public void getAnchorInfoSuccess(UserInfoBean userBean) {
        // Saves before redrawing, because refreshUserInfo reads only from LoginHelper.
        LoginHelper.setUserInfo(userBean);
        refreshUserInfo();
    }

    @Override
    public void getAnchorInfoFail(String failMsg) {
        // failMsg is not shown; a fixed "failed to get user info" message is.
        ToastHelper.showErrorToast(this, "获取用户信息失败");
    }
}
