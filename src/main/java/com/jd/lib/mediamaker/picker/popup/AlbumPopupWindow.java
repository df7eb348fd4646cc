/*
 * Shows a full-screen popup: a dimmed backdrop with an album list panel that slides down from
 * above. The constructor inflates the views and wires the adapter to the shared folders list.
 * setFolders refills that same list and resizes the RecyclerView. showBelow fits the window height
 * under an anchor and runs the show animation. A tap on the dimmed root calls hide, which runs the
 * reverse animation and then dismisses the window and notifies dismissListener. The animating
 * flag, set only while an animation runs, stops a second hide from starting during an animation.
 */
package com.jd.lib.mediamaker.picker.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.jack.utils.AmDpiUtil;
import com.jd.lib.mediamaker.picker.adapter.AlbumAdapter;
import com.jd.lib.mediamaker.picker.adapter.AlbumSpacingDecoration;
import com.jd.lib.mediamaker.picker.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册弹出框
 */
public class AlbumPopupWindow extends PopupWindow implements View.OnClickListener {

    public Context context;
    public View albumPanel;
    public LinearLayout rootLayout;
    /**
     * True from the start to the end of a show or hide animation; hide returns early while it is
     * set.
     */
    public boolean animating;
    public RecyclerView recyclerView;
    public AlbumAdapter adapter;
    /**
     * The one list instance handed to the adapter; setFolders changes its contents rather than
     * replacing it, so getFolders returns the live list.
     */
    public List<LocalMediaFolder> folders;
    public DismissListener dismissListener;
    public AlbumStateListener stateListener;

    public interface DismissListener {

        void onDismiss();
    }

    public interface AlbumStateListener {

        void onStateChanged(boolean isShow);
    }

