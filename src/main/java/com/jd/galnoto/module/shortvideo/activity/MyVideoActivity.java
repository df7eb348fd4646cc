/*
 * Shows two tabs, cloud works and local drafts, each backed by a fragment in one shared container,
 * with a count in each tab label and a delete button for batch deletion. Counts come from launch
 * extras, from the presenter's cloud count query and from EventBus ExtraBundle messages, which
 * also set the delete button's label. The title bar button toggles edit mode in the selected
 * fragment and shows or hides the delete button. The rest of the class reads that button's
 * visibility as the edit-mode flag, and tab switches are refused while it is shown.
 */
package com.jd.galnoto.module.shortvideo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.CloudVideoCountContract;
import com.jd.galnoto.http.presenter.CloudVideoCountPresenter;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoCountBean;
import com.jd.galnoto.ui.fragment.LocalVideoFragment;
import com.blankj.utilcode.util.ToastUtils;

import app.base.BaseActivity2;
import app.live.bundle.ExtraBundle;
import app.live.list.CloudVideoFragment;
import app.util.FragmentUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的短视频
 */
public class MyVideoActivity extends BaseActivity2<CloudVideoCountPresenter> implements CloudVideoCountContract.View {
    @BindView(R.id.tv_cloud)
    public TextView tvCloud;
    @BindView(R.id.ly_cloud_video)
    public RelativeLayout lyCloudVideo;
    @BindView(R.id.tv_local)
    public TextView tvLocal;
    @BindView(R.id.ly_local_video)
    public RelativeLayout lyLocalVideo;
    @BindView(R.id.fragment_container)
    public FrameLayout fragmentContainer;
    @BindView(R.id.btn_delete)
    public Button mDeleteBtn;
    /**
     * Index 0 holds the CloudVideoFragment and index 1 the LocalVideoFragment; the casts in the
     * click handlers and the tab numbers rely on this order.
     */
    public List<Fragment> fragmentList;

    public int cloudCount = 0;
    public int localCount = 0;

    /**
     * Derives the tab from view selection state rather than from a field: 0 when the cloud tab is
     * selected, otherwise 1.
     */
    private int getCurrentTab() {
        if (lyCloudVideo.isSelected()) {
            return 0;
        }
        return 1;
    }

    @Override
    public CloudVideoCountPresenter loadPresenter() {
        return new CloudVideoCountPresenter();
    }

    public static void startActivity(Activity activity) {
        startActivity(activity, 0, 0, 0);
    }

    public static void startActivity(Activity activity, int tab) {
        startActivity(activity, 0, 0, tab);
    }

    /**
     * initData reads these extras back under the same keys; tab 0 opens the cloud tab and any
     * other value opens the local tab.
     */
    public static void startActivity(Activity activity, int cloudCount, int localCount, int tab) {
        Intent intent = new Intent(activity, MyVideoActivity.class);
        intent.putExtra("cloudCount", cloudCount);
        intent.putExtra("localCount", localCount);
        intent.putExtra("tab", tab);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Only hides the delete button when no works remain; it never shows it, since showing is left
     * to the title button.
     */
    private void updataCloudView() {
        tvCloud.setText("作品" + cloudCount);
        if (cloudCount < 1) {
            mDeleteBtn.setVisibility(View.GONE);
        }
    }

    private void updataLocalView() {
        tvLocal.setText("草稿" + localCount);
        if (localCount < 1) {
            mDeleteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_video;
    }

    @Override
    public void initData() {
        // The view is attached before the query is issued; when the result arrives,
        // queryVideoCountSuccess overwrites the cloud count taken from the intent below.
        mPresenter.attachView(this);
        mPresenter.getVideoCound();
        int tab = 0;
        if (getIntent() != null) {
            cloudCount = getIntent().getIntExtra("cloudCount", 0);
            localCount = getIntent().getIntExtra("localCount", 0);
            tab = getIntent().getIntExtra("tab", 0);
            tvCloud.setText("作品" + cloudCount);
            tvLocal.setText("草稿" + localCount);
        } else {
            tvCloud.setText("作品");
            tvLocal.setText("草稿");
        }


        fragmentList = new ArrayList<>(2);
        fragmentList.add(CloudVideoFragment.newInstance());
        fragmentList.add(LocalVideoFragment.newInstance());

        if (tab == 0) {
            lyCloudVideo.setSelected(true);
            FragmentUtil.showFragment(fragmentList, getSupportFragmentManager(), R.id.fragment_container, 0);
        } else {
            lyLocalVideo.setSelected(true);
            FragmentUtil.showFragment(fragmentList, getSupportFragmentManager(), R.id.fragment_container, 1);
        }
        // Paired with the unregister in onDestroy; onGetMessage receives nothing before this
        // point.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initView() {
        getTitleView().setNavigationTitle("我的短视频");

        getTitleView().setNavigationRightButton(R.mipmap.video_group_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible delete button means edit mode is on, so this click turns it off, and
                // the reverse; the selected fragment receives the new state, !isEdit.
                boolean isEdit = mDeleteBtn.isShown();
                if (lyCloudVideo.isSelected()) {
                    // When the selected tab has nothing in it, the click is ignored and edit mode
                    // is not entered.
                    if (cloudCount < 1) {
                        return;
                    }
                    CloudVideoFragment cloudVideoFragment = (CloudVideoFragment) fragmentList.get(0);
                    cloudVideoFragment.setLoadMore(!isEdit);

                } else {
                    if (localCount < 1) {
                        return;
                    }
                    LocalVideoFragment localVideoFragment = (LocalVideoFragment) fragmentList.get(1);
                    localVideoFragment.setEditMode(!isEdit);
                }
                if (isEdit) {
                    mDeleteBtn.setVisibility(View.GONE);
                } else {
                    mDeleteBtn.setText("删除");
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    // The button starts disabled; a 0x05 message with a positive selection count
                    // enables it.
                    mDeleteBtn.setEnabled(false);
                }

            }
        });
    }

