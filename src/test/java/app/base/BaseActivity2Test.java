/*
 * Checks the double-back exit of BaseActivity2 through Screen, a minimal subclass with a fixed
 * layout, no presenter and empty init steps. Two screens are started, and double-back is enabled
 * on the second only.
 */
package app.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jd.galnoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivity2Test {

    public static class Screen extends BaseActivity2<BasePresenter> {
        @Override
        public int setLayoutId() {
            return R.layout.toast_center;
        }

        @Override
        public BasePresenter loadPresenter() {
            return null;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }
    }

    @Test
    public void secondBackPressWithinTheWindowClosesEveryScreen() {
        Screen first = Robolectric.buildActivity(Screen.class).setup().get();
        Screen home = Robolectric.buildActivity(Screen.class).setup().get();
        home.setCouldDoubleBackExit(true);

        home.onBackPressed();
        // The first press only arms the exit.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
        // first was never pressed, so its finishing shows the exit closes every open screen.
        assertTrue(first.isFinishing());
    }
}
