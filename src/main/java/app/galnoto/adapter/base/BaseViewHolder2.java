/*
 * Base RecyclerView holder whose subclasses fill their views in bindData. It offers an optional
 * no-argument callback, and one constructor inflates a layout from an id. That constructor
 * inflates with attachToRoot false, so the parent supplies layout params but RecyclerView adds the
 * view itself.
 */
package app.galnoto.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder2<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public BaseViewHolder2(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public abstract void bindData(T item);


    public Context getContext() {
        return itemView.getContext();
    }

    public OnViewHolderAction callback;

    /**
     * 使用callback 必须设置{@link BaseViewHolder2#setCallback(OnViewHolderAction)}
     */
    public void invokeCallback(){
        callback.onAction();
    }

    /**
     * Empty hook that subclasses may override to release resources when the row is recycled.
     */
    public void onRecycled() {
    }

    public void setCallback(OnViewHolderAction callback) {
        this.callback = callback;
    }

    public interface OnViewHolderAction{
        void onAction();
    }
}
