/*
 * A quality picker, built as a view that is added to and removed from a given FrameLayout. The
 * constructor inflates a portrait or landscape layout into this view and wires four option
 * buttons. Each press stores a width, height and level, reports them to the BitrateSelectListener,
 * then paints the pressed button red and the other three grey. Tapping the mask, or lifting a
 * finger above the options container, removes the view and clears the shown flag, which callers
 * otherwise set through setShown. Choice funnels the four callbacks into one, and profileFor turns
 * a stored level into an engine StreamProfile.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galrelix.StreamProfile;
import com.jd.galrelix.livesdk.JDLivePublisherSdkApi;
import com.jd.galrelix.livesdk.LivePublisherBase;

public class BitratePopup extends LinearLayout {
    public View popupView;

    public RelativeLayout normalBitrateView;
    public RelativeLayout highBitrateView;
    public RelativeLayout superHighBitrateView;
    public RelativeLayout freeBitrateView;
    public TextView normalBitrateImg, freeBitrateImg, highBitrateImg, superHighBitrateImg;
    public View maskView;

    /**
     * Fixed at construction; it picks the layout and the size that every option stores.
     */
    public boolean portrait;

    /**
     * Width, height and level of the latest choice, read back through getRWidth, getRHeight and
     * getRBitrate. The size depends only on the orientation: 720 by 1280 in portrait, 1280 by 720
     * in landscape. Only the level differs between options, and -1 is both the free option's level
     * and the start value.
     */
    public int videoWidth = 720;
    public int videoHeight = 1280;
    public int bitrateLevel = -1;

    /**
     * Parent that dismiss removes this view from; when it is null, dismiss only clears the shown
     * flag.
     */
    public FrameLayout container;
    /**
     * Only setShown sets this to true; dismiss sets it back to false.
     */
    public boolean shown = false;

    /**
     * The listener may be null; options then still update the stored size, level and button
     * colors, just with no callback.
     */
    public BitratePopup(final Context context, boolean portrait, FrameLayout container, final BitrateSelectListener listener) {
        super(context);
        this.portrait = portrait;
        this.container = container;
        // Starts at the free level for the given orientation, the same values the free option
        // stores when pressed.
        if (portrait) {
            videoWidth = 720;
            videoHeight = 1280;
            bitrateLevel = -1;
        } else {
            videoWidth = 1280;
            videoHeight = 720;
            bitrateLevel = -1;
        }
        if (this.portrait) {
            // Inflating with this view as root attaches the layout's children here and returns
            // this view, so popupView is the popup itself and the touch listener below covers all
            // of it.
            popupView = LayoutInflater.from(context).inflate(R.layout.pop_live_bitrate, this);
        } else {
            popupView = LayoutInflater.from(context).inflate(R.layout.pop_live_bitrate_land, this);
        }
        normalBitrateView = popupView.findViewById(R.id.normal_bitrate);
        highBitrateView = popupView.findViewById(R.id.high_bitrate);
        superHighBitrateView = popupView.findViewById(R.id.super_high_bitrate);
        freeBitrateView = popupView.findViewById(R.id.free_bitrate);
        freeBitrateImg = popupView.findViewById(R.id.free_bitrate_img);
        normalBitrateImg = popupView.findViewById(R.id.normal_bitrate_img);
        highBitrateImg = popupView.findViewById(R.id.high_bitrate_img);
        superHighBitrateImg = popupView.findViewById(R.id.super_high_bitrate_img);
        // The mask id comes from com.jd.liveapp.R, not the com.jd.galnoto.R used for the other
        // views.
        maskView = popupView.findViewById(com.jd.liveapp.R.id.mask_view);

        // A click on the mask dismisses without calling the listener, so the stored choice stays
        // as it was.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Every option handler keeps the same order: store size and level, call the listener with
        // the stored values, then recolor all four buttons so only the pressed one shows red_node.
        // In landscape, this one stores 1280, 720 and level 1.
        normalBitrateImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (portrait) {
                    videoWidth = 720;
                    videoHeight = 1280;
                    bitrateLevel = 1;
                } else {
                    videoWidth = 1280;
                    videoHeight = 720;
                    bitrateLevel = 1;
                }
                if (listener != null) {
                    listener.onNormalBitrateSelected(videoWidth, videoHeight, bitrateLevel);
                }
                normalBitrateImg.setBackgroundResource(R.drawable.red_node);
                freeBitrateImg.setBackgroundResource(R.drawable.greey_node);
                highBitrateImg.setBackgroundResource(R.drawable.greey_node);
                superHighBitrateImg.setBackgroundResource(R.drawable.greey_node);
            }
        });
        // Level 2, reported through onHighBitrateSelected.
        highBitrateImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (portrait) {
                    videoWidth = 720;
                    videoHeight = 1280;
                    bitrateLevel = 2;
                } else {
                    videoWidth = 1280;
                    videoHeight = 720;
                    bitrateLevel = 2;
                }
                if (listener != null) {
                    listener.onHighBitrateSelected(videoWidth, videoHeight, bitrateLevel);
                }
                normalBitrateImg.setBackgroundResource(R.drawable.greey_node);
                freeBitrateImg.setBackgroundResource(R.drawable.greey_node);
                highBitrateImg.setBackgroundResource(R.drawable.red_node);
                superHighBitrateImg.setBackgroundResource(R.drawable.greey_node);
            }
        });
        // Level 3, reported through onSuperHighBitrateSelected.
        superHighBitrateImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (portrait) {
                    videoWidth = 720;
                    videoHeight = 1280;
                    bitrateLevel = 3;
                } else {
                    videoWidth = 1280;
                    videoHeight = 720;
                    bitrateLevel = 3;
                }
                if (listener != null) {
                    listener.onSuperHighBitrateSelected(videoWidth, videoHeight, bitrateLevel);
                }
                normalBitrateImg.setBackgroundResource(R.drawable.greey_node);
                freeBitrateImg.setBackgroundResource(R.drawable.greey_node);
                highBitrateImg.setBackgroundResource(R.drawable.greey_node);
                superHighBitrateImg.setBackgroundResource(R.drawable.red_node);
            }
        });
        // Back to level -1, the start value, reported through onFreeBitrateSelected.
        freeBitrateImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (portrait){
                    videoWidth = 720;
                    videoHeight = 1280;
                    bitrateLevel = -1;
                }else {
                    videoWidth = 1280;
                    videoHeight = 720;
                    bitrateLevel = -1;
                }
                if (listener != null) {
                    listener.onFreeBitrateSelected(videoWidth, videoHeight, bitrateLevel);
                }
                // Background
                normalBitrateImg.setBackgroundResource(R.drawable.greey_node);
                freeBitrateImg.setBackgroundResource(R.drawable.red_node);
                highBitrateImg.setBackgroundResource(R.drawable.greey_node);
                superHighBitrateImg.setBackgroundResource(R.drawable.greey_node);
            }
        });

        // 在弹框内容上方区域抬起手指时关闭弹框，并消费所有触摸事件
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Despite its name, this holds the top edge of the options container. A lift at y
                // 300 against a top of 600 came up over the area above the options and dismisses;
                // a lift at y 700 does not.
                int height = popupView.findViewById(R.id.pop_container_ll).getTop();
                int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                // Returning true for every event that reaches this listener keeps touches no child
                // consumed from passing on past the popup.
                return true;
            }
        });
    }

    public int getRWidth() {
        return videoWidth;
    }

    public int getRHeight() {
        return videoHeight;
    }

    public int getRBitrate() {
        return bitrateLevel;
    }


    public boolean isPopupShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * Removes this view from the container given at construction and clears the flag; the listener
     * is not told.
     */
    public void dismiss() {
        if (container != null) {
            container.removeView(BitratePopup.this);
        }
        shown = false;
    }

    public interface BitrateSelectListener {
        void onHighBitrateSelected(int widht, int height, int bitrateLevel);

        void onSuperHighBitrateSelected(int widht, int height, int bitrateLevel);

        void onFreeBitrateSelected(int widht, int height, int bitrateLevel);

        void onNormalBitrateSelected(int widht, int height, int bitrateLevel);

    }

    /**
     * A listener that hands each choice on with the word its button shows and its definition event: free is 自动
     * (definition01), normal 标清 (02), high 高清 (03) and super high 超清 (04).
     */
    public abstract static class Choice implements BitrateSelectListener {
        /**
         * Receives every choice: width, height and level as the popup stored them, plus the label
         * and event name of the pressed option.
         */
        public abstract void onChosen(int width, int height, int bitrateLevel, String word, String definition);

        @Override
        public void onNormalBitrateSelected(int widht, int height, int bitrateLevel) {
            onChosen(widht, height, bitrateLevel, "标清", "definition02");
        }

        @Override
        public void onHighBitrateSelected(int widht, int height, int bitrateLevel) {
            onChosen(widht, height, bitrateLevel, "高清", "definition03");
        }

        @Override
        public void onSuperHighBitrateSelected(int widht, int height, int bitrateLevel) {
            onChosen(widht, height, bitrateLevel, "超清", "definition04");
        }

        @Override
        public void onFreeBitrateSelected(int widht, int height, int bitrateLevel) {
            onChosen(widht, height, bitrateLevel, "自动", "definition01");
        }
    }

    /**
     * The engine's profile for a choice: level -1 keeps its DEFAULT profile; levels 1, 2 and 3 take its HD profiles of
     * rising custom rate (HD_15_custom, HD_20_custom, HD_30_custom). The picked size sets the profile's orientation.
     * Null when the engine offers no profile for the level, so the caller keeps its previous one.
     */
    public static StreamProfile profileFor(JDLivePublisherSdkApi api, int width, int height, int level) {
        // Any level other than 1, 2 or 3 falls to DEFAULT, so -1 and also an unexpected 0 both
        // keep the default profile.
        LivePublisherBase.PROFILE name = level == 1 ? LivePublisherBase.PROFILE.HD_15_custom
                : level == 2 ? LivePublisherBase.PROFILE.HD_20_custom
                : level == 3 ? LivePublisherBase.PROFILE.HD_30_custom : LivePublisherBase.PROFILE.DEFAULT;
        StreamProfile chosen = null;
        // The loop does not stop at a match: if several profiles share the name, each one gets its
        // orientation set and the last one is returned.
        for (StreamProfile profile : api.getProfile()) {
            if (name.name().equals(profile.getName())) {
                // Sets orientation on the profile object taken from the engine's list, not on a
                // new one. 720 by 1280 gives portrait true; 1280 by 720 and any square size give
                // false.
                profile.setPortrait(height > width);
                chosen = profile;
            }
        }
        return chosen;
    }
}
