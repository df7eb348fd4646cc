/*
 * Owns at most one LotteryListView overlay at a time and forwards queries and state changes to it,
 * returning false or doing nothing while none has been created. show with live info builds a fresh
 * overlay, attaches it to the given root and animates it in, and hide detaches it. Data requests
 * go straight to one shared LotteryRepository, which is also handed to every overlay built here.
 */
package app.live.lottery.edit;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;

public class LotteryOverlayManager {

    public LotteryListView overlay = null;

    /**
     * The same repository instance is passed into each LotteryListView that show creates, so the
     * overlay and this manager send requests through one object.
     */
    public final LotteryRepository repository = new LotteryRepository();

    public boolean isEditing() {
        // False until the first show with live info creates an overlay.
        if (overlay == null)
            return false;
        return overlay.getEditLotteryShown();
    }

    public void getLotteryInfo(long liveId, long id, LotteryCallbacks.LotteryInfoCallback callback) {
        repository.getLotteryInfo2(liveId, id, callback);
    }

    public void getLotteryList(long liveId, LotteryCallbacks.LotteryListCallback callback){
        repository.getLotteryList(liveId, callback);
    }

    public void requestLotteryDetail(long lotteryId, long liveId, LotteryCallbacks.WinnersCallback callback){
        repository.getWinners(lotteryId, liveId, callback);
    }

    public boolean isShowing() {
        if (overlay == null)
            return false;
        return overlay.getShown();
    }

    public void show(){
        if (overlay != null) {
            overlay.refresh();
        }
    }

    /**
     * Called when a lottery has started; the list is refreshed as show() does.
     */
    public void hideEntry() {
        show();
    }

    public void back(){
        if (overlay != null) {
            overlay.removeEditView();
        }
    }

    /**
     * Detaches the view but keeps the overlay field, so isShowing and the other forwarding calls
     * still reach the detached view.
     */
    public void hide(FrameLayout tickMain) {
        if (tickMain != null && overlay != null) {
            tickMain.removeView(overlay);
        }
    }

    public void setEditing(boolean shown) {
        if (overlay != null)
            overlay.setEditLotteryShown(shown);
    }


    public void setShowing(boolean shown){
        if(overlay!=null){
            overlay.setShown(shown);
        }
    }

    public void show(LiveInfoBean infoBean, Context context, boolean isHost, FrameLayout rootView) {
        // Detaches any previous overlay from whatever parent holds it before the field is
        // replaced, so repeated calls leave a single overlay attached by this manager.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = new LotteryListView(infoBean, context, isHost, rootView, repository);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(params);
        // Margins set after setLayoutParams still apply because the same params object is passed
        // to addView next.
        params.setMargins(0, 0, 0, 0);
        rootView.addView(overlay, params);
        // Marked shown before the enter animation starts, so isShowing reports true at once.
        overlay.setShown(true);
        Animation animation = AnimationUtils.loadAnimation(context, com.jd.galnoto.R.anim.in_from_bottom);
        overlay.startAnimation(animation);
    }

}
