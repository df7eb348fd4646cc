/*
 * Base presenter that holds its view through a weak reference between attachView and detachView,
 * and gives Rx streams a lifecycle transformer tied to that view.
 */
package app.base;

import java.lang.ref.WeakReference;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import app.mvp.BaseView;
import app.mvp.Presenter;
import io.reactivex.subjects.BehaviorSubject;

public abstract class BasePresenter<V extends BaseView> implements Presenter {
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

    public LifecycleTransformer getLifecycle() {
        // When the view is gone or is not a LifecycleProvider, the transformer binds to a new
        // subject that nothing can emit on, so it never ends the stream.
        return this.getIView() != null && this.getIView() instanceof LifecycleProvider ? ((LifecycleProvider) this.getIView()).bindToLifecycle() : RxLifecycle.bind(BehaviorSubject.create());
    }
}