    /**
     * Sizes the list as at least four rows plus top and bottom padding, but never more than half
     * the screen height. Example: 100px items, 10px padding and 3 albums give 4*100+20 = 420px; 12
     * albums give 1220px, which is capped to 1000px on a 2000px screen. Reads adapter, so
     * initRecyclerView must already have run.
     */
    public void adjustListHeight() {
        float maxHeightPercent = 0.5f;
        int scrrenHeight = AmDpiUtil.getScreenHeight(context);
        int maxListHeight = (int) (scrrenHeight * maxHeightPercent);
        int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.mm_picker_album_item_height);
        int itemPadding = context.getResources().getDimensionPixelSize(R.dimen.mm_picker_album_item_padding);
        int showCount = 4; //显示4条时，支持滚动
        int calHeight = itemHeight * (
                //相册个数 <= 4 , 固定高度显示 4
                adapter.getItemCount() <= showCount ? showCount :
                        //相册个数 > 4 , 动态显示
                        adapter.getItemCount());
        int adjustHeight = (calHeight + (itemPadding * 2));
        if (adjustHeight < maxListHeight) {
            maxListHeight = adjustHeight;
        }
        recyclerView.getLayoutParams().height = maxListHeight;
    }

    public AlbumPopupWindow(Context context) {
        super();
        this.context = context;
        this.folders = new ArrayList<>();
        View contentView = LayoutInflater.from(context).inflate(R.layout.picker_layout_select_album, null);
        albumPanel = contentView.findViewById(R.id.layout_album_panel);
        recyclerView = contentView.findViewById(R.id.lib_ec_select_album_recyclerView);
        rootLayout = contentView.findViewById(R.id.lib_ec_select_album_ll_root);
        //setBackgroundDrawable,影响它的外层布局
        rootLayout.setBackgroundDrawable(new ColorDrawable(Color.argb(123, 0, 0, 0)));
        setContentView(contentView);
        // The window covers the whole screen, so the root catches taps outside the panel;
        // setFocusable(false) and setOutsideTouchable(false) stop the window itself from closing
        // on them.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);
        this.update();

        // Must run after the views are found and before setOnItemClickListener, which needs the
        // adapter.
        initRecyclerView();

        rootLayout.setOnClickListener(this);
    }

    public List<LocalMediaFolder> getFolders() {
        return this.folders;
    }

    public final void initRecyclerView() {
        this.adapter = new AlbumAdapter();
        this.adapter.setFolders(this.folders);
        AlbumSpacingDecoration contentSpacing = new AlbumSpacingDecoration();
        this.recyclerView.addItemDecoration(contentSpacing);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.recyclerView.setAdapter(this.adapter);
        // Turning off change animations stops rows from flashing when notifyDataSetChanged rebinds
        // them.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * 显示/隐藏状态监听器
     */
    public void setStateListener(AlbumStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * 相册选择监听器
     */
    public void setOnItemClickListener(AlbumAdapter.OnAlbumSelectListener listener) {
        this.adapter.setClickListener(listener);
    }

    /**
     * Places the popup under anchor. On API 24 and above, with an Activity context, the height is
     * the bottom of rootView's visible area minus the anchor's bottom. Example: anchor bottom 300
     * and visible bottom 2000 give 1700. If the visible bottom is less than 200px below the
     * anchor, 400 minus the anchor bottom is used instead. If reading the visible rect throws,
     * 1000 minus the anchor bottom is used.
     */
    public void showBelow(View anchor, View rootView) {
        // 7.0 及以上，按锚点下方的可见区域限制弹窗高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getContentView().getContext() instanceof Activity) {
                Activity activity = (Activity) getContentView().getContext();
                Rect frame = new Rect();
                anchor.getGlobalVisibleRect(frame);

                int requestedHeight = 1000;
                try {
                    Rect visibleFrame = new Rect();
                    rootView.getGlobalVisibleRect(visibleFrame);
                    requestedHeight = visibleFrame.bottom;
                    if (requestedHeight < frame.bottom + 200) {
                        requestedHeight = 400;
                    }
                } catch (Throwable ignored) {

                }
                requestedHeight = requestedHeight - frame.bottom;

                // A negative height (MATCH_PARENT) or a taller one is shrunk to the computed
                // value; a height already smaller is kept.
                if (getHeight() < 0 || getHeight() >= requestedHeight) {
                    setHeight(requestedHeight);
                }
            }
        }
        showAsDropDown(anchor);
        animateVisibility(true);
    }


    /**
     * Hiding only starts the fade-out; the window is dismissed when that animation ends.
     */
    public void hide() {
        if (animating) {
            return;
        }
        animateVisibility(false);
    }

    /**
     * The listener is told first, and any throwable from the platform dismiss is caught and
     * printed, so a failed dismiss never propagates to the caller.
     */
    @Override
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        try {
            super.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (null == view) {
            return;
        }
        // Only taps on the dimmed root close the popup.
        if (view.getId() == R.id.lib_ec_select_album_ll_root) {
            hide();
        }
    }

    /**
     * Copies the given folders into the shared list, so the caller's list is not kept. Heights are
     * then recomputed from the new item count.
     */
    public void setFolders(List<LocalMediaFolder> localMediaFolders) {
        this.folders.clear();
        this.folders.addAll(localMediaFolders);
        this.adapter.setFolders(this.folders);
        this.adapter.notifyDataSetChanged();

        //刷新列表，需要评估下列表的高度
        adjustListHeight();
    }

    /**
     * 使Pop显示/隐藏的时候带有动画
     *
     * @param visible 窗体是否可见
     */
    public void animateVisibility(final boolean visible) {

        // Over 300 ms the panel's Y moves from minus half the screen height to 0 when showing, and
        // the reverse when hiding. Example: on a 2000px screen the show animation runs from -1000
        // to 0.
        int fromY = 0;
        int toY = 0;
        int scrrenHeight = AmDpiUtil.getScreenHeight(context);
        if (visible) {
            fromY = -(int) (scrrenHeight * 0.5);
        } else {
            toY = -(int) (scrrenHeight * 0.5);
        }

        ValueAnimator mask = ValueAnimator.ofFloat(fromY, toY);
        mask.setDuration(300);
        mask.setRepeatCount(0);
        mask.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                albumPanel.setY(value);
                float alpha = 1f;
                // Root alpha follows the animated fraction: at fraction 0.25 it is 0.25 when
                // showing and 0.75 when hiding.
                alpha = visible ? animation.getAnimatedFraction() : alpha - animation.getAnimatedFraction();
                rootLayout.setAlpha(alpha);
            }
        });
        mask.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Only the hide animation dismisses the window when it ends; the show animation
                // leaves it open.
                if (!visible) {
                    AlbumPopupWindow.this.dismiss();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The state listener hears the new visibility as soon as the animation starts, not
                // when it ends.
                animating = true;
                if (stateListener != null) {
                    stateListener.onStateChanged(visible);
                }
            }
        });
        mask.start();
    }
}
