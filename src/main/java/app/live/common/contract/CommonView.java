package app.live.common.contract;

/**
 * What every broadcast screen offers its presenters and publish observer: show an error, and
 * offer multi-path transmission when the network is weak.
 */
public interface CommonView {
    void onError(String msg);

    void showMultiPathTransmissionPromptDialog();
}
