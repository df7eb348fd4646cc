package app.appoint.presenter;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.module.live.faxian.FXBroadcastView;
import com.jd.liveapp.R;
import com.jd.libareffects.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.greenscreen.FeatureBoardFragment;
import app.live.core.LiveSteps;

/** In a live, the anchor raises the smoothing level and picks a filter on the beauty board; the filters the publisher draws apply them. */
@RunWith(RobolectricTestRunner.class)
public class BeautyControllerTest {

    @Test
    public void levelAndFilterReachThePublisher() throws Exception {
        FXBroadcastView view = LiveSteps.goLive();
        BeautyController beauty = view.beautyController;
        LiveSteps.click(view.living_beauty_new_ll);
        FeatureBoardFragment board = beauty.getBeautyBoard();

        // Smoothing (the first item, selected) one key step up from 40%, then the second filter of the list.
        SeekBar level = board.beautyFragment.seekBar;
        level.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        RecyclerView filters = board.filterFragment.getView().findViewById(R.id.recyclerView);
        filters.measure(0, 0);
        filters.layout(0, 0, 1080, 300);
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The publisher's render thread draws the filters the controller handed it (no native engine runs one here).
        beauty.mARBeautyFilter.onDrawTexture(1, 2, 720, 1280, 0, false);
        beauty.mARFilterFilter.onDrawTexture(1, 2, 720, 1280, 0, false);
        assertEquals(0.41f, beauty.mARBeautyFilter.values.get(100), 0.001f);
        assertEquals(Constants.FilterType.ZIRAN2, beauty.mARFilterFilter.getFilterType());
    }
}
