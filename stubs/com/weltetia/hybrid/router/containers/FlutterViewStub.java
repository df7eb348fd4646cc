// Stand-in for the maker's Flutter hybrid router: the content of a container; shows the cover view until the
// Flutter view is attached.
package com.weltetia.hybrid.router.containers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weltetia.hybrid.router.HybridFlutterView;

public abstract class FlutterViewStub extends FrameLayout {

    private View cover;
    private HybridFlutterView attached;

    public FlutterViewStub(Context context) {
        super(context);
        cover = createFlutterInitCoverView();
        if (cover != null) addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract View createFlutterInitCoverView();

    public abstract HybridFlutterView getBoostFlutterView();

    public abstract View createSplashScreenView();

    public void attachFlutterView(HybridFlutterView flutterView) {
        if (flutterView == null || attached == flutterView) return;
        if (flutterView.getParent() instanceof ViewGroup) ((ViewGroup) flutterView.getParent()).removeView(flutterView);
        attached = flutterView;
        addView(flutterView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void detachFlutterView() {
        if (attached != null) removeView(attached);
        attached = null;
    }

    public void onContainerShown() {
        if (cover != null) cover.setVisibility(attached == null ? VISIBLE : GONE);
    }

    public void onContainerHidden() {
    }

    public void destroy() {
        detachFlutterView();
        removeAllViews();
        cover = null;
    }
}
