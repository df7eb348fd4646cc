// Stand-in for the maker's address selector widget (com.quaremex.library.selector): a view that walks through a fixed
// number of stages; the tab row shows what was picked so far (a tab goes back to its stage), the list shows the items
// the provider gives for the current stage, and picking in the last stage reports the whole pick.
package com.quaremex.library.selector.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaremex.library.selector.AddressBean;
import com.quaremex.library.selector.SelectorDataProvider;

import java.util.ArrayList;
import java.util.List;

public class JDSelector {

    public interface OnSelectedListener {
        void onSelected(List<AddressBean> selected);
    }

    private final Context context;
    private final int stageCount;
    private final String[] stageHints;
    private final List<AddressBean> selected = new ArrayList<>();
    private final List<AddressBean> items = new ArrayList<>();
    private final LinearLayout root;
    private final LinearLayout tabs;
    private final ArrayAdapter<String> listAdapter;
    private SelectorDataProvider provider;
    private OnSelectedListener listener;
    private int stage;

    /** stageHints: the text of a tab not picked yet (one per stage, or null for "请选择"); preset: a first pick. */
    public JDSelector(Context context, int stageCount, String[] stageHints, List<AddressBean> preset) {
        this.context = context;
        this.stageCount = stageCount;
        this.stageHints = stageHints;
        if (preset != null) selected.addAll(preset.subList(0, Math.min(preset.size(), stageCount)));
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(context);
        listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> pick(items.get(position)));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public View getContextView() {
        return root;
    }

    public void setSelectorDataProvider(SelectorDataProvider provider) {
        this.provider = provider;
        showStage(Math.min(selected.size(), stageCount - 1));
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private void pick(AddressBean item) {
        while (selected.size() > stage) selected.remove(selected.size() - 1);
        selected.add(item);
        if (stage + 1 >= stageCount) {
            refreshTabs();
            if (listener != null) listener.onSelected(new ArrayList<>(selected));
        } else {
            showStage(stage + 1);
        }
    }

    private void showStage(final int index) {
        stage = Math.max(0, index);
        refreshTabs();
        items.clear();
        listAdapter.clear();
        if (provider == null) return;
        final int asked = stage;
        AddressBean previous = stage == 0 ? null : selected.get(stage - 1);
        provider.provide(stage, previous, (list, error) -> {
            if (asked != stage) return;
            items.clear();
            listAdapter.clear();
            if (!error && list != null) {
                items.addAll(list);
                for (AddressBean bean : list) listAdapter.add(bean.getName());
            }
            listAdapter.notifyDataSetChanged();
        });
    }

    private void refreshTabs() {
        tabs.removeAllViews();
        for (int i = 0; i <= stage && i < stageCount; i++) {
            TextView tab = new TextView(context);
            boolean picked = i < selected.size() && (i < stage || selected.size() == stageCount);
            String hint = stageHints != null && i < stageHints.length ? stageHints[i] : "请选择";
            tab.setText(picked ? selected.get(i).getName() : hint);
            tab.setTextColor(i == stage ? Color.RED : Color.DKGRAY);
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            tab.setPadding(pad, pad, pad, pad);
            final int target = i;
            tab.setOnClickListener(v -> showStage(target));
            tabs.addView(tab);
        }
    }
}
