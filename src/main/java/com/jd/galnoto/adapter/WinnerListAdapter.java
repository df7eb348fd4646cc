/*
 * Wraps one of two winner adapters, chosen by which constructor runs, and forwards every list call
 * to it. Each constructor turns the inner adapter's click or copy event into a call on its own
 * callback interface, and skips that call when the callback is null.
 */
package com.jd.galnoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.jd.galnoto.http.bean.WinnerBean;

import java.util.List;

import app.galnoto.adapter.WinnerAdapter;
import app.galnoto.adapter.WinnerAdapter2;

/**
 * The winner list of the older lottery screens: lottery winners (WinnerBean, drawn by
 * WinnerAdapter2) or group-buy winners (PingouWinnerBean.UsersBean, drawn by WinnerAdapter); the
 * copy button hands the row's text to the callback.
 */
public class WinnerListAdapter extends BaseAdapter {

    public interface CopyCallback {
        void copy(String mobileNumber);
    }

    public interface CopyListener {
        void copy(String code);
    }

    /**
     * Fixed at construction; getCount, getItem, getItemId and getView all read straight from it.
     */
    private final BaseAdapter delegate;

    /**
     * Both constructors erase to a Context, a List and a callback, so only the callback type tells
     * them apart; passing a bare null as the third argument is ambiguous and needs a cast.
     */
    public WinnerListAdapter(Context context, List<WinnerBean> winners, final CopyCallback callback) {
        delegate = new WinnerAdapter2(context, winners, new WinnerAdapter2.OnWinnerClickListener() {
            @Override
            public void onWinnerClick(String s) {
                if (callback != null) callback.copy(s);
            }
        });
    }

    public WinnerListAdapter(Context context, List<PingouWinnerBean.UsersBean> winners, final CopyListener listener) {
        delegate = new WinnerAdapter(context, winners, new WinnerAdapter.WinnerCopyListener() {
            @Override
            public void onCopy(String info) {
                if (listener != null) listener.copy(info);
            }
        });
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return delegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return delegate.getView(position, convertView, parent);
    }
}
