/*
 * Bottom-sheet dialog that searches addresses in the current city as the user types and reports
 * the tapped result through a callback. init must run before the dialog is shown or searched. It
 * creates the adapter, inflates the layout, wires the close, clear and result-click handlers, and
 * sizes the window. Each text change calls searchAddress, which sends a signed request. On reply
 * it swaps the adapter's data and toggles the empty-state view and the divider. A sequence counter
 * shared between requests and their observers lets only the most recent search update the list.
 */
package com.jd.galnoto.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.adapter.AddressDetailAdapter;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.AddressDetailBean;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.weltetia.jdsdk.utils.Md5Encrypt;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.transformer.ColorTransformer;
import app.util.security.sign.SignUtils;
import com.jd.shortvideo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressDetailDialog extends Dialog {

    TextView address_nodata;
    RecyclerView recyclerView;
    public AddressDetailAdapter adapter;
    /**
     * Starts as the adapter's backing list; notifyDataListChanged later replaces the reference
     * with whatever list it receives.
     */
    public List<AddressDetailBean> list = new ArrayList<>();
    View devide_line;
    /**
     * Sent as the city field of every search request.
     */
    public String currentCity;
    /**
     * Incremented by every searchAddress call, including empty ones; each observer compares its
     * captured value with it to discard stale replies.
     */
    private int searchSeq;

    public AddressDetailDialog(Context context) {
        super(context, R.style.CustomerDialogTheme);
    }

    public AddressDetailDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    public AddressDetailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Results reach the adapter through this method, which keeps this.list and the adapter's data
     * in step.
     */
    public void notifyDataListChanged(List<AddressDetailBean> list) {
        this.list = list;
        adapter.replaceData(this.list);
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public void init(Activity activity, AddressChosenCallback callback) {
        adapter = new AddressDetailAdapter(list);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.address_dialog_detail, null, false);
        EditText searchEditText = view.findViewById(R.id.et_keyword);

        adapter.setOnAddressClickListener(new AddressDetailAdapter.OnAddressClickListener() {
            @Override
            public void onAddressClick(AddressDetailBean bean) {
                // The callback runs before the keyboard is hidden and the dialog is dismissed.
                callback.addressDetailChosedCallback(bean);
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0); //强制隐藏键盘
                dismiss();
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0); //强制隐藏键盘
                }
                dismiss();
            }
        });

        recyclerView = view.findViewById(R.id.address_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        address_nodata = view.findViewById(R.id.address_nodata);
        devide_line = view.findViewById(R.id.devide_line);
        view.findViewById(R.id.del_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field triggers afterTextChanged, which runs an empty search and
                // empties the list.
                searchEditText.setText("");
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, so each keystroke issues a request; searchSeq filters out
                // replies to older keywords.
                searchAddress(searchEditText.getText().toString());
            }
        });

        setContentView(view);

        Window window = this.getWindow();
        WindowManager.LayoutParams wmLayoutParams = window.getAttributes();
        wmLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        //获取屏幕高度
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        //设置对话框高度是屏幕高度的2/3
        wmLayoutParams.height = dm.heightPixels * 2 / 3;
        // The height set above is heightPixels * 2 / 3 in integer math, so a 2400 px screen gives
        // 1600 px and 1000 px gives 666 px.
        window.setAttributes(wmLayoutParams);

        //设置对话框底部显示
        window.setGravity(Gravity.BOTTOM);
    }

    public void searchAddress(String keyword) {
        // Taking a number first means that even an empty keyword invalidates replies still in
        // flight.
        final int seq = ++searchSeq;
        // An empty keyword clears the list locally without sending a request; the empty-state view
        // and the divider keep their current visibility.
        if (TextUtils.isEmpty(keyword)) {
            list.clear();
            notifyDataListChanged(list);
            return;
        }
        String pin = LoginHelper.getPin();
        long timestamp = System.currentTimeMillis();
        String sign = "";
        try {
            // The sign is an MD5 of the pin followed by the timestamp in milliseconds; if hashing
            // throws, the empty string set above is sent.
            sign = Md5Encrypt.md5(pin + timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // city, keyword and pin go through JSONObject.quote, so quotes or backslashes in them keep
        // the JSON valid; sign is inserted unquoted.
        String json = "{\"city\":" + org.json.JSONObject.quote(currentCity) + ",\"keyword\":" + org.json.JSONObject.quote(keyword)
                + ",\"pin\":" + org.json.JSONObject.quote(pin) + ",\"sign\":\"" + sign + "\"}";
        // The same timestamp feeds the string argument, the body map and the signature map, so all
        // three agree.
        HttpClient.getHttpServiceColor().searchAddressByKey("YOUR_APP_ID", UrlConfig.LBS_SEARCH, String.valueOf(timestamp),
                JDHttpUtils.getBody(JDHttpUtils.getMap(json, UrlConfig.LBS_SEARCH, timestamp), json),
                SignUtils.getSign(JDHttpUtils.getMap(json, UrlConfig.LBS_SEARCH, timestamp), "YOUR_SIGN_SECRET"), UrlConfig.BEF)
                .compose(ColorTransformer.<List<AddressDetailBean>>applySchedulers())
                .safeSubscribe(new BaseObserver<List<AddressDetailBean>>() {
                    @Override
                    protected void onSuccess(List<AddressDetailBean> list) {
                        // A newer searchAddress call has moved searchSeq on, so this reply belongs
                        // to an outdated keyword and is dropped.
                        if (seq != searchSeq) {
                            return;
                        }
                        showAddressList(list);
                    }

                    protected void showAddressList(List<AddressDetailBean> list) {
                        // A non-empty reply becomes the adapter data and hides the empty-state
                        // view; a null or empty reply clears the list and shows that view instead.
                        if (list != null && list.size() > 0) {
                            notifyDataListChanged(list);
                            address_nodata.setVisibility(View.GONE);
                            devide_line.setVisibility(View.VISIBLE);
                        } else {
                            AddressDetailDialog.this.list.clear();
                            notifyDataListChanged(AddressDetailDialog.this.list);
                            address_nodata.setVisibility(View.VISIBLE);
                            devide_line.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onError(String message) {
                        if (seq != searchSeq) {
                            return;
                        }
                        // An error for the current search empties the list and shows the message
                        // as a toast, without changing the empty-state view.
                        AddressDetailDialog.this.list.clear();
                        notifyDataListChanged(AddressDetailDialog.this.list);
                        ToastUtils.showShortToast(message);
                    }
                });
    }

    public interface AddressChosenCallback {
        void addressDetailChosedCallback(AddressDetailBean bean);
    }
}
