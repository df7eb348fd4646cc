/*
 * Shows one list that can hold two kinds of row by handing each row to one of two inner adapters.
 * The constructor builds both adapters over the same list and forwards their edit and delete
 * events to one LotteryActionListener. getView checks each element's runtime type to pick the
 * adapter, so one list may mix both kinds.
 */
package com.jd.galnoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;

import java.util.List;

import app.galnoto.adapter.LotteryAdapter;
import app.galnoto.adapter.LotteryAdapter2;

/**
 * The lottery list of the older screens, for both kinds of rows: lotteries (LotteryNewBean, drawn
 * by LotteryAdapter) and group-buy activities (PingouLotteryListBean.ActivitysBean, drawn by
 * LotteryAdapter2). Both read the caller's list instance, so filling it in place and calling
 * notifyDataSetChanged shows the new rows.
 */
public class LotteryListAdapter extends BaseAdapter {

    /**
     * Both edit methods have empty defaults, so a screen overrides only the one for the row kind
     * it shows; delate has no default and must be written, since it serves both kinds.
     */
    public interface LotteryActionListener {
        default void edit(LotteryNewBean lotteryBean) {
        }

        default void edit(PingouLotteryListBean.ActivitysBean activitysBean) {
        }

        void delate(long lotteryId);
    }

    private final List<?> items;
    private final LotteryAdapter lotteryAdapter;
    private final LotteryAdapter2 pingouAdapter;

    /**
     * The two list casts are unchecked, so neither fails at construction whatever the elements
     * are; the element type is checked per row in getView instead.
     */
    @SuppressWarnings("unchecked")
    public LotteryListAdapter(Context context, boolean showOperate, boolean highlighted, List<?> items,
                              final LotteryActionListener listener) {
        this.items = items;
        lotteryAdapter = new LotteryAdapter(context, showOperate, highlighted, (List<LotteryNewBean>) items,
                new LotteryAdapter.LotteryActionListener() {
                    @Override
                    public void onEditLottery(LotteryNewBean bean) {
                        // A null listener is allowed; events from either inner adapter are then
                        // dropped.
                        if (listener != null) listener.edit(bean);
                    }

                    @Override
                    public void onDeleteLottery(long lotteryId) {
                        if (listener != null) listener.delate(lotteryId);
                    }
                });
        pingouAdapter = new LotteryAdapter2(context, showOperate, highlighted,
                (List<PingouLotteryListBean.ActivitysBean>) items, new LotteryAdapter2.LotteryActionListener() {
                    @Override
                    public void onEdit(PingouLotteryListBean.ActivitysBean item) {
                        if (listener != null) listener.edit(item);
                    }

                    @Override
                    public void onDelete(long id) {
                        if (listener != null) listener.delate(id);
                    }
                });
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes when rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any element that is not a LotteryNewBean goes to the group-buy adapter. The position is
        // passed unchanged, and it points at the same element there because both adapters were
        // given this same list.
        if (items.get(position) instanceof LotteryNewBean) {
            return lotteryAdapter.getView(position, convertView, parent);
        }
        return pingouAdapter.getView(position, convertView, parent);
    }
}
