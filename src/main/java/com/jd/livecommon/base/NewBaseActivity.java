/*
 * Base screen for presenter-backed activities. onCreate wraps the subclass layout inside a shared
 * frame that holds a navigation bar and an empty-state view, registers the activity with
 * AppManager, binds views, attaches the presenter from loadPresenter, then calls initView and
 * initData in that order. Helpers toggle the navigation bar, swap the empty-state view with the
 * content, show a blocking loading dialog or a timed toast dialog, and start other activities with
 * set transition animations. One Handler drives the delayed work for the double-back exit window
 * and toast dismissal, and onDestroy clears it and detaches the presenter.
 */
package com.jd.livecommon.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mvp.BaseView;
import app.base.BasePresenter;
import butterknife.ButterKnife;

import com.jd.livecommon.utils.AppManager;
import com.jd.livecommon.utils.PermissionUtils;
import com.jd.livecommon.util.ToastUtils2;
import com.jd.livecommon.barlibrary.R;
import com.jd.livecommon.dialog.CustomDialog;
import com.jd.livecommon.dialog.DialogUtils;
import com.jd.livecommon.dialog.builder.CustomDialogBuilder;
import com.jd.livecommon.slideback.SlideBackActivity;
import app.ui.LoadingDialog;
import com.jd.livecommon.widget.NoDataView;

import java.util.ArrayList;
import java.util.List;

