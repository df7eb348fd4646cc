/*
 * Shows a list of lot items (PaipinBean) in a RecyclerView and lets the user pick some of them,
 * either by tapping single rows or with a select-all / clear-all icon pair, while a counter shows
 * how many are picked. Each pick is recorded twice: on the bean's own checked flag, after which
 * notifyDataSetChanged asks the adapter to redraw, and in checkedPaipinInfo, keyed by list
 * position. The constructor inflates the layout into this view, finds the child views, and only
 * then attaches listeners, because the listeners use the RecyclerView and adapter found first. The
 * add button just forwards to the caller's listener.
 */
package com.jd.galnoto.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.PaipinAdapter;
import com.jd.galnoto.http.bean.PaipinBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaipinSelectView extends LinearLayout {

    /**
     * The initial empty list is replaced in the constructor by the caller's list itself, so
     * checked flags set here land on the caller's beans.
     */
    private List<PaipinBean> paipinList = new ArrayList<>();

    //选中的拍品信息
    private Map<Integer, String> checkedPaipinInfo = new HashMap<>();
    private RecyclerView recyclerView;
    private PaipinAdapter adapter;

    private Context context;
    private boolean checkable;
    private final OnClickListener addClickListener;

    public PaipinSelectView(Context context, List<PaipinBean> paipinBeanList, boolean checkable,
                            final OnClickListener addClickListener) {
        super(context);
        this.context = context;
        paipinList = paipinBeanList;
        this.checkable = checkable;
        this.addClickListener = addClickListener;

        // Inflating with this view as root attaches the layout's views as its children, which the
        // findViewById calls in initViews rely on.
        LayoutInflater.from(this.context).inflate(R.layout.addable_paipin_view,
                PaipinSelectView.this);
        initViews();
        initListeners();
    }

    /**
     * Returns the live map, not a snapshot; keys are list positions, so position 2 with paimaiId
     * 10 and skuId 5 appears as 2 -> "10-5".
     */
    public Map<Integer, String> getCheckedPaipinInfo() {
        return checkedPaipinInfo;
    }

    private TextView countText;

    private void initViews() {
        countText = (TextView) findViewById(R.id.paipin_num);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PaipinAdapter(paipinList, false, false);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap flips the row's checked flag, and the map entry for that position is added
                // or removed to match, so the flag and the map stay in step.
                PaipinBean mPaipinBean = paipinList.get(position);
                if (mPaipinBean.isIschecked()) {
                    mPaipinBean.setIschecked(false);
                    checkedPaipinInfo.remove(position);
                } else {
                    mPaipinBean.setIschecked(true);
                    //格式paimaiId-skuId
                    checkedPaipinInfo.put(position, mPaipinBean.getPaimaiId() +
                            "-" + mPaipinBean.getSkuId());
                }

                updateCount(checkedPaipinInfo.size());
                PaipinSelectView.this.adapter.notifyDataSetChanged();
            }
        });


        findViewById(R.id.select_all_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all marks every bean and writes every position; put replaces entries
                // already present, so rows picked earlier are not counted twice.
                for (int i = 0; i < paipinList.size(); i++) {
                    paipinList.get(i).setIschecked(true);
                    //格式paimaiId-skuId
                    checkedPaipinInfo.put(i, paipinList.get(i).getPaimaiId()
                            +
                            "-" + paipinList.get(i).getSkuId());
                }
                // Swaps the icon pair so the next tap on it clears the selection; single-row taps
                // do not touch these icons.
                findViewById(R.id.select_all_iv).setVisibility(View.GONE);
                findViewById(R.id.selected_all_iv).setVisibility(View.VISIBLE);
                updateCount(checkedPaipinInfo.size());
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.selected_all_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys are only ever positions of this list, so while its size is unchanged this
                // loop removes every entry and the counter drops to 0.
                for (int i = 0; i < paipinList.size(); i++) {
                    paipinList.get(i).setIschecked(false);
                    checkedPaipinInfo.remove(i);
                }
                findViewById(R.id.select_all_iv).setVisibility(View.VISIBLE);
                findViewById(R.id.selected_all_iv).setVisibility(View.GONE);
                updateCount(checkedPaipinInfo.size());
                adapter.notifyDataSetChanged();
            }
        });

        // The add button is handled entirely by the listener passed to the constructor.
        findViewById(R.id.add_btn_paipin).setOnClickListener(addClickListener);
    }


    private void updateCount(int count) {
        countText.setText(String.valueOf(count));
    }

}
