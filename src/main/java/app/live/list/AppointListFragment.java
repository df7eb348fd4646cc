/*
 * Shows a paged, pull-to-refresh list of live appointments that a presenter loads one page at a
 * time. A pull-to-refresh sets isRefreshing and resets pageIndex to 1, so the next getListSuccess
 * clears the old rows before it appends; a load-more asks for the current pageIndex, which moves
 * on only after a non-empty page arrives. Tapping a row opens one of four appointment screens,
 * chosen by the row's live type, check type and the app id. onResume reloads from page 1 when the
 * user is logged in, and otherwise shows the no-permission state through getListFail. The
 * presenter reports back through the list, remove and repair callbacks.
 */
package app.live.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.contract.GalnotoContract;
import com.jd.galnoto.http.contract.GalnotoRemoveContract;
import com.jd.galnoto.http.presenter.AppointListPresenter;
import com.jd.galnoto.module.AppointmentActivity;
import com.jd.galnoto.module.InFormalAppointActivity;
import com.jd.galnoto.module.live.faxian.FXAppointmentActivity;
import com.jd.galnoto.module.live.faxian.FXInFormalAppointActivity;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.ui.adapter.AppointAdapter;
import com.jd.livecommon.widget.MyRefreshLayout;
import com.jd.livecommon.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.live.base.BaseFragment;
import app.live.analytics.LiveTrackManager;
import app.live.common.util.ClickUtils;
import com.jd.jdvideoplayer.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约
 */
