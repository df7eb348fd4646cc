/*
 * Loads the goods list through JXBroadcastGoodsPresenter, shows it in a RecyclerView, and toggles
 * selection when a row is tapped. After each change it reports the list, the position-to-SKU map
 * and the adapter to the host through ProductSelectionListener. onAttach takes the host's
 * preselected ids and requires the host to implement the listener. initViews builds the list, the
 * map and the adapter and pushes them at once. The load callbacks use these objects, so both steps
 * must run before a response arrives. On success, rows with matching ids are preselected; on
 * failure, a risk-check flow may retry the load.
 */
package com.jd.galnoto.module.addgoods.jingxi;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.base.BaseFragment;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.GoodsBean;
import com.jd.galnoto.http.contract.JXBroadcastGoodsContract;
import com.jd.galnoto.http.interceptor.RiskHandleInterceptor;
import com.jd.galnoto.http.presenter.JXBroadcastGoodsPresenter;
import com.jd.galnoto.ui.adapter.jingxi.AddGoodsAdapterJX;
import com.jd.livecommon.widget.NoDataView;

import lib.verify.risk.handle.callback.RiskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddGoodsFragmentJX extends BaseFragment implements JXBroadcastGoodsContract.View {

    @BindView(R.id.recycleview)
    public RecyclerView mRecyclerView;

    public JXBroadcastGoodsPresenter goodsPresenter;
    public List<GoodsBean> goodsList;
    public AddGoodsAdapterJX adapter;
    public ProductSelectionListener listener;
    public NoDataView noDataView;
    /**
     * Maps a row position to its SKU id. The host activity changes this same map.
     */
    public Map<Integer, Long> selectedMap;
    public int selectedCount = 0;
    /**
     * Empty until onAttach replaces it with the host's value.
     */
    public String skuIds = "";
    public View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_goods_jx;
    }

    @Override
    public void initData() {
        goodsPresenter = new JXBroadcastGoodsPresenter(this);
        loadProducts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts to AddGoodsActivityJX before the listener check, so the host must be that
        // activity.
        skuIds = ((AddGoodsActivityJX) getActivity()).getSkuIds();
        if (context instanceof ProductSelectionListener){
            listener = (ProductSelectionListener) context;
        }else{
            throw new IllegalArgumentException("Activity must implements ProductFragmentCallbackInterface");
        }
    }

    @Override
    public void initViews() {
        goodsList = new ArrayList<>();
        selectedMap = new HashMap<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noDataView = new NoDataView(activity);
        // The error view's retry button repeats the whole load.
        noDataView.setViewInterface(new NoDataView.OnRetryListener() {
            @Override
            public void onRetry() {
                loadProducts();
            }
        });


            // Shown in place of the list when a load returns no goods.
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.addgood_nodata_view, null);
            TextView mTextView = emptyView.findViewById(R.id.text);
            mTextView.setText("您的购物车里没有商品，请先到京喜拼拼小程序/京喜APP/京喜小程序添加商品至购物车");

        adapter = new AddGoodsAdapterJX(goodsList);
        mRecyclerView.setAdapter(adapter);
        // Gives the host its references before any data arrives, so later changes to these objects
        // are visible to the host.
        listener.updateSelection(adapter, goodsList, selectedMap, selectedCount);
        // A zero change duration keeps a toggled row from cross-fading when notifyItemChanged
        // runs.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
                GoodsBean item = goodsList.get(index);
                // Only rows with status 1 toggle. Taps on other rows still notify, which leaves
                // them unchanged.
                if (1 == item.getStatus()) {
                    if (item.isSelected()) {
                        item.setSelected(false);
                        selectedMap.remove(index);
                        selectedCount--;
                    } else {
                        item.setSelected(true);
                        selectedMap.put(index, item.getSkuId());
                        selectedCount++;
                    }
                }
                listener.updateSelection(adapter, goodsList, selectedMap, selectedCount);
                adapter.notifyItemChanged(index);
            }
        });
    }

    private void loadProducts() {
        showLoading();
        goodsPresenter.getProductsByLive(1);
    }

    @Override
    public void getProductsFail(String error) {
        dismissLoading();
        // When isValid returns false, the risk-handling flow runs first. A passing checkResult
        // reloads the list. A failed check or any thrown error shows the error view and blocks the
        // controls.
        if (!RiskHandleInterceptor.isValid(error)) {
            RiskHandleInterceptor.jumpToRiskHandle((AddGoodsActivityJX) getActivity(), error, new RiskCallback.Listener() {
                @Override
                public void onResult(String s) {
                    try {
                        if(RiskHandleInterceptor.checkResult(error,s)){
                            loadProducts();
                        }else{
                            adapter.setEmptyView(noDataView.setErrorMode(true));
                            listener.setClickEnabled(false);
                        }
                    }catch (Throwable tr){
                        tr.printStackTrace();
                        adapter.setEmptyView(noDataView.setErrorMode(true));
                        listener.setClickEnabled(false);
                    }
                }
            });
        } else {
            adapter.setEmptyView(noDataView.setErrorMode(true));
            listener.setClickEnabled(false);
        }
    }

    @Override
    public void getProductsSuccess(List<GoodsBean> list) {
        dismissLoading();
        // Clearing first means a reload replaces the rows instead of appending to them.
        goodsList.clear();
        if (null != list && list.size() != 0) {
            goodsList.addAll(list);
            adapter.setNewData(goodsList);
            // The overlay is lifted if at least one row has status 1. Otherwise it keeps its
            // previous state.
            for (GoodsBean temp : list) {
              if (1 == temp.getStatus()) {
                  listener.setClickEnabled(true);
                  break;
              }
            }

            // Every id is compared against every row, and status is not checked here. Each piece
            // must parse as a long. For example, "11,33" against rows [11,22,33] selects positions
            // 0 and 2 and gives the map {0:11, 2:33}.
            if (!TextUtils.isEmpty(skuIds)){
                String[] ids = skuIds.split(",");
                for (int m = 0; m < ids.length; m++){
                   for (int n = 0; n < goodsList.size(); n++){
                       if (goodsList.get(n).getSkuId() == Long.parseLong(ids[m])){
                           goodsList.get(n).setSelected(true);
                           selectedMap.put(n, goodsList.get(n).getSkuId());
                       }
                   }
                }
                adapter.notifyDataSetChanged();
            }

            listener.updateSelection(adapter, goodsList, selectedMap, selectedCount);
        } else {
            // An empty or null result shows the empty-cart view and blocks the controls.
            adapter.setEmptyView(emptyView);
            listener.setClickEnabled(false);
        }
    }

    public static AddGoodsFragmentJX newInstance() {
        AddGoodsFragmentJX mBroadcastGoodsFragment = new AddGoodsFragmentJX();
        return mBroadcastGoodsFragment;
    }

    /**
     * updateSelection receives the fragment's live objects, not snapshots. setClickEnabled(false)
     * covers the host's controls.
     */
    public interface ProductSelectionListener {
        void updateSelection(AddGoodsAdapterJX adapter, List<GoodsBean> products, Map<Integer, Long> selectedMap, int selectedCount);
        void setClickEnabled(boolean enabled);
    }
}
