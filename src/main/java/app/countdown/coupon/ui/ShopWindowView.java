/*
 * Shows a shop window's goods as a horizontal list that the user can edit and then save for one
 * live session. The presenter loads the saved list into getListSuccess, which keeps it in
 * lastLoadedGoods and copies its items into selectedGoods. Additions through addGoods and
 * confirmed deletions then change selectedGoods in place, and each change is followed by
 * notifyDataSetChanged and a commit-button refresh. Commit sends the comma-joined SKU ids to the
 * presenter, and saveSuccess hands control back through the listener. Call setLiveId before
 * loading or committing, because liveId starts at 0.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ShopWindowGoods;
import com.jd.galnoto.http.bean.SkuBean;
import com.jd.galnoto.http.contract.ShopWindowContract;
import com.jd.galnoto.http.presenter.ShopWindowPresenter;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.CustomDialog;
import app.galnoto.adapter.ShopWindowAdapter;
import app.galnoto.adapter.base.SpaceItemDecoration;

public class ShopWindowView extends LinearLayout implements ShopWindowContract.ViewInterface {

    public Context context;

    public ShopWindowListener listener;

    public RelativeLayout headerLayout;

    public ImageView backImage;

    public RecyclerView goodsRecyclerView;

    public ShopWindowAdapter goodsAdapter;

    public Button commitButton;

    public ShopWindowPresenter presenter;

    /**
     * Snapshot of the most recent successful load, which refreshCommitButton compares
     * selectedGoods against.
     */
    public List<ShopWindowGoods> lastLoadedGoods = new ArrayList<>();

    /**
     * Handed to the adapter once in initViews, so it is only cleared, filled, added to or removed
     * from and is never reassigned.
     */
    public List<ShopWindowGoods> selectedGoods = new ArrayList<>();

    /**
     * Sent with both load and save requests, and stays 0 until setLiveId is called.
     */
    public long liveId = 0;

    public boolean enabled = true;

    public ShopWindowView(Context context, ShopWindowListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls in initViews can resolve them.
        LayoutInflater.from(context).inflate(R.layout.layout_shopwindow, this, true);
        initViews();

        presenter = new ShopWindowPresenter(this);

    }

    private void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.ly_header);
        backImage = findViewById(R.id.back_iv_shop_window);
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });

        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the current selection rather than the loaded one, and the outcome comes
                // back through saveSuccess or saveFail.
                presenter.saveShopWindow(liveId, getSkuIds());
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        goodsRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        goodsRecyclerView.setLayoutManager(linearLayoutManager);
        goodsRecyclerView.addItemDecoration(new SpaceItemDecoration(10, context, true));
        // Add clicks ignore the position and defer to the listener, while delete clicks open a
        // confirmation dialog first.
        goodsAdapter = new ShopWindowAdapter(context, selectedGoods, new ShopWindowAdapter.OnWindowClickListener() {
            @Override
            public void onAddClick(int position) {
                if (listener != null) {
                    listener.onAddGoods();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                showDeleteDialog(position);
            }
        });
        goodsRecyclerView.setAdapter(goodsAdapter);
    }


    private void showDeleteDialog(int position) {
        CustomDialog customDialog = new CustomDialog(this.context, "您确定删除橱窗内商品吗？", "", "", "取消", "确定",
                new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void positiveCallback() {
                        // Uses the position captured when the dialog opened, and nothing is
                        // removed if the user cancels.
                        selectedGoods.remove(position);
                        goodsAdapter.notifyDataSetChanged();
                        refreshCommitButton();
                    }

                    @Override
                    public void negativeCallback() {
                    }

                    @Override
                    public void signalCallback() {
                    }
                });
        customDialog.showDialog();
    }

    // Commit is enabled only when the selection differs from the last loaded list.
    private void refreshCommitButton() {
        if (this.selectedGoods.size() != lastLoadedGoods.size()) {
            commitButton.setEnabled(true);
            return;
        }
        // The comparison is order-sensitive: with loaded [A, B], deleting A and adding it back
        // gives [B, A], and i=0 compares B with A, so commit is enabled.
        for (int i = 0; i < selectedGoods.size(); i++) {
            if (!this.selectedGoods.get(i).getSkuId().equals(this.lastLoadedGoods.get(i).getSkuId())) {
                commitButton.setEnabled(true);
                return;
            }
        }
        commitButton.setEnabled(false);
    }

    @Override
    public void getListFail(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            ToastUtils.showShort(tips);
        }
    }

    @Override
    public void getListSuccess(List<ShopWindowGoods> shopWindowGoodsList) {
        // A null result is treated as empty. selectedGoods gets the items copied into its own
        // ArrayList, so later edits leave the snapshot's list unchanged.
        this.lastLoadedGoods = shopWindowGoodsList != null ? shopWindowGoodsList : new ArrayList<ShopWindowGoods>();
        this.selectedGoods.clear();
        if (shopWindowGoodsList != null) {
            this.selectedGoods.addAll(shopWindowGoodsList);
        }
        // After a load, commit is enabled whenever any goods came back, even though the selection
        // still matches the snapshot, and it is disabled for an empty list.
        if (selectedGoods.size() > 0) {
            commitButton.setEnabled(true);
        } else {
            commitButton.setEnabled(false);
        }
        goodsAdapter.notifyDataSetChanged();
    }

    public String getSkuIds() {
        // Example: SKU ids 101 and 202 build "101,202,", and the trailing comma is trimmed to
        // "101,202". An empty selection returns "".
        String list = "";
        for (ShopWindowGoods goods : selectedGoods) {
            list += goods.getSkuId() + ",";
        }
        if (!TextUtils.isEmpty(list)) {
            list = list.substring(0, list.length() - 1);
        }
        return list;
    }


    @Override
    public void saveFail(String tips) {
        // Unlike getListFail, this shows the tip without first checking whether it is empty.
        ToastUtils.showShort(tips);
    }

    public void addGoods(SkuBean bean) {
        // Duplicates are found by comparing each selected item's SKU id with the bean's product
        // id, and a match only shows a toast.
        for (ShopWindowGoods goods : this.selectedGoods) {
            if (goods.getSkuId().equals(bean.getProduct_id())) {
                ToastUtils.showShort("商品已经添加");
                return;
            }
        }
        this.selectedGoods.add(ShopWindowGoods.fromSkuBean(bean));
        goodsAdapter.notifyDataSetChanged();
        refreshCommitButton();
    }


    @Override
    public void saveSuccess() {
        if(listener != null){
            // Only the listener is told, and lastLoadedGoods is not updated here.
            listener.onCommit();
        }
    }

    public void setLiveId(long liveId){
        this.liveId = liveId;
    }


    public void loadGoodsList() {
        // The result is delivered to getListSuccess or getListFail.
        presenter.getShopWindowList(this.liveId, 0L);
    }

    public interface ShopWindowListener {

        void onAddGoods();

        void onBack();

        void onCommit();
    }
}
