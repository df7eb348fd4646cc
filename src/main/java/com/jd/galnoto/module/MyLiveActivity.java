/*
 * Shows a titled screen whose content area holds a LiveBackFragment, with no presenter. initView
 * sets the navigation title and initData places the fragment into my_live_content.
 */
package com.jd.galnoto.module;

import com.jd.galnoto.R;

import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.live.list.LiveBackFragment;

/**
 * "My lives": the account's finished lives and their replays, listed by LiveBackFragment.
 */
public class MyLiveActivity extends BaseActivity2 {

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_live;
    }

    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getTitleView().setNavigationTitle("我的直播");
    }

    @Override
    public void initData() {
        // replace swaps out any fragment already in the container, so running this again shows one
        // list rather than stacking two.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.my_live_content, LiveBackFragment.newInstance())
                .commit();
    }
}
