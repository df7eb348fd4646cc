/*
 * Lists past co-hosting link records for one live session with pull-to-refresh, and forwards an
 * invite tap on any row to the owner through ReceiveActionListener. The full constructor keeps the
 * passed history list as its backing list, builds the views and shows either the list or an
 * empty-state text. A refresh asks the shared presenter for history again. setLinks replaces the
 * records, ends both refresh animations and re-evaluates the empty state.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.galnoto.adapter.LianMaiAdapter;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.presenter.LianMaiPresenter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LianMaiReceiveView extends LinearLayout {
    private ListView linkList;
    private TextView emptyText;
    private Context context;
    private LianMaiPresenter presenter;
    private TwinklingRefreshLayout refreshLayout;
    private long liveId;
    private List<LianMaiBean> links = new ArrayList<>();
    private LianMaiAdapter adapter;
    private ReceiveActionListener listener;

    /**
     * Only stores the context; it neither inflates the layout nor creates the adapter.
     */
    public LianMaiReceiveView(Context context) {
        super(context);
        this.context = context;

    }

    public LianMaiReceiveView(Context context, List<LianMaiBean> history, long liveId, LianMaiPresenter presenter, ReceiveActionListener receiveActionListener) {
        super(context);
        this.context = context;
        // Stored by reference, so setLinks later clears and refills this same list object.
        this.links = history;
        this.liveId = liveId;
        this.presenter = presenter;
        this.listener = receiveActionListener;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.receive_view, this);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getRefreshList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // There is no paging, so a load-more gesture is ended at once.
                refreshLayout.finishLoadmore();
            }
        });
        linkList = findViewById(R.id.list_view);
        emptyText = findViewById(com.jd.liveapp.R.id.no_data);
        if (links == null || links.size() == 0) {
            linkList.setVisibility(GONE);
            emptyText.setText("暂无连麦记录");
            emptyText.setVisibility(VISIBLE);
        } else {
            linkList.setVisibility(VISIBLE);
            emptyText.setVisibility(GONE);
        }
        // The accept callback is left empty, so only invite taps reach the listener.
        adapter = new LianMaiAdapter(context, links, false, new LianMaiAdapter.OnLianMaiActionListener() {
            @Override
            public void invite(long targetLiveId, long id) {

                listener.onLinkAction(targetLiveId, id);
            }

            @Override
            public void accept(long id) {

            }
        });
        linkList.setAdapter(adapter);
    }


    public void setLinks(List<LianMaiBean> links) {
        // When a backing list exists it is refilled in place; otherwise a new list is built from
        // the argument. A null argument with no backing list changes nothing here.
        if (this.links != null) {
            this.links.clear();
            this.links.addAll(links);
            adapter.setItems(links);
        } else if (links != null) {
            this.links = new ArrayList<>(links);
            adapter.setItems(links);
        }
        // Stops both the pull-down and load-more indicators, so a refresh gesture ends once new
        // records are set here.
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
        if (this.links == null || this.links.size() == 0) {
            linkList.setVisibility(GONE);
            emptyText.setText("暂无连麦记录");
            emptyText.setVisibility(VISIBLE);
        } else {
            linkList.setVisibility(VISIBLE);
            emptyText.setVisibility(GONE);
        }
    }

    public void pauseList() {
        adapter.resetDimming();
    }

    public void resumeList() {
        adapter.dim();

    }

    /**
     * The presenter's reply is not handled in this class; the redraw here uses the records already
     * held.
     */
    public void getRefreshList() {
        presenter.getHistoryLink(liveId);
        adapter.notifyDataSetChanged();
    }

    public interface ReceiveActionListener {
        void onLinkAction(long targetLiveId, long id);
    }

}
