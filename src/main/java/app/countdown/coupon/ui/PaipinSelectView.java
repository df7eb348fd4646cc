/*
 * Lets the user pick lots from a list and keeps the picks in checkedInfo, keyed by list position,
 * with "paimaiId-skuId" text as the value. Tapping a row toggles its bean's checked flag and its
 * map entry. The two select-all images swap visibility as they check or uncheck every row. After
 * each change the count label shows the map size and the adapter redraws. The add button runs the
 * caller's listener, which reads the picks through getCheckedPaipinInfo.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PaipinBean;
import com.jd.galnoto.ui.adapter.PaipinAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaipinSelectView extends LinearLayout {
    public RecyclerView recyclerView;
    public PaipinAdapter adapter;
    public TextView countText;
    public Context context;
    /**
     * Replaced by the list given to the constructor. Positions in it are the keys of checkedInfo,
     * so reordering the list leaves those keys pointing at other beans.
     */
    public List<PaipinBean> items = new ArrayList<>();
    public boolean multiSelect;
    /**
     * The count label shows its size. Example: checking row 2 with paimaiId 7 and skuId 9 stores 2
     * → "7-9".
     */
    public Map<Integer, String> checkedInfo = new HashMap<>();

    public PaipinSelectView(Context context, List<PaipinBean> items, boolean multiSelect, OnClickListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.multiSelect = multiSelect;
        this.clickListener = listener;
        LayoutInflater.from(context).inflate(R.layout.addable_paipin_view, this);
        // The views and the adapter must exist before listeners are bound, because bindListeners
        // uses recyclerView.
        initRecycler();
        bindListeners();
    }

    public final OnClickListener clickListener;

    private void initRecycler() {
        countText = (TextView) findViewById(R.id.paipin_num);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PaipinAdapter(items, false, false);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PaipinBean bean = items.get(position);
                // The bean's flag decides the direction, so flags and map entries stay in step as
                // long as only this view changes them.
                if (bean.isIschecked()) {
                    bean.setIschecked(false);
                    checkedInfo.remove(position);
                } else {
                    bean.setIschecked(true);
                    checkedInfo.put(position, bean.getPaimaiId() + "-" + bean.getSkuId());
                }
                setCheckedCount(checkedInfo.size());
                getAdapter(PaipinSelectView.this).notifyDataSetChanged();
            }
        });

        findViewById(R.id.select_all_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // put overwrites existing keys, so rows that were already checked are not counted
                // twice.
                for (int i = 0; i < getItems(PaipinSelectView.this).size(); i++) {
                    getItems(PaipinSelectView.this).get(i).setIschecked(true);
                    getCheckedInfo(PaipinSelectView.this).put(i, getItems(PaipinSelectView.this).get(i).getPaimaiId() + "-" + getItems(PaipinSelectView.this).get(i).getSkuId());
                }
                PaipinSelectView.this.findViewById(R.id.select_all_iv).setVisibility(GONE);
                PaipinSelectView.this.findViewById(R.id.selected_all_iv).setVisibility(VISIBLE);
                setCheckedCount(checkedInfo.size());
                getAdapter(PaipinSelectView.this).notifyDataSetChanged();
            }
        });

        findViewById(R.id.selected_all_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes exactly the keys 0 to size-1, which empties the map when every key came
                // from these rows.
                for (int i = 0; i < getItems(PaipinSelectView.this).size(); i++) {
                    getItems(PaipinSelectView.this).get(i).setIschecked(false);
                    getCheckedInfo(PaipinSelectView.this).remove(i);
                }
                PaipinSelectView.this.findViewById(R.id.select_all_iv).setVisibility(VISIBLE);
                PaipinSelectView.this.findViewById(R.id.selected_all_iv).setVisibility(GONE);
                setCheckedCount(checkedInfo.size());
                getAdapter(PaipinSelectView.this).notifyDataSetChanged();
            }
        });

        // The view does not clear the picks here; the listener reads them through
        // getCheckedPaipinInfo.
        findViewById(R.id.add_btn_paipin).setOnClickListener(clickListener);
    }


    /**
     * 设置已选数量
     */
    private void setCheckedCount(int count) {
        countText.setText(String.valueOf(count));
    }

    /**
     * Returns the field itself, so later taps change the map the caller holds.
     */
    public Map<Integer, String> getCheckedPaipinInfo() {
        return checkedInfo;
    }

    public static List<PaipinBean> getItems(PaipinSelectView marketSetView) {
        return marketSetView.items;
    }

    public static Map<Integer, String> getCheckedInfo(PaipinSelectView marketSetView) {
        return marketSetView.checkedInfo;
    }

    public static PaipinAdapter getAdapter(PaipinSelectView marketSetView) {
        return marketSetView.adapter;
    }

    /**
     * Static route to the private setCheckedCount.
     */
    public static void updateCheckedCount(PaipinSelectView marketSetView, int count) {
        marketSetView.setCheckedCount(count);
    }

}