public abstract class NewBaseActivity<P extends BasePresenter>  extends SlideBackActivity implements BaseView {
    public RelativeLayout tabOfNewBase;
    public ImageView navigationLeftBtn;
    public TextView navigationTitleTv;
    public ImageView navigationRightBtn;
    public TextView navigationRightText;
    public LinearLayout lyRightNav;
    public LinearLayout navigationBar;
    public View headerLine;
    protected FrameLayout mContentView;
    protected P mPresenter;
    protected final String TAG = getClass().getSimpleName();
    public NoDataView noDataView;
    private LoadingDialog progressDialog;
    /**
     * When true, back needs two presses within 2000 ms to exit the app; when false, back behaves
     * as a normal activity back press.
     */
    public boolean couldDoubleBackExit;
    /**
     * Set by the first back press and cleared by onBackExitRunnable when the 2000 ms window ends.
     */
    private boolean doubleBackExitPressedOnce;
    /**
     * Bound to the looper of the thread that builds the activity; its pending back-exit reset and
     * toast dismissals are all removed in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * 定长系一个Runnable用于在一次onBackPressed()与第二次onBackPressed()之间的时间片内控制
     */
    private Runnable onBackExitRunnable = new Runnable() {
        @Override
        public void run() {
            doubleBackExitPressedOnce = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout supplies the navigation bar, the no-data view and the content_view
        // frame; the subclass layout is inflated with no parent, so the layout_ attributes on its
        // root are not applied.
        setContentView(getLayoutInflater().inflate(R.layout.activity_base, null));
        mContentView = findViewById(R.id.content_view);
        mContentView.addView(getLayoutInflater().inflate(setLayoutId(), null));
        // Checked after the layout is in place: an "exit" extra set to true closes this screen at
        // once, skipping registration, binding, the presenter and both init calls.
        if (getIntent().getBooleanExtra("exit", false)) {
            finish();
            return;
        }
        AppManager.getInstance().addActivity(this);
        // Runs before initView so subclasses find the navigation fields already filled and the
        // default left-button handler installed.
        initAll();
        // Binds the subclass views declared with @BindView (their _ViewBinding classes).
        ButterKnife.bind(this);
        // By default loadPresenter returns mPresenter, which is still null here, so no presenter
        // is attached unless a subclass overrides it.
        mPresenter = loadPresenter();
        if (mPresenter !=  null)
        mPresenter.attachView(this);
        initView();
        initData();
    }

    protected abstract int setLayoutId();

    /**
     * Looks up the shared views from activity_base. navigationLeftBtn is used without a null
     * check, so the base layout must contain it; its finish() listener stays until a
     * setNavigationLeftButton call replaces it.
     */
    public void initAll() {
        tabOfNewBase = findViewById(R.id.tabOfNewBase);
        navigationLeftBtn = findViewById(R.id.navigation_left_btn);
        navigationTitleTv = findViewById(R.id.navigation_title_tv);
        navigationRightText = findViewById(R.id.navigation_right_text);
        navigationRightBtn = findViewById(R.id.navigation_right_btn);
        lyRightNav = findViewById(R.id.ly_right_nav);
        navigationBar = findViewById(R.id.navigation_bar);
        headerLine = findViewById(R.id.header_line);
        noDataView = findViewById(R.id.no_data);
        navigationLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Click of the navigation bar's left button, as bound by NewBaseActivity_ViewBinding: closes the screen. */
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) drops the pending back-exit reset and any pending
        // toast-dialog dismissal, so none of them runs after the activity is destroyed.
        AppManager.getInstance().removeActivity(this);
        if (mPresenter != null)
        mPresenter.detachView();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Example with couldDoubleBackExit true: a first press at 0 ms sets the flag, shows a toast
     * and schedules the reset for 2000 ms; a second press at 1500 ms calls exit(), while one at
     * 2500 ms finds the flag cleared and opens a new window.
     */
    @Override
    public void onBackPressed() {
        if (!couldDoubleBackExit) {
            super.onBackPressed();
        } else {
            if (doubleBackExitPressedOnce) {
                exit();
                return;
            }
            this.doubleBackExitPressedOnce = true;
            ToastUtils2.showToast(NewBaseActivity.this, "再按一次返回键关闭程序");
            handler.postDelayed(onBackExitRunnable,  2 * 1000);
        }
    }

    /**
     * Delegates to AppManager; a subclass can override this to change what the second back press
     * does.
     */
    protected void exit() {
        AppManager.getInstance().exitApp();
    }

    public void setCouldDoubleBackExit(boolean couldDoubleBackExit) {
        this.couldDoubleBackExit = couldDoubleBackExit;
    }

    /**
     * Override to create the presenter; onCreate attaches the result after views are bound, and
     * onDestroy detaches it.
     */
    protected P loadPresenter() {
        return mPresenter;
    }

    protected abstract void initView();

    protected abstract void initData();

    //设置缺省页
    public void showNoData() {
        // Unlike the overloads that take a message, this only reveals the empty view and leaves
        // the content frame visible.
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    //隐藏缺省页
    public void hideNoData() {
        // Restores the content frame that the message-taking showNoData overloads hide.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }



    // 设置缺省页
    public void showNoData(String emptyMsg) {
        showNoData(0, emptyMsg, "", null);
    }

    // 设置缺省页
    public void showNoData(String emptyMsg, String btnText, View.OnClickListener listener) {
        showNoData(0, emptyMsg, btnText, listener);
    }

    // 设置缺省页
    public void showNoData(String emptyMsg, String btnText) {
        showNoData(0, emptyMsg, btnText, null);
    }

    // 设置缺省页
    public void showNoData(int emptyIcon, String emptyMsg, String btnText) {
        showNoData(emptyIcon, emptyMsg, btnText, null);
    }

    /**
     * The icon is applied only when greater than 0 and the message only when non-empty, so
     * otherwise the view keeps what it showed before; a null listener leaves any earlier listener
     * in place. The content frame is hidden in every case.
     */
    private void showNoData(int emptyIcon, String emptyMsg, String btnText,
                            View.OnClickListener listener) {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            if (emptyIcon > 0) {
                noDataView.setImageRes(emptyIcon);
            }
            if (!TextUtils.isEmpty(emptyMsg)) {
                noDataView.setEmptyMSg(emptyMsg);
            }
            if (listener != null) {
                noDataView.setOnClickListener(listener);
            }
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes all current children of navigationBar and adds the given view sized to fill it.
     */
    public void setNavigationBar(View view) {
        if (navigationBar != null) {
            navigationBar.removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            navigationBar.addView(view, params);
        }
    }

    /**
     * 设置顶部背景
     *
     * @param resId
     */
    public void setNavigationBarBg(int resId) {
        if (navigationBar != null) {
            navigationBar.setBackgroundResource(resId);
        }
    }

    /**
     * 设置顶部背景颜色
     *
     * @param color
     */
    public void setNavigationBarBgColor(int color) {
        if (navigationBar != null) {
            navigationBar.setBackgroundColor(color);
        }
    }

    /**
     * 隐藏actionbar
     */
    public void hideNavigationBar() {
        if (navigationBar != null) {
            navigationBar.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        }
    }
    /**
     * 显示actionbar
     */
    public void showNavigationBar() {
        if (navigationBar != null) {
            navigationBar.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.VISIBLE);
        }
    }

    public void setNavigationTitle(String title) {
        if (navigationTitleTv != null) {
            // title must be non-null because equals is called on it first. The literal "no" hides
            // the whole tabOfNewBase and is still set as the title text.
            if (title.equals("no")){
                tabOfNewBase.setVisibility(View.GONE);
            }
            // An empty title leaves the previous text unchanged.
            if (!TextUtils.isEmpty(title)) {
                navigationTitleTv.setText(title);
            }
        }
    }

    /**
     * 设置导航栏标题颜色
     *
     * @param color
     * @param bold
     */
    public void setNavigationTitleColor(int color, boolean bold) {
        if (navigationTitleTv != null) {
            navigationTitleTv.setTextColor(color);
            if (bold) {
                // bold only adds a bold typeface; passing false does not undo an earlier bold.
                navigationTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    /**
     * Resolves the string resource and then applies the same rules, so a resource whose text is
     * "no" also hides the tab.
     */
    public void setNavigationTitle(int stringID) {
        setNavigationTitle(getResources().getString(stringID));
    }

    //设置左侧按钮点击事件
    public void setNavigationLeftButtonClick(View.OnClickListener listener) {
        if (navigationLeftBtn != null) {
            navigationLeftBtn.setVisibility(View.VISIBLE);
            navigationLeftBtn.setOnClickListener(listener);
        }
    }

    public void setNavigationLeftButton(int resourceId, View.OnClickListener listener) {
        if (navigationLeftBtn != null) {
            navigationLeftBtn.setVisibility(View.VISIBLE);

            navigationLeftBtn.setOnClickListener(listener);
            // A resourceId of 0 or less keeps the current icon, but the button is still shown and
            // the listener still replaced.
            if (resourceId > 0) {
                navigationLeftBtn.setImageResource(resourceId);
            }
        }
    }

    /**
     * 右边显示icon
     *
     * @param resourceId
     * @param listener
     */
    public void setNavigationRightButton(int resourceId, View.OnClickListener listener) {
        // Shows the right-hand container first, so the button appears even after hideRightNav.
        showRightNav();
        if (navigationRightBtn != null) {
            navigationRightBtn.setVisibility(View.VISIBLE);

            navigationRightBtn.setOnClickListener(listener);
            if (resourceId > 0) {
                navigationRightBtn.setImageResource(resourceId);
            }
        }
    }

    /**
     * 右边显示text
     *
     * @param text
     * @param listener
     */
    public void setNavigationRightButton(String text, View.OnClickListener listener) {
        showRightNav();
        if (navigationRightText != null) {
            navigationRightText.setVisibility(View.VISIBLE);
            navigationRightText.setOnClickListener(listener);
            if (!TextUtils.isEmpty(text)) {
                navigationRightText.setText(text);
            }
        }
    }

    /**
     * 右边显示text
     *
     * @param text
     * @param textColor
     * @param listener
     */
    public void setNavigationRightButton(String text, int textColor, View.OnClickListener listener) {
        showRightNav();
        if (navigationRightText != null) {
            navigationRightText.setVisibility(View.VISIBLE);
            navigationRightText.setOnClickListener(listener);
            if (!TextUtils.isEmpty(text)) {
                navigationRightText.setText(text);
                // textColor is a color resource id resolved with getColor, unlike
                // setNavigationRightTextProperty, which takes a color value; the color is applied
                // only when text is non-empty.
                navigationRightText.setTextColor(getResources().getColor(textColor));
            }
        }
    }

    /**
     * 设置文字属性
     *
     * @param color
     * @param textSize 设置为<=0将不生效
     */
    public void setNavigationRightTextProperty(int color, float textSize) {
        showRightNav();
        // Acts only when the right text is already visible, so call it after a text overload of
        // setNavigationRightButton. For example, textSize 16 gives 16 dip, while 0 keeps the
        // current size.
        if (navigationRightText != null && navigationRightText.getVisibility() == View.VISIBLE) {
            navigationRightText.setTextColor(color);
            if (textSize > 0) {
                navigationRightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        }
    }

    public void showRightNav() {
        if (lyRightNav != null) {
            lyRightNav.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightNav() {
        if (lyRightNav != null) {
            // INVISIBLE rather than GONE, so the container still takes up its space in the layout.
            lyRightNav.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    // 权限处理
    private List<String> permissions = new ArrayList<>();

    /**
     * Adds READ_PHONE_STATE once, so repeated calls do not duplicate it; for example, after
     * setPermissions with CAMERA the first call returns CAMERA then READ_PHONE_STATE. Duplicates
     * passed to setPermissions are kept.
     */
    public String[] getPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        if (!permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        return permissions.toArray(new String[permissions.size()]);
    }

    protected void setPermissions(List<String> per) {
        permissions.addAll(per);
    }

    protected boolean applyPermission() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked: if permissions[0] was denied, a dialog is shown for it,
        // and the results for any other permissions in the same request are not looked at.
        if (permissions != null && permissions.length > 0) {  //回调权限结果
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.showPermissionDialog(this, permissions[0]);
                }
            }
        }
    }









    /**
     * The dialog is created once and reused. Back and outside touches cannot close it, so each
     * show needs a matching hideProgeress; a call while it is already showing does nothing.
     */
    public void showProgeress()
    {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgeress() {
        if (progressDialog != null) if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * False before the first showProgeress as well as after hideProgeress.
     */
    public boolean isLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return true;
        } else return false;
    }








    public void defaultStartActivity(Class<?> cls) {
        defaultStartActivity(cls, null);
    }

    /**
     * Uses fade_in/fade_out, whereas the startActivity(Class) overloads use
     * push_left_in/push_left_out; a null bundle adds no extras.
     */
    protected void defaultStartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }




    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Same fade transition as defaultStartActivity; the result is delivered to onActivityResult
     * with requestCode.
     */
    protected void startActivityForResult(Class<?> cls, Bundle bundle,
                                          int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Implicit intent by action; if no activity matches it, startActivity throws
     * ActivityNotFoundException.
     */
    protected void startActivity(String action) {
        startActivity(action, null);
    }

    protected void startActivity(String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    /**
     * Back is ignored, but an outside touch closes the dialog. If it is still showing, it is
     * dismissed 2500 ms later by the activity's handler, unless the activity is destroyed first. The icon is shown only
     * when resourceId is greater than 0.
     */
    protected void showToastDialog(Context context, String msg, int resourceId) {
        ViewGroup viewGroup = (ViewGroup) View.inflate(context, R.layout.toast_center, null);
        CustomDialogBuilder builder = CustomDialog.builder(viewGroup, Gravity.CENTER)
                .setCancelable(false);
        builder.cancelOnTouchOutside = true;
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // Looked up in the inflated group rather than the activity, because the dialog's views are
        // not part of the activity's own view hierarchy.
        TextView textView = viewGroup.findViewById(R.id.toast_message_tv);
        textView.setText(msg);
        if (resourceId > 0) {
            ImageView iv = viewGroup.findViewById(R.id.toast_icon_iv);
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(resourceId);
        }
        DialogUtils.showDialog(dialog, builder);
        // Each call posts its own dismissal, so several toast dialogs shown in a row each close on
        // their own 2500 ms timer.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2500);
    }
}
