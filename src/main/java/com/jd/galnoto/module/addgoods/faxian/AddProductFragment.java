/*
 * Loads the product list for the picker, shows it in a RecyclerView and tracks the chosen rows.
 * Choices live in selectedProducts, keyed by row position, while selectedCount counts the toggled
 * rows. After each change the fragment calls the host's onSelectionChanged with the adapter, list,
 * map and count, all shared by reference. The host must be AddProductActivity, whose skuIds string
 * decides which rows start selected once the list arrives. A failed load may go through a
 * risk-handling step that reloads on success and otherwise shows an error view.
 */
package com.jd.galnoto.module.addgoods.faxian;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.http.contract.BroadcastGoodsContract;
import com.jd.galnoto.http.interceptor.RiskHandleInterceptor;
import com.jd.galnoto.http.presenter.BroadcastGoodsPresenter;
import com.jd.galnoto.ui.adapter.AddProductAdapter;
import com.jd.livecommon.widget.NoDataView;

import app.live.base.BaseFragment;
import lib.verify.risk.handle.callback.RiskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddProductFragment extends BaseFragment implements BroadcastGoodsContract.View {

    public List<ProductBean> products;
    /**
     * Row position to product id; preselected ids not found in the list sit under keys past the
     * last row.
     */
    public Map<Integer, Long> selectedProducts;
    /**
     * Counts only selected rows, so it can be smaller than the map size when extra ids are kept.
     */
    public int selectedCount = 0;

    public ProductFragmentCallback callback;

    public BroadcastGoodsPresenter goodsPresenter;
    public String preselectedSkuIds = "";
    public NoDataView emptyView;
    public AddProductAdapter adapter;
    @BindView(R.id.recycleview)
    public RecyclerView mRecyclerView;

    public static AddProductFragment newInstance() {
        AddProductFragment fragment = new AddProductFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AddProductActivity for this cast; the check below then also requires
        // the callback interface.
        preselectedSkuIds = ((AddProductActivity) getActivity()).getSkuIds();
        if (context instanceof ProductFragmentCallback) {
            callback = (ProductFragmentCallback) context;
        } else {
            throw new IllegalArgumentException("Activity must implements ProductFragmentCallbackInterface");
        }
    }

    @Override
    public void initData() {
        goodsPresenter = new BroadcastGoodsPresenter(this);
        showLoading();
        loadProducts();
    }

    private void loadProducts(){
        showLoading();

        goodsPresenter.getProductsByLive(1L);
    }


    @Override
    public void initViews() {
        products = new ArrayList<>();
        selectedProducts = new HashMap<>();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = new NoDataView(activity);
        // The retry button of the empty view reloads the list.
        emptyView.setViewInterface(new NoDataView.OnRetryListener() {
            @Override
            public void onRetry() {
                loadProducts();
            }
        });
        adapter = new AddProductAdapter(products);
        mRecyclerView.setAdapter(adapter);

        // The first report, with an empty list and a count of 0, gives the host the shared objects
        // before any tap.
        callback.onSelectionChanged(adapter, products, selectedProducts, selectedCount);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int position) {
                final ProductBean p = products.get(position);
                // A non-null sign other than "true" leaves the row unchanged but still reports; a
                // null sign toggles the row normally.
                if(p.getWlCheckSign() != null) {
                    if (p.getWlCheckSign().equals("true")) {
                        if (p.isSelected()) {
                            p.setSelected(false);
                            // The position is boxed, so this removes the entry with that key, not
                            // the entry at that index.
                            selectedProducts.remove(position);
                            selectedCount--;
                        } else {
                            p.setSelected(true);
                            selectedProducts.put(position, p.getId());
                            selectedCount++;
                        }
                        callback.onSelectionChanged(adapter, products, selectedProducts, selectedCount);
                    }else{
                        callback.onSelectionChanged(adapter, products, selectedProducts, selectedCount);
                    }
                }else{
                    if (p.isSelected()) {
                        p.setSelected(false);
                        selectedProducts.remove(position);
                        selectedCount--;
                    } else {
                        p.setSelected(true);
                        selectedProducts.put(position, p.getId());
                        selectedCount++;
                    }
                    callback.onSelectionChanged(adapter, products, selectedProducts, selectedCount);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_add_product;
    }

    @Override
    public void getProductsFail(String error) {
        dismissLoading();
        // An error that isValid rejects starts the risk flow, and the list is reloaded only if
        // checkResult passes for the returned id.
        if (!RiskHandleInterceptor.isValid(error)){
            RiskHandleInterceptor.jumpToRiskHandle(getContext(), error, new RiskCallback.Listener(){

            @Override
            public void onResult(String rid) {
                try {
                    if (RiskHandleInterceptor.checkResult(error, rid)){
                        loadProducts();
                    }else{
                        adapter.setEmptyView(emptyView.setErrorMode(true));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    adapter.setEmptyView(emptyView.setErrorMode(true));
                }
            }
        });
        }else {
            adapter.setEmptyView(emptyView.setErrorMode(true));
        }
    }


    @Override
    public void getProductsSuccess(List<ProductBean> productBeans) {
        dismissLoading();
        try{
            // The list object is cleared and refilled in place, so the host's reference stays
            // current.
            products.clear();
            if(productBeans!= null && productBeans.size() != 0){
                products.addAll(productBeans);
                adapter.setNewData(products);
                adapter.notifyDataSetChanged();

                String[] value = preselectedSkuIds.split(",");
                int count = 0;

                // For each preselected id, marks every row with that id and counts the rows that
                // differ.
                for (int i = 0; i < value.length; i++) {
                    int count2 = 0;
                    for (int j = 0; j < products.size(); j++) {
                        if(products.get(j).getId() == Long.valueOf(value[i])){
                            products.get(j).setSelected(true);
                            selectedProducts.put(j , products.get(j).getId());
                            count++;
                        }else{
                            count2++;

                        }
                    }
                    // count2 equals the list size only when no row matched; e.g. 3 products and an
                    // absent second id (i = 1) give key 3+1+1=5.
                    if (count2 == products.size()) {
                        selectedProducts.put(count2 + 1 + i, Long.valueOf(value[i]));
                    }
                }

                // Only matched rows count, so ids kept for absent products are not included.
                selectedCount = count;
                callback.onSelectionChanged(adapter, products, selectedProducts, count);
            }else{
                adapter.setEmptyView(emptyView.setErrorMode(false));
            }
        }catch (Exception e){
            adapter.setEmptyView(emptyView.setErrorMode(false));
        }

    }

    /**
     * Receives the fragment's live objects, so a listener that keeps them sees every later change.
     */
    public interface ProductFragmentCallback {
        void onSelectionChanged(AddProductAdapter adapter, List<ProductBean> products, Map<Integer, Long> selectedProductIds, int selectCount);
    }

}
