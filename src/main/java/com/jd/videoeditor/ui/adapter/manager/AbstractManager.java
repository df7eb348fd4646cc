/*
 * Holds a list of CommonRes entries that subclasses fill, and serves them by position or by name.
 * The subclass's initManager runs inside this constructor, before the subclass's own field
 * initializers.
 */
package com.jd.videoeditor.ui.adapter.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象的资源管理器
 */
public abstract class AbstractManager<T> {
    // 我们真正的数据
    protected final List<CommonRes<T>> list = new ArrayList<CommonRes<T>>();

    protected AbstractManager(Context context) {
        initManager(context);
    }

    protected abstract void initManager(Context context);

    public int getCount() {
        return list != null ? list.size() : 0;
    }

    public CommonRes<T> getItem(int position) {
        if(list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    public List<CommonRes<T>> getList() {
        return list;
    }

    /**
     * Returns the resource of the first entry whose name equals name, or null if none does. name
     * must be non-null.
     */
    public T getItemByName(String name) {
        for (CommonRes commonRes : list) {
            if (name.equals(commonRes.getName())) {
                return (T)commonRes.getResource();
            }
        }
        return null;
    }

}
