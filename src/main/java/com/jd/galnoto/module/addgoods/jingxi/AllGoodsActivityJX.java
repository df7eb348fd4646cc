/*
 * Shows the goods whose SKU ids arrive as a comma-separated "skuids" extra, lets the user reorder
 * them by long-press drag and delete them in an edit mode, and returns the remaining ids when
 * leaving. The ids are fetched through AddGoodsPresenter, which calls back getGoodsSuccess or
 * getGoodsFail. The single list goods is shared by the adapter, the drag callback, the delete
 * logic and the result builder, so its order is the order sent back. The add button opens another
 * screen for result, and the ids it returns replace skuIds and trigger a reload.
 */
package com.jd.galnoto.module.addgoods.jingxi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.bean.GoodsBean;
import com.jd.galnoto.http.contract.AddGoodsContract;
import com.jd.galnoto.http.interceptor.RiskHandleInterceptor;
import com.jd.galnoto.http.presenter.AddGoodsPresenter;
import com.jd.galnoto.module.addgoods.other.AddGoodsTogetherActivity;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.ui.adapter.jingxi.AllGoodsAdapterJX;
import com.jd.livecommon.widget.NoDataView;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.goods.tip.GoodsTipDialog;
import app.base.BaseActivity2;
import app.live.config.LiveConstants;
import app.live.common.util.ClickUtils;
import lib.verify.risk.handle.callback.RiskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllGoodsActivityJX extends BaseActivity2<AddGoodsPresenter> implements AddGoodsContract.View {

    @BindView(R.id.caution_content)
    public TextView catuionContent;
    @BindView(R.id.un_use_product)
    public RelativeLayout unUseProductCaution;
    @BindView(R.id.goods_num_tv)
    public TextView mGoodsNum;
    @BindView(R.id.goods_num_tv_del)
    public TextView mGoodsNumDel;
    @BindView(R.id.recycleview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layout_bottom)
    public LinearLayout mLlBottom;
    @BindView(R.id.layout_bottom_del)
    public LinearLayout mLlBottomDel;

    public TranslateAnimation showBottomAnimation;
    public TranslateAnimation hideBottomAnimation;
    public String departmentId;

    public View emptyView;
    public NoDataView noDataView;
    public String skuIds;
    public AllGoodsAdapterJX adapter;
    public GoodsTipDialog tipDialog;
    public List<GoodsBean> selectedGoods;//选中的
    public List<GoodsBean> goods;

    /**
     * Drag callback that edits goods directly, so the adapter, which wraps the same list, sees the
     * new order.
     */
    public ItemTouchHelper dragHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only vertical dragging is allowed; swipe flags are zero, so onSwiped is never
            // reached by a swipe.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Moves the item one step at a time so the rows in between shift by one; e.g. from 0
            // to 2 on [A,B,C] swaps (0,1) then (1,2), giving [B,C,A].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(goods, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(goods, i, i - 1);
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition); //需要调用此更新ui的方法才生效
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            //滑动事件
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            //选中 拖拽状态
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) { //不等于空闲的话，就是选中状态
                // Vibrates for 70 ms when a row is picked up for dragging.
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public boolean isLongPressDragEnabled() { // 是否支持长按拖拽
            return true;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //手指松开 拖拽结束
            super.clearView(recyclerView, viewHolder);
            // After the drop, the row background is reset and every row is rebound, because during
            // the drag only move notifications were sent.
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            adapter.notifyDataSetChanged();
        }
    });

    @Override
    public int setLayoutId() {
        return R.layout.activity_all_goods_jx;
    }

    @Override
    public AddGoodsPresenter loadPresenter() {
        return new AddGoodsPresenter(this);
    }

    @Override
    public void initView() {
        getTitleView().setNavigationTitle("全部商品");
        //返回
        getTitleView().setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        emptyView = LayoutInflater.from(this).inflate(R.layout.addgood_nodata_view, null);
        noDataView = new NoDataView(this);

        // Moves a view from its place down by its own height over 300 ms; switchBottomBar uses it
        // to slide a bar out.
        showBottomAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        showBottomAnimation.setDuration(300);
        // The reverse motion, from one own height below back into place, used to slide a bar in.
        hideBottomAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        hideBottomAnimation.setDuration(300);
    }

    @Override
    public void initData() {
        // goods must exist before setupRecyclerView, because the adapter is built around this same
        // list instance.
        selectedGoods = new ArrayList<>();
        goods = new ArrayList<>();
        goods.clear();
        setupRecyclerView();
        Bundle bundle = getIntent().getExtras();
        int goodsTotal = 0;
        if (bundle != null) {
            skuIds = bundle.getString("skuids");
            if (!TextUtils.isEmpty(skuIds)) {
                // Counts the comma-separated entries, e.g. "11,22" gives 2; with no bundle or an
                // empty string the count stays 0 and no request is made.
                goodsTotal = skuIds.split(",").length;
            }
            departmentId = bundle.getString("departmentId");
        }
        if (goodsTotal < 1) {
            //没有商品
            adapter.setEmptyView(emptyView);
        } else {
            loadGoods();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the returned ids replace skuIds and the list is reloaded; an empty result
        // leaves the current list as it is.
        if (resultCode == RESULT_OK) {
            skuIds = data.getStringExtra("skuids");
            if (!TextUtils.isEmpty(skuIds)) {
                loadGoods();
            }
        }
    }

    private void loadGoods() {
        showProgeress();
        // Concatenating with "" turns a null departmentId into the text "null".
        mPresenter.getGoodsList(skuIds, "" + departmentId);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back always returns RESULT_OK with the current ids instead of finishing
        // without a result.
        finishWithSkuIds();
    }

    @Override
    public void getGoodsSuccess(List<GoodsBean> data) {
        hideProgeress();
        if (data != null && data.size() != 0) {
            // The edit action is set before filtering and is hidden again below if nothing
            // survives the filter.
            setTitleAction("编辑");
            goods.clear();
            for (int i = 0; i < data.size(); i++) {
                // Entries with status 10 or 9999 are left out of the list and the count.
                if (data.get(i).getStatus() == 10 || data.get(i).getStatus() == 9999) {
                    continue;
                }
                goods.add(data.get(i));
            }
            if (goods.size() >= 2) {
                // The tip dialog needs at least two goods and the stored "TIP_JX_GOODS" flag,
                // which defaults to true; showTipDialog clears the flag, so the tip appears once.
                boolean isCanDrag = MyBaseApplication.preferences.getBoolean("TIP_JX_GOODS", true);    //新手引导
                if (isCanDrag) {
                    showTipDialog();
                }
            }

            mGoodsNum.setText(String.valueOf(goods.size()));
            // goods is the same list the adapter was built with, so this mainly refreshes the
            // adapter's view state.
            adapter.setNewData(goods);
            adapter.notifyDataSetChanged();
            if (goods.isEmpty()) {
                adapter.setEmptyView(emptyView);
                getTitleView().hideNavigationRightButton();
            }
        } else {
            adapter.setEmptyView(emptyView);


            mGoodsNum.setText("0");
            getTitleView().hideNavigationRightButton();
        }
    }

    private void showTipDialog() {
        int[] location = new int[2];
        mRecyclerView.getLocationOnScreen(location);
        // The recycler view's on-screen Y coordinate is passed to the dialog; the dialog is
        // created on first use and reused afterwards.
        int locationY = location[1];
        if (tipDialog == null) {
            tipDialog = new GoodsTipDialog(this, locationY);
        }
        tipDialog.show();
        MyBaseApplication.preferences.putBoolean("TIP_JX_GOODS", false);
    }

    private void setupRecyclerView() {
        adapter = new AllGoodsAdapterJX(goods);
        mRecyclerView.setAdapter(adapter);
        dragHelper.attachToRecyclerView(mRecyclerView);
        //touch事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Row taps are ignored outside edit mode; in edit mode they toggle the row's
                // selected flag and its membership in selectedGoods, then refresh the delete
                // count.
                if (!adapter.isSelectMode()) {
                    return;
                }
                GoodsBean entity = goods.get(position);
                if (entity.isSelected()) {
                    entity.setSelected(false);
                    selectedGoods.remove(entity);
                } else {
                    entity.setSelected(true);
                    selectedGoods.add(entity);
                }
                mGoodsNumDel.setText("" + selectedGoods.size());
                adapter.notifyItemChanged(position);
            }
        });
    }

    private void finishWithSkuIds() {
        StringBuffer sb = new StringBuffer();
        // Joins the ids in the current list order, e.g. 11 and 22 give "11,22," and the trailing
        // comma is cut off; an empty list adds no "skuids" extra at all.
        for (GoodsBean goodsBean : goods) {
            sb.append(goodsBean.getSkuId() + ",");
        }
        Intent data = new Intent();
        if (sb.length() > 0) {
            data.putExtra("skuids", sb.substring(0, sb.length() - 1));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void getGoodsFail(String errorMsg) {
        // When isValid rejects the message, risk handling is opened, and its callback either
        // repeats the same request or shows the error view; any Throwable thrown there is only
        // printed.
        if (!RiskHandleInterceptor.isValid(errorMsg)) {
            RiskHandleInterceptor.jumpToRiskHandle(this, errorMsg, new RiskCallback.Listener() {
                @Override
                public void onResult(String message) {
                    try {
                        if (RiskHandleInterceptor.checkResult(errorMsg, message)) {
                            //风控成功，重新调用接口
                            mPresenter.getGoodsList(skuIds, "" + departmentId);

                        } else {
                            //风控失败
                            hideProgeress();
                            adapter.setEmptyView(noDataView.setErrorMode(true));

                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            hideProgeress();
            adapter.setEmptyView(noDataView.setErrorMode(true));

        }
    }

    @OnClick({R.id.btn_add_goods, R.id.close_caution, R.id.btn_del_goods})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Unlike finishWithSkuIds, this string keeps its trailing comma, e.g. "11,22,".
        StringBuffer sb = new StringBuffer();
        for (GoodsBean normalGoodsEntity : goods) {
            sb.append(normalGoodsEntity.getSkuId() + ",");
        }
        bundle.putString("skuidStrings", sb + "");  //按照现有商品列表
        bundle.putString("departmentId", departmentId);
        switch (view.getId()) {
            case R.id.btn_add_goods:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Which screen opens depends on the app id: 745 and 714 open
                // AddGoodsTogetherActivity, 330 opens AddGoodsActivityJX, and any other id opens
                // nothing; the result returns through onActivityResult with request code 0.
                if (LoginHelper.getAppId() == 745 || LoginHelper.getAppId() == 714) {
                    startActivityForResult(AddGoodsTogetherActivity.class, bundle, 0);
                } else if (LoginHelper.getAppId() == 330) {
                    startActivityForResult(AddGoodsActivityJX.class, bundle, 0);
                }
                break;
            case R.id.btn_del_goods:
                // Deletion ends edit mode, swaps the bottom bars back, and then removes the
                // selected goods.
                adapter.setSelectMode(false);
                switchBottomBar();
                deleteSelectedGoods();
                break;
            case R.id.close_caution:
                unUseProductCaution.setVisibility(View.GONE);

                // Closing the caution banner also sets the shared LiveConstants.isPlaying flag to
                // true.
                LiveConstants.isPlaying = true;
                break;
        }
    }

    private void deleteSelectedGoods() {

        // List.remove(Object) removes the first element equal to each selected entry.
        for (GoodsBean goodsBean : selectedGoods) {
            goods.remove(goodsBean);
        }
        mGoodsNum.setText(String.valueOf(goods.size()));
        selectedGoods.clear();
        adapter.notifyDataSetChanged();
        if (goods.isEmpty()) {
            getTitleView().hideNavigationRightButton();
            // With nothing left, the edit action is hidden and the empty view is shown; otherwise
            // the action is reset to "编辑" because edit mode has ended.
            adapter.setEmptyView(emptyView);

            return;
        }
        setTitleAction("编辑");
    }

    /**
     * 点击编辑
     */
    private void setTitleAction(String title) {
        // Each tap reinstalls the button with the other label, and the captured title decides the
        // action: a tap on "编辑" enters edit mode and shows "完成", while a tap on "完成" leaves edit
        // mode and clears every selection.
        getTitleView().setNavigationRightTextWithClick(title, R.color.black_text_26, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too fast only show a toast and leave the mode unchanged.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                setTitleAction("编辑".equals(title) ? "完成" : "编辑");
                adapter.setSelectMode("编辑".equals(title));
                switchBottomBar();
                //取消编辑
                if ("完成".equals(title)) {
                    selectedGoods.clear();
                    mGoodsNumDel.setText("" + selectedGoods.size());
                    for (GoodsBean goodsBean : goods) {
                        goodsBean.setSelected(false);
                    }
                }
            }
        });
    }

    private void switchBottomBar() {
        // The visible state of the normal bar decides the direction: when it is showing, it slides
        // out and the delete bar slides in; otherwise the reverse happens.
        if (mLlBottom.getVisibility() == View.VISIBLE) {
            mLlBottom.startAnimation(showBottomAnimation);
            // The listener is set on the shared animation on every call, replacing the previous
            // one, so only the bar animated in this call is hidden when it ends.
            showBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLlBottom.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            mLlBottomDel.startAnimation(hideBottomAnimation);
            mLlBottomDel.setVisibility(View.VISIBLE);
        } else {
            // The normal bar is made visible at once while it slides in, and the delete bar is
            // hidden only after its slide-out ends.
            mLlBottom.startAnimation(hideBottomAnimation);
            mLlBottom.setVisibility(View.VISIBLE);
            mLlBottomDel.startAnimation(showBottomAnimation);
            showBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLlBottomDel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }
}
