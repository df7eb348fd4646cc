package app.media.picker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The container class to wrap activity and fragment
 */
public class ActivityHost {

    /**
     * The activity instance.
     */
    public Activity activity;

    /**
     * The fragment instance.
     */
    public Fragment fragment;

    /**
     * Use activity to design the container.
     *
     * @param act The activity instance
     */

    public ActivityHost(Activity act) {
        // On this path the fragment field stays null.
        this.activity = act;
    }

    public static ActivityHost forActivity(Activity activity) {
        return new ActivityHost(activity);
    }

    /**
     * Use fragment to design the container.
     *
     * @param frag The fragment instance
     */

    public ActivityHost(Fragment frag) {
        this.fragment = frag;
        // Read once here: a fragment not yet attached gives a null activity, and attaching it
        // later does not update this field.
        this.activity = frag.getActivity();
    }

    public static ActivityHost forFragment(Fragment fragment) {
        return new ActivityHost(fragment);
    }


    /**
     * Getter for activity.
     *
     * @return The activity instance
     */

    public Activity getActivity() {
        return activity;
    }

    /**
     * Getter for fragment.
     *
     * @return The fragment instance
     */

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Each setter changes one field only, so activity and fragment are not kept consistent with
     * each other.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
