/*
 * Lets the user pick a chain of values level by level. A row of tags shows the name chosen at each
 * level plus a placeholder for the next, an indicator sits under the active tag, and a
 * RecyclerView lists the options for the active level. Options come from an OptionProvider wrapped
 * in a CachedProvider. loadOptions asks it for the options at selectedIndex and blocks touches
 * until the callback, then either refreshes the current level or opens a new level after a pick.
 * selectedIndex, selectedNames and selectedLists are per-level state that these paths update
 * together, and without a provider every request reports an error.
 */
package com.jd.lib.un.basewidget.widget.multi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jd.lib.un.basewidget.R;
import com.jd.lib.un.basewidget.widget.multi.data.MultiCacheManager;
import com.jd.lib.un.basewidget.widget.multi.data.TagList;
import com.jd.lib.un.basewidget.widget.multi.provider.CachedProvider;
import com.jd.lib.un.basewidget.widget.multi.provider.OptionProvider;
import com.jd.lib.un.basewidget.widget.multi.util.ViewUtils;
import com.jd.lib.un.basewidget.widget.multi.ui.MultiIndicator;
import com.jd.lib.un.basewidget.widget.multi.ui.MultiTagLayout;
import com.jd.lib.un.basewidget.widget.multi.ui.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectView extends FrameLayout {
    // view
    private MultiTagLayout tagLayout;
    private MultiIndicator indicator;
    private RecyclerView recyclerView;
    private HorizontalScrollView scrollView;
    private View divideLine;
    private TagAdapter adapter;
    private View lastTagView;

    // attrs
    private boolean useCache = true;
    // 未选中内容
    private String unselectedText = "请选择";
    // tag内容大小
    private int tagTextSize = ViewUtils.toPx(13);
    // item内容大小
    private int itemTextSize = ViewUtils.toPx(13);
    // 选中颜色
    private int selectedColor = Color.RED;
    // 默认颜色
    private int normalColor = Color.BLACK;
    // 分割线颜色
    private int dividerColor = Color.GRAY;
    private boolean scrollEnabled = true;
    // 分割线粗细
    private int dividerHeight = 1;
    // indicator的高度
    private int indicatorHeight = 3;

    // 各级选中的内容和各级的选项列表
    private TagList<String> selectedNames = new TagList<>();
    /**
     * Both lists are indexed by level; setItem may leave null entries between levels.
     */
    private TagList<List<String>> selectedLists = new TagList<>();

    // 数据提供者
    private CachedProvider provider;
    /**
     * Used to run work on the UI thread, since provider callbacks may arrive on other threads.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    // 选中tag的序号
    private int selectedIndex = 0;
    // 触摸事件拦截
    private boolean loading = false;
    // 待恢复的请求
    private int pendingIndex = -1;
    private String pendingText = null;
    private boolean pendingUseCache = false;

    private StateListener stateListener;

    public MultiSelectView(@NonNull Context context) {
        this(context, null);
    }

    public MultiSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSelectView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: readAttributes also inflates the layout, bindViews then finds its views
        // and builds the adapter, and applyStyle needs both.
        readAttributes(attrs);
        bindViews();
        bindListeners();
        applyStyle();
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs,
                    R.styleable.MultiSelectView);
            // tag的字体大小
            tagTextSize = ta.getDimensionPixelSize(R.styleable.MultiSelectView_select_tag_text_size,
                    tagTextSize);
            // item的字体大小
            itemTextSize = ta.getDimensionPixelSize(R.styleable.MultiSelectView_select_item_text_size,
                    itemTextSize);
            // 选中的颜色
            selectedColor = ta.getColor(R.styleable.MultiSelectView_select_selected_color,
                    selectedColor);
            // 默认的颜色
            normalColor = ta.getColor(R.styleable.MultiSelectView_select_normal_color,
                    normalColor);
            // 分割线的颜色
            dividerColor = ta.getColor(R.styleable.MultiSelectView_select_divide_line_color,
                    dividerColor);
            // 分割线的高度
            dividerHeight = ta.getDimensionPixelSize(R.styleable.MultiSelectView_select_divide_line_height,
                    dividerHeight);
            // indicator的高度
            indicatorHeight = ta.getDimensionPixelSize(R.styleable.MultiSelectView_select_indicator_height,
                    indicatorHeight);
            // 未选中文字
            String tempText = ta.getString(R.styleable.MultiSelectView_select_un_selected_text);
            // A missing attribute falls back to the built-in placeholder text.
            unselectedText = tempText == null ? "请选择" : tempText;
            ta.recycle();
        }
        // Inflation runs even without attributes, so the view tree exists whichever constructor
        // was used.
        inflateLayout();
    }

    // 应用样式
    private void applyStyle() {
        tagLayout.setTextSize(tagTextSize);
        adapter.setTextSize(itemTextSize);

        tagLayout.setSelectedTextColor(selectedColor);
        tagLayout.setNormalTextColor(normalColor);
        indicator.setColor(selectedColor);
        adapter.setNormalColor(normalColor);
        adapter.setSelectedColor(selectedColor);

        // Divider thickness is applied by replacing its layout params with full width and a height
        // of dividerHeight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
        divideLine.setLayoutParams(params);
        divideLine.setBackgroundColor(dividerColor);

        indicator.setHeight(indicatorHeight);
    }

    // 装载布局
    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.multi_select_layout, this, true);
    }

    // view初始化
    private void bindViews() {
        tagLayout = (MultiTagLayout) findViewById(R.id.multi_tag_layout);
        indicator = (MultiIndicator) findViewById(R.id.multi_indicator_layout);
        indicator.setNeedChangeWidth(true);
        recyclerView = (RecyclerView) findViewById(R.id.multi_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        adapter = new TagAdapter();
        recyclerView.setAdapter(adapter);
        divideLine = findViewById(R.id.multi_divide_line_view);
        scrollView = (HorizontalScrollView) findViewById(R.id.multi_hor_scroll_view);
    }

    private void bindListeners() {
        // 选中listener
        adapter.setOnTagSelectListener(new TagAdapter.OnTagSelectListener() {

            @Override
            public void onTagSelected(int position, String value) {
                // 若已选中，不用处理
                if (value == null || selectedNames.contains(value)) {
                    return;
                }
                // 添加选择
                addSelection(value);
                // 添加显示的tag
                appendTag(value);
                // 后续选择的列表更新
                clearAfterSelected();
                // 加载内容
                loadOptions(value, false);
            }
        });
        // tag点击的listener
        tagLayout.setTagClickListener(new MultiTagLayout.OnTagClickListener() {

            @Override
            public void onTagClick(int position, View view) {
                // 选中tag
                selectTag(position);
            }
        });
    }

    // 选中后，清除之后的数据
    private void clearAfterSelected() {
        // Example: selectedIndex 1 with four stored levels removes levels 2 to 3. When nothing
        // lies beyond the current level, the range check in removeItemRange makes this do nothing.
        removeItemRange(selectedNames, selectedIndex + 1, selectedNames.size() - 1);
        removeItemRange(selectedLists, selectedIndex + 1, selectedLists.size() - 1);
    }

    // 删除对应范围的item
    private <T> void removeItemRange(TagList<T> list, int start, int end) {
        // Invalid ranges are ignored rather than thrown: an empty list, a start after the end, a
        // negative start, or an end past the last index.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (end < start || start < 0 || end > list.size() - 1) {
            return;
        }
        list.removeBetween(start, end);
    }

    // 添加显示tag，删除后面的tag
    private void appendTag(String name) {
        int current = selectedIndex;
        // 获取tag总数
        int end = tagLayout.getTagSize() - 1;
        // 是否需要删除
        if (end > current) {
            tagLayout.removeTags(current + 1, end);
        }
        tagLayout.setTagText(selectedIndex, name);
        // 改变指示器
        updateIndicator(-1, selectedIndex);
    }

    private void updateIndicator(final int start, final int end) {
        // Tag views just added or relabelled have no final position yet, so the indicator move
        // waits for the next global layout of the tag row. The listener removes itself, so it runs
        // only once.
        tagLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                tagLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                indicator.move(tagLayout.getTagView(start), tagLayout.getTagView(end));
                // 滚动到tag栏的结尾
                scrollToEnd();
            }
        });
    }

    // 选中相对应的tag
    private void selectTag(int position) {
        // 若重复点击，不处理
        if (position == selectedIndex) {
            return;
        }
        int from = selectedIndex;
        selectedIndex = position;
        // 通过index获取列表内容和选中的tag
        List<String> list = getItem(selectedLists, position);
        String name = getItem(selectedNames, position);
        // 若没有获取数据，从指定provider获取
        if (list == null && name != null) {
            loadOptions(name, true);
        } else {
            updateAdapter(list, name);
            scrollToItem(list, name);
        }
        // Unlike updateIndicator, this moves the indicator at once, using the tags' current
        // positions.
        moveIndicator(from, position);
    }

    // 读取item
    private <T> T getItem(TagList<T> list, int position) {
        // Returns null for an empty list or an index outside 0..size-1, so callers treat unknown
        // levels as not loaded.
        if (list == null || list.isEmpty()) {
            return null;
        }
        int size = list.size() - 1;
        if (position >= 0 && position <= size) {
            return list.get(position);
        }
        return null;
    }

    // 替换/添加item
    private <T> void setItem(TagList<T> list, int from, T value) {
        if (list == null || value == null) {
            return;
        }
        // An index in range replaces the entry; an index past the end is reached by padding with
        // null entries. A null value is ignored.
        if (from >= 0 && from <= list.size() - 1) {
            list.set(from, value);
        } else {
            // Example: size 2 and from 4 append nulls at 2 and 3, then the value at 4.
            while (from > list.size()) {
                list.add(null);
            }
            list.add(value);
        }
    }

    // 移动指示器
    private void moveIndicator(int from, int to) {
        if (from == to) {
            return;
        }
        // Both indexes must name existing tags and must differ, otherwise nothing moves.
        int end = tagLayout.getTagSize() - 1;
        if (end < from || end < to) {
            return;
        }
        if (from < 0 || to < 0) {
            return;
        }
        View v1 = tagLayout.getTagView(from);
        View v2 = tagLayout.getTagView(to);
        indicator.move(v1, v2);
    }

    // 外面调用的清空已选择结果
    public void clearSelection() {
        // A null selection rebuilds the view with a single placeholder tag and reloads the first
        // level.
        setData(null, -1);
    }

    // 设置数据和选中的tag的index
    // 会重新计算index
    public void setData(List<String> selection, int index) {
        // reset clears the levels, tags, cache and pending state first, so setData always starts
        // from scratch.
        reset();
        int selectedIndex = 0;
        String selectedName = null;
        if (selection == null || selection.isEmpty()) {
            selectedIndex = 0;
            selectedName = null;
            resetTags();
        } else {
            selectedIndex = index;
            int max = selection.size() - 1;
            // An out-of-range index selects the last name: three names with index 7 select index
            // 2.
            if (index < 0 || index > max) {
                selectedIndex = max;
            }
            selectedName = selection.get(selectedIndex);
            // 创建tag并显示
            addTags(selection);
            // 纪录选中的结果
            selectedNames.addAll(selection);
            // 更新indicator
            updateIndicator(-1, selectedIndex);
        }
        this.selectedIndex = selectedIndex;
        // The field is set before loadOptions because the request is made for selectedIndex; the
        // selected name is passed so the reloaded list highlights it.
        selectTagAt(selectedIndex);
        loadOptions(selectedName, true);
    }

    // 清空tag
    private void removeAllTags() {
        tagLayout.removeAllViews();
    }

    // 根据index选中相应的tag
    private void selectTagAt(int position) {
        this.tagLayout.selectTag(position);
    }

    // 数据加载方法
    private void loadOptions(final String text, final boolean useCache) {
        // 加锁
        lockTouch();
        // 开始加载
        dispatchStart();
        // 第一级请求时不带选中内容
        String txt = null;
        // A replay request for the first level is sent without text; every other request sends the
        // given text.
        if (selectedIndex == 0 && useCache) {
            txt = null;
        } else {
            txt = text;
        }
        // The callback may arrive on any thread, so its handling moves to the main thread before
        // it touches any views.
        requestOptions(txt, new OptionProvider.ResultCallback() {
            @Override
            public void onResult(final List<String> options) {
                runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        // 没有数据
                        if (options != null && options.isEmpty()) {
                            // 广播无数据的
                            notifySuccess();
                            // 解锁
                            unlockTouch();
                            return;
                        }
                        // 回调失败
                        if (options == null) {
                            // 提示失败
                            notifyError();
                            // 解锁
                            unlockTouch();
                            return;
                        }
                        // The parameter useCache, not the field, decides the branch: true
                        // refreshes the current level in place, and false opens the next level.
                        if (useCache) {
                            applyResult(options, text);
                        } else {
                            appendOptions(options);
                        }
                        unlockTouch();
                    }
                });
            }
        });
    }

    // 应用返回结果
    private void applyResult(List<String> options, String selectedItem) {
        // Shows the options, scrolls to the selected one, and stores both at the current level.
        updateAdapter(options, selectedItem);
        scrollToItem(options, selectedItem);
        setItem(selectedLists, selectedIndex, options);
        setItem(selectedNames, selectedIndex, selectedItem);
    }

    // 扩充数据
    private void appendOptions(List<String> options) {
        // 重置tag
        resetTags();
        // 移到下一级
        selectedIndex += 1;
        // 设置列表
        setItem(selectedLists, selectedIndex, options);
        setItem(selectedNames, selectedIndex, null);
        // 选中tag
        selectTagAt(selectedIndex);
        // 刷新列表
        updateAdapter(options, null);
    }

    // 重置tag
    private void resetTags() {
        // Adds the placeholder tag and, after layout, slides the indicator from the previously
        // remembered placeholder to the new one, which becomes lastTagView.
        tagLayout.addTag(unselectedText);
        int from = tagLayout.indexOfTag(lastTagView);
        int to = tagLayout.getTagSize() - 1;
        updateIndicator(from, to);
        lastTagView = tagLayout.getTagView(to);
    }

    // 添加tag
    private void addTags(List<String> names) {
        if (names == null || names.isEmpty()) {
            return;
        }
        for (int i = 0; i < names.size(); i++) {
            tagLayout.addTag(names.get(i));
        }
    }

    // 添加选择
    private void addSelection(String selectedItem) {
        // The picked item is highlighted at once, before the next level's request returns.
        adapter.setSelectedItem(selectedItem);
        adapter.notifyDataSetChanged();
        setItem(selectedNames, selectedIndex, selectedItem);
    }

    // 向数据提供者请求数据
    private void requestOptions(String selectedItem, OptionProvider.ResultCallback callback) {
        // Without a provider the request fails at once. Touch is unlocked here because loadOptions
        // has already locked it and no callback will come.
        if (provider == null) {
            notifyError();
            unlockTouch();
            return;
        }
        provider.request(selectedIndex, selectedItem, callback);
    }

    // 当loading为true的时候 拦截touch事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes touches away from the tag row and the list, so no pick or tag
        // switch can start while a request is pending.
        return loading;
    }

    // 更新列表数据
    private void updateAdapter(List<String> options, String selectedItem) {
        adapter.setSelectedItem(selectedItem);
        adapter.setItems(options);
        adapter.notifyDataSetChanged();
    }

    // 滚动选项表，定位到选择的item 选择表滚动
    public void scrollToItem(List<String> options, String selectedItem) {
        if (selectedItem == null || options == null || options.isEmpty()) {
            return;
        }
        int index = options.indexOf(selectedItem);
        if (index == -1) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 第一个可见列表
        int firstVisibleChild = linearLayoutManager.findFirstVisibleItemPosition();
        // 最后一个可见列表
        int lastVisibleChild = linearLayoutManager.findLastVisibleItemPosition();
        // An item at or above the first visible row, or beyond the last, is brought into view with
        // scrollToPosition. A visible item is scrolled to the top by its child's offset; for
        // example, first visible 5 and index 8 use child 3.
        if (index <= firstVisibleChild) {
            recyclerView.scrollToPosition(index);
        } else if (index <= lastVisibleChild) {
            int top = recyclerView.getChildAt(index - firstVisibleChild).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(index);
        }
    }

    // 滚动到tag容器的最后一个item
    public void scrollToEnd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Scrolling to the full width of the content child shows its right end; the call
                // is posted rather than run inline.
                scrollView.smoothScrollTo(scrollView.getChildAt(0).getWidth(), 0);
            }
        });
    }

    private void notifyError() {
        dispatchError();
    }

    private void notifySuccess() {
        dispatchSuccess();
    }

    private void dispatchSuccess() {
        if (stateListener != null) {
            // Listeners get a copy, so they can't change the stored names.
            List<String> temp = new ArrayList<>();
            temp.addAll(selectedNames);
            stateListener.onSuccess(temp);
        }
    }

    private void dispatchError() {
        if (stateListener != null) {
            stateListener.onError();
        }
    }

    // 通知开始加载
    private void dispatchStart() {
        if (stateListener != null) {
            stateListener.onStart();
        }
    }

    // 锁死触摸事件
    private void lockTouch() {
        loading = true;
    }

    // 解锁触摸事件
    private void unlockTouch() {
        loading = false;
    }

    private void runOnMainThread(Runnable task) {
        if (task == null) {
            return;
        }
        // 在主线程直接运行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            // 在子线程，通过handler发送到主线程
            mainHandler.post(task);
        }
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
        // The setting is also applied to a provider that is already set.
        if (this.provider != null) {
            this.provider.setUseCache(useCache);
        }
    }

    public void setProvider(OptionProvider provider) {
        if (provider == null) {
            return;
        }
        // A null provider is ignored and the previous one stays. A new one is wrapped in a
        // CachedProvider that takes the current cache setting.
        this.provider = new CachedProvider(provider);
        this.provider.setUseCache(useCache);
    }

    // 清空所有状态
    public void reset() {
        this.selectedIndex = 0;
        this.selectedNames.clear();
        this.selectedLists.clear();
        this.tagLayout.clearTags();
        this.tagLayout.removeAllViews();
        // The shared MultiCacheManager instance is cleared as well.
        MultiCacheManager.getInstance().clear();
        this.pendingIndex = -1;
        this.pendingText = null;
        this.pendingUseCache = false;
    }

    public void restorePending() {
        // Only a non-negative pendingIndex triggers a reload: the level is reinstated and
        // loadOptions reruns with the stored text and mode.
        if (pendingIndex < 0) {
            return;
        }
        this.selectedIndex = this.pendingIndex;
        loadOptions(pendingText, pendingUseCache);
        // 重置
        pendingIndex = -1;
        pendingUseCache = false;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    // 事件广播
    public interface StateListener {

        // 加载失败
        void onError();

        /**
         * Called with a copy of selectedNames when a request returns an empty list.
         */
        void onSuccess(List<String> results);

        // 加载数据开始
        void onStart();
    }
}
