/*
 * Binds the title bar's right-side action: clicks run an optional command, and the rightTxtShow
 * value is passed to setRightShow.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.jd.galnoto.ui.widget.BaseContentLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class TitleBarBindings {
    @BindingAdapter(value = {"onRightClick", "rightTxtShow"}, requireAll = false)
    public static void bindTitleRight(BaseContentLayout baseContentLayout, final BindingCommand rightClick,
                                      int rightShow) {
        // A null command makes the click do nothing.
        baseContentLayout.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightClick != null) {
                    rightClick.execute();
                }
            }
        });
        // Because requireAll is false, rightShow is 0 when the rightTxtShow attribute is absent.
        baseContentLayout.setRightShow(rightShow);
    }


}
