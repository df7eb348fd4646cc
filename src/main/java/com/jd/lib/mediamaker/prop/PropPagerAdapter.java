/*
 * Builds one page per prop group, each a five-column RecyclerView grid backed by a
 * PropItemAdapter. Item adapters are cached by group id and reused when a page is rebuilt, so
 * their beans and selection outlive the page views. Beans come from the presenter's mPropHashMap;
 * when a group has none, loadPropList asks the presenter to fetch them and a PropPagerLoadCallback
 * later appends them on the UI thread. selectProp and refreshItemInGroup also run on the UI
 * thread, and only when the context is an Activity that is not finishing.
 */
package com.jd.lib.mediamaker.prop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.jd.lib.mediamaker.maker.prop.PropPresenter;
import com.jd.lib.mediamaker.picker.view.GridLayoutManagerWrap;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;
import com.jd.lib.mediamaker.editer.photo.decals.view.ViewPagerTab;

import java.util.HashMap;
import java.util.List;

public class PropPagerAdapter extends PagerAdapter implements ViewPagerTab.LineTextProvider {

    public final Context context;
    /**
     * Filled lazily by instantiateItem; entries are kept when pages are destroyed.
     */
    public final HashMap<String, PropItemAdapter> adaptersByGroupId = new HashMap<>();
    public final List<ReGroup> groups;
    public final PropPresenter presenter;
    public PropSelectListener listener;
    /**
     * Group and bean to preselect, consumed the first time that group's page is built.
     */
    public ReGroup pendingGroup;
    public ReBean pendingBean;

    public PropPagerAdapter(
        Context context,
        ReGroup pendingGroup,
        ReBean pendingBean,
        PropPresenter presenter,
        List<ReGroup> groups,
        PropSelectListener listener) {
        super();
        this.pendingBean = pendingBean;
        this.pendingGroup = pendingGroup;
        this.presenter = presenter;
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    public static Context getContext(PropPagerAdapter adapter) {
        return adapter.context;
    }

    public static HashMap getAdapters(PropPagerAdapter adapter) {
        return adapter.adaptersByGroupId;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        // instantiateItem returns the RecyclerView itself as the page key.
        return view == obj;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).name;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView rv = new RecyclerView(container.getContext());
        ReGroup groupItem = groups.get(position);
        String groupId = groupItem.id;
        List<ReBean> beans = presenter.mPropHashMap.get(groupId);
        PropItemAdapter adapter = adaptersByGroupId.get(groupId);
        if (adapter == null) {
            adapter = createAdapter(context, groupItem, beans);
            adaptersByGroupId.put(groupId, adapter);
        }
        // Checks the map's list, not the adapter, so a group still empty in the map is loaded
        // again each time its page is rebuilt, and the result is appended to the cached adapter.
        if (beans == null || beans.size() <= 0) {
            loadPropList(groupId, adapter);
        }
        // 首次创建该分类页面时回显待选中的道具
        if (pendingGroup != null && groupId.equals(pendingGroup.id)) {
            adapter.setSelectedBean(pendingBean);
            // Cleared after use so a rebuilt page does not reselect the bean.
            pendingGroup = null;
            pendingBean = null;
        }
        // Every build gets a new RecyclerView and layout manager; only the item adapter is shared
        // between builds.
        GridLayoutManagerWrap gridLayoutManager = new GridLayoutManagerWrap(context, 5);
        rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(adapter);
        container.addView(rv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rv;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Exceptions from removeView are printed and swallowed so destroying a page does not
        // crash.
        try {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadPropList(String groupId, PropItemAdapter adapter) {
        if (presenter != null) {
            PropPagerLoadCallback callback = new PropPagerLoadCallback(this, adapter, groupId);
            presenter.loadPropListByGroupId(groupId, callback);
        }
    }

    /**
     * Clears the selection index in every cached adapter except the one for groupIdToKeep, so only
     * that group can keep a highlighted tile.
     */
    public void clearSelectionExcept(String groupIdToKeep) {
        for (String groupId : adaptersByGroupId.keySet()) {
            if (!groupId.equals(groupIdToKeep)) {
                PropItemAdapter adapter = adaptersByGroupId.get(groupId);
                if (adapter != null) {
                    adapter.clearSelection();
                }
            }
        }
    }

    public PropItemAdapter createAdapter(Context context, @NonNull ReGroup group, List<ReBean> beans) {
        return new PropItemAdapter(context, beans, group, listener);
    }

    /**
     * A deselect affects only the named group, and a select also clears every other group. If the
     * named group's adapter does not exist yet, it is skipped, but a select still clears the
     * others.
     */
    public void selectProp(String groupId, String path, boolean select) {
        runOnUiThreadSafely(new Runnable() {
            @Override
            public void run() {
                PropItemAdapter adapter = adaptersByGroupId.get(groupId);
                if (adapter != null) {
                    adapter.selectByPath(path, select);
                }
                if (select) {
                    clearSelectionExcept(groupId);
                }
            }
        });
    }

    public void refreshItemInGroup(String groupId, int position) {
        runOnUiThreadSafely(new Runnable() {
            @Override
            public void run() {
                PropItemAdapter adapter = adaptersByGroupId.get(groupId);
                if (adapter != null) {
                    adapter.refreshItem(position);
                }
            }
        });
    }

    /**
     * With a non-Activity context or a finishing Activity the runnable is dropped, not run later.
     */
    public void runOnUiThreadSafely(Runnable runnable) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(runnable);
            }
        }
    }
}
