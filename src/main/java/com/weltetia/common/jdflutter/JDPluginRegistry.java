/*
 * Hosts a Flutter page inside an ordinary Activity by wrapping a FlutterActivityDelegate that uses
 * this object as its view factory. The host Activity forwards its lifecycle callbacks here; most
 * go on to the delegate, and create, resume, pause, destroy and back are also reported to
 * HybridRouterPlugin's container manager. onCreate must succeed first, since it builds the
 * FlutterContent stub that later calls attach, detach and destroy. Container name, parameters and
 * plugin registration come from the supplied IJDFlutterContainer.
 */
package com.weltetia.common.jdflutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.weltetia.hybrid.router.HybridFlutterView;
import com.weltetia.hybrid.router.HybridRouterPlugin;
import com.weltetia.hybrid.router.containers.FlutterViewStub;
import com.weltetia.hybrid.router.interfaces.IFlutterViewContainer;

import io.flutter.app.FlutterActivityDelegate;
import io.flutter.app.FlutterActivityEvents;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

import java.util.HashMap;
import java.util.Map;

public class JDPluginRegistry implements IFlutterViewContainer, FlutterActivityDelegate.ViewFactory, PluginRegistry, FlutterView.Provider {

    private final String TAG = JDPluginRegistry.class.getSimpleName();

    /**
     * eventDelegate, viewProvider and pluginRegistry all reference the same delegate, seen through
     * three interfaces.
     */
    private FlutterActivityEvents eventDelegate;
    private FlutterView.Provider viewProvider;
    private PluginRegistry pluginRegistry;
    /**
     * Null until onCreate succeeds; onPostResume, onPause, onDestroy and the shown/hidden hooks
     * dereference it.
     */
    public FlutterContent mFlutterContent;
    private FlutterActivityDelegate delegate;
    private Activity mActivity;
    IJDFlutterContainer jdFlutterContainer;

    public JDPluginRegistry(Activity activity, IJDFlutterContainer IJDFlutterContainer) {
        // Passing this as the view factory makes the delegate build its views through
        // createFlutterView and createFlutterNativeView below.
        this.delegate = new FlutterActivityDelegate(activity, this);
        this.eventDelegate = this.delegate;
        this.viewProvider = this.delegate;
        this.pluginRegistry = this.delegate;
        this.mActivity = activity;
        this.jdFlutterContainer = IJDFlutterContainer;
    }

    @Override
    public FlutterView getFlutterView() {
        return this.viewProvider.getFlutterView();
    }

    @Override
    public FlutterView createFlutterView(Context context) {
        // The context argument is ignored; the router's view provider receives this container
        // instead.
        return HybridRouterPlugin.viewProvider().createFlutterView(this);
    }

    @Override
    public FlutterNativeView createFlutterNativeView() {
        return HybridRouterPlugin.viewProvider().createFlutterNativeView(this);
    }

    @Override
    public boolean retainFlutterNativeView() {
        // Asks the delegate to keep the FlutterNativeView alive when the FlutterView is torn down.
        return true;
    }

