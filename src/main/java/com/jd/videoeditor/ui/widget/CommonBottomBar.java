/*
 * Wraps a list in a bottom bar that shows either a menu adapter or a music adapter. The menu
 * helpers notifyDataSetChanged, notifyItemChanged, setItemClickListener and setSelectedPosition
 * act only on the adapter given to setMenuAdapter, even while the music adapter is the one
 * attached.
 */
package com.jd.videoeditor.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jd.videoeditor.ui.R;
import com.jd.videoeditor.ui.adapter.AbstractAdapter;
import com.jd.videoeditor.ui.adapter.MusicInfoAdapter;
import com.jd.videoeditor.ui.util.OnItemClickListener;

public class CommonBottomBar extends AbsBottomBar {

    private RecyclerView mList;
    /**
     * A value the caller stores and reads back; this class only holds it.
     */
    private int mType = 0;
    private AbstractAdapter mAdapter;
    private MusicInfoAdapter mMusicInfoAdapter;

    public CommonBottomBar(Context context) {
        this(context, null);
    }

    public CommonBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void initContent() {
        mList = findViewById(R.id.list);
        // The default is a horizontal grid with two rows; setLayoutManager replaces it.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        mList.setLayoutManager(layoutManager);
    }

    public void setMenuAdapter(AbstractAdapter adapter, OnItemClickListener listener) {
        mAdapter = adapter;
        adapter.setOnItemClickListener(listener);
        mList.setAdapter(mAdapter);
    }

    public void setMusicInfoAdapter(MusicInfoAdapter adapter, MusicInfoAdapter.OnMusicInfoSelectedListener listener) {
        mMusicInfoAdapter = adapter;
        mMusicInfoAdapter.setListener(listener);
        mList.setAdapter(mMusicInfoAdapter);
    }

    public MusicInfoAdapter getMusicInfoAdapter() {
        return mMusicInfoAdapter;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mList.setLayoutManager(layoutManager);
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.bottom_bar_common;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * Does nothing before setMenuAdapter, and returns this so calls can be chained.
     */
    public CommonBottomBar setItemClickListener(OnItemClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }

        return this;
    }

    public void notifyItemChanged(int position) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Needs setMenuAdapter to have been called first, because mAdapter is used here with no null
     * check.
     */
    public void setSelectedPosition(int position) {

        mAdapter.setSelectedPosition(position);
    }
}
