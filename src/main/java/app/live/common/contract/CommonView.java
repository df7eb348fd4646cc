package app.live.common.contract;

import app.mvp.BaseView;

/**
 * What every broadcast screen offers its presenters and publish observer: a lifecycle to bind
 * requests to, an error display, and the multi-path transmission offer when the network is weak.
 */
public interface CommonView extends BaseView {
    void onError(String msg);

    void showMultiPathTransmissionPromptDialog();
}
