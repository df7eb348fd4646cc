/*
 * A full-screen popup that shows a list of local media folders in a panel that slides down over a
 * translucent dark backdrop. The constructor sizes the window to the screen and binds the adapter
 * to the window's own folder list, which setFolders later refills. showAsDropDown runs the show
 * animation. Tapping the backdrop calls hidePanel, whose animation ends by calling dismiss, and
 * dismiss notifies the dismiss callback before the window closes.
 */
package com.jd.lib.mediamaker.picker.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.jack.utils.AmDpiUtil;
import com.jd.lib.mediamaker.picker.adapter.AlbumAdapter;
import com.jd.lib.mediamaker.picker.adapter.AlbumItemDecoration;
import com.jd.lib.mediamaker.picker.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

public class AlbumPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;

    private RecyclerView albumList;

    private LinearLayout rootLayout;

    private AlbumAdapter adapter;

    private List<LocalMediaFolder> folders;
    private View albumPanel;
    private PanelStateListener panelListener;

    /**
     * Set true when an animation starts and false when it ends; only hidePanel checks it, so
     * repeated taps do not start overlapping hide animations.
     */
    private boolean isAnimating;

    private OnDismissCallback dismissCallback;

    public void setPanelListener(PanelStateListener panelListener) {
        this.panelListener = panelListener;
    }

    public void setAdapterListener(OnDismissCallback listener) {
        dismissCallback = listener;
    }

    public void setOnAlbumClickListener(AlbumAdapter.OnAlbumClickListener onAlbumClickListener) {
        adapter.setOnAlbumClickListener(onAlbumClickListener);
    }

    public AlbumPopupWindow(Context context) {
        this.context = context;
        folders = new ArrayList<>();

        View contentView = LayoutInflater.from(context).inflate(R.layout.picker_layout_select_album, null);
        albumPanel = contentView.findViewById(R.id.layout_album_panel);
        albumList = contentView.findViewById(R.id.lib_ec_select_album_recyclerView);
        rootLayout = contentView.findViewById(R.id.lib_ec_select_album_ll_root);
        // Alpha 123 of 255 gives a black backdrop at roughly half opacity behind the panel.
        rootLayout.setBackgroundDrawable(new ColorDrawable(Color.argb(123, 0, 0, 0)));
        setContentView(contentView);
        setWidth(AmDpiUtil.getScreenWidth(context));
        setHeight(AmDpiUtil.getScreenHeight(context));
        setFocusable(false);
        setOutsideTouchable(false);
        update();
        initRecyclerView();
        rootLayout.setOnClickListener(this);
    }

    private void initRecyclerView() {
        adapter = new AlbumAdapter();
        // The adapter holds the same list instance that setFolders clears and refills in place.
        adapter.setAlbums(folders);
        albumList.addItemDecoration(new AlbumItemDecoration());
        albumList.setHasFixedSize(true);
        // Half the screen height; animatePanel uses the same value as the slide distance, so the
        // panel moves by the list's own height.
        albumList.getLayoutParams().height = (int) (AmDpiUtil.getScreenHeight(context) * 0.5);
        albumList.setLayoutManager(new LinearLayoutManager(context));
        albumList.setAdapter(adapter);
        // With change animations off, updated rows are redrawn in place without the default
        // cross-fade.
        if (albumList.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) albumList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * 兼容7.0系统
     *
     * @param anchor the view on which to pin the popup window
     */
    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above, the height becomes the space from the anchor's visible bottom to
        // the display bottom. For example, a 1920 px display with the anchor ending at 200 gives
        // 1720. Older versions keep the full screen height set in the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
        animatePanel(true);
    }

    @Override
    public void dismiss() {
        // Runs on every dismiss, including the one triggered at the end of the hide animation, and
        // before the window actually closes.
        if (dismissCallback != null) {
            dismissCallback.onPanelDismiss();
        }
        super.dismiss();
    }

    public final static long ANIMATION_DURATION = 300; // 动画时间

    public void hidePanel() {
        if (isAnimating) {
            return;
        }
        animatePanel(false);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        if (v.getId() == R.id.lib_ec_select_album_ll_root) {
            hidePanel();
        }
    }

    public void animatePanel(final boolean show) {
        final int panelHeight = (int) (AmDpiUtil.getScreenHeight(context) * 0.5);

        // Showing moves the panel from -panelHeight up to 0, and hiding moves it back; each run is
        // a new animator.
        ValueAnimator animator = ValueAnimator.ofFloat(show ? -panelHeight : 0, show ? 0 : -panelHeight);
        animator.setDuration(ANIMATION_DURATION);
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                albumPanel.setY(currentValue);

                // The backdrop fades with the panel's offset. With panelHeight 960 and a current
                // value of -480, alpha is 1 - 480/960 = 0.5; at 0 it is fully opaque.
                float alpha = 1 - Math.abs(currentValue) / panelHeight;
                rootLayout.setAlpha(alpha);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
                if (panelListener != null) {
                    panelListener.onPanelAnimationStart(show);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                // Only the hide animation closes the window, so the panel is off-screen before
                // dismissal.
                if (!show) {
                    AlbumPopupWindow.this.dismiss();
                }
            }
        });
        animator.start();
    }

    /**
     * 获取相册列表
     */
    public List<LocalMediaFolder> getFolders() {
        // Returns the internal list itself, so callers see and can change the adapter's data.
        return folders;
    }

    public void setFolders(List<LocalMediaFolder> folders) {
        // The contents are copied into the existing list so the adapter's reference stays valid; a
        // null argument throws from addAll after the list is already cleared.
        this.folders.clear();
        this.folders.addAll(folders);
        adapter.setAlbums(this.folders);
        adapter.notifyDataSetChanged();
    }

    public interface PanelStateListener {
        void onPanelAnimationStart(boolean show);
    }

    public interface OnDismissCallback {
        void onPanelDismiss();
    }
}
