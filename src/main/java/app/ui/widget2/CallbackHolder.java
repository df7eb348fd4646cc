/*
 * A fragment that only holds a Listener for previous and next actions, set through setListener.
 */
package app.ui.widget2;

import androidx.fragment.app.Fragment;

public class CallbackHolder extends Fragment {

    public interface Listener {

        void onPrevious();

        void onNext();
    }

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
