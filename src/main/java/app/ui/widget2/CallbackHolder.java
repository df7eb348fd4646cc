package app.ui.widget2;

import b.q.a.d_2;

/**
 * Holds one Listener for previous and next callbacks; setListener replaces it.
 */
public class CallbackHolder extends d_2 {

    public interface Listener {

        void onPrevious();

        void onNext();
    }

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
