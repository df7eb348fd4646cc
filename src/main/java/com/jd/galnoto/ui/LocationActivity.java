/*
 * Lets the user pick a province or city from a bundled XML asset and returns the choice as a
 * "cityName" result extra. onCreate parses the asset into parallel group and child lists, then
 * builds the handler, and only then creates the adapter with both. That order must stay. A
 * province without cities is chosen by tapping its row; other choices arrive as messages on the
 * handler given to the adapter, which sets the result and closes. Tapping the outer layout or
 * pressing back closes without setting a result itself.
 */
package com.jd.galnoto.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import app.galnoto.adapter.LocationAdapter;
import com.jd.galnoto.entity.City;
import com.jd.galnoto.entity.Province;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.util.WindowStyleUtil;
import com.jd.galnoto.util.AreaXmlHandler;
import com.jd.galnoto.util.LogUtil;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;

public class LocationActivity extends MyBaseAcitivty {
    private ExpandableListView mExpandableListView;
    /**
     * groupList and childList are parallel: entry i of each belongs to the same province. Group
     * maps hold the name under "province" and child maps under "city".
     */
    private ArrayList<Map<String, String>> groupList;
    private ArrayList<List<Map<String, String>>> childList;
    private LocationAdapter locationAdapter;
    /**
     * Passed to the adapter, so it must be created in initMyHandler before the adapter is built.
     */
    private Handler mHandler;
    @BindView(R.id.loc_ll)
    LinearLayout mLocationLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate so the traced start precedes all other work of this
        // screen.
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.LocationActivity");
        super.onCreate(savedInstanceState);
        WindowStyleUtil.applyWindowStyle(LocationActivity.this);
        groupList = new ArrayList<Map<String, String>>();
        childList = new ArrayList<List<Map<String, String>>>();
        // If parsing fails, the lists stay as filled so far, and the list shows only those
        // entries.
        initProvinceDatas(LocationActivity.this);
        initMyHandler();
        mExpandableListView = (ExpandableListView) this.findViewById(R.id.expendlist_elv);
        // A null indicator removes the default expand arrow from group rows.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setDivider(null);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A province with no cities has nothing to expand, so tapping it returns the
                // province name and closes. Returning true suppresses the default expand, while
                // false below lets the group open.
                if (childList.get(groupPosition).isEmpty()) {
                    String province = groupList.get(groupPosition).get("province");
                    sendCity(province);
                    finish();
                    return true;
                }

                LogUtil.debug("Location", "groupPosition==" + groupPosition);
                return false;
            }
        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // False leaves child clicks to default handling; no selection is made here.
                return false;
            }
        });

        locationAdapter = new LocationAdapter(this, groupList, childList, mHandler);
        mExpandableListView.setAdapter(locationAdapter);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_location;
    }

    private void initProvinceDatas(Context context) {
        List<Province> list_province;
        AssetManager asset = context.getAssets();
        // Any failure, such as a missing asset or malformed XML, is caught below and only printed,
        // so the screen still opens.
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            AreaXmlHandler provinceHandler = new AreaXmlHandler();
            parser.parse(input, provinceHandler);
            input.close();

            list_province = provinceHandler.getProvinces();
            // For example, province P with cities X and Y yields group {province=P} and child
            // [{city=X}, {city=Y}] at the same index.
            for (int i = 0; i < list_province.size(); i++) {
                Map<String, String> group = new HashMap<String, String>();
                group.put("province", list_province.get(i).getName());
                List<City> list_city = list_province.get(i).getCities();
                List<Map<String, String>> child = new ArrayList<Map<String, String>>();
                for (int j = 0; j < list_city.size(); j++) {
                    Map<String, String> childMap = new HashMap<String, String>();
                    childMap.put("city", list_city.get(j).getName());
                    child.add(childMap);
                }
                // The child and group adds must stay paired, or indices in the two lists drift
                // apart.
                childList.add(child);
                groupList.add(group);

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.loc_ll)
    public void onClick(View v) {
        // Only loc_ll is handled; tapping the outer layout closes the screen.
        switch (v.getId()) {
            case R.id.loc_ll:
                finish();
                break;
        }
    }

    private void initMyHandler() {
        // The no-argument Handler binds to the looper of the thread running onCreate, so messages
        // are handled on the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 is acted on. The city comes from the JSON "cityName", or an empty
                // string if absent. The screen closes even when obj is null, and then no result is
                // set.
                if (msg.what == 1) {
                    if (msg.obj != null) {
                        JSONObject whetherJsonObject = (JSONObject) msg.obj;
                        String city = whetherJsonObject.optString("cityName");
                        sendCity(city);
                    }

                    finish();
                }
            }
        };
    }

    /**
     * Sets the result but does not finish, so callers decide when to close. A later call replaces
     * the earlier result.
     */
    public void sendCity(String city) {
        Intent it = new Intent();
        it.putExtra("cityName", city);
        setResult(RESULT_OK, it);
    }

    @Override
    public void onBackPressed() {
        // Just finishes, so any result already set is kept.
        finish();
    }
}
