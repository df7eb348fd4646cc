package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentUtil {

    public static void addFragment(Fragment fragment, FragmentManager fm, int containerId) {
        FragmentTransaction transaction = fm.r();
        transaction.f(containerId, fragment);
        transaction.q();
    }

    public static void showFragment(List<Fragment> fragments, FragmentManager fm, int containerId, int position) {
        FragmentTransaction transaction = fm.r();
        transaction.C(containerId, fragments.get(position));
        transaction.q();
    }

    /**
     * Only ft is checked against the list size. lastFragment and ft must both be valid,
     * non-negative indexes.
     */
    public static void switchFragment(List<Fragment> fragments, FragmentManager fm, int containerId, int lastFragment, int ft) {
        if (fragments == null) {
            return;
        }
        if (fragments.size() <= ft) {
            return;
        }
        if (lastFragment == ft) {

            FragmentTransaction fragmentTransaction = fm.r();
            fragmentTransaction.C(containerId, fragments.get(ft)).r();
        } else {
            FragmentTransaction fragmentTransaction = fm.r();
            Fragment from = fragments.get(lastFragment);
            Fragment to = fragments.get(ft);
            // The tag is the index as text, so position 2 uses "2". The same string is used for
            // the check and for the add, so the two stay in step.
            if (!fragments.get(ft).isAdded() && fm.q0("" + ft) == null)
                fragmentTransaction.y(from).g(containerId, to, "" + ft).r();
            else
                fragmentTransaction.y(from).T(to).r();
        }
    }
}
