/*
 * A vertical panel that lists products and lets the user pick at most one of them. The constructor
 * inflates a portrait or landscape layout according to its flag, then runs initViews, setupViews
 * and bindListeners. That order matters, because each step uses views or fields set by the step
 * before. Button clicks are handed to the owner's listener, while taps on list rows toggle the
 * selection. The selection is kept in selectedPositions, which maps a row position to its product
 * id, and the two getters read it when the owner submits.
 */
package app.live.addproduct;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.ui.adapter.AddProductAdapter;
import com.blankj.utilcode.util.ToastUtils;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 添加商品
 */
public class AddProductView extends LinearLayout {
    public TextView titleView;
    public Button addButton;
    public RecyclerView recyclerView;
    public ImageView backButton;

    /**
     * Only found in landscape; it stays null in portrait, which is why every use is guarded by the
     * portrait flag.
     */
    public View maskView;
    public ImageView statusBar;
    public boolean portrait=true;
    /**
     * Kept as the caller's list reference; setProducts refills this same list in place rather than
     * replacing it.
     */
    public List<ProductBean> products;

    public final View.OnClickListener clickListener;
    public Context context;
    public AddProductAdapter adapter;
    /**
     * Key is the row position in products and value is that product's id. Each tap leaves at most
     * one entry, because selecting a row first clears all others.
     */
    public Map<Integer, Long> selectedPositions;


    public AddProductView(Context context, List<ProductBean> products, View.OnClickListener clickListener, boolean orientation) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        this.products = products;
        portrait=orientation;
        if(portrait){
            LayoutInflater.from(context).inflate(R.layout.add_product_view, this);
        }else{
            LayoutInflater.from(context).inflate(R.layout.add_product_land_view, this);
        }
        initViews();
        setupViews();
        bindListeners();
    }

    private void initViews() {

        statusBar = findViewById(R.id.statusbar_stub_iv);
        addButton = findViewById(R.id.add_btn);
        backButton = findViewById(R.id.header_back_iv);
        titleView = findViewById(R.id.header_center_tv);
        recyclerView = findViewById(R.id.recycleview);
        if (!portrait){
            maskView = findViewById(com.jd.liveapp.R.id.mask_view);
        }
    }

    private void setupViews() {
        selectedPositions = new HashMap<Integer, Long>();

        titleView.setText("添加商品至购物袋");
        backButton.setVisibility(VISIBLE);

        // Sizes the placeholder image to the device status bar height so the header sits below it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(context));
        statusBar.setLayoutParams(layoutParams);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AddProductAdapter(products);

        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        addButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        // Setting a listener makes this view clickable, but the popup's handler has no case for
        // its id, so taps on it take no action.
        findViewById(R.id.add_product_id).setOnClickListener(clickListener);
        if (!portrait){
            maskView.setOnClickListener(clickListener);
        }
        // q 注册列表项点击监听
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                ProductBean productBean = products.get(position);
                if (productBean.getWlCheckSign()!=null){
                    if(productBean.getWlCheckSign().equals("true")){
                        if (productBean.isSelected()) {
                            productBean.setSelected(false);
                            selectedPositions.remove(position);
                        } else {
                            Iterator iterator = selectedPositions.keySet().iterator();
                            while (iterator.hasNext()) {
                                int k = (int) iterator.next();
                                products.get(k).setSelected(false);
                            }
                            selectedPositions.clear();
                            productBean.setSelected(true);
                            selectedPositions.put(position, productBean.getId());
                        }
                    }else{
                        ToastUtils.showShort(""+productBean.getWlCheckMsg());
                    }
                }else{
                    if (productBean.isSelected()) {
                        productBean.setSelected(false);
                        selectedPositions.remove(position);
                    } else {
                        Iterator iterator = selectedPositions.keySet().iterator();
                        while (iterator.hasNext()) {
                            int k = (int) iterator.next();
                            products.get(k).setSelected(false);
                        }
                        selectedPositions.clear();
                        productBean.setSelected(true);
                        selectedPositions.put(position, productBean.getId());
                    }
                }
                // Refreshes the whole list so both the previously selected row and the newly
                // selected row redraw.
                AddProductView.this.adapter.notifyDataSetChanged();
            }
        });
    }


    //    返回已选择的商品的名称
    public List<String> getAddProductNames() {
        List<String> reNames = new ArrayList<String>();
        Iterator iterator = selectedPositions.keySet().iterator();
        while (iterator.hasNext()) {
            int k = (int) iterator.next();
            reNames.add(products.get(k).getName());
        }
        return reNames;
    }

    //返回已选择的商品的id
    public List<String> getAddProductSkuids() {
        // Walks the same unchanged map as getAddProductNames, so ids and names come out in
        // matching order.
        List<String> skusIds = new ArrayList<String>();
        Iterator iterator = selectedPositions.keySet().iterator();
        while (iterator.hasNext()) {
            int k = (int) iterator.next();
            skusIds.add(String.valueOf(selectedPositions.get(k)));
        }
        return skusIds;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    /**
     * Unsets the selected flags first, while the positions still index the old list. Only then
     * does it clear the map and refill products, so no stale selection points into the new list.
     */
    public void setProducts(List<ProductBean> products) {
        for (int k : selectedPositions.keySet()) {
            this.products.get(k).setSelected(false);
        }
        selectedPositions.clear();
        this.products.clear();
        this.products.addAll(products);

        adapter.notifyDataSetChanged();
    }
}
