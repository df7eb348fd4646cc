// Stand-in for MagicIndicator (JitPack only): the mark drawn under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** The selected title's left and right edges, in the navigator's coordinates. */
    void onSelectedBoundsChanged(int left, int right);

    View getView();
}
