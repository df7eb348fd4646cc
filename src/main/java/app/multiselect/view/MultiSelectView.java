/*
 * Shows a cascading selection: a horizontal row of tags, one per layer, above a list of the
 * options for the current layer. Picking an option records it for the current layer, rewrites the
 * tags and drops deeper layers. It then asks the PageLoader for the next layer. ResultCallback
 * brings the answer back to the main thread, where it either opens a new layer or replaces the
 * current layer's list. selectedTexts and pageItems hold per-layer state indexed by currentIndex,
 * touches on children are intercepted while a load is pending, and tapping a tag switches the list
 * back to that layer.
 */
package app.multiselect.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.un.basewidget.R;
import com.jd.lib.un.basewidget.widget.multi.ui.MultiIndicator;
import com.jd.lib.un.basewidget.widget.multi.ui.MultiTagLayout;

import app.multiselect.view.adapter.TagAdapter;
import app.multiselect.view.cache.ItemList;
import app.multiselect.view.cache.PageCache;
import app.multiselect.view.loader.DataProvider;
import app.multiselect.view.loader.PageLoader;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表形式的多级选择器，功能特点：
 * <p>1.可自定义字号</p>
 * <p>2.可定义选中颜色、默认颜色</p>
 * <p>3.可定义分割线颜色、高度</p>
 * <p>4.可定义标签、选项栏的字号、颜色</p>
 * <p>5.可自定义指示线高度</p>
 * <p>6.可重置</p>
 * <p>7.可恢复被挂起的选择</p>
 * <p>该控件有多种API去操作选项的选择和退回，它们在内部一些调用细节上是互联的</p>
 * @see #selectItem(String, boolean)
 * @see #setItems(List, int)
 * @see #showPage(List, String)
 * @see #addPage(List)
 */
public class MultiSelectView extends FrameLayout {
    /** 默认是否启用缓存 **/
    public boolean useCache = true;
    /**
     * 未选择时标签的提示词
     */
    public String unselectedText = "请选择";
    /** 选择项字号 **/
    public int tagTextSize = DisplayUtils.toPx(13), itemTextSize = DisplayUtils.toPx(13);
    /** 选中时的选项颜色 **/
    public int selectedColor = Color.RED;
    /** 普通状态时的选项颜色 **/
    public int normalColor = Color.BLACK;
    /**
     * 分隔线颜色
     */
    public int dividerColor = Color.GRAY;
    public boolean autoSelect = true;
    /**
     * 分隔线高度
     */
    public int dividerHeight = 1;
    /**
     * 指示线高度
     */
    public int indicatorHeight = 3;
    /** 标签的Layout管理类 **/
    public MultiTagLayout tagLayout;
    /** 底部滑动指示条 **/
    public MultiIndicator indicator;
    /**
     * 选项列表
     */
    public RecyclerView recyclerView;
    /** 选项列表的适配器 **/
    public TagAdapter adapter;
    /** 分隔线 **/
    public View dividerView;
    /** 最近添加的占位标签View **/
    public View lastTagView;
    /** 标签容器 **/
    public HorizontalScrollView scrollView;
    /** 数据加载器 **/
    public PageLoader loader;
    /**
     * 每层已选择的项，与{@link #pageItems}按层级索引一一对应
     */
    public ItemList<String> selectedTexts = new ItemList<>();
    /**
     * 每层的选项列表
     *
     * @see #selectedTexts
     */
    public ItemList<List<String>> pageItems = new ItemList<>();
    /**
     * 当前层，对应标签和{@link #pageItems}的索引
     */
    public int currentIndex = 0;
    /** 是否阻止（阻断）事件 **/
    public boolean touchBlocked = false;
    /**
     * 被挂起的选择，由{@link #restorePending()}恢复
     */
    public int pendingIndex = -1;
    /**
     * Text passed to selectItem by restorePending for the layer stored in pendingIndex.
     */
    public String pendingText = null;
    /**
     * Passed to selectItem as checkCache by restorePending, so it chooses whether the result
     * replaces the layer or adds a new one.
     */
    public boolean pendingFlag = false;
    /**
     * 主线程Handler
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 状态监听器
     */
    public StateListener stateListener;


    public MultiSelectView(@NonNull Context context) {
        this(context, null);
    }