    /**
     * Returns false when the ABI check fails or initialization throws, and true once FlutterMain
     * has started.
     */
    public boolean startInitialization() {
        try {
            if (!JDFlutterUtils.isJDFluterSupport()) {
                return false;
            }

            FlutterMain.startInitialization(mActivity);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean hasPlugin(String key) {
        return this.pluginRegistry.hasPlugin(key);
    }

    public final <T> T valuePublishedByPlugin(String pluginKey) {
        return this.pluginRegistry.valuePublishedByPlugin(pluginKey);
    }

    public final PluginRegistry.Registrar registrarFor(String pluginKey) {
        return this.pluginRegistry.registrarFor(pluginKey);
    }

    public boolean onCreate(Bundle savedInstanceState) {
        // On an unsupported device nothing is set up and false is returned; the caller must then
        // skip the other lifecycle methods, since mFlutterContent stays null.
        if (!JDFlutterUtils.isJDFluterSupport()) {
            return false;
        }

        // FlutterMain is started before the delegate's onCreate, which expects initialization to
        // have begun.
        FlutterMain.startInitialization(mActivity);
        this.eventDelegate.onCreate(savedInstanceState);

        this.mFlutterContent = new FlutterContent(this.mActivity);
        // Set after the delegate's onCreate, so the FlutterContent stub is what the Activity
        // finally shows.
        this.mActivity.setContentView(this.mFlutterContent);

        HybridRouterPlugin.containerManager().onContainerCreate(this);
        return true;
    }

    public void onPostResume() {
        this.eventDelegate.onPostResume();
        // The container manager learns of the appearance before the Flutter view is attached to
        // the stub.
        HybridRouterPlugin.containerManager().onContainerAppear(this);
        this.mFlutterContent.attachFlutterView(this.getBoostFlutterView());
    }

    public void onStart() {
        this.eventDelegate.onStart();
    }

    public void onResume() {
        this.eventDelegate.onResume();
    }

    public void onDestroy() {
        // Teardown reverses creation order: manager first, then the stub, then the delegate.
        HybridRouterPlugin.containerManager().onContainerDestroy(this);
        this.mFlutterContent.destroy();
        this.eventDelegate.onDestroy();
    }

    public boolean onBackPressed() {
        // Back is always handled by the container manager and never reaches the delegate.
        HybridRouterPlugin.containerManager().onBackPressed(this);
        return true;
    }

    public void onStop() {
        this.eventDelegate.onStop();
    }

    public void onPause() {
        // Mirrors onPostResume in reverse: the view is detached before the manager hears of the
        // disappearance.
        this.mFlutterContent.detachFlutterView();
        HybridRouterPlugin.containerManager().onContainerDisappear(this);
        this.eventDelegate.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.eventDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Inverts the delegate's answer: if no plugin handled the result, the delegate returns
        // false and this returns true.
        return !this.eventDelegate.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        this.eventDelegate.onNewIntent(intent);
    }

    public void onUserLeaveHint() {
        this.eventDelegate.onUserLeaveHint();
    }

    public void onTrimMemory(int level) {
        this.eventDelegate.onTrimMemory(level);
    }

    public void onLowMemory() {
        this.eventDelegate.onLowMemory();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        this.eventDelegate.onConfigurationChanged(newConfig);
    }

    /**
     * Routes the stub's three view factory hooks back to the enclosing registry.
     */
    class FlutterContent extends FlutterViewStub {
        public FlutterContent(Context context) {
            super(context);
        }

        @Override
        public View createFlutterInitCoverView() {
            return JDPluginRegistry.this.createFlutterInitCoverView();
        }

        @Override
        public HybridFlutterView getBoostFlutterView() {
            return JDPluginRegistry.this.getBoostFlutterView();
        }

        @Override
        public View createSplashScreenView() {
            return JDPluginRegistry.this.createSplashScreenView();
        }
    }

    public View createFlutterInitCoverView() {
        // Returns a plain white View with no layout params of its own.
        View view = new View(this.mActivity);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    public View createSplashScreenView() {
        // A FrameLayout holding a single default ProgressBar.
        Activity activity = this.mActivity;
        FrameLayout frameLayout = new FrameLayout(activity);
        // The spinner is centred at its natural size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(new ProgressBar(activity), layoutParams);
        return frameLayout;
    }

    public Activity getActivity() {
        return this.mActivity;
    }

    public HybridFlutterView getBoostFlutterView() {
        // The cast holds only when the view from the router's provider is a HybridFlutterView;
        // otherwise a ClassCastException is thrown.
        return (HybridFlutterView) this.getFlutterView();
    }

    public void destroyContainer() {
        // Only finishes the Activity; the actual teardown follows through onDestroy when the host
        // forwards it.
        this.mActivity.finish();
    }

    @Override
    public String getContainerName() {
        return this.jdFlutterContainer.getContainerName();
    }

    @Override
    public Map getContainerParams() {
        return this.jdFlutterContainer.getContainerParams();
    }

    public void onContainerShown() {
        this.mFlutterContent.onContainerShown();
    }

    public void onContainerHidden() {
        this.mFlutterContent.onContainerHidden();
    }

    public boolean isFinishing() {
        return this.mActivity.isFinishing();
    }

    public void setBoostResult(HashMap result) {
        // Hands the result map to HybridRouterPlugin together with this container's Activity.
        HybridRouterPlugin.setBoostResult(this.mActivity, result);
    }

    @Override
    public void onRegisterPlugins(PluginRegistry registry) {
        this.jdFlutterContainer.onRegisterPlugins(registry);
    }
}