    @Override
    public void setPermissions(List permissionUtils) {
        List<String> list = new ArrayList<>(2);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        super.setPermissions(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ly_cloud_video, R.id.ly_local_video, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_cloud_video:
                // Tab switches are refused while the delete button, and with it edit mode, is
                // shown.
                if (mDeleteBtn.isShown()) {
                    ToastUtils.showShort("请先完成删除操作");
                    return;
                }
                // getCurrentTab() is read before the selection flags below change, so it still
                // names the tab being left, which is passed to switchFragment as the current
                // index.
                FragmentUtil.switchFragment(fragmentList, getSupportFragmentManager(), R.id.fragment_container, getCurrentTab(), 0);
                lyCloudVideo.setSelected(true);
                lyLocalVideo.setSelected(false);
                // Only the cloud tab refreshes its count through the presenter when selected.
                mPresenter.getVideoCound();
                break;
            case R.id.ly_local_video:
                if (mDeleteBtn.isShown()) {
                    ToastUtils.showShort("请先完成删除操作");
                    return;
                }

                FragmentUtil.switchFragment(fragmentList, getSupportFragmentManager(), R.id.fragment_container, getCurrentTab(), 1);
                lyCloudVideo.setSelected(false);
                lyLocalVideo.setSelected(true);
                break;
            case R.id.btn_delete:
                // Cloud deletion starts at once, while drafts first go through a confirmation.
                if (lyCloudVideo.isSelected()) {
                    CloudVideoFragment cloudVideoFragment = (CloudVideoFragment) fragmentList.get(0);
                    cloudVideoFragment.deleteSelected();
                } else {
                    LocalVideoFragment localVideoFragment = (LocalVideoFragment) fragmentList.get(1);
                    localVideoFragment.showDeleteSelectedConfirm();
                }
                break;

        }
    }


    @Override
    public void queryVideoCountSuccess(CloudVideoCountBean bean) {
        cloudCount = bean.getSize2();
        updataCloudView();
    }

    @Override
    public void queryVideoCountFail(String msg) {

    }

    /**
     * Delivered on the main thread, so the labels and the button can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ExtraBundle bundle) {
        // A message without a bundle counts as 0, so set messages reset the count to zero and
        // subtract messages leave it unchanged.
        int count = 0;
        Bundle b = bundle.getBundle();
        if (b != null) {
            count = b.getInt("count");
        }
        // 0x00 and 0x02 set the cloud and local counts, and 0x01 and 0x03 subtract from them. 0x04
        // re-queries the cloud count, and 0x05 reports how many items are selected for deletion.
        // Example: cloudCount 5 and a 0x01 message with count 2 leave 3, shown as 作品3. Other codes
        // are ignored.
        switch (bundle.getRequestCode()) {
            case 0x00:
                cloudCount = count;
                updataCloudView();
                break;
            case 0x01:
                cloudCount -= count;
                updataCloudView();

                break;
            case 0x02:
                localCount = count;
                updataLocalView();
                break;
            case 0x03:
                localCount -= count;
                updataLocalView();
                break;
            case 0x04:
                mPresenter.getVideoCound();
                break;
            case 0x05:
                // Zero selected disables the button and drops the count from its label.
                if (count > 0) {
                    mDeleteBtn.setEnabled(true);
                    mDeleteBtn.setText("删除（" + count + "）");
                } else {
                    mDeleteBtn.setEnabled(false);
                    mDeleteBtn.setText("删除");
                }
                break;
        }
    }
}
