/*
 * Maps a large virtual page range onto a smaller set of real items so that a pager can keep
 * scrolling in one direction. getCount reports the virtual size and, as a side effect, recomputes
 * offset and remainder, so getOffset is only meaningful after getCount has run. getItemView
 * converts each virtual position through toRealPosition before handing it to the subclass's
 * createItemView.
 */
package banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import banner.adapter.BaseLoopAdapter;

/**
 * 可无限循环的PagerAdapter，需要实现 {@link #createItemView} 和 {@link #getRealCount} 两个方法
 */
abstract public class LoopPagerAdapter extends BaseLoopAdapter {

    /**
     * 用最大值模拟无限
     */
    public static final int MAX_COUNT = 200 * 2;
    /**
     * 无限循环时的起始偏移
     */
    public int offset;
    /**
     * 200 对真实数量取余的结果
     */
    public int remainder;
    /**
     * 是否无限循环
     */
    public boolean loop = true;

    /**
     * 根据真实的position创建item view
     */
    abstract public View createItemView(int position, View convertView, ViewGroup parent);

    /**
     * 真实有多少个item
     */
    abstract public int getRealCount();

    @Override
    public final View getItemView(int position, View convertView, ViewGroup parent) {
        return createItemView(toRealPosition(position), convertView, parent);
    }

    @Override
    public final int getCount() {
        int realCount = getRealCount() < 0 ? 0 : getRealCount();

        if (loop) {
            int count;
            if (realCount == 0) {
                return 0;
            } else if (realCount == 1) {
                // A single item is not repeated: offset 0 and one page, so there is nothing to
                // swipe to.
                offset = 0;
                count = 1;
            } else {
                offset = 200; // 起始偏移取中间附近、能被真实数量整除的位置
                // With 3 real items, remainder = 200 % 3 = 2 and offset becomes 198.
                // toRealPosition(198) = 198 % 3 = 0, so the start page shows real item 0 with 198
                // virtual pages to its left.
                remainder = offset % realCount;
                offset -= remainder;
                count = MAX_COUNT;
            }
            return count;
        } else {
            return realCount;
        }
    }

    /**
     * 无限循环时的起始偏移
     */
    public final int getOffset() {
        return offset;
    }

    /**
     * 原始的position到还原position的转换
     */
    public final int toRealPosition(int position) {
        if (loop) {
            // Zero or one real item always maps to position 0, which also keeps the modulo below
            // from dividing by zero.
            if (getRealCount() <= 1) {
                return 0;
            } else {
                position = position % getRealCount();
            }
        }
        return position;
    }

    /**
     * 是否循环
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }
}
