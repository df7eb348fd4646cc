/*
 * Feeds an ExpandableListView with a two-level list of provinces and cities. Each group map is
 * read by the "province" key, and each child map by the "city" key, with childList indexed by
 * group position. A group row shows an arrow that follows its expanded state, or a plain marker
 * when the province has no cities. Tapping a city row reports its name to the given Handler as a
 * MSG_SELECT_CITY message whose obj is a JSONObject holding cityName. childList needs an entry for
 * every group position, or the lookups throw IndexOutOfBoundsException.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置选择适配器
 */
public class LocationAdapter extends BaseExpandableListAdapter {
    /**
     * Receives the city-selection messages. sendCity uses it without a null check, so it must be
     * set.
     */
    public Handler handler;
    public List<Map<String, String>> groupList;// 一级列表的List
    /**
     * Holds one second-level list per group, at the same index. An empty list marks a province
     * with no cities.
     */
    public ArrayList<List<Map<String, String>>> childList;
    public Context context;

    public LocationAdapter(Context context, List<Map<String, String>> groupList,
                           ArrayList<List<Map<String, String>>> childList, Handler handler) {
        this.context = context;
        this.childList = childList;
        this.groupList = groupList;
        this.handler = handler;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so ids are not kept across data
        // changes.
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A convertView is reused only when its tag is a GroupViewHolder. A null view, or any
        // other view, is replaced by a fresh inflation.
        GroupViewHolder viewHolder = null;
        if (convertView != null && convertView.getTag() instanceof GroupViewHolder) {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        if (viewHolder == null) {
            // 加载布局
            convertView = LayoutInflater.from(context).inflate(R.layout.item_location_group, null);
            viewHolder = new GroupViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.loc_tree_title_tv);
            viewHolder.flagView = (ImageView) convertView.findViewById(R.id.loc_province_iv);

            final GroupViewHolder finalViewHolder = viewHolder;
            // Attached once per inflated view, but it reads the group position from the title's
            // tag, which is reset on each bind, so it always acts on the group shown now. When
            // that group has no children it swaps the marker for the selected image. Returning
            // false lets the touch go on to the list's own group click and expand handling.
            viewHolder.titleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (childList.get((Integer) v.getTag()).isEmpty()) {
                        // 选中城市提供数据回填
                        finalViewHolder.flagView.setImageResource(R.drawable.btn_select_city);
                    }
                    return false;
                }
            });
            convertView.setTag(viewHolder);
        }

        // Set on every bind because recycled views keep their last image. An empty group shows the
        // default marker. Any other group shows the up arrow when expanded and the down arrow when
        // collapsed.
        if (0 == childList.get(groupPosition).size()) {
            viewHolder.flagView.setImageResource(R.drawable.btn_default_city);
        } else {
            // 根据组的状态设置图片
            if (isExpanded) {
                viewHolder.flagView.setImageResource(R.drawable.loc_province_up);
            } else {
                viewHolder.flagView.setImageResource(R.drawable.loc_province_down);
            }
        }

        // 设置组节点上的文本
        viewHolder.titleView.setTag(groupPosition);
        // The tag set just above is the value the touch listener reads to find its group.
        String province = groupList.get(groupPosition).get("province");
        viewHolder.titleView.setText(province);
        this.notifyDataSetChanged();
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws when childList has fewer entries than groupPosition needs.
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        // Uses the same reuse rule as group rows: only a view tagged with a ChildViewHolder is
        // reused.
        if (convertView != null && convertView.getTag() instanceof ChildViewHolder) {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        if (viewHolder == null) {
            // 加载布局
            convertView = LayoutInflater.from(context).inflate(R.layout.item_location_child, null);
            viewHolder = new ChildViewHolder();
            // 获取选中的城市名
            viewHolder.cityView = (TextView) convertView.findViewById(R.id.loc_tree_city_tv);

            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.loc_city_rl);
            viewHolder.selectButton = (Button) convertView.findViewById(R.id.loc_select_btn);

            final ChildViewHolder childHolder = viewHolder;
            // Marks the select button with the selected image, then sends the text the row shows
            // at click time. A recycled row therefore reports the city it currently displays.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childHolder.selectButton.setBackgroundResource(R.drawable.btn_select_city);
                    String cityName = childHolder.cityView.getText().toString();
                    sendCity(cityName);
                }
            });
            convertView.setTag(viewHolder);
        }
        // 设置节点上的文本
        String city = childList.get(groupPosition).get(childPosition).get("city");
        viewHolder.cityView.setText(city);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Takes a message from the handler's pool. If the JSON put throws, the message is still sent,
     * but with no obj.
     */
    private void sendCity(String cityName) {
        Message message = handler.obtainMessage();
        message.what = MSG_SELECT_CITY;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cityName", cityName);
            message.obj = jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.sendMessage(message);
    }

    /**
     * 选择城市消息通知
     */
    public static final int MSG_SELECT_CITY = 1;


    /**
     * Holds the title and marker views of one group row, stored as that row's tag.
     */
    public class GroupViewHolder {
        public TextView titleView;
        public ImageView flagView;
    }

    /**
     * Holds the row layout, city text and select button of one child row, stored as that row's
     * tag.
     */
    public class ChildViewHolder {
        public RelativeLayout layout;
        public TextView cityView;
        public Button selectButton;
    }
}
