// Stand-in for MagicIndicator (JitPack only): what a MagicIndicator shows and tells of page changes.
package net.lucode.hackware.magicindicator;

import android.view.View;

public interface IPagerNavigator {
    View getView();

    void onPageSelected(int position);

    void notifyDataSetChanged();
}
