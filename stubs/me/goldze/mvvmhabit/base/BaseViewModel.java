// Stand-in for MVVMHabit (JitPack only): a view model holding its model, whose UI requests (progress dialog, start a
// screen, finish) go out as one-shot events in getUC() for the screen to follow, and whose Rx subscriptions end with it.
package me.goldze.mvvmhabit.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class BaseViewModel<M> extends AndroidViewModel {

    protected M model;
    private final UIChangeLiveData uc = new UIChangeLiveData();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(Application application) {
        this(application, null);
    }

    public BaseViewModel(Application application, M model) {
        super(application);
        this.model = model;
    }

    public UIChangeLiveData getUC() {
        return uc;
    }

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showDialog() {
        uc.showDialogEvent.postValue("");
    }

    public void dismissDialog() {
        uc.dismissDialogEvent.postValue(null);
    }

    public void startActivity(Class<?> clz) {
        uc.startActivityEvent.postValue(clz);
    }

    public void finish() {
        uc.finishEvent.postValue(null);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    public static final class UIChangeLiveData {
        public final SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Class<?>> startActivityEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    }
}
