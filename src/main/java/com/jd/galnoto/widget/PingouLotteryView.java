/*
 * Adapts LotteryListView to the callback interfaces the screens use. The constructor passes its
 * arguments through and turns the list's close event into QueryCallback.queryLotteryInfo.
 * setCallback turns the list's selection and back events into ClickCallback calls. removeEditView
 * works on the editLotteryView and container fields of the base class.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;

import app.galnoto.ui.lottery.LotteryActivityApi;
import app.galnoto.ui.lottery.LotteryListView;

/**
 * The lottery panel (app.galnoto.ui.lottery.LotteryListView) under the names the screens of the
 * com.jd.galnoto.ui package call it by.
 */
public class PingouLotteryView extends LotteryListView {

    public interface QueryCallback {
        void queryLotteryInfo();
    }

    public interface ClickCallback {
        void clickCallback(List<String> activityIds);

        void clickCallbackUpdate(int activityNums);
    }

    public PingouLotteryView(boolean liveStarted, long liveId, List<String> ids, Context context,
                             boolean showBackButton, FrameLayout parent, final QueryCallback queryCallback) {
        // queryCallback is only dereferenced when the list closes, so a null one fails then rather
        // than here.
        super(liveStarted, liveId, ids, context, showBackButton, parent, new CloseListener() {
            @Override
            public void onClose() {
                queryCallback.queryLotteryInfo();
            }
        }, new LotteryActivityApi());
    }

    public void setCallback(final ClickCallback clickCallback) {
        setCallback(new ListCallback() {
            @Override
            public void onSelected(int which) {
                // The selected index is passed on unchanged as the activity count argument.
                clickCallback.clickCallbackUpdate(which);
            }

            @Override
            public void onBack(List<String> ids) {
                clickCallback.clickCallback(ids);
            }
        });
    }

    /** Closes the lottery edit page opened over the list. */
    public void removeEditView() {
        // Does nothing when no edit page is open, so repeated calls are harmless.
        if (editLotteryView != null) {
            // The keyboard is hidden before the view leaves the container.
            editLotteryView.hideKeyboard();
            container.removeView(editLotteryView);
            editLotteryView = null;
        }
    }
}
