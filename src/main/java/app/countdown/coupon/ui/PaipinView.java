/*
 * Lists the chosen auction items in a RecyclerView and lets the user start an auction on one of
 * them. Tapping a row records that item's paimai id. The adapter's start button calls
 * onStartClick, which shows the loading dialog and asks the presenter to start only when a row has
 * been picked and the id is positive. The dialog and presenter both come from the caller; in
 * AddPaipinView they are the panel's own, and its startSuccess and startFail dismiss the dialog.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PaipinBean;
import com.jd.galnoto.http.presenter.PaimaiPresenter;
import com.jd.galnoto.ui.adapter.PaipinAdapter;

import app.live.common.util.ClickUtils;

import live.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选中拍品View
 */
public class PaipinView extends LinearLayout implements PaipinAdapter.OnStartClickListener {

    public RecyclerView recyclerView;
    public List<PaipinBean> paipinList = new ArrayList<>();

    public PaipinAdapter paipinAdapter;
    public String selectedPaimaiId;
    public Context context;
    public boolean isLandscape;
    public LoadingDialog auctionLoadingDialog;
    public PaimaiPresenter presenter;
    /**
     * Holds the id supplied by the caller (AddPaipinView passes the live id). A start is sent only
     * when it is above zero.
     */
    public long auctionId;
    public View.OnClickListener clickListener;


    public PaipinView(LoadingDialog loadingDialog, PaimaiPresenter paimaiPresenter, long auctionId, Context context, List<PaipinBean> list, boolean isLandscape, View.OnClickListener listener) {
        super(context);
        this.auctionLoadingDialog = loadingDialog;
        this.context = context;
        this.presenter = paimaiPresenter;
        this.auctionId=auctionId;
        this.paipinList = list;
        this.isLandscape = isLandscape;
        clickListener=listener;
        LayoutInflater.from(context).inflate(R.layout.chosed_paipin_view, this);
        initRecycler();
        initItemClick();
    }


    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // True if any item has status 1; for example, statuses [0, 1, 0] give true. The flag is
        // handed to the adapter.
        boolean isAuctioning=false;
        for (int i = 0; i < paipinList.size(); i++) {
            if(paipinList.get(i).getAuctionStatus()==1){
                isAuctioning=true;
            }
        }
        paipinAdapter = new PaipinAdapter(paipinList, true,isAuctioning);
        paipinAdapter.setClickListener(this);
        recyclerView.setAdapter(paipinAdapter);
    }

    private void initItemClick() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes paipinList directly, so the adapter must show this same list.
                // selectedPaimaiId stays null until a row is tapped.
                if (paipinList.get(position) != null) {
                    selectedPaimaiId = String.valueOf(paipinList.get(position).getPaimaiId());
                }
            }
        });

    }

    @Override
    public void onStartClick() {
        // The fast-click check runs only after the id checks, so a tap that fails them does
        // nothing.
        if (auctionId > 0 && selectedPaimaiId != null){
            if (ClickUtils.isFastClick()) {
                return;
            }
            auctionLoadingDialog.show();
            presenter.startAuction(auctionId,selectedPaimaiId);
        }
    }

    public String getPaimaiId() {
        return selectedPaimaiId;
    }

    public PaipinAdapter getPaipinAdapter() {
        return paipinAdapter;
    }
}
