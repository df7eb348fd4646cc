/*
 * Shows a room's blacklist in a list with loading, empty and failure states, fed by a
 * BroadcastBlackListPresenter that answers through the contract callbacks. The constructor only
 * builds the views and starts in the loading state; the first request goes out when getData is
 * called. A successful load refills the list and shows either the empty tip or the rows. A failed
 * load shows a retry panel. Deleting an entry asks the presenter to remove it, and a successful
 * delete reloads the list.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveBlacklistModel;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.presenter.BroadcastBlackListPresenter;
import com.jd.galnoto.ui.adapter.BlacklistAdapter;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BlacklistView extends PlaceholderView implements BroadcastBlackListContract.View {

    public Context context;
    /**
     * Room whose blacklist every request here loads or edits.
     */
    public long roomId;
    public RecyclerView recyclerView;
    public TextView tipView;
    public LinearLayout loadingLayout;
    public ImageView loadingIcon;
    public LinearLayout loadFailLayout;
    public TextView refreshButton;
    public BroadcastBlackListPresenter presenter;
    /**
     * Data behind the adapter; the callbacks here clear and refill it in place instead of
     * replacing it.
     */
    public List<LiveBlacklistModel.LiveBlackUserListBean> blacklist;
    public BlacklistAdapter adapter;

    public BlacklistView(Context context, long roomId) {
        super(context);
        this.context = context;
        this.roomId = roomId;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_blacklist_list, this);
        recyclerView = findViewById(R.id.blacklist_rv);
        tipView = findViewById(R.id.tip_tv);
        loadingLayout = findViewById(R.id.loading_ll);
        loadingIcon = findViewById(R.id.loading_iv);
        loadFailLayout = findViewById(R.id.load_fail_ll);
        refreshButton = findViewById(R.id.refresh_btn);

        // Retry after a failure: hide the other states, show loading, and repeat the request
        // getData sends.
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(GONE);
                tipView.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                loadFailLayout.setVisibility(GONE);
                presenter.getRoomBlackList(roomId, 1);
            }
        });

        presenter = new BroadcastBlackListPresenter(this);
        blacklist = new ArrayList<>();
        adapter = new BlacklistAdapter(blacklist);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Only asks the presenter; the row stays until delRoomBlackListSuccess reloads the whole
        // list.
        adapter.setDeleteListener(new BlacklistAdapter.DeleteClickListener() {
            @Override
            public void onDeleteClick(LiveBlacklistModel.LiveBlackUserListBean model) {
                presenter.delRoomBlackList(roomId, model.getPin());
            }
        });

        // The loading state stays until getData runs and a callback answers, since nothing is
        // fetched here.
        loadingLayout.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
        tipView.setVisibility(GONE);
        // 显示加载图
        com.bumptech.glide.Glide.with(getContext()).asGif().load(R.drawable.loading).into(loadingIcon);
    }

    @Override
    public void getData() {
        presenter.getRoomBlackList(roomId, 1);
    }

    @Override
    public void getRoomBlackListSuccess(LiveBlacklistModel model) {
        loadingLayout.setVisibility(GONE);
        loadFailLayout.setVisibility(GONE);
        List<LiveBlacklistModel.LiveBlackUserListBean> blackUserList = model.getLiveBlackUserList();
        // A null list is treated like an empty one: the tip shows, the list hides, and the stored
        // data ends up empty.
        if (blackUserList == null || blackUserList.size() == 0) {
            tipView.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            tipView.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
        }
        blacklist.clear();
        if (blackUserList != null) {
            blacklist.addAll(blackUserList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getRoomBlackListFail(String error) {
        recyclerView.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        loadFailLayout.setVisibility(VISIBLE);
    }

    /**
     * Nothing here calls the add request, and both add callbacks do nothing.
     */
    @Override
    public void addRoomBlackListSuccess() {
    }

    @Override
    public void addRoomBlackListFail(String error) {
    }

    @Override
    public void delRoomBlackListSuccess() {
        presenter.getRoomBlackList(roomId, 1);
    }

    /**
     * A null message shows no toast; the list is left unchanged either way.
     */
    @Override
    public void delRoomBlackListFail(String error) {
        if (error != null) {
            ToastUtils.showShort(error);
        }
    }
}
