/*
 * Swaps fragments in one container through FragmentManager transactions. addFragment and
 * showFragment commit normally. switchFragment hides the current fragment and shows the target,
 * adding the target first if needed, and commits with state loss allowed.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentUtil {

    public static void addFragment(Fragment fragment, FragmentManager fm, int containerId) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(containerId, fragment);
        transaction.commit();
    }

    public static void showFragment(List<Fragment> fragments, FragmentManager fm, int containerId, int position) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerId, fragments.get(position));
        transaction.commit();
    }

    public static void switchFragment(List<Fragment> fragments, FragmentManager fm, int containerId, int lastFragment, int ft) {
        if (fragments == null) {
            return;
        }
        // A null list, or a target index at or past the list size, does nothing.
        if (fragments.size() <= ft) {
            return;
        }
        // Switching to the current index replaces the container contents with that fragment
        // instead of hiding and showing.
        if (lastFragment == ft) {

            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(containerId, fragments.get(ft)).commitAllowingStateLoss();
        } else {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            Fragment from = fragments.get(lastFragment);
            Fragment to = fragments.get(ft);
            // The target is added, tagged with its index (index 2 gets tag "2"), only when it is
            // neither added nor found by that tag. Otherwise it is just shown, so each fragment
            // enters the container once.
            if (!fragments.get(ft).isAdded() && fm.findFragmentByTag("" + ft) == null)
                fragmentTransaction.hide(from).add(containerId, to, "" + ft).commitAllowingStateLoss();
            else
                fragmentTransaction.hide(from).show(to).commitAllowingStateLoss();
        }
    }
}
