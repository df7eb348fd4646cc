/*
 * Backs a screen that lists live sessions (LiveBean items) for the current anchor pin, paging them
 * from the model into an observable list that LiveListAdapter2 renders. Construction starts two
 * asynchronous loads: the anchor pin, and the current platform, taken from LiveHelperManager's
 * cache or else from the first app that loadAnchorAppList returns. Pin changes and applied
 * platforms trigger reload, and the requesting flag keeps at most one loadRoomList call in flight.
 * Empty-state fields follow the list contents, and item clicks, login choices and apply actions
 * reach the view through the single-shot events in ViewEvents.
 */
package com.jd.galnoto.mvvm.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.jd.galnoto.R;
import com.jd.galnoto.http.RequestCallback;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.QueryHelperBean;
import com.jd.galnoto.http.model.GalnotoModel;
import com.jd.galnoto.http.model.LoginModel;
import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.adapter.LiveListAdapter2;
import app.galnoto.adapter.base.ItemClickListener;
import app.live.analytics.LiveTrackManager;
import app.live.common.util.ClickUtils;
import com.jd.jdvideoplayer.network.NetworkUtils;
import app.livehelper.LiveHelperManager;
import app.login.presenter.RoomPresenter;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class LiveHelperViewModel extends BaseViewModel<RoomPresenter> {
    public static final String TAG = "LiveHelperViewModel";

    /**
     * Holds a View visibility constant, and only updateEmptyView changes it.
     */
    public ObservableField<Integer> emptyViewVisibility = new ObservableField<>(View.GONE);
    public ObservableField<String> platformTitle = new ObservableField<>("");
    /**
     * Set true when a platform is applied, and false when a list request ends or the platform is
     * rejected.
     */
    public SingleLiveEvent<Boolean> loading = new SingleLiveEvent<>();
    public ObservableField<String> emptyTip = new ObservableField<>("");
    public ObservableField<Integer> emptyImage = new ObservableField<>();
    public LiveListAdapter2 adapter;
    public ObservableList<LiveBean> liveList;
    /**
     * 1-based page number sent to loadRoomList.
     */
    public int pageIndex = 1;

    public ObservableField<String> anchorPin = new ObservableField<>();
    public ObservableField<Integer> appId = new ObservableField<>();

    public ObservableField<Integer> listVisibility = new ObservableField<>(View.GONE);

    public ViewEvents events = new ViewEvents();

    /**
     * True while loadRoomList is outstanding; reload, load-more and requestLiveList all return
     * early while it is set.
     */
    public boolean requesting = false;

    public LiveHelperViewModel(@NonNull Application application, RoomPresenter presenter) {
        super(application, presenter);
        liveList = new ObservableArrayList<>();
        adapter = new LiveListAdapter2(application, liveList);
        // Clicks that come too fast or arrive while offline are dropped; otherwise the tapped item
        // is emitted on selectLiveEvent for the view.
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(ClickUtils.isFastClick()){
                    return;
                }
                LiveTrackManager.getInstance().track(
                                "creation",
                                "content_live_click_1626765731510|1",
                                "status = living");

                if(!NetworkUtils.isConnected()){
                    ToastUtils.showShort("网络异常");
                    return;
                }
                if(liveList != null && liveList.size() > 0){
                    // position is used as given; the only guard is against an empty list.
                    LiveBean item = liveList.get(position);
                    events.selectLiveEvent.setValue(item);
                }
            }
        });

        // On ObservableArrayList, clear() reports a removed range and addAll reports an inserted
        // range, so these two hooks redraw the adapter, as a whole rather than by range.
        liveList.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<LiveBean>>() {
            @Override
            public void onChanged(ObservableList<LiveBean> itemList) {}
            @Override
            public void onItemRangeChanged(ObservableList<LiveBean> itemList, int startIndex, int count) {}
            @Override
            public void onItemRangeInserted(ObservableList<LiveBean> itemList, int startIndex, int count) {
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onItemRangeMoved(ObservableList<LiveBean> itemList, int fromPosition, int toPosition, int count) {}
            @Override
            public void onItemRangeRemoved(ObservableList<LiveBean> itemList, int startIndex, int count) {
                adapter.notifyDataSetChanged();
            }
        });
        // Both loads are asynchronous. The list is requested when anchorPin changes and again when
        // appId is set with a pin present; without appId requestLiveList reports the platform as unsupported.
        loadAnchorPin();
        initPlatform();
    }


    /**
     * Checks the in-flight flag first, then the platform; a missing or unsupported appId empties
     * the list and shows the empty view instead of calling the model.
     */
    private void requestLiveList(){
        if(requesting){
            return;
        }
        if(appId.get() == null || !LiveHelperManager.getInstance().isValidCode(appId.get())){
            ToastUtils.showShort("暂不支持该平台");
            liveList.clear();
            loading.setValue(false);
            updateEmptyView();
            return;
        }
        requesting = true;
        // refreshCommand and loadMoreCommand reach this call without checking anchorPin, so the
        // pin passed may be empty or null.
        model.loadRoomList(
                anchorPin.get(),appId.get(),pageIndex, new GalnotoModel.InfoHint() {
            @Override
            public void failInfo(String errorInfo) {
                loading.setValue(false);
                updateEmptyView();
                // Rolls back the page that failed: if page 3 fails, pageIndex returns to 2 so the
                // next load-more asks for page 3 again; a failure on page 1 leaves it at 1.
                if(pageIndex > 1){
                    pageIndex--;
                }
                requesting = false;
            }
            @Override
            public void successInfo(List<LiveBean> liveBeans) {
                // Page 1 replaces the list, and later pages append to it.
                if(pageIndex == 1){
                    liveList.clear();
                }

                // A null page counts as empty, so loading, the empty view and the flag still
                // update.
                if(liveBeans == null){
                    liveBeans = new ArrayList<>();
                }
                liveList.addAll(liveBeans);
                loading.setValue(false);
                updateEmptyView();
                requesting = false;
            }
        });

    }


    private void initPlatform(){
        // Reuses the cached helper info if there is one; otherwise the first app from
        // loadAnchorAppList is saved and applied. With no apps, appId stays unset and
        // requestLiveList later rejects the platform.
        if(LiveHelperManager.getInstance().getHelperInfo() == null) {
            model.loadAnchorAppList(anchorPin.get(), new LoginModel.InfoHint() {
                @Override
                public void failInfo(String errorInfo) {
                    dismissDialog();
                }
                @Override
                public void successInfo(LoginBean loginBean) {
                    if(loginBean == null || loginBean.getAppInfo() == null || loginBean.getAppInfo().size() <= 0){
                        return;
                    }
                    AppInfoBean appInfoBean = loginBean.getAppInfo().get(0) ;
                    LiveHelperManager.getInstance().saveHelperInfo(appInfoBean);
                    applyPlatform();
                }
            });

        }else {
            applyPlatform();
        }
    }


    private void applyPlatform() {
        // Every caller saves helper info to LiveHelperManager first, so getHelperInfo is expected
        // to be non-null here.
        platformTitle.set("当前平台：" + LiveHelperManager.getInstance().getHelperInfo().getAppName());
        appId.set(LiveHelperManager.getInstance().getHelperInfo().getAppId());
        loading.setValue(true);
        model.loadModule(String.valueOf(appId.get()));
        // With no pin yet, loading the list waits for the anchorPin callback instead.
        if(!TextUtils.isEmpty(anchorPin.get())){
            reload();
        }

    }


    private void updateEmptyView(){
        // The tip chosen depends only on whether anchorPin is non-empty, and the image is the same
        // in both cases.
        if(liveList.isEmpty()){
            emptyViewVisibility.set(View.VISIBLE);
            if(!TextUtils.isEmpty(anchorPin.get())){
                emptyTip.set("您的主播开播后，这里会展示待协助的直播场次～");
            }else {
                emptyTip.set("您暂未被绑定为主播助手，须由主播账号发起绑定申请～");
            }
            emptyImage.set(R.mipmap.helper_no_data);
        }else {
            emptyViewVisibility.set(View.GONE);
        }
    }


    public void loadAnchorPin(){
        // Any error or null result sets the pin to an empty string, and through the anchorPin
        // callback that clears and hides the list.
        model.getQueryHelper(new RequestCallback<QueryHelperBean>() {
            @Override
            public void onSuccess(QueryHelperBean data) {
                if(data == null){
                    anchorPin.set("");
                    return;
                }
                anchorPin.set(data.getAnchorPin());
            }

            @Override
            public void onError(Object error) {
                anchorPin.set("");
            }
        });
    }


    /**
     * Resets paging only when no request is running, so a refresh during a load is ignored rather
     * than queued.
     */
    public void reload(){
        if(requesting){
            return;
        }
        pageIndex = 1;
        requestLiveList();
    }

    /**
     * One-shot events the view observes: the app choices for login, the tapped session, and the
     * apply action.
     */
    public class ViewEvents{

        public SingleLiveEvent<List<AppInfoBean>> appInfoList = new SingleLiveEvent<>();
        public SingleLiveEvent<LiveBean> selectLiveEvent = new SingleLiveEvent<>();
        public SingleLiveEvent applyEvent = new SingleLiveEvent();
    }



    /**
     * Fetches the anchor's apps behind a dialog and emits the full list on appInfoList, whereas
     * initPlatform takes the first app itself.
     */
    public BindingCommand loginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
           showDialog();
           model.loadAnchorAppList(anchorPin.get(), new LoginModel.InfoHint() {
               @Override
               public void failInfo(String errorInfo) {
                   dismissDialog();
               }
               @Override
               public void successInfo(LoginBean loginBean) {

                   dismissDialog();
                   if(loginBean == null){
                       return;
                   }
                   events.appInfoList.setValue(loginBean.getAppInfo());
               }
           });
        }
    });


    public BindingCommand applyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Apply is signalled only once a pin is known.
            if(!TextUtils.isEmpty(anchorPin.get())){
                events.applyEvent.call();
            }
        }
    });

    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
           reload();
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if(requesting){
                return;
            }
            // pageIndex is advanced before the request so that failInfo can step it back.
            pageIndex++;
            requestLiveList();
        }
    });


    /**
     * Replaces the cached helper info and applies the platform again, which reloads the list when
     * a pin is present.
     */
    public void selectPlatform(AppInfoBean appInfoBean){
        if(appInfoBean == null){
            return;
        }
        LiveHelperManager.getInstance().saveHelperInfo(appInfoBean);
        applyPlatform();
    }

    {
        platformTitle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            String title = platformTitle.get();

            }
        });
    }


    {
        // Instance initializers run before the constructor body, so this listener is registered
        // before loadAnchorPin can set the pin.
        anchorPin.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // A non-empty pin shows the list and reloads from page 1; an empty one clears the
                // list, shows the empty view and hides the list.
                if(!TextUtils.isEmpty(anchorPin.get())){
                    listVisibility.set(View.VISIBLE);
                    reload();
                }else {
                    liveList.clear();
                    updateEmptyView();
                    listVisibility.set(View.GONE);
                }
            }
        });
    }
}