public class AppointListFragment extends BaseFragment<AppointListPresenter>
        implements GalnotoContract.GalnotoView, GalnotoRemoveContract.GalnotoRemoveView {
    public RecyclerView recyclerView;
    public AppointAdapter adapter;
    public MyRefreshLayout refreshLayout;
    public NoDataView noDataView;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and on resume, and goes up by
     * one for each non-empty page received.
     */
    public int pageIndex = 1;
    /**
     * Bean passed by the adapter's message listener; repairSuccess later changes this same object
     * in place.
     */
    public LiveBean repairBean;

    public List<LiveBean> appointList;
    public static final String TAG = AppointListFragment.class.getName();

    /**
     * Set only by a pull-to-refresh, so getListSuccess clears the list once for a refresh but
     * appends for a load-more; getListSuccess resets it to false.
     */
    public boolean isRefreshing = false;
    /**
     * Written by removeAppoint before the remove request and read by removeSuccess to know which
     * row to drop.
     */
    public int selectedPosition=-1;

    public static AppointListFragment newInstance() {
        return new AppointListFragment();
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_appoint;
    }

    @Override
    public void initData() {
    }

    @Override
    public AppointListPresenter createPresenter() {
        return new AppointListPresenter();
    }

    @Override
    public void initViews() {
        // The adapter is built on this same list instance, so clearing or adding here changes what
        // the adapter shows.
        appointList = new ArrayList<>();
        LiveTrackManager.getInstance().sendEvent("creation", "list_ordered_expose_1626765688059|1", "");
        refreshLayout = (MyRefreshLayout) rootView.findViewById(R.id.appoint_refresh);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more keeps pageIndex as it is, so it asks for the page after the last one
                // received.
                requestList();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Set before the request so that the matching success response replaces the list
                // instead of appending to it.
                isRefreshing = true;
                resetAndRequest();
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AppointAdapter(appointList);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                LiveTrackManager.getInstance().sendEvent("creation", "content_live_click_1626765731510|1", "status = ordered");
                // The position is checked against the list size before use, so a stale click past
                // the end does nothing.
                if (appointList != null) {
                    if (position >= appointList.size()) {
                        return;
                    }
                    LiveBean ab = appointList.get(position);
                    Bundle bundle = new Bundle();
                    // Live type 0 opens the informal screen (key "verify") for check types "0",
                    // "2" and "3", and the appointment screen (key "appointment") for "1". Any
                    // other live type accepts only "3" and "1", so for example live type 1 with
                    // check type "2" opens nothing. An app id of 32 picks the alternate activity
                    // of each pair.
                    if (ab.getLiveType() == 0) {
                        if (ab.getCheckType().equals("0") || ab.getCheckType().equals("2")
                                || ab.getCheckType().equals("3")) {
                            bundle.putSerializable("verify", ab);
                            if (LoginHelper.getAppId() == 32) {
                                openActivitySlide(FXInFormalAppointActivity.class, bundle);
                            } else {
                                openActivitySlide(InFormalAppointActivity.class, bundle);
                            }
                        }
                        if (ab.getCheckType().equals("1")) {
                            bundle.putSerializable("appointment", ab);
                            if (LoginHelper.getAppId() == 32) {
                                openActivitySlide(FXAppointmentActivity.class, bundle);
                            } else {
                                openActivitySlide(AppointmentActivity.class, bundle);
                            }
                        }

                    } else {
                        if (ab.getCheckType().equals("3")) {
                            bundle.putSerializable("verify", ab);
                            if (LoginHelper.getAppId() == 32) {
                                openActivitySlide(FXInFormalAppointActivity.class, bundle);
                            } else {
                                openActivitySlide(InFormalAppointActivity.class, bundle);
                            }
                        } else if (ab.getCheckType().equals("1")) {
                            bundle.putSerializable("appointment", ab);
                            if (LoginHelper.getAppId() == 32) {
                                openActivitySlide(FXAppointmentActivity.class, bundle);
                            } else {
                                openActivitySlide(AppointmentActivity.class, bundle);
                            }
                        }
                    }

                }
            }
        });
        adapter.setDdMsgListener(new AppointAdapter.DdMsgClickListener() {
            @Override
            public void onDdMsgClick(LiveBean liveBean) {
                repairBean = liveBean;
                // The outcome arrives asynchronously in repairSuccess or repairFail.
                presenter.msgRepair(getActivity(), liveBean.getId());
            }

        });
        noDataView = (NoDataView) rootView.findViewById(R.id.nodata_content);
        noDataView.setEmptyImgRes(com.jd.liveapp.R.mipmap.nodata_empty_icon);
        noDataView.setViewInterface(new NoDataView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry starts the refresh animation, which leads back to onRefresh.
                refreshLayout.startRefresh();
            }
        });
    }

    /**
     * Load-more stays disabled until getListSuccess turns it back on, so a load-more cannot run
     * while page 1 is being fetched.
     */
    public void resetAndRequest() {
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        requestList();

    }


    /**
     * Example: on a refresh with 3 old rows and a new page of 10, the list is cleared, the 10 rows
     * are added and pageIndex goes from 1 to 2. If a load-more returns an empty list, nothing is
     * added and pageIndex stays where it was.
     */
    @Override
    public void getListSuccess(List<LiveBean> list) {
        adapter.setEnableLoadMore(true);
        if (isRefreshing) {
            appointList.clear();
            isRefreshing = false;
        }
        if (list != null && list.size() != 0) {
            adapter.isUseEmpty(false);
            pageIndex++;
            appointList.addAll(list);
            adapter.setNewData(appointList);
        }

        // Visibility depends on the whole accumulated list, not on the last page alone.
        if (appointList != null) {
            if (appointList.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                noDataView.setErrorMode(false).setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            }
        }
        hideRefreshing();
    }


    @Override
    public void getListFail(String result) {
        hideRefreshing();
        recyclerView.setVisibility(View.GONE);
        // Error mode is used only when there is no network connection; otherwise the normal empty
        // image and message are shown. appointList is left unchanged, only hidden.
        noDataView.setErrorMode(!NetworkUtils.isConnected()).setVisibility(View.VISIBLE);
        noDataView.setImagVisible(View.VISIBLE);
    }

    public void hideRefreshing() {
        if (refreshLayout != null)
            refreshLayout.finishRefreshAndLoadMore();
    }

    @Override
    public void removeSuccess() {
        // Removes by the stored index, so the list must not have been reordered or reloaded
        // between the request and this callback.
        appointList.remove(selectedPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeFail(String error) {
        showToast("删除失败:" + error);
    }

    @Override
    public void repairSuccess(int repairCode) {
        // Code 0 means success: the message flag on the repaired bean is cleared and the rows are
        // redrawn. Any other code counts as failure.
        if (repairCode == 0) {
            showToast("修复成功");
            repairBean.setDdMsg(0);
            adapter.notifyDataSetChanged();
        } else {
            showToast("修复失败");
        }
    }

    @Override
    public void repairFail(String error) {
        showToast("修复失败");

    }

    private void requestList() {
        // The empty message is set before the request so that a later empty state shows the right
        // text. When the app id is not positive, no request is sent and the failure view is shown
        // directly.
        if (LoginHelper.getAppId() > 0) {
            noDataView.setEmptyMSg("暂无直播预约");
            presenter.getList(0, pageIndex);
        } else {
            noDataView.setEmptyMSg("暂无直播权限");
            getListFail("暂无直播权限");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume either shows the no-permission state or restarts the list from page 1.
        if (!LoginHelper.isLogin()) {
            noDataView.setEmptyMSg("暂无直播权限");
            getListFail("暂无直播权限");
        } else {
            pageIndex = 1;
            if (refreshLayout != null)
                refreshLayout.startRefresh();
        }
    }

    private void removeAppoint(int position){
        if(appointList != null) {
            // Only in-range positions are accepted; the position is saved for removeSuccess before
            // the id is sent.
            if (position >= 0 && appointList.size() > position) {
                selectedPosition = position;
                long appointId = appointList.get(position).getId();
                presenter.remove(appointId);
            }
        }

    }

}
