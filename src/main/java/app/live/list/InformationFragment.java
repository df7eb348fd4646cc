/*
 * Shows a list of notice items in a RecyclerView and opens the tapped item's link in a web view. A
 * caller picks a category through requestData, which asks the presenter to load it. The presenter
 * answers through the ViewInterface callbacks, and each success hands its list to setData, which
 * swaps the adapter's contents. The presenter is created in onCreate, so requestData loads nothing
 * before then. Failure callbacks leave the current list as it is.
 */
package app.live.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.InformationNoticeBean;
import com.jd.galnoto.http.contract.InformationContract;
import com.jd.galnoto.http.presenter.InformationPresenter;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.ui.adapter.base.InformationAdapter;
import app.live.common.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends Fragment implements InformationContract.ViewInterface{

    public RecyclerView recyclerView;

    public InformationPresenter presenter;
    /**
     * Set by setData to 1, 2 or 3 for the notices, user-growth and guides lists respectively; 0
     * means no list has arrived yet.
     */
    public int listType = 0;
    /**
     * Replaced rather than appended to by setData, so it holds the last list passed there, or the
     * empty starting list.
     */
    public List<InformationNoticeBean> notices = new ArrayList<>();
    public View rootView;

    /**
     * Built around the starting empty list; setData later hands it each new list.
     */
    public InformationAdapter adapter = new InformationAdapter(notices);

    public static InformationFragment newInstance(){
        InformationFragment fragment = new InformationFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created here so requestData has a presenter once onCreate has run; calls before that
        // return without loading.
        presenter = new InformationPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_layout_0f_information,null);
        initRecyclerView();
        return rootView;
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycle_info_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // A rapid repeat tap, as reported by ClickUtils, is ignored. A logged-out user is sent to
        // the login screen instead of the link. Otherwise the item opens in WebViewActivity with
        // its URL and title, and an item with no URL does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!LoginHelper.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                InformationNoticeBean noticeBean = getAdapter().getItem(position);
                if (noticeBean != null && !TextUtils.isEmpty(noticeBean.getUrl())) {
                    AppToH5Bean appToH5Bean = new AppToH5Bean();
                    appToH5Bean.setUrl(noticeBean.getUrl());
                    appToH5Bean.setTitle(noticeBean.getTitle());
                    WebViewActivity.launch(getActivity(), appToH5Bean);
                }
            }
        });
    }

    private InformationAdapter getAdapter() {
        return adapter;
    }

    // type 0: notices, 1: user growth, 2: guides
    public void requestData(int type){
        // Calls made before onCreate find no presenter and are dropped; an unknown type falls to
        // the default branch and also loads nothing.
        if (presenter==null ){
            return;
        }

        switch(type){
            case 0:
                if (presenter!=null){
                    presenter.loadNotices();
                }
                break;
            case 1:
                if (presenter!=null){
                    presenter.loadUserGrow();
                }
                break;
            case 2:
                if (presenter!=null){
                    presenter.loadGuides();
                }
                break;
            default:break;

        }
    }

    @Override
    public void loadNoticesSucess(List<InformationNoticeBean> list) {
        // A null list is ignored and the current rows stay; an empty list still replaces them.
        if (list!=null){
            setData(1,list);
        }
    }

    @Override
    public void loadNoticesFailed() {

    }

    @Override
    public void loadUserGrowSuccess(List<InformationNoticeBean> list) {
        if (list!=null){
            setData(2,list);
        }
    }

    @Override
    public void loadUserGrowFailed() {

    }

    @Override
    public void loadGuidesSuccess(List<InformationNoticeBean> list) {
        if (list!=null){
            setData(3,list);
        }
    }

    @Override
    public void loadGuidesFailed() {

    }


    /**
     * Replaces the adapter's data with the given list and records which category it came from; for
     * example, a guides success arrives as setData(3, list). The extra notifyDataSetChanged runs
     * only for a non-empty list, so an empty result relies on setNewData alone to refresh the
     * view.
     */
    public void setData(int type,List<InformationNoticeBean> data){
        listType=type;
        notices = data;
        adapter.setNewData(notices);
        if (notices!=null && notices.size()>0){
            adapter.notifyDataSetChanged();
        }
    }

}
