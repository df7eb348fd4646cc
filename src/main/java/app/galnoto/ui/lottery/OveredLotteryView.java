/*
 * Shows a list of lottery activities, or an empty placeholder when there are none, and forwards
 * actions on them to an OveredListener. Tapping a row opens a LotteryChooseDialog, whose detail,
 * delete, edit and start choices are passed on with that row's activity or its id. The adapter's
 * own edit and delete callbacks go straight through to the listener. The list given to the
 * constructor is kept by reference, and updateActivities refills it in place.
 */
package app.galnoto.ui.lottery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.adapter.LotteryAdapter2;
import live.dialog.LotteryChooseDialog;

import java.util.ArrayList;
import java.util.List;

public class OveredLotteryView extends LinearLayout {
    public LinearLayout emptyView;
    public Context context;

    public OveredListener listener;

    public LotteryChooseDialog dialog;
    public ListView listView;
    public LotteryAdapter2 adapter;
    /**
     * The constructor replaces this with its argument, so this empty list is discarded.
     */
    public List<PingouLotteryListBean.ActivitysBean> activities=new ArrayList<>();

    public OveredLotteryView(Context context,List<PingouLotteryListBean.ActivitysBean> activities, OveredListener listener) {

        super(context);
        this.context = context;
        this.activities = activities;
        this.listener = listener;

        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this view itself; the findViewById lookups below depend on this running
        // first and would return null otherwise.
        inflater.inflate(R.layout.overed_lottery_view, this);

        // The adapter is given the same activities object that this view keeps and that the click
        // handler indexes.
        adapter = new LotteryAdapter2(context, false, true, activities, new LotteryAdapter2.LotteryActionListener() {
            @Override
            public void onEdit(PingouLotteryListBean.ActivitysBean activity) {
                listener.onEdit(activity);
            }

            @Override
            public void onDelete(long activityId) {
                listener.onDelete(activityId);
            }

        });


        listView = (ListView) findViewById(R.id.overed_list);
        emptyView=(LinearLayout)findViewById(com.jd.liveapp.R.id.no_data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This reads the list the adapter shows, whose contents updateActivities
                // may have refreshed. Positions must line up with the rows the adapter shows.
                PingouLotteryListBean.ActivitysBean activity = activities.get(position);

                // A new dialog is built on every tap and stored in the dialog field, which start()
                // reads to dismiss it; each callback captures the tapped activity.
                dialog = new LotteryChooseDialog(context, activity.getTitle(), new LotteryChooseDialog.LotteryActionListener() {
                    @Override
                    public void onDetail() {
                        listener.onDetail(activity);
                    }

                    @Override
                    public void onDelete() {
                        listener.onDelete(activity.getId());
                    }

                    @Override
                    public void edit() {
                        listener.onEdit(activity);
                    }


                    // For the app id below, only status 0 with check status 1 starts and
                    // dismisses; status 0 with check status 0 or 2 shows a toast, and any other
                    // pair does nothing. For other apps, a missing join condition, a duration of
                    // zero or less, or a missing contact opens editing instead of starting.
                    @Override
                    public void start() {
                        // for app 100017 starting depends on the status and the check status
                        if (LoginHelper.getAppId() == 100017){
                            if (activity.getStatus() == 0 && activity.getCheckStatus() == 0){
                                ToastUtils.showShort("抽奖未创建完成");
                            }else if (activity.getStatus() == 0 && activity.getCheckStatus() == 1){
                                listener.onStart(activity.getId());
                                dialog.dismissDialog();
                            }else if (activity.getStatus() == 0 && activity.getCheckStatus() == 2){
                                ToastUtils.showShort("抽奖创建失败");
                            }
                            return;
                        }
                        // The checks are joined by OR, so a duration of 0 sends the user to edit
                        // even when the join condition and contact are both set.
                        if (TextUtils.isEmpty(activity.getJoinCondition()) || activity.getDuration() <= 0 ||
                                TextUtils.isEmpty(activity.getContact())) {
                            listener.onEdit(activity);
                            return;
                        }
                        listener.onStart(activity.getId());
                    }

                });
                dialog.showDialog();
            }
        });
        // Chooses between the list and the empty view for the initial data; updateActivities makes
        // the same choice after each refresh.
        if(activities.size()==0)
        {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else
        {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

    }


    /**
     * Copies the entries into the list the adapter holds, then refreshes visibility and the
     * adapter. A null list throws when it is copied.
     */
    public void updateActivities(List<PingouLotteryListBean.ActivitysBean> activities) {
        // Skipped when the caller passes back the kept list itself: clear() would empty the source
        // too, addAll would then add nothing, and the view would show as empty.
        if (this.activities != activities) {
            this.activities.clear();
            this.activities.addAll(activities);
        }
        if(activities.size()==0)
        {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else
        {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // Makes the ListView ask the adapter for its rows again after the contents change.
        adapter.notifyDataSetChanged();
    }

    /**
     * Edit and detail receive the whole activity, while delete and start receive only its id.
     */
    public interface OveredListener {
        void onEdit(PingouLotteryListBean.ActivitysBean activity);

        void onDelete(long activityId);

        void onStart(long activityId);

        void onDetail(PingouLotteryListBean.ActivitysBean activity);
    }
}
