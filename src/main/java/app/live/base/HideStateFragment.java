/*
 * Keeps whether the fragment was hidden across recreation: onSaveInstanceState stores isHidden()
 * under SAVE_HIDDEN_KEY, and onCreate reads the value back and commits a hide or show transaction
 * for this fragment.
 */
package app.live.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.base.BasePresenter;

public abstract class HideStateFragment<P extends BasePresenter> extends BaseFragment<P> {

    public static final String SAVE_HIDDEN_KEY = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //重建时恢复之前的隐藏状态
        if (null != savedInstanceState) {
            // If the key is absent, getBoolean returns false and the fragment is shown.
            boolean isHide = savedInstanceState.getBoolean(SAVE_HIDDEN_KEY);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (isHide) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }
            // commitAllowingStateLoss lets the commit go through even after the manager has saved
            // its state.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(SAVE_HIDDEN_KEY, isHidden());
    }
}
