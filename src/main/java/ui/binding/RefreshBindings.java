/*
 * Binds a MyRefreshLayout to optional view-model commands. One listener runs the refresh command
 * on pull-down and the load-more command on pull-up, and the isRefresh flag either starts
 * refreshing or ends both refresh and load-more.
 */
package ui.binding;

import androidx.databinding.BindingAdapter;

import com.jd.livecommon.widget.MyRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * @description：刷新控件数据绑定
 */
public class RefreshBindings {

    @BindingAdapter(value = {"onRefreshCommand", "onLoadMoreCommand"}, requireAll = false)
    public static void bindRefreshCommands(MyRefreshLayout refreshLayout,final BindingCommand onRefreshCommand,final BindingCommand onLoadMoreCommand) {
        // A single listener serves both gestures. Either command may be absent, and an absent one
        // makes its gesture run only the base adapter behavior.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if (onRefreshCommand != null) {
                    onRefreshCommand.execute();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (onLoadMoreCommand != null) {
                    onLoadMoreCommand.execute();
                }
            }
        });
    }

    @BindingAdapter(value = {"isRefresh"},requireAll = false)
    public static void bindRefreshing(MyRefreshLayout refreshLayout,boolean isRefresh) {
        // true starts refreshing from code. false calls finishRefreshAndLoadMore, which ends both
        // states, so one flag covers both gestures.
        if (isRefresh) {
            refreshLayout.startRefresh();
        } else {
            refreshLayout.finishRefreshAndLoadMore();
        }
    }
}
