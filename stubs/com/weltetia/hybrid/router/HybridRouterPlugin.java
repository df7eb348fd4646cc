// Stand-in for the maker's Flutter hybrid router (no Flutter engine here): keeps the open containers, makes their
// (empty) Flutter views, and hands a page's result back to the activity that opened it. With no Flutter route to
// pop, back closes the container.
package com.weltetia.hybrid.router;

import android.app.Activity;
import android.content.Intent;

import com.weltetia.hybrid.router.interfaces.IFlutterViewContainer;

import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HybridRouterPlugin {

    public static final String RESULT_KEY = "_flutter_result_";

    private static final ContainerManager CONTAINER_MANAGER = new ContainerManager();
    private static final ViewProvider VIEW_PROVIDER = new ViewProvider();

    private HybridRouterPlugin() {
    }

    public static ContainerManager containerManager() {
        return CONTAINER_MANAGER;
    }

    public static ViewProvider viewProvider() {
        return VIEW_PROVIDER;
    }

    public static void setBoostResult(Activity activity, HashMap result) {
        Intent intent = new Intent();
        if (result != null) intent.putExtra(RESULT_KEY, result);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    public static final class ContainerManager {
        private final List<IFlutterViewContainer> containers = new ArrayList<>();

        public void onContainerCreate(IFlutterViewContainer container) {
            containers.add(container);
        }

        public void onContainerAppear(IFlutterViewContainer container) {
            containers.remove(container);
            containers.add(container);
        }

        public void onContainerDisappear(IFlutterViewContainer container) {
        }

        public void onContainerDestroy(IFlutterViewContainer container) {
            containers.remove(container);
        }

        public void onBackPressed(IFlutterViewContainer container) {
            container.destroyContainer();
        }
    }

    public static final class ViewProvider {
        public FlutterView createFlutterView(IFlutterViewContainer container) {
            return new HybridFlutterView(container.getActivity());
        }

        public FlutterNativeView createFlutterNativeView(IFlutterViewContainer container) {
            return new FlutterNativeView();
        }
    }
}
