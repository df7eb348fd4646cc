/*
 * Base activity that wraps each screen's layout inside a shared frame with a title bar, a no-data
 * view and a content frame. In onCreate it runs a fixed sequence: swipe-back setup, frame
 * inflation, AppManager registration, title and status-bar setup, presenter attach and ButterKnife
 * binding, then the subclass's initView and initData. onDestroy undoes the registration, the
 * presenter attachment and the binding. Flags such as mSlideable, isFullScreen and
 * couldDoubleBackExit are plain fields read during onCreate or on back presses, so they only take
 * effect if set before those points. It also offers navigation helpers with fixed transition
 * animations, a reusable loading dialog and a runtime-permission list.
 */
package app.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.jd.livecommon.barlibrary.R;
import com.jd.livecommon.widget.BaseTitleView;
import com.jd.livecommon.widget.NoDataView;
import com.blankj.utilcode.util.ToastUtils;
import com.weltetia.lib.operation.JdOMSdk;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import java.util.ArrayList;
import java.util.List;

import com.jd.livecommon.utils.AppManager;
import app.mvp.BaseView;
import app.ui.LoadingDialog;

public abstract class BaseActivity2<P extends BasePresenter> extends RxAppCompatActivity implements BaseView, BGASwipeBackHelper.Delegate {
    public final String TAG = getClass().getSimpleName();
    public LoadingDialog progressDialog;
    public Handler handler;
    /**
     * Set by the first back press when couldDoubleBackExit is on, and cleared by
     * onBackExitRunnable 2000 ms later; a second press while it is true exits the app.
     */
    public boolean doubleBackExitPressedOnce;
    public P mPresenter;
    public BaseTitleView mTitleView;
    public NoDataView noDataView;
    /**
     * When false, back presses take the swipe-back path; when true, they take the
     * press-twice-to-exit path.
     */
    public boolean couldDoubleBackExit;
    public FrameLayout mContentView;
    public View contentView;
    public Unbinder unbinder;
    public BGASwipeBackHelper mSwipeBackHelper;
    /**
     * 沉浸式状态栏
     */
    public ImmersionBar mImmersionBar;

    /**
     * Field defaults are set here: swipe-back is on and full screen is off unless a subclass
     * changes them before onCreate reads them.
     */
    public BaseActivity2() {
        handler = new Handler();
        doubleBackExitPressedOnce = false;

        onBackExitRunnable = new Runnable() {
            @Override
            public void run() {
                doubleBackExitPressedOnce = false;
            }
        };

        permissions = new ArrayList<String>();
        this.mSlideable = true;
        this.isFullScreen = false;
    }

    public Runnable onBackExitRunnable;

    /**
     * 返回内容布局的资源id
     */
    public abstract int setLayoutId();

    public abstract P loadPresenter();

    public abstract void initView();

    public abstract void initData();

    public boolean applyPermission() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and reads mSlideable at this moment; onBackPressed and
        // onSwipeBackLayoutExecuted rely on mSwipeBackHelper being set here.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);

        // The shared frame is inflated first, and its content_view frame then receives the
        // subclass layout from setLayoutId, so ids from both layouts are found by findViewById and
        // later by ButterKnife.
        contentView = getLayoutInflater().inflate(R.layout.activity_base, null);
        setContentView(contentView);

        mContentView = findViewById(R.id.content_view);
        mContentView.addView(getLayoutInflater().inflate(setLayoutId(), null));

        // An intent carrying exit=true finishes the activity at once and skips registration, the
        // presenter and binding, which is why onDestroy checks mPresenter and unbinder for null.
        if (getIntent().getBooleanExtra("exit", false)) {
            finish();
            return;
        }

        AppManager.getInstance().addActivity(this);
        initAll();
        initImmersionBar();

