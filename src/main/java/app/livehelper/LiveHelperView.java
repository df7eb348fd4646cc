/*
 * Adds a centered white label on a translucent black background to the helper's root view and
 * rewrites its text for each room state. The host lifecycle calls hide the label, show it again,
 * or detach it. status keeps the last text that was shown.
 */
package app.livehelper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * What a live helper sees of the anchor's room on the broadcast screen: the room's pull address
 * and its current status (preview, living, paused, ended), shown in the helper layout.
 */
public class LiveHelperView {
    public final Activity activity;
    public final View root;
    public final String pullUrl;
    public final TextView statusView;
    /**
     * Stays "" until the first state call, so readers can tell that no state has arrived yet.
     */
    public String status = "";

    public LiveHelperView(Activity activity, View root, String pullUrl) {
        this.activity = activity;
        this.root = root;
        this.pullUrl = pullUrl;
        statusView = new TextView(activity);
        statusView.setTextColor(Color.WHITE);
        // ARGB: alpha 0x99 (153 of 255, about 60 %) over black.
        statusView.setBackgroundColor(0x99000000);
        statusView.setGravity(Gravity.CENTER);
        // Only a ViewGroup root can hold the label; with any other root the label is built but
        // never appears on screen.
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(statusView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void onPreview() {
        show("直播预告中");
    }

    public void onLiving() {
        show("直播中");
    }

    public void onPaused() {
        show("直播已暂停");
    }

    public void onEnded() {
        show("直播已结束");
    }

    public void onHostPause() {
        statusView.setVisibility(View.GONE);
    }

    /**
     * The label is shown even if no state has arrived yet, in which case it is empty.
     */
    public void onHostResume() {
        statusView.setVisibility(View.VISIBLE);
    }

    public void onHostDestroy() {
        // The label is removed from its current parent, so this does nothing when it was never
        // attached.
        if (statusView.getParent() instanceof ViewGroup) {
            ((ViewGroup) statusView.getParent()).removeView(statusView);
        }
    }

    /**
     * Every state call goes through here, so the text, the field and the visibility always change
     * together.
     */
    private void show(String text) {
        status = text;
        statusView.setText(text);
        statusView.setVisibility(View.VISIBLE);
    }
}
