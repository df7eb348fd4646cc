/*
 * Plays one short video, either from a local path passed in the launching intent or by fetching
 * video details for an id over the network. onCreate reads the intent extras and fills the creator
 * header when a head value is present. A local path goes straight to the player view; otherwise
 * the repository result supplies the id, cover, size and mp4 URL. Only the network path registers
 * a network-change receiver, which maps status codes onto player actions. The lifecycle callbacks
 * forward pause, resume and destroy to the player view, and onDestroy also unregisters the
 * receiver if one was created.
 */
package com.jd.shortvideo.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JsonUtil;
import com.jd.galnoto.R;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.util.NetworkUtil;
import com.jd.galnoto.receiver.NetworkChangeReceiver;
import com.jd.galnoto.ui.base.BaseActivity;
import com.jd.shortvideo.http.VideoInfoRepository;
import com.jd.shortvideo.http.bean.DefinitionBean;
import com.jd.galnoto.module.shortvideo.bean.VideoInfoBean;
import com.jd.shortvideo.player.ShortVideoPlayerView;
import com.weltetia.common.DpiUtil;
import com.jd.shortvideo.utils.ShortVideoUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;

public class ShortPlayerActivity extends BaseActivity implements NetworkChangeReceiver.NetworkChangeListener {

    private static final String TAG = ShortPlayerActivity.class.getSimpleName();

    @BindView(R.id.svp_view)
    ShortVideoPlayerView videoPlayerView;
    /**
     * Created only on the network path; it stays null when a local path is played.
     */
    VideoInfoRepository videoInfoRepository;

    @BindView(R.id.svp_back)
    ImageView imgBack;

    @BindView(R.id.svp_content)
    TextView content;

    @BindView(R.id.svp_head)
    SimpleDraweeView imgHead;

    @BindView(R.id.svp_creater)
    TextView txtCreater;

    /**
     * Non-null only on the network path, which is why onDestroy checks it before unregistering.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_player);

        // These defaults hold when the intent has no extras, so vid -1 reaches the repository
        // unless a local path is given; a missing string key can yield null, which
        // TextUtils.isEmpty treats as empty.
        int vid = -1;
        String head = "";
        String user = "";
        String ct = "";
        String local = "";

        if (getIntent().getExtras() != null) {
            vid = getIntent().getExtras().getInt("vid");
            head = getIntent().getExtras().getString("head");
            user = getIntent().getExtras().getString("user");
            ct = getIntent().getExtras().getString("content");
            local = getIntent().getExtras().getString("local");
        }

        // Creator name, avatar and content text are all filled only when the head value is
        // non-empty; otherwise those views keep their layout defaults.
        if (!TextUtils.isEmpty(head)) {
            txtCreater.setText(user);
            Uri uri = ShortVideoUtils.safeParseUri(head);
            // A head value that parses to Uri.EMPTY shows the bundled default avatar instead of
            // loading an image.
            if (uri.equals(Uri.EMPTY)) {
                imgHead.setImageResource(R.drawable.avatar_default);
            } else {
                JDDisplayImageOptions config = new JDDisplayImageOptions();
                // Rounds the avatar corners with a 10dp radius converted to pixels for this
                // screen.
                config.displayer(new JDRoundedBitmapDisplayer(DpiUtil.dip2px(this, 10)));
                JDImageUtils.displayImage(head,imgHead,config);
            }
            content.setText(ct);
        }

        if (!TextUtils.isEmpty(local)) {
            videoPlayerView.isLocalVideo(true);
            videoPlayerView.setPlaySource(local);
        } else {
            videoInfoRepository = new VideoInfoRepository();
            try {
                videoInfoRepository.getVideoInfo(vid, new VideoInfoRepository.VideoInfoReqResult() {
                    @Override
                    public void onSuccess(VideoInfoBean bean) {
                        // The standard-definition field holds JSON text; it is parsed into a
                        // DefinitionBean whose mp4Url becomes the play source after id, cover and
                        // size are set.
                        DefinitionBean definitionBean = JsonUtil.parseObject(bean.getStandardDefinition(), DefinitionBean.class);
                        videoPlayerView.setVideoVid(bean.getVid());
                        videoPlayerView.setCoverUrl(bean.getImgUrl());
                        videoPlayerView.setVideoSize(bean.getVideoSize());
                        videoPlayerView.setPlaySource(definitionBean.mp4Url);
                    }

                    @Override
                    public void onFail(String failMsg) {

                    }
                });
            }catch (Exception e){
                // Only exceptions thrown while issuing the request land here; they are logged and
                // the network receiver is still registered below.
                LogUtil.e(TAG,e.getMessage());
            }
            //注册网络监听广播
            networkChangeReceiver = new NetworkChangeReceiver();
            NetworkUtil.registerNetworkReceiver(this, networkChangeReceiver);
            networkChangeReceiver.setNetworkChangeListener(this);
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(videoPlayerView!=null)videoPlayerView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(videoPlayerView!=null)videoPlayerView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(videoPlayerView!=null)videoPlayerView.onDestroy();
        if (networkChangeReceiver != null) {
            // The receiver was registered with this activity as context, so it is unregistered
            // from the same activity.
            unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    public void onNetworkChangedListener(int status) {
        // 1 无网络，2 切换到WiFi，3 切换到移动网络
        switch (status) {
            // Any status other than 1, 2 or 3 falls to default and is ignored.
            case 3:
                videoPlayerView.wifiChangeTo4G();
                break;
            case 1:
                videoPlayerView.showNetErrorlayout();
                break;
            case 2:
                videoPlayerView.mobileNetChangeToWifi();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is turned off so a swipe on the player cannot close the screen.
        return false;
    }
}
