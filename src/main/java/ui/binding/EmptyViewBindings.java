/*
 * Binds a NoDataView from layout attributes, wiring its retry action to an optional command and
 * setting its empty image and message. Because requireAll is false, absent attributes arrive as
 * null for the command and message and as 0 for the image.
 */
package ui.binding;

import androidx.databinding.BindingAdapter;

import com.jd.livecommon.widget.NoDataView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class EmptyViewBindings {


    @BindingAdapter(value = {"onRetry", "emptyMsg", "emptyImg"}, requireAll = false)
    public static void bindEmptyView(NoDataView noDataView, final BindingCommand onRetry, String emptyMsg, int emptyImg) {
        // A null onRetry command turns retry into a no-op.
        noDataView.setViewInterface(new NoDataView.OnRetryListener() {
            @Override
            public void onRetry() {
                if (onRetry != null) {
                    onRetry.execute();
                }
            }
        });
        noDataView.setEmptyImgRes(emptyImg);
        noDataView.setEmptyMSg(emptyMsg);
        // Every bind leaves the view out of error mode.
        noDataView.setErrorMode(false);
    }
}
