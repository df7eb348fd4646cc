/*
 * Shows one tab of blind-box activities as a pull-to-refresh list with an empty-state placeholder.
 * pageType picks the placeholder text: 0 for the upcoming tab, anything else for the ended one.
 * Item taps and pulls to refresh go out through PageListener, and the owner answers a refresh by
 * calling setActivities and stopRefreshing. The list starts empty, so the placeholder shows until
 * the first setActivities call.
 */
package live.blindbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.module.marketing.blindbox.BlindBoxAdapter;
import com.jd.livecommon.widget.MyRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BlindBoxPageView extends LinearLayout {
    /**
     * Holds whatever list setActivities last received, not a copy; the click handler reads
     * positions from it.
     */
    public List<PingouLotteryListBean.ActivitysBean> activities = new ArrayList();
    public BlindBoxAdapter adapter;
    public Context context;
    public BlindBoxEditView editView;
    public LinearLayout emptyView;
    public FrameLayout container;
    public PageListener listener;
    public MyRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public int pageType;

    public interface PageListener {
        void onActivityClicked(PingouLotteryListBean.ActivitysBean activitysBean);

        void onRefresh2();
    }

    public BlindBoxPageView(Context context, FrameLayout container, PageListener listener, int pageType) {
        super(context);
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.pageType = pageType;
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.context).inflate(R.layout.blind_box_view, this);
        ((TextView) findViewById(R.id.no_data_text)).setText(this.pageType == 0 ? "暂无抽盲盒预约" : "暂无已结束抽盲盒");
        this.recyclerView = findViewById(R.id.recycler_view);
        this.refreshLayout = findViewById(R.id.refresh);
        this.emptyView = findViewById(com.jd.liveapp.R.id.no_data);
        // Only pull-down refresh is enabled; load-more is off.
        this.refreshLayout.setEnableLoadmore(false);
        this.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                BlindBoxPageView.this.listener.onRefresh2();
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new BlindBoxAdapter(this.activities);
        this.adapter.bindToRecyclerView(this.recyclerView);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes activities, which setActivities keeps equal to the
                // adapter's data.
                BlindBoxPageView.this.listener.onActivityClicked(BlindBoxPageView.this.activities.get(position));
            }
        });
        // At construction the list is always a fresh empty one, so this takes the empty-state
        // branch.
        if (this.activities.size() == 0) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.recyclerView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
    }

    public void setActivities(List<PingouLotteryListBean.ActivitysBean> activities) {
        this.activities = activities;
        // Example: an empty list hides the recycler and shows the placeholder; three activities do
        // the reverse.
        if (this.activities.size() == 0) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        // The adapter is pointed at the same list object, then told to redraw.
        this.adapter.setNewData(this.activities);
        this.adapter.notifyDataSetChanged();
    }

    public void stopRefreshing() {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefreshAndLoadMore();
        }
    }
}
