package video.fragment;

import android.app.Fragment;

/**
 * Fragment基类
 */
public abstract class BaseVideoFragment extends Fragment {

    /**
     * 播放器不删除，进行重置操作
     */
    abstract public void reset();
    /**
     * 检查网络状态
     */
    abstract public void checkNetwork();
}
