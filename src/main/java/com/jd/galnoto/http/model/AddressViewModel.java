/*
 * Feeds a multi-stage address selector with lists fetched one stage at a time from a signed
 * request, and passes the user's choices on to an AddressCallback. showSelector registers this
 * object as the selector's data provider, so each stage calls provide, which hands the previously
 * picked item to searchAddress. A finished selection, a detail picked in the dialog from
 * showDetailDialog, and the dialog's don't-show-again action each become a call on
 * addressCallback. The dialogs and the request's lifecycle binding both use activity, so the
 * activity constructor must have been used first.
 */
package com.jd.galnoto.http.model;

import android.app.Activity;
import android.util.SparseArray;

import com.quaremex.library.selector.AddressBean;
import com.quaremex.library.selector.SelectorDataProvider;
import com.quaremex.library.selector.SelectorDataReceiver;
import com.quaremex.library.selector.ui.JDSelector;
import com.jd.galnoto.http.bean.AddressDetailBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;

import live.dialog.AddressSearchDialog;
import live.dialog.AddressSelectorDialog;
import app.base.BasePresenter;
import app.util.security.sign.SignUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddressViewModel extends BaseModel implements SelectorDataProvider, AddressSelectorDialog.DontShowAgainListener, AddressSearchDialog.AddressChosenListener {

    public AddressCallback addressCallback;
    public AddressSelectorDialog selectorDialog;
    public AddressSearchDialog detailDialog;
    public Activity activity;

    /**
     * Only the presenter is stored; activity and addressCallback stay null.
     */
    public AddressViewModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * This constructor leaves mPresent unset. The activity must be an RxAppCompatActivity, or the cast in
     * searchAddress throws ClassCastException.
     */
    public AddressViewModel(Activity activity, AddressCallback addressCallback) {
        this.activity = activity;
        this.addressCallback = addressCallback;
    }


    /**
     * The stage number is ignored; the item picked in the previous stage alone decides which list
     * is requested.
     */
    @Override
    public void provide(int stage, AddressBean previousStageSelectedItem, SelectorDataReceiver receiver) {
        searchAddress(previousStageSelectedItem, receiver);
    }

    public void searchAddress(AddressBean addressBean, SelectorDataReceiver receiver) {
        String provinceId = "";
        // With no previous item, as on the first stage, provinceId stays an empty string;
        // otherwise it is the id as text, e.g. id 12 gives "12".
        if (null != addressBean) provinceId = "" + addressBean.getId();
        String pin = LoginHelper.getPin();
        long timestamp = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            params.put("pin", pin);
            params.put("provinceId", provinceId);
            params.put("timestamp", timestamp);
        } catch (Exception e) {
        }

        // The sign and the body come from maps built with the same api name and timestamp, and
        // that timestamp is also passed to the request, so it is read once above.
        String sign = SignUtils.getSign(JDHttpUtils.getMap(params.toString(), "livesoa_lbs_list", timestamp), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_lbs_list", timestamp), params.toString());

        // The subscription is bound to the activity's own lifecycle rather than through
        // getLifecycle.
        httpServiceColor.searchAddress("YOUR_APP_ID", "livesoa_lbs_list", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .compose(((RxAppCompatActivity) activity).bindToLifecycle())
                .safeSubscribe(new BaseObserver<List<AddressBean>>() {

                    @Override
                    public void onError(String msg) {
                        // On failure the receiver gets a null list with the flag true; on success
                        // it gets the list with the flag false.
                        receiver.send(null, true);
                    }

                    @Override
                    public void onSuccess(List<AddressBean> addressBeans) {
                        receiver.send(addressBeans, false);

                    }
                });
    }


    public void showDetailDialog(String selectAddress) {

        detailDialog = new AddressSearchDialog(activity);
        detailDialog.showAddressDialog(activity, this);
        detailDialog.setCity(selectAddress);
        detailDialog.show();
    }


    /**
     * Each call clears tempList and refills it with one empty SparseArray per stage, e.g. stages 3
     * gives three entries, then builds a fresh dialog and selector.
     */
    public void showSelector(int stages) {

        tempList.clear();
        for (int i = 0; i < stages; i++) {
            tempList.add(new SparseArray<List<AddressBean>>());
        }

        selectorDialog = new AddressSelectorDialog(activity);
        JDSelector jdSelector = new JDSelector(activity, stages, null, null);
        jdSelector.setSelectorDataProvider(this);

        // The selected list reaches the callback first, then the dialog is dismissed.
        jdSelector.setOnSelectedListener(addressBean -> {
            addressCallback.selectedAddress(addressBean);
            selectorDialog.dismiss();
        });

        selectorDialog.showWithSelector(activity, jdSelector, this);
        selectorDialog.show();
    }

    public List<SparseArray<List<AddressBean>>> tempList = new ArrayList<>();


    public interface AddressCallback {
        /**
         * 选择区域
         */
        void selectedAddress(List<AddressBean> addressBeans);

        /**
         * 选择具体位置 Bean
         */
        void selectedDetailAddress(AddressDetailBean addressDetailBean);

        /**
         * 不再收集地址
         */
        void donnotShowAddress();

    }


    /**
     * Called by the search dialog, which showDetailDialog gave this object as its listener.
     */
    @Override
    public void addressDetailChosedCallback(AddressDetailBean addressDetailBean) {
        addressCallback.selectedDetailAddress(addressDetailBean);
    }

    @Override
    public void donnotShow() {
        addressCallback.donnotShowAddress();
    }

}
