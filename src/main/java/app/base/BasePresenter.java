package app.base;

import java.lang.ref.WeakReference;

import app.mvp.BaseView;
import app.mvp.Presenter;

public abstract class BasePresenter<V extends BaseView> implements Presenter {
    /**
     * Held weakly so the presenter does not keep the view alive; getIView can return null after
     * detach or collection.
     */
    public WeakReference actReference;

    @Override
    public void attachView(BaseView v) {
        actReference = new WeakReference<>(v);
    }

    @Override
    public void detachView() {
        if (null != actReference) {
            actReference.clear();
            actReference = null;
        }
    }

    @Override
    public V getIView() {
        return null == actReference ? null : (V) actReference.get();
    }

    public g.x.a.c_2 getLifecycle() {
        return this.getIView() != null && this.getIView() instanceof g.x.a.b_2 ? ((g.x.a.b_2) this.getIView()).bindToLifecycle() : g.x.a.f.d_2.a(i.a.f1.b_2.h());
    }
}