    public MultiSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order is required: readAttributes also inflates the layout, findViews needs the inflated
     * children, and bindListeners and applyStyle need the views and adapter that findViews
     * creates.
     */
    public MultiSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        findViews();
        bindListeners();
        applyStyle();
    }

    public void scrollToEnd() {
        // Posted rather than run inline so the scroll happens after the current layout pass has
        // measured newly added tags.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Scrolls to the full width of the content child; HorizontalScrollView clamps that
                // to its maximum, which lands at the far right.
                scrollView.smoothScrollTo(scrollView.getChildCount() > 0 ? scrollView.getChildAt(0).getWidth() : 0, 0);
            }
        });
    }

    /**
     * 将选项列表滚动到应至的位置
     */
    public void scrollToItem(List<String> items, String item){
        if (item == null || items == null || items.isEmpty()) return;
        int index = items.indexOf(item);
        if (index==-1) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // A target at or above the first visible row is brought in by scrollToPosition.
        if (index <= firstVisiblePosition) {
            recyclerView.scrollToPosition(index);
        } else if (index <= lastVisiblePosition) {
            int top = recyclerView.getChildAt(index - firstVisiblePosition).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(index);
        }
    }

    /**
     * 清空所有已选择的项
     */
    public void clearItems() {
        setItems(null, -1);
    }

    /**
     * 设置已选择的项，并切换到index所在层
     */
    public void setItems(List<String> datas, int index) {
        // Everything is wiped first, including the cache, so the layers below are rebuilt only
        // from datas.
        clearAll();
        String showItem = null;
        if (datas == null || datas.isEmpty()) {
            index = currentIndex = 0;
            addPlaceholderTag();
        } else {
            int temp = datas.size();
            // An out-of-range index falls back to the last layer. For example, three items with
            // index 5 give index 2 and showItem = datas.get(2).
            if (index < 0 || index > temp - 1) index = temp - 1;
            showItem = datas.get(index);
            addTagsFrom(datas);
            currentIndex = index;
            this.selectedTexts.addAll(datas);
            // Only the current layer's list is loaded afterwards, so earlier layers have no stored
            // list until their tag is tapped.
            indicateOnLayout(-1, currentIndex);
        }
        selectTagAt(currentIndex);
        // With an empty list this requests layer 0 with a null text. Otherwise it reloads the
        // options of the chosen layer and highlights showItem, both replacing rather than adding a
        // layer.
        selectItem(showItem, true);
    }

    /**
     * 恢复被挂起的选择
     */
    public void restorePending() {
        // A negative pendingIndex means nothing is held. pendingText is not cleared here, only the
        // index and flag.
        if (pendingIndex < 0) return;
        currentIndex = pendingIndex;
        selectItem(pendingText, pendingFlag);
        pendingIndex = -1;
        pendingFlag = false;
    }

    /**
     * 加载期间拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While true, touches never reach the tags or the list, so a second pick cannot start
        // before the first load finishes.
        return touchBlocked;
    }

    /**
     * 设置数据提供器
     */
    public void setProvider(DataProvider provider) {
        // A null provider leaves any existing loader in place. A new loader takes the current
        // useCache value.
        if (provider == null) return;
        loader = new PageLoader(provider);
        loader.setUseCache(useCache);
    }

    /**
     * 设置状态监听器
     */
    public void setStateListener(StateListener l) {
        stateListener = l;
    }

    /**
     * 表示加载过程的监听器
     */
    public interface StateListener {

        /**
         * 未设置数据提供器或加载结果为null时通知
         */
        void onLoadStart();

        /**
         * 每次开始请求选项时通知
         */
        void onLoadEnd();

        /**
         * 下一层没有选项时，通知当前所有已选择的项
         */
        void onSelectionChanged(List<String> e);
    }

    /**
     * 将是否启用缓存传递给loader
     */
    public void setUseCache(boolean useCache) {
        // Stored even without a loader so that a later setProvider passes it on.
        this.useCache = useCache;
        if (loader != null) {
            loader.setUseCache(useCache);
        }
    }

    /**
     * 重置视图
     */
    public void clearAll() {
        // The tag layout and page cache are cleared too. lastTagView and the adapter's items are
        // left as they are.
        currentIndex = 0;
        selectedTexts.clear();
        pageItems.clear();
        tagLayout.reset();
        tagLayout.removeAllViews();
        PageCache.getInstance().clear();
        pendingIndex = -1;
        pendingText = null;
        pendingFlag = false;
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Attributes left unset keep the field defaults assigned above.
            TypedArray tArr = getContext().obtainStyledAttributes(attrs, R.styleable.MultiSelectView);
            tagTextSize = tArr.getDimensionPixelSize(R.styleable.MultiSelectView_select_tag_text_size, tagTextSize);
            itemTextSize = tArr.getDimensionPixelSize(R.styleable.MultiSelectView_select_item_text_size, itemTextSize);
            selectedColor = tArr.getColor(R.styleable.MultiSelectView_select_selected_color, selectedColor);
            normalColor = tArr.getColor(R.styleable.MultiSelectView_select_normal_color, normalColor);
            dividerColor = tArr.getColor(R.styleable.MultiSelectView_select_divide_line_color, dividerColor);
            dividerHeight = tArr.getDimensionPixelSize(R.styleable.MultiSelectView_select_divide_line_height, dividerHeight);
            indicatorHeight = tArr.getDimensionPixelSize(R.styleable.MultiSelectView_select_indicator_height, indicatorHeight);
            // getString returns null when the attribute is absent, hence the fallback below.
            unselectedText = tArr.getString(R.styleable.MultiSelectView_select_un_selected_text);
            if (unselectedText == null) unselectedText = "请选择";
            tArr.recycle();
        }
        // Runs whether or not attrs is null, so the layout is always inflated before findViews.
        inflateLayout();
    }

    private void findViews() {
        tagLayout = (MultiTagLayout) findViewById(R.id.multi_tag_layout);
        indicator = (MultiIndicator) findViewById(R.id.multi_indicator_layout);
        // Lets the indicator take the width of the tag it moves to.
        indicator.setNeedChangeWidth(true);
        recyclerView = (RecyclerView) findViewById(R.id.multi_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        adapter = new TagAdapter();
        recyclerView.setAdapter(adapter);
        dividerView = findViewById(R.id.multi_divide_line_view);
        scrollView = (HorizontalScrollView)findViewById(R.id.multi_hor_scroll_view);
    }

    private void bindListeners() {
        adapter.setItemClickListener(new TagAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int index, String msg) {
                // The text already selected on the current layer is ignored. The order matters:
                // record the choice, rewrite the tags, drop deeper layers, then load the next layer
                // with replace off.
                if (msg != null && !msg.equals(getItem(selectedTexts, currentIndex))) {
                    appendSelected(msg);
                    addTag(msg);
                    trimAfterCurrent();
                    selectItem(msg, false);
                }
            }
        });

        tagLayout.setTagClickListener(new MultiTagLayout.TagClickListener() {

            /** 标签点击回调方法 **/
            @Override
            public void onTagClick(int index, View view) {
                switchPage(index);
            }
        });
    }

    /**
     * checkCache doubles as the replace flag of the callback. true replaces the current layer's
     * list and false appends a new layer after it.
     */
    private void selectItem(String msg, boolean checkCache) {
        startBlocking();
        // Invoked when a request begins.
        fireLoadEnd();
        // 第一层特殊处理
        String requestText = currentIndex == 0 && checkCache ? null : msg;
        ResultCallback callback = new ResultCallback(this, checkCache, msg);
        requestLoad(requestText, callback);
    }

    private void startBlocking() {
        touchBlocked = true;
    }

    private void fireLoadStart() {
        if (stateListener != null) stateListener.onLoadStart();
    }

    private void fireSelected() {
        if (stateListener != null) {
            // The listener gets a copy, so changes it makes do not reach selectedTexts.
            List<String> copy = new ArrayList<>();
            copy.addAll(selectedTexts);
            stateListener.onSelectionChanged(copy);
        }
    }

    private void fireLoadEnd() {
        if (stateListener != null) stateListener.onLoadEnd();
    }

    private void requestLoad(String msg, DataProvider.LoadCallback callback) {
        // Without a loader the request ends at once: onLoadStart is fired and touches are released
        // so the view does not stay blocked.
        if (loader == null) {
            notifyLoadStart();
            stopBlocking();
        } else {
            loader.load(currentIndex, msg, callback);
        }
    }

    private void updateAdapter(List<String> datas, String selected) {
        adapter.setSelectedText(selected);
        adapter.setItems(datas);
        // A full refresh is needed because both the list and the highlighted text may have
        // changed.
        adapter.notifyDataSetChanged();
    }

    private void showPage(List<String> datas, String selected) {
        updateAdapter(datas, selected);
        scrollToItem(datas, selected);
        while (pageItems.size() < currentIndex) pageItems.add(null);
        setOrAdd(pageItems, currentIndex, datas);
        // A null selected text is skipped by setOrAdd, so the layer keeps its previous selection
        // entry, if any.
        setOrAdd(selectedTexts, currentIndex, selected);
    }

    private void stopBlocking() {
        touchBlocked = false;
    }

    private void addPage(List<String> datas) {
        // The placeholder is appended before the index moves. After addTag trimmed the tags, the
        // tag count is currentIndex + 1, so it becomes the new layer's tag.
        addPlaceholderTag();
        int index = ++currentIndex;
        setOrAdd(pageItems, index, datas);
        // Passing null is ignored by setOrAdd, so selectedTexts gets no entry for the new layer
        // until an item is picked.
        setOrAdd(selectedTexts, currentIndex, null);
        selectTagAt(currentIndex);
        updateAdapter(datas, null);
    }

    private void notifyLoadStart() {
        fireLoadStart();
    }

    private void notifySelected() {
        fireSelected();
    }

    private void trimAfterCurrent() {
        // When currentIndex is already the last layer, from exceeds to and removeRange does
        // nothing.
        removeRange(selectedTexts, currentIndex + 1, selectedTexts.size() - 1);
        removeRange(pageItems, currentIndex + 1, pageItems.size() - 1);
    }

    /**
     * Carries the replace flag and text of one request from selectItem to the result handling.
     */
    public static class ResultCallback implements DataProvider.LoadCallback {

        private final MultiSelectView view;
        private final boolean replace;
        private final String text;

        public ResultCallback(MultiSelectView view, boolean replace, String text) {
            this.view = view;
            this.replace = replace;
            this.text = text;
        }

        @Override
        public void onResult(List<String> datas) {
            // The provider may answer on any thread; view changes are routed through the main
            // thread.
            view.runOnMain(new ResultDispatcher(this, datas));
        }

        public class ResultDispatcher implements Runnable {
            private final ResultCallback callback;
            private final List<String> datas;

            public ResultDispatcher(ResultCallback callback, List<String> datas) {
                this.callback = callback;
                this.datas = datas;
            }

            @Override
            public void run() {
                // An empty list means the chosen item has no deeper layer, so the selection so far
                // is reported as final.
                if (datas != null && datas.isEmpty()) {
                    callback.view.notifySelected();
                    callback.view.stopBlocking();
                    return;
                }
                // A null result fires onLoadStart and leaves the lists and tags unchanged.
                if (datas == null) {
                    callback.view.notifyLoadStart();
                    callback.view.stopBlocking();
                    return;
                }
                // For example, with currentIndex 0 and "A" picked, a result [x, y] goes to
                // addPage, making currentIndex 1 with pageItems[1] = [x, y].
                if (callback.replace) {
                    callback.view.showPage(datas, callback.text);
                } else {
                    callback.view.addPage(datas);
                }
                callback.view.stopBlocking();
            }
        }
    }

    private void runOnMain(Runnable runnable) {
        if (runnable == null) return;
        // Already on the main thread, the runnable runs synchronously, before the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Returns null for a null or empty list and for any index outside 0..size-1, so callers need
     * no bounds checks.
     */
    private static <T> T getItem(ItemList<T> source, int index) {
        if (source == null || source.isEmpty()) return null;
        T result = null;
        int last = source.size() - 1;
        if (index >= 0 && index <= last) result = source.get(index);
        return result;
    }

    private static <T> void setOrAdd(ItemList<T> source, int index, T item) {
        if (source == null || item == null) return;
        // An index past the end appends instead, so the item lands at size, not at index. A null
        // item is never stored.
        if (index >= 0 && index <= source.size() - 1) source.set(index, item);
        else source.add(item);
    }

    private static <T> void removeRange(ItemList<T> source, int from, int to) {
        if (source == null || source.isEmpty()) return;
        // Only a non-empty range fully inside the list is removed. Anything else is ignored
        // without error.
        if (!(to >= from && from >= 0 && to <= source.size() - 1)) return;
        source.removeRange(from, to);
    }

    private void moveIndicator(int lastIndex, int newIndex) {
        if (lastIndex == newIndex) return;
        int lastChild = tagLayout.getTagSize() - 1;
        // Moves only when both indices name existing tags.
        if (lastChild >= lastIndex && lastChild >= newIndex && lastIndex >= 0 && newIndex >= 0) {
            View left = tagLayout.getTagAt(lastIndex), right = tagLayout.getTagAt(newIndex);
            indicator.moveTo(left, right);
        }
    }

    /**
     * 标签布局完成后移动指示条，并滚动到末尾
     */
    private void indicateOnLayout(final int lastIndex, final int newIndex) {
        tagLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the indicator moves once per call, after the
                // tags have been laid out.
                tagLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                indicator.moveTo(tagLayout.getTagAt(lastIndex), tagLayout.getTagAt(newIndex));
                scrollToEnd();
            }
        });
    }

    /**
     * 移除当前层之后的标签，并将当前层标签的文字设为msg
     */
    private void addTag(String msg) {
        int lastIndex = currentIndex, lastChild = tagLayout.getTagSize() - 1;
        // Tags deeper than the current layer are removed, matching trimAfterCurrent on the data
        // lists.
        if (lastChild > lastIndex) tagLayout.removeTags(lastIndex + 1, lastChild);
        tagLayout.setTagText(currentIndex, msg);
        indicateOnLayout(-1, currentIndex);
    }

    private void addPlaceholderTag() {
        tagLayout.addTag(unselectedText);
        // The indicator slides from the previous placeholder tag to the one just added. The new
        // view is then kept for the next call.
        int lastIndex = tagLayout.indexOfTag(lastTagView), lastChild = tagLayout.getTagSize() - 1;
        indicateOnLayout(lastIndex, lastChild);
        lastTagView = tagLayout.getTagAt(lastChild);
    }

    private void addTagsFrom(List<String> msgList) {
        if (msgList == null || msgList.isEmpty()) return;
        for (int i = 0; i < msgList.size(); i++) {
            tagLayout.addTag(msgList.get(i));
        }
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.multi_select_layout, this, true);
    }

    private void selectTagAt(int index) {
        tagLayout.selectTag(index);
    }

    private void clearTags() {
        tagLayout.removeAllViews();
    }

    private void appendSelected(String msg) {
        // The adapter highlight is updated before the load so the pick shows right away.
        adapter.setSelectedText(msg);
        adapter.notifyDataSetChanged();
        setOrAdd(selectedTexts, currentIndex, msg);
    }

    /**
     * 点击标签会触发此方法
     */
    private void switchPage(int index) {
        int lastIndex = currentIndex;
        if (index == lastIndex) return;
        currentIndex = index;
        List<String> pageMsgs = getItem(pageItems, currentIndex);
        String selectedMsg = getItem(selectedTexts, currentIndex);
        // After setItems, only one layer has its list stored. An earlier layer with a known
        // selection is reloaded and its list replaced.
        if (pageMsgs == null && selectedMsg != null) {
            selectItem(selectedMsg, true);//当前层列表未加载时重新请求
        } else {
            updateAdapter(pageMsgs, selectedMsg);
            scrollToItem(pageMsgs, selectedMsg);
        }
        // Runs for both branches. During a reload, the indicator moves before the result arrives.
        moveIndicator(lastIndex, currentIndex);
    }

    private void applyStyle() {
        tagLayout.setTextSize(tagTextSize);
        adapter.setTextSize(itemTextSize);
        tagLayout.setSelectedTextColor(selectedColor);
        tagLayout.setNormalTextColor(normalColor);
        indicator.setColor(selectedColor);
        adapter.setNormalColor(normalColor);
        adapter.setSelectedColor(selectedColor);
        // Only the height comes from dividerHeight. The width always fills the parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
        dividerView.setLayoutParams(lp);
        dividerView.setBackgroundColor(dividerColor);
        indicator.setHeight(indicatorHeight);
    }
}
