/*
 * Connects the helper screen's views to LiveHelperViewModel, which holds the platform title, the
 * list, the empty-state fields and the refresh and load-more commands; the activity mirrors those
 * values. initView looks up the views, and initData builds the model with a RoomPresenter, sets
 * the adapter and binds the refresh commands. It then registers one callback on five observable
 * fields, so any change redraws everything. Tapping choose platform runs loginCommand, and the app
 * list the model sends back is offered in a PlatformDialog; the chosen app returns to the model
 * through selectPlatform. A live chosen in the list arrives through selectLiveEvent and opens the
 * push activity by class name.
 */
package com.jd.galnoto.module.livehelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.login.widget.PlatformDialog;
import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.galnoto.mvvm.viewmodel.LiveHelperViewModel;
import com.jd.livecommon.widget.MyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.login.presenter.RoomPresenter;
import ui.binding.RefreshBindings;

/**
 * The assistant's screen: the anchor's platform and the lives the assistant may start for it,
 * shown from LiveHelperViewModel. Choosing a live opens the push page the same way the living
 * list does (app id 32 uses the FX page).
 */
public class LiveHelperActivity extends BaseActivity2 {
    /**
     * All view fields are filled in initView and stay null before it runs.
     */
    public LiveHelperViewModel viewModel;
    public TextView platformTitle;
    public TextView choosePlatform;
    public MyRefreshLayout refreshLayout;
    public RecyclerView liveListView;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyTip;

    @Override
    public int setLayoutId() {
        return R.layout.activity_live_helper;
    }

    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getTitleView().setNavigationTitle("协助开播");
        platformTitle = findViewById(R.id.tv_helper_platform);
        choosePlatform = findViewById(R.id.tv_helper_choose_platform);
        refreshLayout = findViewById(R.id.helper_refresh);
        liveListView = findViewById(R.id.rv_helper_lives);
        emptyView = findViewById(R.id.ly_helper_empty);
        emptyImage = findViewById(R.id.imv_helper_empty);
        emptyTip = findViewById(R.id.tv_helper_empty);
        // A LinearLayoutManager with default settings gives a vertical list.
        liveListView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        viewModel = new LiveHelperViewModel(getApplication(), new RoomPresenter(this));
        viewModel.adapter.activityContext = this;
        liveListView.setAdapter(viewModel.adapter);
        // Pull-to-refresh and load-more gestures on the layout run the model's two commands.
        RefreshBindings.bindRefreshCommands(refreshLayout, viewModel.refreshCommand, viewModel.loadMoreCommand);
        // The loading flag drives the refresh spinner. Because the observer is tied to this
        // activity's lifecycle, it stops receiving updates once the activity is destroyed.
        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                RefreshBindings.bindRefreshing(refreshLayout, flag);
            }
        });
        // One callback is shared by all five fields and redraws every view from the model, so the
        // title, list and empty state cannot drift apart.
        Observable.OnPropertyChangedCallback render = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                render();
            }
        };
        viewModel.platformTitle.addOnPropertyChangedCallback(render);
        viewModel.emptyViewVisibility.addOnPropertyChangedCallback(render);
        viewModel.emptyTip.addOnPropertyChangedCallback(render);
        viewModel.emptyImage.addOnPropertyChangedCallback(render);
        viewModel.listVisibility.addOnPropertyChangedCallback(render);
        // The first render is done by hand, because the property callbacks fire only on later
        // changes.
        render();
        choosePlatform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.loginCommand.execute();
            }
        });
        viewModel.events.appInfoList.observe(this, new Observer<List<AppInfoBean>>() {
            @Override
            public void onChanged(final List<AppInfoBean> apps) {
                // A null or empty app list shows no dialog.
                if (apps == null || apps.isEmpty()) {
                    return;
                }
                // The names list keeps the order of apps, so a dialog position maps straight back
                // to an app. For example, position 1 selects apps.get(1).
                List<String> names = new ArrayList<>(apps.size());
                for (AppInfoBean app : apps) {
                    names.add(app.getAppName());
                }
                new PlatformDialog(LiveHelperActivity.this, names, new PlatformDialog.PlatformChooseCallback() {
                    @Override
                    public void onItemClick(int position, String item) {
                        viewModel.selectPlatform(apps.get(position));
                    }
                }).builder().setCancelable(true).show();
            }
        });
        viewModel.events.selectLiveEvent.observe(this, new Observer<LiveBean>() {
            @Override
            public void onChanged(LiveBean live) {
                openBroadcast(live);
            }
        });
    }

    /**
     * Reads every field fresh from the model each time, so calling it more often is harmless.
     */
    private void render() {
        platformTitle.setText(viewModel.platformTitle.get());
        Integer emptyVisibility = viewModel.emptyViewVisibility.get();
        // A visibility not yet set is treated as GONE.
        emptyView.setVisibility(emptyVisibility == null ? View.GONE : emptyVisibility);
        Integer listVisibility = viewModel.listVisibility.get();
        refreshLayout.setVisibility(listVisibility == null ? View.GONE : listVisibility);
        emptyTip.setText(viewModel.emptyTip.get());
        Integer image = viewModel.emptyImage.get();
        // With no image set, the view keeps its current image.
        if (image != null) {
            emptyImage.setImageResource(image);
        }
    }

    /**
     * A null live is ignored. Otherwise the live is converted with LiveInfoBean.from and passed
     * under the key "bean".
     */
    private void openBroadcast(LiveBean live) {
        if (live == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", LiveInfoBean.from(live));
        Integer appId = viewModel.appId.get();
        Intent intent = new Intent();
        // A null appId is treated like any other id and opens the rtcsdk page.
        intent.setClassName(this, appId != null && appId == 32
                ? "com.jd.galnoto.module.live.faxian.FXBroadcastNewActivity"
                : "com.jd.galnoto.module.rtcsdk.BroadcastNewActivity");
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
