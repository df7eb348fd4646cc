/*
 * Base fragment for a beauty panel that holds a generic value, a title and a progress-bar flag.
 * Each setter returns the fragment itself, so a caller can chain them while configuring it.
 */
package app.greenscreen;

import androidx.fragment.app.Fragment;

public abstract class BaseBeautyFragment<T> extends Fragment {
    public T value;
    public String title;
    public boolean showProgressBar = false;

    public T getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }


    public BaseBeautyFragment setValue(T value) {
        this.value = value;
        return this;
    }

    public BaseBeautyFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public BaseBeautyFragment setShowProgressBar(boolean show){
        this.showProgressBar = show;
        return this;
    }
}
