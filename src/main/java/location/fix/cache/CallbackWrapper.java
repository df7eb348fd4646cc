/*
 * Links the cache-backed first fix of a continuous request to the distance check: on success it
 * writes the fix's coordinates into the request and resolves the request again through a
 * CancelableResultListener, and on error it cancels the timer and notifies the continuous
 * observers.
 */
package location.fix.cache;

import android.os.CountDownTimer;

/**
 * 先取缓存定位，再把坐标写回请求并按距离校验的回调
 */
class CallbackWrapper implements LocationCallback{

	final LocationRequest request;
	final LocationClient client;
	final CountDownTimer timer;

	CallbackWrapper(LocationClient client, LocationRequest request, CountDownTimer timer) {
		this.client = client;
		this.request = request;
		this.timer = timer;
	}

	@Override
	public void onError(LocationError error) {
		if(null != timer) timer.cancel();
		client.stopPending();
		client.notifyError(request, error);
	}

	@Override
	public void onSuccess(LocationResult result) {
		client.stopPending();
		if (null != result) {
			request.setLatitude(result.getLatitude());
			request.setLongitude(result.getLongitude());
			client.setLastLocationTime(System.currentTimeMillis());
		} else {
			// With a null fix the request is set to (0,0), so resolveLocation skips its distance
			// shortcut and asks the provider.
			request.setLatitude(0d);
			request.setLongitude(0d);
		}
		LocationClient.resolveLocationFor(client, request, new CancelableResultListener(this));
	}
}
