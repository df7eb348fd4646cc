/*
 * Shows a goods-list page and a goods-picker page one at a time inside fragment_container. The
 * list's add action opens the picker; the picker's back or add returns to the list, and adding
 * also hands the chosen SkuBean to the list. The list's back and commit reach the outer
 * ShopWindowListener. setShow(true) puts the list on screen and loads it, while the picker loads
 * only once setLiveId has given a non-zero id, and it is rebuilt when orientation changes.
 */
package com.jd.galnoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.SkuBean;

import app.countdown.coupon.ui.AllGoodsView;
import app.countdown.coupon.ui.ShopWindowView;

public class ShopWindowGroupView extends LinearLayout {

    public boolean portrait = true;
    /**
     * 0 means no live session is set, and showSkuView then skips loading.
     */
    public long liveId = 0;

    public interface ShopWindowListener {
        void onDismiss();
        void onCommit();
    }

    public ShopWindowListener listener;
    public FrameLayout fragmentContainer;
    public ShopWindowView goodsListView;
    public AllGoodsView skuSelectView;
    public Context context;
    /**
     * Only records the last setShow value for isShowing; nothing here hides the view.
     */
    public boolean showing = false;

    public ShopWindowGroupView(Context context) {
        this(context, null);
    }

    public ShopWindowGroupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopWindowGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_shopwindow_group, this);
        initChildViews();
    }

    // Consume all touches so they do not reach the views underneath.
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }

    private void initChildViews() {
        fragmentContainer = findViewById(R.id.fragment_container);
        goodsListView = new ShopWindowView(context, new ShopWindowView.ShopWindowListener() {

            @Override
            public void onBack() {
                if (null != listener) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onAddGoods() {
                showSkuView();
            }

            @Override
            public void onCommit() {
               if (null != listener) {
                   listener.onCommit();
               }
            }
        });

        // portrait is still its initial true here, since field initializers run before the
        // constructor body.
        createSkuSelectView();
    }

    // portrait is read when the picker is built, so setPortait builds it again when the value changes.
    private void createSkuSelectView() {
        skuSelectView = new AllGoodsView(context, portrait, new AllGoodsView.OnGoodsActionListener() {
            @Override
            public void onBackClick() {
                showGoodsView();
            }

            @Override
            public void onAddTogether(SkuBean skuBean) {
                showGoodsView();
                goodsListView.addGoods(skuBean);
            }
        });
    }

    private void showSkuView() {
        if (null == fragmentContainer) {
            return;
        }
        // Both pages share the container, so the other page is removed before this one is added.
        fragmentContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0,0, 0, 0);
        fragmentContainer.addView(skuSelectView, layoutParams);
        if (0 != liveId) {
            // Passes the list's current SKU ids along with the live id.
            skuSelectView.loadSkus(liveId, goodsListView.getSkuIds());
        }
    }

    private void showGoodsView() {
        if (null == fragmentContainer) {
            return;
        }
        fragmentContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0,0, 0, 0);
        fragmentContainer.addView(goodsListView, layoutParams);
    }

    public void setListener(ShopWindowListener l) {
        this.listener = l;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setLiveId(long id) {
        this.liveId = id;
        // Stored for later picker loads and forwarded to the list page.
        goodsListView.setLiveId(id);
    }

    public void setPortait(boolean p) {
        boolean changed = this.portrait != p;
        this.portrait = p;
        if (changed) {
            // Checked before rebuilding, because the new picker has no parent yet; if the old one
            // was on screen, showSkuView swaps in the new one and reloads.
            boolean attached = null != fragmentContainer && skuSelectView.getParent() == fragmentContainer;
            createSkuSelectView();
            if (attached) {
                showSkuView();
            }
        }
    }

    public void setShow(boolean s) {
        showing = s;
        // false only updates the flag; the current page stays in the container.
        if (s) {
            showGoodsView();
            goodsListView.loadGoodsList();
        }
    }
}