        // loadPresenter may return null, in which case the activity runs without a presenter.
        mPresenter = loadPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }

        // Binding happens after both layouts are in place and before initView, so subclasses can
        // use bound views in initView and initData.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Same as startActivity(Class), but with a fade transition instead of push-left.
     */
    public void defaultStartActivity(Class<?> clazz) {
        defaultStartActivity(clazz, null);
    }

    public void defaultStartActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // overridePendingTransition applies to the transition just started, so it has to follow
        // startActivity.
        overridePendingTransition(com.jd.livecommon.barlibrary.R.anim.fade_in, com.jd.livecommon.barlibrary.R.anim.fade_out);
    }

    /**
     * Starts an implicit intent by action with the push-left animation; a null bundle adds no
     * extras.
     */
    public void startActivity(String action) {
        startActivity(action, null);
    }

    public void startActivity(String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);

        // Change transaction animation
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);

        // Change transaction animation
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Uses the fade animation, unlike the push-left animation of the plain startActivity
     * overloads.
     */
    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);

        // Change transaction animation
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Needs the base frame already set as the content view; the title's left button finishes the
     * activity, and full-screen mode hides the title's navigation bar.
     */
    public void initAll() {
        mTitleView = findViewById(R.id.base_title);
        mTitleView.setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (isFullScreen) {
            mTitleView.hideNavigationBar();
        }

        noDataView = findViewById(R.id.no_data);
    }

    /**
     * Brings up the home screen in a new task, then finishes every activity tracked by AppManager.
     */
    public void exit() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
        AppManager.getInstance().finishAllActivity();
    }

    @Override
    public void onBackPressed() {
        // Swipe-back path: presses are ignored while a swipe is in progress; otherwise the
        // helper's backward runs before the normal back handling.
        if (!couldDoubleBackExit) {
            if (mSwipeBackHelper.isSliding()) {
                return;
            }
            mSwipeBackHelper.backward();
            super.onBackPressed();
        } else {
            // Example: presses at 0 s and 1.5 s exit the app; presses at 0 s and 2.5 s only show
            // the toast twice, because the runnable cleared the flag at 2 s.
            if (doubleBackExitPressedOnce) {
                JdOMSdk.onAppExiting(this);
                exit();
                return;
            }
            this.doubleBackExitPressedOnce = true;
            ToastUtils.showShort("再按一次返回键关闭程序");
            handler.postDelayed(onBackExitRunnable, 2000);
        }
    }

    public BaseTitleView getTitleView() {
        return mTitleView;
    }

    /**
     * Lazily creates one non-cancelable dialog and reuses it; calling again while it is shown does
     * not show it a second time.
     */
    public void showProgeress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void hideProgeress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isLoading() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Unregisters from AppManager, releases the presenter's view reference and unbinds views
     * before the framework teardown.
     */
    @Override
    public void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void setCouldDoubleBackExit(boolean couldDoubleBackExit) {
        this.couldDoubleBackExit = couldDoubleBackExit;
    }

    public List<String> permissions;

    /**
     * Appends to the existing list, so repeated calls accumulate entries, duplicates included.
     */
    public void setPermissions(List<String> permission) {
        permissions.addAll(permission);
    }

    /**
     * Returns a new array built from the list, and recreates the list if it was set to null.
     */
    public String[] getPermissions() {

        if (permissions == null) {
            permissions = new ArrayList<String>();
        }

        // READ_PHONE_STATE is added to the shared list once, on the first call.
        if (!permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        //默认添加读取手机状态权限

        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * 默认可滑动返回，如果需要关闭滑动返回，需要在onCreate之前调用{@link #setSlideable(boolean)}
     */
    public boolean mSlideable;
    //标记是否全屏模式
    public boolean isFullScreen;

    public void setSlideable(boolean isSlideable) {
        this.mSlideable = isSlideable;
    }

    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    /**
     * Delegate callback that reports the mSlideable flag to the swipe-back helper.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return mSlideable;
    }

    /**
     * 滑动返回被执行
     */
    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    // 配置滑动返回
    private void initSwipeBackFinish() {
        // Only left-edge drags start a swipe, with a gradient shadow and a 0.3 threshold;
        // setSwipeBackEnable uses mSlideable as it stands at this point.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(mSlideable);
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        mSwipeBackHelper.setIsWeChatStyle(true);
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    /**
     * 初始化沉浸栏.
     */
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Full-screen mode makes the status bar transparent over the content; otherwise
        // view_statusbar is the title-bar reference for ImmersionBar, with a white status bar, a
        // black navigation bar and dark status-bar text.
        if (isFullScreen) {
            mImmersionBar
                    .statusBarDarkFont(true, 0.2f)
                    .transparentStatusBar().init();
        } else {
            mImmersionBar
                    .titleBar(R.id.view_statusbar)
                    .navigationBarColor("#000000").statusBarColor("#ffffff")
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }
}
