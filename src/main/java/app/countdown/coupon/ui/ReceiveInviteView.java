/*
 * Displays the invitations received for one live room in a list with pull-to-refresh and paging.
 * Pull-down and load-more both go through getMoreList, which advances the page and asks the
 * presenter for it. The result comes back through onInvitesLoaded, which clears the list after a
 * refresh, stops the spinners and switches between the list and the empty message. Accepting an
 * invite in the adapter is forwarded to the InviteListener by id.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.presenter.LianMaiPresenter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.galnoto.adapter.LianMaiAdapter;

public class ReceiveInviteView extends LinearLayout {
    public Context context;
    public List<LianMaiBean> invites = new ArrayList<>();
    public ListView listView;
    public LianMaiAdapter adapter;
    public LianMaiPresenter presenter;
    public TextView emptyView;
    public long liveId;
    /**
     * Holds the last page requested; getMoreList increments before it requests, so the value set
     * here counts as already loaded.
     */
    public int page=1;
    public boolean refreshing = false;
    public TwinklingRefreshLayout refreshLayout;
    public InviteListener listener;


    /**
     * This constructor leaves presenter and listener null, so refresh, load-more and accept work
     * only after the full constructor.
     */
    public ReceiveInviteView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public ReceiveInviteView(Context context, List<LianMaiBean> invites, LianMaiPresenter presenter, long liveId, int page,InviteListener listener) {
        super(context);
        this.context=context;
        this.invites = invites;
        this.presenter = presenter;
        this.liveId=liveId;
        this.page=page;
        this.listener=listener;
        initView();
    }

    public static int assignPage(ReceiveInviteView receiveInviteView, int page) {
       receiveInviteView.page=page;
       return receiveInviteView.page;
    }

    public static boolean assignRefreshing(ReceiveInviteView receiveInviteView, boolean refreshing) {
        receiveInviteView.refreshing=refreshing;
        return receiveInviteView.refreshing;
    }

    public static InviteListener getListener(ReceiveInviteView receiveInviteView) {
        return receiveInviteView.listener;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.receive_view,this);
        refreshLayout=findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getMoreList();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Page 0 makes the following getMoreList ask for page 1, and refreshing makes the
                // next non-null result clear the stored invites first.
                page=0;
                refreshing=true;
                listener.onLoadInvites(true);
                getMoreList();
            }
        });
        emptyView = findViewById(com.jd.liveapp.R.id.no_data);
        listView=findViewById(R.id.list_view);
        // Starts with the empty message when no invites were passed in, including a null list.
        if(invites!=null&&invites.size()!=0){
            listView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }else{
            listView.setVisibility(GONE);
            emptyView.setText("暂无收到连麦邀请");
            emptyView.setVisibility(VISIBLE);
        }
        adapter = new LianMaiAdapter(context, invites, true, new LianMaiAdapter.OnLianMaiActionListener() {
            @Override
            public void invite(long targetLiveId, long id) {

            }

            @Override
            public void accept(long id) {
                listener.onInviteSelected(id);
            }
        });
        listView.setAdapter(adapter);
    }

    public void finishRefresh(){
        if(refreshLayout!=null){
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * A null result only stops the spinners and leaves the refreshing flag set, so the next
     * non-null result still clears the list.
     */
    public void onInvitesLoaded(List<LianMaiBean> invites) {
        if(invites!=null){
            if(refreshing){
                this.invites.clear();
                refreshing=false;
            }
            adapter.setItems(invites);
            finishRefresh();
            // Visibility is decided from this view's own list, not from the argument.
            if(this.invites!=null&&this.invites.size()!=0){
                listView.setVisibility(VISIBLE);
                emptyView.setVisibility(GONE);
            }else{
                listView.setVisibility(GONE);
                emptyView.setText("暂无收到连麦邀请");
                emptyView.setVisibility(VISIBLE);
            }
        }else{
            finishRefresh();
        }
    }

    public void setPage(int page){
        this.page=page;
    }

    /**
     * With page at 1, a load-more requests page 2.
     */
    public void getMoreList(){
        page+=1;
        presenter.linkList(liveId,page);
    }


    public interface InviteListener{
        void onInviteSelected(long id);
        void onLoadInvites(boolean shouldRefresh);
    }
}
