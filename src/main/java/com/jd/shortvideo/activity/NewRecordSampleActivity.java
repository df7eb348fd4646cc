/*
 * Supplies the host callbacks that the media-maker AmApp.AmInterface expects, and also acts as the
 * view for a music-list presenter. The constructor starts a music-list request.
 * getMusicListSuccess converts the returned beans into a JSON response string cached in
 * resultMusicStr, and startRequest hands that string back for the "musicList" URL. Until a
 * successful list arrives, that response body is the empty string. Dialogs are built as a platform
 * Dialog wrapped in JdAmDialog, whose view lookups only work after the content layout is set.
 * Logging, page-view and click hooks have empty bodies.
 */
package com.jd.shortvideo.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jd.lib.mediamaker.jack.AmApp;
import com.jd.lib.mediamaker.jack.http.AmHttp;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.jack.permission.AmPermissionHelper;
import com.jd.lib.mediamaker.jack.ui.AmDialogFactory;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.MusicBean;
import com.jd.galnoto.http.contract.MusicListContract;
import com.jd.galnoto.http.presenter.MusicListPresenter;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.livecommon.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewRecordSampleActivity implements AmApp.AmInterface, MusicListContract.ViewInterface {

    /**
     * Cached response body for "musicList"; it is replaced only by a successful non-null list and
     * stays as it was on failure.
     */
    private String resultMusicStr = "";
    private MusicListPresenter musicListPresenter;
    private Context mContext;
    /**
     * The last toast shown by showToastInCenter, kept so the next call can cancel it.
     */
    private Toast toast;

    public NewRecordSampleActivity(Context mContext) {
        this.mContext = mContext;
        musicListPresenter = new MusicListPresenter();
        if (musicListPresenter != null) {
            // The presenter reports back to this object, so results arrive in getMusicListSuccess
            // or getMusicListFailed.
            musicListPresenter.getMusicList(0, 100, this);
        }
    }

    @Override
    public Application getApplication() {
        return MyBaseApplication.getInstance2();
    }

    @Override
    public String getConfigurationProperty(String key) {
        // Every key gets the same value, as in the module host.
        return "jdlive";
    }

    @Override
    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        // Callers get no preferences store from this host.
        return null;
    }

    @Override
    public void onClickWithPageId(Context context, String eventId, String pageName, String param, String pageId, String extra) {

    }

    @Override
    public void sendPagePv(Context context, Object tag, String pageId, String activityName, String srcName) {

    }

    @Override
    public AmDialogFactory.AmDialog createDialogWithStyle2(Context context, CharSequence message, String leftButtonText, String rightButtonText) throws IllegalArgumentException {
        // All four arguments are checked before any Dialog is built, so a bad call throws
        // IllegalArgumentException and creates nothing.
        if (context == null) {
            throw new IllegalArgumentException("the param context can not be null in this dialog style");
        }
        if (TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("the param message can not be empty in this dialog style");
        }
        if (TextUtils.isEmpty(leftButtonText)) {
            throw new IllegalArgumentException("the param leftButtonText can not be empty in this dialog style");
        }
        if (TextUtils.isEmpty(rightButtonText)) {
            throw new IllegalArgumentException("the param rightButtonText can not be empty in this dialog style");
        }

        JdAmDialog dialog = createDialog(context, R.style.ActionSheetDialogStyle);
        // The layout must be set first: the id setters that follow look views up in it, and a
        // failed lookup leaves the field null, so the later text and listener setters do nothing.
        dialog.setContentView(com.jd.liveapp.R.layout.new_custom_dialog);
        dialog.setMessageViewId(R.id.title);
        dialog.setMessage(message, true, true);
        // The left text goes to the negativeButton view held as posButton, which
        // setOnLeftButtonClickListener wires. The right text goes to positiveButton, held as
        // negButton, which the right-button listener wires.
        dialog.setPosButtonId(R.id.negativeButton);
        dialog.setPosButtonText(leftButtonText);
        dialog.setNegButtonId(R.id.positiveButton);
        dialog.setNegButtonText(rightButtonText);
        return dialog;
    }

    /**
     * Every dialog style shares this theme-aware construction and is wrapped so that AmDialog
     * calls reach the platform Dialog.
     */
    private JdAmDialog createDialog(Context context, int themeResId) throws IllegalArgumentException {
        Dialog dialog = new Dialog(context, themeResId);
        return new JdAmDialog(dialog);
    }

    @Override
    public AmDialogFactory.AmDialog createDialogWithStyle1(Context context, CharSequence message, String buttonText) throws IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("the param context can not be null in this dialog style");
        }
        if (TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("the param message can not be empty in this dialog style");
        }
        if (TextUtils.isEmpty(buttonText)) {
            throw new IllegalArgumentException("the param buttonText can not be empty in this dialog style");
        }

        JdAmDialog dialog = createDialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(com.jd.liveapp.R.layout.new_custom_dialog);
        dialog.setMessageViewId(R.id.title);
        dialog.setMessage(message, true, true);
        // The single button is stored as posButton; negButton stays null, so
        // setOnRightButtonClickListener has no effect on this style.
        dialog.setPosButtonId(com.jd.liveapp.R.id.signal_btn);
        dialog.setPosButtonText(buttonText);
        return dialog;
    }

    @Override
    public void displayImage(String uri, ImageView imageView, int defaultRes) {
        // Only a SimpleDraweeView gets the URI; any other ImageView is left as it is.
        if (imageView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) imageView).setImageURI(uri);
        }
    }

    @Override
    public void displayImage(String uri, ImageView imageView, int defaultRes, boolean needResize, AmImage.AmImageLoadingListener listener) {
        // Image handling matches the three-argument form.
        if (imageView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) imageView).setImageURI(uri);
        }

    }

    public void shortToast(String message) {

    }

    @Override
    public boolean hasGrantedPermissions(Activity context, Bundle savedInstanceState, String[] permissions, boolean shouldDeniedExit, AmPermissionHelper.AbstractPermissionResultCallBack abstractPermissionResultCallBack) {
        // Returns the current grant state at once. When permissions are missing, a request is
        // started but false is returned before the user answers; the answer comes back through
        // onRequestPermissionsResult.
        boolean granted = PermissionUtils.hasPermissions(context, permissions);
        if (!granted) {
            PermissionUtils.requestPermissions(context, permissions);
        }
        return granted;
    }

    @Override
    public void showToastInCenter(Context context, String message) {
        // Cancelling the previous toast makes rapid calls replace each other instead of queueing.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // Decides from the current permission state rather than from grantResults, and asks again
        // while any permission is still missing.
        boolean granted = PermissionUtils.hasPermissions(context, permissions);
        if (!granted) {
            PermissionUtils.requestPermissions(context, permissions);
        }
    }

    public void logd(String tag, String message) {

    }

    public void loge(String tag, String message) {

    }

    @Override
    public void startRequest(String url, boolean isCache, JSONObject data, AmHttp.AmOnHttpListener listener) {
        // Only "musicList" is answered, at once and from the cache; for any other URL the listener
        // is never called.
        if ("musicList".equals(url)) {
            if (listener != null) {
                listener.onEnd(new AmHttp.AmHttpResponse(resultMusicStr));
            }
            return;
        }
    }

    @Override
    public void getMusicListSuccess(List<MusicBean> list) {
        if (list != null) {
            List musicUgcList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Each bean converts itself through transToMusicUgc, receiving itself as the
                // argument.
                musicUgcList.add(list.get(i).transToMusicUgc(list.get(i)));
            }
            // Wraps the converted items in a fixed envelope: rc 200, a single group named "音乐"
            // holding them under groupItem, and msg null. With two beans, groupItem is a JSON
            // array of two objects.
            resultMusicStr = "{\"rc\":200,\"rv\":[{\"groupId\":\"3D667B0C3C4DDA00\",\"groupName\":\"音乐\",\"groupItem\":" + new Gson().toJson(musicUgcList) + "}],\"msg\":null}";
        }

    }

    @Override
    public void getMusicListFailed(String msg) {

    }

    /**
     * Adapts a platform Dialog to AmDialog. Its message and button views are found by id after
     * setContentView, and each setter checks for null, so a missing view is skipped without error.
     */
    class JdAmDialog implements AmDialogFactory.AmDialog {

        private Dialog dialog;
        private TextView messageView;
        private TextView posButton;
        private TextView negButton;

        public JdAmDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        private void setMessageViewId(int viewId) {
            // The cast throws ClassCastException if the id resolves to a view that is not a
            // TextView.
            messageView = (TextView) dialog.findViewById(viewId);
        }

        public void setContentView(int layoutResID) {
            dialog.setContentView(layoutResID);
        }

        public void setMessage(CharSequence newMessage, boolean isBold, boolean autoFillLink) {
            // Nothing happens until setMessageViewId has found a view. An empty message hides that
            // view, and only a later non-empty message shows it again.
            if (messageView == null) {
                return;
            }
            if (TextUtils.isEmpty(newMessage)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(newMessage);
            }
        }

        @Override
        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void setOnRightButtonClickListener(View.OnClickListener listener) {
            // The right-hand listener is attached to the view stored as negButton.
            if (negButton != null) {
                negButton.setOnClickListener(listener);
            }
        }

        @Override
        public void setOnLeftButtonClickListener(View.OnClickListener listener) {
            if (posButton != null) {
                posButton.setOnClickListener(listener);
            }
        }

        private void setPosButtonId(int viewId) {
            posButton = (TextView) dialog.findViewById(viewId);
        }

        private void setNegButtonId(int viewId) {
            this.negButton = (TextView) dialog.findViewById(viewId);
        }

        public void setCanceledOnTouchOutside(boolean cancel) {
            // Setting this decides whether a touch outside the dialog window closes it.
            if (dialog != null)
                dialog.setCanceledOnTouchOutside(cancel);
        }

        private void setPosButtonText(String text) {
            if (posButton != null) {
                posButton.setText(text);
            }
        }

        private void setNegButtonText(String text) {
            if (negButton != null) {
                negButton.setText(text);
            }

        }

        public void setMessageViewGravity(int gravity) {
            // Only the message view's gravity changes; the buttons keep the layout's alignment.
            if (messageView != null) {
                messageView.setGravity(gravity);
            }
        }
    }
}
