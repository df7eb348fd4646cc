package app.mvp;

import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * A screen a presenter drives. Requests started for it are bound to its lifecycle through
 * bindToLifecycle(), which the lifecycle-aware activities and fragments provide.
 */
public interface BaseView {
    <T> LifecycleTransformer<T> bindToLifecycle();
}
