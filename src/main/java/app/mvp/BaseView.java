package app.mvp;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * A screen a presenter drives. Requests started for it are bound to its lifecycle through
 * bindToLifecycle(); the lifecycle-aware activities and fragments provide it, and a view without
 * a lifecycle gets the binding the presenters fall back to (one that never ends the request).
 */
public interface BaseView {
    default <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(BehaviorSubject.create());
    }
}
