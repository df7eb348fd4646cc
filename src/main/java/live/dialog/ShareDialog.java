/*
 * Wraps an action-sheet Dialog offering two WeChat webpage shares of a live session and a
 * copy-link option. The constructor builds the dialog through initDialog, then creates the IWXAPI
 * used for sending. A share tap builds a WXMediaMessage from a chosen link and texts, then loads a
 * cover image with Glide. Only when that image arrives is a 150x150 thumbnail made and the request
 * handed to WxResultHolder with this object as ShareCallback. onCancel, onComplete and onError
 * each call the optional finish listener and log a tracking event, and the static shareToWeixin
 * flag set at tap time picks which event onComplete logs.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.wxapi.WXEntryActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.live.common.util.PinEncoder;
import app.util.ClipboardUtil;
import app.util.DateUtils2;
import app.util.DisplayUtils;
import app.util.FileUtils3;
import app.util.LiveTypeText;
import app.util.WxResultHolder;
import app.live.analytics.LiveTrackManager;

import java.net.URLEncoder;
import java.util.Date;

public class ShareDialog implements WXEntryActivity.ShareCallback {
    public Context context;
    public IWXAPI wxApi;
    public WXMediaMessage mediaMessage;

    /**
     * A scene argument of 0 selects sessionScene for the request, and any other value selects
     * momentsScene; buildWebpageMessage is called with 0 and 1.
     */
    public int sessionScene = 0;
    public int momentsScene = 1;

    /**
     * Read only by initDialog, which picks the layout and sizing from it, so changing it after
     * construction has no effect.
     */
    public boolean portrait = true;
    public Button cancelButton;
    public Dialog dialog;

    public LinearLayout weixinLayout;
    public LinearLayout friendsLayout;
    public LinearLayout linkLayout;
    /**
     * Both are set in sendMessage. shareBitmap keeps the loaded image, and thumbBitmap keeps its
     * 150x150 scaled copy, whose PNG bytes become the message thumbnail.
     */
    public Bitmap thumbBitmap;
    public ShareFinishListener finishListener;
    public Bitmap shareBitmap;
    public String liveId = "";
    public String shareType = "";
    /**
     * When non-empty, it replaces the pin-based link in both share paths. A non-empty liveInfo
     * share link still overrides it, and so does the appId 745 link where that is applied later.
     */
    public String customLink = "";
    /**
     * Static, so it is shared by every ShareDialog. It is set true by the first share option and
     * false by the second, and onComplete reads it to choose the tracked event.
     */
    public static boolean shareToWeixin = false;
    /**
     * Checked for null before its share link or poster is used in the link and image choices.
     */
    public final LiveInfoBean liveInfo;

    public ShareDialog(Context context, boolean portrait, String liveId, String shareType,
                       LiveInfoBean liveInfo) {
        this.context = context;
        this.portrait = portrait;
        this.liveId = liveId;
        this.shareType = shareType;
        this.liveInfo = liveInfo;

        // initDialog needs context and portrait, so both are assigned before it runs.
        initDialog();
        this.wxApi = WXAPIFactory
                .createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * Builds a request id from the prefix and the current time in milliseconds. For example,
     * prefix webpage at time 123 gives webpage123, and a null prefix gives only the digits.
     */
    private String newTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Each later step overrides the earlier ones: the pin-based URL, then a non-empty customLink,
     * then the appId 745 URL, then a non-empty liveInfo share link. The last one that applies is
     * copied, a toast is shown and a tracking event is logged.
     */
    private void copyShareLink() {
        String shareLink = "";
        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        // The sharer parameter is the encoded main pin when one exists, otherwise the user's pin
        // id. Both are URL-encoded with the platform default charset.
        if (mainPin != null) {
            String s = PinEncoder.encode(mainPin);
            shareLink = "https://share.live.example/live.html?id=" + liveId + "&sharer=" +
                    URLEncoder.encode(s);
        } else {
            shareLink = "https://share.live.example/live.html?id=" + liveId
                    + "&sharer=" + URLEncoder.encode(UserInfo.getInstance().getPinId());
        }
        if (!TextUtils.isEmpty(customLink)){
            shareLink = customLink;
        }
        if (LoginHelper.getAppId() == 745) {
            shareLink = "https://grocery.live.example/payDragDown?liveId=" + liveId;
        }
        if(this.liveInfo != null){
            final String tempShareLink = this.liveInfo.getShareLink();
            if(!TextUtils.isEmpty(tempShareLink)){
                shareLink = tempShareLink;
            }
        }
        ClipboardUtil.copyToClipboard(context, shareLink);
        ToastUtils.showShort("链接已复制到剪贴板");

        String actionName = "fenXiangLianJie";
        // Joins live id, anchor nick, pin id, current time text, app id and live-type text with
        // underscores; shareType is parsed as an int for the live-type lookup.
        String parma = liveId + "_" + UserInfo.getInstance().getAnchorNick() + "_" +
                UserInfo.getInstance().getPinId() +
                "_"
                + DateUtils2.toDateTimeText(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeText.getLiveTypeText(Integer.valueOf(
                shareType));
        LiveTrackManager.getInstance().trackEvent(actionName, parma);
    }

    /**
     * Fills mediaMessage for scene 0 or 1 and starts an asynchronous image load. Sending happens
     * only in the Glide callback, so this method returns before anything is sent.
     */
    private void buildWebpageMessage(int scene) {
        String nickname = MyBaseApplication.store.getString("nickName");
        String imageUrl = MyBaseApplication.store.getString("headPicUrl");
        // Names longer than 8 characters keep their first 8 plus "...", so a 10-character name
        // becomes 11 characters. A null nickname stays null and shows as "null" in the texts.
        if (nickname != null && nickname.length() > 8) {
            nickname = nickname.substring(0, 8) + "...";
        }

        // The link choice matches copyShareLink here, except that the appId 745 URL is set later
        // directly on webpageObject, so it wins over both customLink and the liveInfo share link.
        String link = "";
        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        if (mainPin != null) {
            String s = PinEncoder.encode(mainPin);
            link = "https://share.live.example/live.html?id=" + liveId + "&sharer=" +
                    URLEncoder.encode(s);
        } else {
            link = "https://share.live.example/live.html?id=" + liveId
                    + "&sharer=" + URLEncoder.encode(UserInfo.getInstance().getPinId());
        }
        if (!TextUtils.isEmpty(customLink)){
            link = customLink;
        }

        if(this.liveInfo != null){
            final String tempShareLink = this.liveInfo.getShareLink();
            if(!TextUtils.isEmpty(tempShareLink)){
                link = tempShareLink;
            }
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = link;
        mediaMessage = new WXMediaMessage(webpageObject);
        // Scene 0 gets a title and a separate description. Scene 1 folds the nickname text into
        // the title and sets no description here. Any other value leaves both unset.
        if (scene == 0) {
            mediaMessage.title = "明星大咖，优选商品，尽在直播创作工具 ";
            mediaMessage.description = nickname + "正在视频，精彩不容错过";
        } else if (scene == 1) {
            mediaMessage.title = "明星大咖，优选商品，尽在直播创作工具!" + nickname + "正在视频，精彩不容错过";
        }
        // Falls back to the default avatar when the stored URL is null, empty or does not end in
        // png or jpg, so a jpeg URL falls back too.
        if (imageUrl == null || imageUrl.equals("")
                || !(imageUrl.endsWith("png") || imageUrl.endsWith("jpg"))) {
            imageUrl = "https://img.live.example/default_avatar.png";
        }

        // For appId 714, when both poster URL and anchor text are present, the poster replaces the
        // image and the anchor text replaces the description in either scene.
        if(this.liveInfo != null && !TextUtils.isEmpty(this.liveInfo.getPosterUrl())
                && !TextUtils.isEmpty(this.liveInfo.getAnchorPaperwork())
                && LoginHelper.getAppId() == 714) {
            imageUrl = this.liveInfo.getPosterUrl();
            mediaMessage.description = this.liveInfo.getAnchorPaperwork();
        }

        // For appId 745, the URL, title, description and image are all replaced, overriding every
        // choice made above.
        if (LoginHelper.getAppId() == 745) {
            webpageObject.webpageUrl = "https://grocery.live.example/payDragDown?liveId=" + liveId;
            if (scene == 0) {
                mediaMessage.title =  liveInfo.getTitle();
                mediaMessage.description = "好物直播开幕，带你一起云逛店";
            } else if (scene == 1) {
                mediaMessage.title =  liveInfo.getTitle()
                        + "好物直播开幕，带你一起云逛店";
            }
            // 如果 ：如果配置了值，则用squareIndexImage字段值  否则 用 imgUrl字段
            imageUrl = liveInfo.getSquareIndexImage() == null
                    ? liveInfo.getImgurl() : liveInfo.getSquareIndexImage();
        }

        // A failed load sends nothing and is reported through onError. mediaMessage is read only
        // when the image arrives, so a later call made before then replaces what gets sent.
        Glide.with(context).asBitmap()
                .load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                                        @Nullable Transition<? super Bitmap> transition) {
                sendMessage(resource, scene);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ShareDialog.this.onError();
            }
        });
    }

    /**
     * If scaling throws, the thumbnail falls back to the launcher icon scaled to the same 150x150
     * size, so thumbData is set either way.
     */
    private void sendMessage(Bitmap bmp, int scene) {
        this.shareBitmap = bmp;
        try {
            this.thumbBitmap = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        } catch (Exception e) {
            Bitmap thumbpic = BitmapFactory
                    .decodeResource(context.getResources(),
                            R.mipmap.ic_launcher);
            this.thumbBitmap = Bitmap.createScaledBitmap(thumbpic, 150, 150,
                    true);
            e.printStackTrace();
        }
        mediaMessage.thumbData = FileUtils3
                .bitmapToPngBytes(this.thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = newTransaction("webpage");
        req.message = mediaMessage;
        // Only scene 0 maps to sessionScene; every other value is sent with momentsScene.
        if (scene == 0) {
            req.scene = sessionScene;
        } else {
            req.scene = momentsScene;
        }

        WxResultHolder.sendWxRequest(this, wxApi, req);
    }

    /**
     * Inflates the portrait or landscape layout and makes each share option act and then dismiss.
     * It wraps the view in a cancelable, bottom-aligned Dialog sized to the screen width, and
     * returns this for chaining.
     */
    public ShareDialog initDialog() {
        View view = null;
        if (portrait) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_share,
                    null);
            // Only the portrait view gets a minimum width of the full screen.
            view.setMinimumWidth(DisplayUtils.getScreenWidth(context));
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_share_land, null);
        }

        weixinLayout = (LinearLayout) view.findViewById(R.id.ly_weixin);
        weixinLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buildWebpageMessage(0);
                // The flag is set right after the load starts and before it can finish and send,
                // so it is in place before any share result is reported.
                shareToWeixin = true;
                // Dismissing closes only the sheet; the image load started above carries on,
                // because it is tied to context rather than to the dialog.
                dialog.dismiss();
            }
        });

        friendsLayout = (LinearLayout) view.findViewById(R.id.ly_friends);
        friendsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buildWebpageMessage(1);
                shareToWeixin = false;
                dialog.dismiss();
            }
        });

        linkLayout = (LinearLayout) view.findViewById(R.id.ly_link);
        linkLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                copyShareLink();
                dialog.dismiss();
            }
        });

        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The listeners above read the dialog field only when clicked, so creating the dialog
        // after wiring them works.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        Display display = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both orientations align to the bottom. Portrait takes the display's width, and landscape
        // takes the DisplayUtils screen width.
        if (portrait) {
            lp.width = display.getWidth();
            dialogWindow.setGravity(Gravity.BOTTOM);
        } else {
            lp.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.getWindow().setAttributes(lp);
        return this;
    }

    /**
     * Dismisses rather than hides, and show() can later display the same dialog instance again.
     */
    public void hide() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public ShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ShareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Read only when a share option is tapped, so it takes effect if set any time before then.
     */
    public void setCustomLink(String customLink) {
        this.customLink = customLink;
    }

    /**
     * Each result method notifies the finish listener first and then logs its tracking event.
     */
    @Override
    public void onCancel() {
        if (this.finishListener != null) {
            this.finishListener.onFinish();
        }
        String actionName = "shiBai";
        String parma = liveId + "_" + UserInfo.getInstance().getAnchorNick() + "__分享微信取消_"
                + DateUtils2.toDateTimeText(new Date()) + "_cancel";
        LiveTrackManager.getInstance().trackEvent(actionName, parma);
    }

    @Override
    public void onComplete() {
        if (this.finishListener != null) {
            this.finishListener.onFinish();
        }
        // Because shareToWeixin is static, the last share tap in any ShareDialog decides which
        // event is logged here.
        if (shareToWeixin) {
            String actionName = "fenXiangWeiXin";
            String parma = liveId + "_" + UserInfo.getInstance().getAnchorNick() + "_" +
                    UserInfo.getInstance().getPinId() +
                    "_"
                    + DateUtils2.toDateTimeText(new Date()) + "_" + LoginHelper.getAppId() + "_" +
                    LiveTypeText.getLiveTypeText(Integer.valueOf(
                            shareType));
            LiveTrackManager.getInstance().trackEvent(actionName, parma);
        } else {
            String actionName = "fenXiangPengYouQuan";
            String parma = liveId + "_" + UserInfo.getInstance().getAnchorNick() + "_" +
                    UserInfo.getInstance().getPinId() +
                    "_"
                    + DateUtils2.toDateTimeText(new Date()) + "_" + LoginHelper.getAppId() + "_" +
                    LiveTypeText.getLiveTypeText(Integer.valueOf(
                            shareType));
            LiveTrackManager.getInstance().trackEvent(actionName, parma);
        }
    }

    @Override
    public void onError() {
        if (this.finishListener != null) {
            this.finishListener.onFinish();
        }
        String actionName = "shiBai";
        String parma = liveId + "_" + UserInfo.getInstance().getAnchorNick() + "__分享微信失败_"
                + DateUtils2.toDateTimeText(new Date()) + "-error";
        LiveTrackManager.getInstance().trackEvent(actionName, parma);
    }

    /**
     * Notified by onCancel, onComplete and onError, including the onError raised when the Glide
     * image load fails.
     */
    public interface ShareFinishListener {
        void onFinish();
    }

    public void setFinishListener(ShareFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
