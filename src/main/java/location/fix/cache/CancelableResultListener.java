/*
 * Finishes the second stage that CallbackWrapper starts, and uses that wrapper's timer, client and
 * request. Either outcome cancels the timer. A null result becomes error 300, while a real fix
 * updates the last location, goes to the global callback and then goes to the continuous
 * observers.
 */
package location.fix.cache;

class CancelableResultListener implements LocationCallback{

	private final CallbackWrapper wrapper;

	CancelableResultListener(CallbackWrapper wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void onError(LocationError error) {
		if(null != wrapper.timer) wrapper.timer.cancel();
		wrapper.client.notifyError(wrapper.request, error);
	}

	@Override
	public void onSuccess(LocationResult item) {
		if(null != wrapper.timer) wrapper.timer.cancel();
		if(null == item) {
			LocationError error = new LocationError();
			error.setCode(300);
			error.setMessage("定位结果为空");
			wrapper.client.notifyError(wrapper.request, error);
			return;
		}
		wrapper.client.updateLastLocation(item);
		if (null != LocationClient.getGlobalCallback()) {
			LocationClient.getGlobalCallback().onLocationChanged(item);
		}
		wrapper.client.notifySuccess(wrapper.request, item);
	}
}
