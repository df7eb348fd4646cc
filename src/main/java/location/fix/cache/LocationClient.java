/*
 * Shared front end that turns location requests into callbacks to registered observers. Single and
 * continuous requests add their observer to a list and pass consent, Looper and permission checks.
 * Each kind then starts at most one fix at a time, guarded by the locating or requesting flag and
 * a 20-second CountDownTimer. The outcome goes to every observer waiting in that list, and the
 * list is then cleared. A fix comes from the engine, from the last location when it is recent
 * enough, or, on the continuous path, from the provider unless the request's coordinates lie near
 * the last location. Each outcome is also reported through LocationConfig.
 */
package location.fix.cache;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocationManager;

import location.fix.sdk.core.base.AppContextHolder;
import location.fix.sdk.core.base.GlobalCallback;
import location.fix.sdk.core.base.SdkConfigProvider;
import location.fix.sdk.core.config.LocationConfig;
import location.fix.sdk.core.config.ReportData;
import app.common.util.CoordTransform;
import app.common.util.DeviceInfo;
import app.common.util.TaskExecutor;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	/**
	 * Wall-clock ms of the last fresh fix. At 0 the elapsed time equals the current epoch millis,
	 * so the cache window check fails until a fix arrives.
	 */
	public long lastLocationTime = 0;
	public LocationResult lastLocation;
	/**
	 * True while a single fix is in flight. It is set under the instance lock in
	 * startSingleRequest and cleared on the handler thread by the two single dispatchers.
	 */
	public boolean locating;
	/**
	 * Plays the same role for continuous requests: the two continuous starters set it, and
	 * dispatchError or dispatchSuccess clear it.
	 */
	public boolean requesting;
	public static final String DEFAULT_KEY = "e0a684c49d77e7749cdf7c2ab92e2d1a";
	public static final String NOT_REPORT_BUSINESS_ID_KEY = "not_report_business_id";
	
	public static LocationClient instance;
	/**
	 * Static, so setGlobalCallback on any instance sets it, and every result path that calls
	 * getGlobalCallback reads it.
	 */
	public static GlobalCallback globalCallback;
	/**
	 * Observers wait here for the next single outcome. A caller who arrives while a fix is in
	 * flight joins the list and shares that fix's result.
	 */
	public CopyOnWriteArrayList<LocationObserver> singleShotCallbacks = new CopyOnWriteArrayList<LocationObserver>();
	public CopyOnWriteArrayList<LocationObserver> continuousCallbacks = new CopyOnWriteArrayList<LocationObserver>();
	/**
	 * Holds one listener per app key, so adding a second listener for the same key replaces the
	 * first.
	 */
	public ConcurrentHashMap<String, LocationListener> keyedListeners = new ConcurrentHashMap<String, LocationListener>();
	
	public static LocationClient getInstance() {
		if(null != instance) return instance;
		synchronized (LocationClient.class) {
			if (null == instance) {
				instance = new LocationClient();
			}
		}
		return instance;
	}
	
	public boolean isLocationEnabled() {
		return DeviceInfo.hasLocationPermission();
	}

	public boolean isServiceAvailable() {
		return LocationEngine.getInstance(AppContextHolder.context).isAvailable();
	}

	/**
	 * 设置AppKey方法
	 */
	public LocationClient setAppKey(String appKey) {
		DeviceInfo.setExtra(appKey);
		return this;
	}
	
	/**
	 * 设置渠道ID方法
	 */
	public LocationClient setChannelId(String channelId) {
		DeviceInfo.setSessionId(channelId);
		return this;
	}
	
	/**
	 * 设置全局回调方法
	 */
	public LocationClient setGlobalCallback(GlobalCallback callback) {
		LocationClient.globalCallback = callback;
		return this;
	}
	
	/**
	 * 启动服务方法
	 * @param context 上下文
	 */
	public LocationClient initialize(final Context context, SdkConfigProvider configProvider) {
		// Only the application context is kept. A null context leaves the holder as it was.
		if(null != context) AppContextHolder.context = context.getApplicationContext();
		DeviceInfo.setConfigProvider(configProvider);
		LocationConfig.getInstance().init();
		// The context and config are set even when the provider is missing or disabled; only the
		// location manager start-up is skipped.
		if(null == configProvider || !configProvider.isEnabled()) return this;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			try {
				TencentLocationManager.getInstance(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			// On newer platforms the manager is created on an executor thread. That thread
			// prepares a Looper and then stays in Looper.loop, so it keeps running its message
			// loop.
			TaskExecutor.getInstance();
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						Looper.prepare();
						TencentLocationManager.getInstance(context);
						Looper.loop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		return this;
	}
	
	/**
	 * 请求单次定位方法
	 */
	public void requestSingleLocation(final LocationRequest request, 
			final LocationObserver callback) {
		try {
			// The observer is added before any check, so even the early errors below reach it
			// through dispatchSingleError.
			if(null != callback) singleShotCallbacks.add(callback);
			if(null != request) request.setStartTime(System.currentTimeMillis());
			if(!DeviceInfo.isProviderReady()) {
				LocationError error = new LocationError();
				error.setCode(103);
				error.setMessage("用户未同意采集信息");
				// Error 103 means the user has not agreed to data collection. Like the other
				// errors it goes to every waiting single observer and is reported.
				dispatchSingleError(request, error);
				return;
			}
			// The CountDownTimer created later builds a Handler on this thread, and a Looper
			// prepared here would never loop, so its timeout would never fire. A thread without a
			// Looper makes the request again on the handler thread, whose Looper runs.
			if (Looper.myLooper() == null) {
				// The observer is removed first because the reposted call adds it again.
				singleShotCallbacks.remove(callback);
				AppContextHolder.getHandler().post(new Runnable() {
					@Override
					public void run() {
						requestSingleLocation(request, callback);
					}
				});
				return;
			}
			if (!DeviceInfo.hasLocationPermission()) {
				LocationError error = new LocationError();
				error.setCode(200);
				error.setMessage("缺少定位权限");
				dispatchSingleError(request, error);
				return;
			}
			// If a single fix is already in flight, this call returns at once, and the observer
			// gets that fix's outcome.
			startSingleRequest(request);
		} catch (Exception e) {
			e.printStackTrace();
			LocationError error = new LocationError();
			error.setCode(300);
			error.setMessage(e.getMessage());
			dispatchSingleError(request, error);
		}
	}
	
	/**
	 * 请求持续定位方法
	 */
	public void requestContinuousLocation(final LocationRequest request, 
			final LocationObserver callback) {
		try {
			if(null != callback) continuousCallbacks.add(callback);
			if(null != request) request.setStartTime(System.currentTimeMillis());
			if(!DeviceInfo.isProviderReady()) {
				LocationError error = new LocationError();
				error.setCode(103);
				error.setMessage("用户未同意采集信息");
				dispatchError(request, error);
				return;
			}
			// As for a single request: the timeout timer needs a Looper that runs.
			if (Looper.myLooper() == null) {
				continuousCallbacks.remove(callback);
				AppContextHolder.getHandler().post(new Runnable() {
					@Override
					public void run() {
						requestContinuousLocation(request, callback);
					}
				});
				return;
			}
			// With permission the fix comes from the cache or the engine and then passes the
			// distance check through CallbackWrapper. Without permission resolveLocation is used
			// directly.
			if (DeviceInfo.hasLocationPermission()) {
				startCachedUpdates(request);
			}else {
				startResolvedUpdates(request);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LocationError error = new LocationError();
			error.setCode(300);
			error.setMessage(e.getMessage());
			dispatchError(request, error);
		}
	}

	/**
	 * 查询定位方法
	 */
	public void fetchLocation(final LocationRequest request, final LocationObserver observer) {
		try {
			// The observer is never registered here. It gets the outcome straight from the engine
			// callback, with no timer, no in-flight flag and no report.
			if(!DeviceInfo.isProviderReady()) {
				if(null != observer) {
					LocationError error = new LocationError();
					error.setCode(103);
					error.setMessage("用户未同意采集信息");
					observer.onError(error);
				}
				return;
			}
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			if (!DeviceInfo.hasLocationPermission()) {
				if(null != observer) {
					LocationError error = new LocationError();
					error.setCode(200);
					error.setMessage("缺少定位权限");
					observer.onError(error);
				}
				return;
			}
			queryLocation(request, new LocationCallback() {
				@Override
				public void onError(LocationError error) {
					if(null != observer) observer.onError(error);
				}
				@Override
				public void onSuccess(LocationResult result) {
					if(null != observer) observer.onSuccess(result);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			if(null != observer) {
				LocationError error = new LocationError();
				error.setCode(300);
				error.setMessage(e.getMessage());
				observer.onError(error);
			}
		}
	}
	
	/**
	 * 停止定位方法
	 */
	public void stopLocationUpdates(final LocationRequest request) {
		try {
			// The engine call is posted to the handler thread, where the other engine calls run.
			AppContextHolder.getHandler().post(new Runnable() {
				@Override
				public void run() {
					LocationEngine.getInstance(AppContextHolder.context).stop();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the engine on the handler thread. stopPending calls this after the outcome or
	 * timeout of each cache-backed fix.
	 */
	private void stopEngine() {
		try {
			AppContextHolder.getHandler().post(new Runnable() {
				@Override
				public void run() {
					LocationEngine.getInstance(AppContextHolder.context).release();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取最近一次定位方法
	 */
	public LocationResult getLastLocation(LocationRequest request) {
		// Never returns null: when no fix is stored, an empty result is created and kept.
		if(null == lastLocation){
			lastLocation = new LocationResult();
		}
		// Stamps the shared result with the caller's app key, so each call overwrites the key that
		// the previous call set.
		if(null != request) lastLocation.setRequestKey(request.getAppKey());
		return lastLocation;
	}
	
	/**
	 * 启动事件监听方法
	 */
	public void startListening() {
		if(!DeviceInfo.isProviderReady()) return;
		// Engine callbacks are posted to the handler thread before the fan-out, so keyed listeners
		// run there, and only for a non-null result.
		LocationEngine.getInstance(AppContextHolder.context).listen(new LocationChangeCallback() {
			@Override
			public void onLocationChanged(final LocationResult result) {
				AppContextHolder.getHandler().post(new Runnable() {
					@Override
					public void run() {
						if(null != result && getKeyedListeners().size() > 0) {
							for(LocationListener item : getKeyedListeners().values()) {
								item.onLocationChanged(result);
							}
						}
					}
				});
			}
		});
	}
	
	/**
	 * 停止事件监听方法
	 */
	public void stopListening() {
		if(!DeviceInfo.isProviderReady()) return;
		LocationEngine.getInstance(AppContextHolder.context).listen(null);
	}
	
	/**
	 * 添加Key值监听器方法
	 */
	public void addKeyedListener(LocationRequest request, LocationListener listener) {
		if(null == request || null == listener) return;
		keyedListeners.put(request.getAppKey(), listener);
	}
	
	/**
	 * 移除Key值监听器方法
	 */
	public void removeKeyedListener(LocationRequest request) {
		if(null == request || keyedListeners.size() <= 0) return;
		keyedListeners.remove(request.getAppKey());
	}
	
	/**
	 * Keeps only type-1 results. A fix replaces the stored one when none is stored or the stored
	 * one is at (0,0); otherwise a new (0,0) fix is dropped. For example, with (31.2,121.5)
	 * stored, a new (0,0) leaves it in place, while (31.3,121.6) replaces it.
	 */
	public void updateLastLocation(LocationResult location) {
		if(null == location || 1 != location.getType()) return;
		if(null == lastLocation){
			lastLocation = location; return;
		}
		if(lastLocation.getLatitude() == 0d && lastLocation.getLongitude() == 0d) {
			lastLocation = location; return;
		}
		if(location.getLatitude() == 0d && location.getLongitude() == 0d) return;
		lastLocation = location;
	}

	static GlobalCallback getGlobalCallback() {
		return globalCallback;
	}

	/**
	 * The lock makes the check and set of locating atomic, so only one single fix starts at a
	 * time. Callers that lose return here and wait in singleShotCallbacks for the fix in flight.
	 */
	private void startSingleRequest(final LocationRequest request) {
		try {
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			synchronized (this) {
				if(locating) return;
				locating = true;
			}
			// 20,000 ms timeout with 1,000 ms ticks that do nothing. onFinish sends error 202 only
			// if no dispatch has cleared locating yet.
			final CountDownTimer timer = new CountDownTimer(20000L, 1000L) {
				@Override
				public void onTick(long millisUntilFinished) {}
				@Override
				public void onFinish() {
					if(!isLocating()) return;
					stopPending();
					LocationError error = new LocationError();
					error.setCode(202);
					error.setMessage("定位服务超时");
					dispatchSingleError(request, error);
				}
			};
			timer.start();
			// Both outcomes cancel the timer and release the engine before they dispatch. Only a
			// non-null fix refreshes lastLocationTime.
			LocationCallback query = new LocationCallback() {
				@Override
				public void onError(LocationError error) {
					if(null != timer) timer.cancel();
					stopPending();
					dispatchSingleError(request, error);
				}
				@Override
				public void onSuccess(LocationResult result) {
					if(null != timer) timer.cancel();
					stopPending();
					if(null == result) {
						LocationError error = new LocationError();
						error.setCode(300);
						error.setMessage("定位结果为空");
						dispatchSingleError(request, error);
						return;
					}
					lastLocationTime = System.currentTimeMillis();
					dispatchSingleSuccess(request, result);
				}
			};
			// May answer from the cache synchronously, in which case query runs before this method
			// returns.
			requestLocationWithCache(request, query);
		} catch (Exception e) {
			e.printStackTrace();
			LocationError error = new LocationError();
			error.setCode(300);
			error.setMessage(e.getMessage());
			dispatchSingleError(request, error);
		}
	}

	/**
	 * Continuous counterpart of startSingleRequest: requesting blocks a second start, and
	 * CallbackWrapper carries the first fix on to the distance check in resolveLocation.
	 */
	private void startCachedUpdates(final LocationRequest request) {
		try {
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			if(requesting) return;
			requesting = true;
			// Same 20-second timeout, which sends error 202 to continuous observers unless
			// requesting has already been cleared.
			final CountDownTimer timer = new CountDownTimer(20000L, 1000L) {
				@Override
				public void onTick(long millisUntilFinished) {}
				@Override
				public void onFinish() {
					if(!isRequesting()) return;
					stopPending();
					LocationError error = new LocationError();
					error.setCode(202);
					error.setMessage("定位服务超时");
					dispatchError(request, error);
				}
			};
			timer.start();
			LocationCallback query = new CallbackWrapper(this, request, timer);
			requestLocationWithCache(request, query);
		} catch (Exception e) {
			e.printStackTrace();
			LocationError error = new LocationError();
			error.setCode(300);
			error.setMessage(e.getMessage());
			dispatchError(request, error);
		}
	}

	/**
	 * Used when the app lacks location permission. resolveLocation may answer from the last
	 * location or ask the provider, and the success path matches CancelableResultListener. This
	 * path has no cache step and does not release the engine.
	 */
	private void startResolvedUpdates(final LocationRequest request) {
		try {
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			if(requesting) return;
			requesting = true;
			final CountDownTimer timer = new CountDownTimer(20000L, 1000L) {
				@Override
				public void onTick(long millisUntilFinished) {}
				@Override
				public void onFinish() {
					if(!isRequesting()) return;
					stopPending();
					LocationError error = new LocationError();
					error.setCode(202);
					error.setMessage("定位服务超时");
					notifyError(request, error);
				}
			};
			timer.start();
			LocationCallback query = new LocationCallback() {
				@Override
				public void onError(LocationError error) {
					if(null != timer) timer.cancel();
					notifyError(request, error);
				}
				@Override
				public void onSuccess(LocationResult result) {
					if(null != timer) timer.cancel();
					if(null == result) {
						LocationError error = new LocationError();
						error.setCode(300);
						error.setMessage("定位结果为空");
						notifyError(request, error);
						return;
					}
					updateLastLocation(result);
					if (null != getGlobalCallback()) {
						getGlobalCallback().onLocationChanged(result);
					}
					notifySuccess(request, result);
				}
			};
			resolveLocation(request, query);
		} catch (Exception e) {
			e.printStackTrace();
			LocationError error = new LocationError();
			error.setCode(300);
			error.setMessage(e.getMessage());
			dispatchError(request, error);
		}
	}

	private void queryLocation(final LocationRequest request, final LocationCallback callback) {
		try {
			if(null == request || null == callback) return;
			DEFAULT_KEY.equalsIgnoreCase(request.getAppKey());
			// The engine query is posted to the handler thread, so the callback normally runs
			// there after this method returns.
			AppContextHolder.getHandler().post(new Runnable() {
				@Override
				public void run() {
					LocationEngine.getInstance(AppContextHolder.context).queryLocation(callback);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			if (null != callback) {
				LocationError error = new LocationError();
				error.setCode(300);
				error.setMessage(e.getMessage());
				callback.onError(error);
			}
		}
	}
	
	private void resolveLocation(LocationRequest request, LocationCallback callback) {
		try {
			if(null == request || null == callback) return;
			// 请求带坐标时，距上次定位足够近则直接返回缓存结果
			if(0 != request.getLatitude() || 0 != request.getLongitude()) {
				// Measures from the request's point to the last location; if no fix is stored,
				// getCurrentLocation supplies an empty result.
				int distance = CoordTransform.calcDistance(request.getLatitude(), request.getLongitude(), getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude());
				// Requests with DEFAULT_KEY use the keyed threshold and all others use the plain
				// one. With a threshold of 500, a distance of 120 returns the last location, while
				// 800 goes to the provider.
				if(DEFAULT_KEY.equalsIgnoreCase(request.getAppKey())) {
					if(distance < LocationConfig.getInstance().getKeyedDistanceThreshold()) {
						callback.onSuccess(getCurrentLocation());
						return;
					}
				}else {
					if(distance < LocationConfig.getInstance().getDistanceThreshold()) {
						callback.onSuccess(getCurrentLocation());
						return;
					}
				}
			}
			LocationProvider.getInstance().requestLocation(request, callback);
		} catch (Exception e) {
			e.printStackTrace();
			if(null != callback) {
				LocationError error = new LocationError();
				error.setCode(300);
				error.setMessage(e.getMessage());
				callback.onError(error);
			}
		}
	}

	/**
	 * Static bridge that lets CallbackWrapper reach the private resolveLocation.
	 */
	static void resolveLocationFor(LocationClient client, LocationRequest request, LocationCallback callback) {
		client.resolveLocation(request, callback);
	}

	/**
	 * Reads the last location through getInstance() with a fresh request whose business id is
	 * NOT_REPORT_BUSINESS_ID_KEY; getLastLocation stamps the result with that request's app key.
	 */
	private LocationResult getCurrentLocation() {
		LocationRequest request = new LocationRequest();
		request.setBusinessId(NOT_REPORT_BUSINESS_ID_KEY);
		return LocationClient.getInstance().getLastLocation(request);
	}

	/**
	 * DEFAULT_KEY requests use getKeyedCacheSeconds and all others use getCacheSeconds, converted
	 * to ms. With 30 s the window is 30,000 ms: a fix stored 12,000 ms ago is returned
	 * synchronously, while one stored 45,000 ms ago sends the request to the engine on the handler
	 * thread.
	 */
	private void requestLocationWithCache(final LocationRequest request, final LocationCallback callback) {
		if(null == request || null == callback) return;
		try {
			// 缓存有效期内直接返回上次定位结果
			if(DEFAULT_KEY.equalsIgnoreCase(request.getAppKey())) {
				if(System.currentTimeMillis() - lastLocationTime < LocationConfig.getInstance().getKeyedCacheSeconds() * 1000) {
					// The callback may set lastLocationTime to now. Restoring the saved time keeps
					// the window measured from the real fix, so a cached answer does not extend
					// the cache.
					long cachedAt = lastLocationTime;
					callback.onSuccess(getCurrentLocation());
					lastLocationTime = cachedAt; return;
				}
			}else {
				if(System.currentTimeMillis() - lastLocationTime < LocationConfig.getInstance().getCacheSeconds() * 1000) {
					long cachedAt = lastLocationTime;
					callback.onSuccess(getCurrentLocation());
					lastLocationTime = cachedAt; return;
				}
			}
			AppContextHolder.getHandler().post(new Runnable() {
				@Override
				public void run() {
					LocationEngine.getInstance(AppContextHolder.context).requestLocation(callback);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			if (null != callback) {
				LocationError error = new LocationError();
				error.setCode(300);
				error.setMessage(e.getMessage());
				callback.onError(error);
			}
		}
	}
	
	private boolean isRequesting() {
		return requesting;
	}

	private boolean isLocating() {
		return locating;
	}

	private CopyOnWriteArrayList<LocationObserver> getContinuousCallbacks() {
		return continuousCallbacks;
	}

	private CopyOnWriteArrayList<LocationObserver> getSingleShotCallbacks() {
		return singleShotCallbacks;
	}

	private ConcurrentHashMap<String, LocationListener> getKeyedListeners() {
		return keyedListeners;
	}

	/**
	 * Releases the engine after each cache-backed fix outcome and each timeout.
	 */
	void stopPending() {
		stopEngine();
	}

	void setLastLocationTime(long time) {
		lastLocationTime = time;
	}

	void notifyError(final LocationRequest request, final LocationError error) {
		dispatchError(request, error);
	}

	void notifySuccess(final LocationRequest request, final LocationResult item) {
		dispatchSuccess(request, item);
	}
	
	/**
	 * Notification is posted to the handler thread, but the report is sent at once on the calling
	 * thread. Each continuous observer gets this one error and the list is then emptied, so an
	 * observer needs a new requestContinuousLocation call for another fix.
	 */
	private void dispatchError(final LocationRequest request, final LocationError error) {
		AppContextHolder.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Clearing the flag lets the next continuous request start and makes a pending
				// timeout do nothing.
				LocationClient.this.requesting = false;
				if (null != getContinuousCallbacks()) {
					for (LocationObserver item : getContinuousCallbacks()) {
						item.onError(error);
					}
					getContinuousCallbacks().clear();
				}
			}
		});
		LocationConfig.getInstance().report(buildFailureReport(285216781, request, error));
	}
	
	private void dispatchSuccess(final LocationRequest request, final LocationResult item) {
		AppContextHolder.getHandler().post(new Runnable() {
			@Override
			public void run() {
				LocationClient.this.requesting = false;
				if (null != getContinuousCallbacks()) {
					for (LocationObserver itemCallback : getContinuousCallbacks()) {
						itemCallback.onSuccess(item);
					}
					getContinuousCallbacks().clear();
				}
			}
		});
		LocationConfig.getInstance().report(buildSuccessReport(285216781, request, item));
	}
	
	/**
	 * The single dispatchers mirror the continuous ones but clear locating, empty
	 * singleShotCallbacks and report under their own code.
	 */
	private void dispatchSingleSuccess(final LocationRequest request, final LocationResult item) {
		AppContextHolder.getHandler().post(new Runnable() {
			@Override
			public void run() {
				LocationClient.this.locating = false;
				if (null != getSingleShotCallbacks()) {
					for (LocationObserver itemCallback : getSingleShotCallbacks()) {
						itemCallback.onSuccess(item);
					}
					getSingleShotCallbacks().clear();
				}
			}
		});
		LocationConfig.getInstance().report(buildSuccessReport(285216780, request, item));
	}
	
	private void dispatchSingleError(final LocationRequest request, final LocationError error) {
		AppContextHolder.getHandler().post(new Runnable() {
			@Override
			public void run() {
				LocationClient.this.locating = false;
				if (null != getSingleShotCallbacks()) {
					for (LocationObserver itemCallback : getSingleShotCallbacks()) {
						itemCallback.onError(error);
					}
					getSingleShotCallbacks().clear();
				}
			}
		});
		LocationConfig.getInstance().report(buildFailureReport(285216780, request, error));
	}
	
	/**
	 * costTime is the ms since setStartTime, cast to int. Request fields are filled only for a
	 * non-null request, and result fields only for a non-null result, which also sets errorCode 0
	 * and the message OK.
	 */
	private ReportData buildSuccessReport(int code, LocationRequest request, LocationResult result) {
		ReportData request_report = new ReportData();
		request_report.code = code;
		if(null != request) {
			request_report.fillRequest(request);
			request_report.costTime = new Long(System.currentTimeMillis() - request.getStartTime()).intValue();
		}
		if (null != result) {
			request_report.longitude = result.getLongitude();
			request_report.latitude = result.getLatitude();
			request_report.accuracy = result.getAccuracy();
			request_report.altitude = result.getAltitude();
			request_report.speed = result.getSpeed();
			request_report.address = result.getAddress();
			request_report.city = result.getCity();
			request_report.errorCode = 0;
			request_report.errorMessage = "OK";
		}
		return request_report;
	}

	/**
	 * Fills the request part as buildSuccessReport does. A null error leaves errorCode and
	 * errorMessage at their defaults.
	 */
	private ReportData buildFailureReport(int code, LocationRequest request, LocationError error) {
		ReportData request_report = new ReportData();
		request_report.code = code;
		if(null != request) {
			request_report.fillRequest(request);
			request_report.costTime = new Long(System.currentTimeMillis() - request.getStartTime()).intValue();
		}
		if (null != error) {
			request_report.errorCode = error.getCode();
			request_report.errorMessage = error.getMessage();
		}
		return request_report;
	}
}
