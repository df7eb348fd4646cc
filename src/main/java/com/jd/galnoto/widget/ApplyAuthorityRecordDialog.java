/*
 * Lists the user's past applications in a dialog-styled activity and opens the detail screen for a
 * tapped one. On setup it asks SettleInJLPresenter for the records and shows a progress indicator.
 * The presenter answers through getStatusSuccess or getStatusFail, and both hide the indicator. A
 * non-empty list goes to showRecords, which puts RecordAdapter over that same list. A tap passes
 * the record's fields to AuthorityResultDialog as extras and finishes this screen, while a null or
 * empty result shows the blank view instead of the list.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ApplyRecordBean;
import com.jd.galnoto.http.contract.GalnoToSettleInContract;
import com.jd.galnoto.http.presenter.SettleInJLPresenter;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.util.DateUtil;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.List;

/**
 * desc   : 申请记录的Dialog
 */

public class ApplyAuthorityRecordDialog extends MyBaseAcitivty implements GalnoToSettleInContract.ViewInterface {
    @BindView(R.id.list_apply_record)
    ListView recordListView;
    @BindView(R.id.blank_view)
    LinearLayout blankView;
    @BindView(R.id.img_back)
    ImageView imgBack;

    /**
     * Set to this activity in setLayoutId so the anonymous listeners can use it as a Context.
     */
    private Context context;
    private RecordAdapter adapter;
    /**
     * Created in setLayoutId with this activity as its view; initData calls it, so it must already
     * exist when initData runs.
     */
    private SettleInJLPresenter presenter;
    private AuthorityResultDialog resultDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the recorded start comes before the base class's own
        // setup.
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.widget.ApplyAuthorityRecordDialog");
        super.onCreate(savedInstanceState);
        hideNavigationBar();
    }


    @Override
    protected int setLayoutId() {
        context = this;
        presenter = new SettleInJLPresenter(this);
        return R.layout.apply_record_dialog;
    }

    @Override
    protected void initData() {
        // Closing only finishes this activity; no other screen is opened from here.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                animation.start();
                finish();
            }
        });
        // Results come back through getStatusSuccess or getStatusFail, and each of them hides the
        // progress shown next.
        presenter.getAnchorApplyStatus();
        showProgeress();
    }

    /**
     * The click listener captures records and indexes it by the tapped position. That position
     * matches the adapter's rows because both read this same list.
     */
    public void showRecords(final List<ApplyRecordBean> records) {
        adapter = new RecordAdapter(records, this);
        recordListView.setAdapter(adapter);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, AuthorityResultDialog.class);
                Log.d("http",records.get(position).getUpdateTime()+"--"+records.get(position).getStatus()+"----++");
                intent.putExtra("status",records.get(position).getStatus());
                intent.putExtra("realName", records.get(position).getRealname());
                intent.putExtra("label",records.get(position).getVenderName());
                // appid is sent as a String; AuthorityResultDialog reads it back with
                // Integer.valueOf, so both ends must keep this extra as a numeric string.
                intent.putExtra("appid",String.valueOf(records.get(position).getAppid()));
                Log.d("http",records.get(position).getAppid()+"---");
                intent.putExtra("rejectReason",records.get(position).getRejectreason());
                startActivity(intent);
                // This screen closes once the detail opens; the detail screen starts it again when
                // the user goes back.
                finish();
            }
        });
    }

    /**
     * Only the status-query callbacks are used here; the apply and update callbacks of the
     * contract do nothing.
     */
    @Override
    public void applySuccess() {

    }

    @Override
    public void applyFail(String msg) {
    }

    @Override
    public void updateSuccess() {

    }

    @Override
    public void updateFail(String msg) {

    }

    @Override
    public void getStatusSuccess(List<ApplyRecordBean> records) {
        hideProgeress();
        // A null list is treated the same as an empty one: the blank view replaces the list and no
        // adapter is set.
        if (records == null || records.size() == 0) {
            blankView.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.GONE);
            return;
        }
        showRecords(records);

    }

    @Override
    public void getStatusFail(String msg) {
        hideProgeress();
    }


    /**
     * Keeps the list reference it is given and reads it on every call, so row count and content
     * follow that list. getItemId is just the position.
     */
    public class RecordAdapter extends BaseAdapter {


        private List<ApplyRecordBean> records;
        private Context context;

        public RecordAdapter(List<ApplyRecordBean> records, Context context) {
            this.records = records;
            this.context = context;

        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;


            // Rows are recycled. A row is inflated only when none is passed in, and its text views
            // are cached in a ViewHolder stored as the tag, so reused rows skip the lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_record, null);
                viewHolder.timeView = convertView.findViewById(R.id.apply_time);
                viewHolder.statusView = convertView.findViewById(R.id.apply_status);
                viewHolder.typeView = convertView.findViewById(R.id.apply_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // An updateTime of 0 means the creation time is shown instead. For example, updateTime
            // 0 with createtime T shows T formatted, and any non-zero updateTime is shown in its
            // place.
            if (records.get(position).getUpdateTime()==(0)){
                viewHolder.timeView.setText(DateUtil.formatTime(records.get(position).getCreatetime()));
            }else{
                viewHolder.timeView.setText(DateUtil.formatTime(records.get(position).getUpdateTime()));
            }

            // Codes 0 to 4 map to fixed labels. Any other code clears the text, which also wipes a
            // label left over on a recycled row.
            switch(records.get(position).getStatus()){
                case 0:
                    viewHolder.statusView.setText("审核中");
                    break;

                case 1:
                    viewHolder.statusView.setText("已通过");
                    break;
                case 2:
                    viewHolder.statusView.setText("已驳回");
                    break;
                case 3:
                    viewHolder.statusView.setText("已撤回");
                    break;
                case 4:
                    viewHolder.statusView.setText("已撤销");
                    break;
                default:
                    viewHolder.statusView.setText("");
                    break;
            }

            return convertView;
        }

        private class ViewHolder {
            private TextView timeView;
            private TextView statusView;
            private TextView typeView;
        }

    }

}
