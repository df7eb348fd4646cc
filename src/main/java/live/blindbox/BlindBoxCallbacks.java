/*
 * Declares the callback contracts and the service interface that the blind-box views use for
 * activity requests. Each callback has a success method plus onError with a message string, and
 * BlindBoxService pairs each request with one of them.
 */
package live.blindbox;

import com.jd.galnoto.http.bean.PingouLotteryListBean;

public class BlindBoxCallbacks {
    public interface ActionCallback {
        void onSuccess();

        void onError(String error);
    }

    public interface ListCallback {
        void onSuccess(PingouLotteryListBean result);

        void onError(String error);
    }

    public interface ActivityCallback {
        void onSuccess(PingouLotteryListBean.ActivitysBean activity);

        void onError(String error);
    }

    public interface BlindBoxService {
        void closeActivity(long liveId, long activityId, ActionCallback callback);

        void fetchActivities(long liveId, ListCallback callback);

        void fetchActivity(long activityId, ActivityCallback callback);
    }
}
