/*
 * Builds an outgoing HTTP request from an ApiResponse description. It picks a model-post or
 * JSON-object request, pairs it with a consumer task that parses fetched data of the same kind,
 * then copies timeouts, headers, parameters and flags from the description onto the request.
 * createRequestBuilder fixes the order: the request is built first, then its consumer, and
 * configureRequest installs that consumer before everything else. configureRequest ends by
 * reporting the request's sequence number to the callback.
 */
package app.network.request;

import android.text.TextUtils;

import app.http.engine.core.FetchConsumer;
import app.http.engine.core.FetchResult;
import app.cache.request.BaseRequest;
import app.cache.request.JsonObjectRequest;
import app.cache.request.ModelPostRequest;
import app.model.ParsedResult;
import app.network.client.core.AppHolder;
import app.network.client.core.device.DeviceInfo;
import app.net.http.SafeJsonObject;
import app.network.util.json.JsonParser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestHelper extends BaseRequestHelper {
	@Override
	public BaseRequest createRequestBuilder(HttpTask task, ResponseCallback callback, ApiResponse response, String url) {
		BaseRequest request;
		if (response.isModelResponse()) {
			// The first constructor argument is 1 for POST and 0 otherwise.
			request = new ModelPostRequest(response.isPost() ?
					1 : 0, url, null, null);
		} else {
			request = new JsonObjectRequest(response.isPost() ?
					1 : 0, url, null, null);
		}

		// The consumer mirrors the request type: model responses get StringResultTask and all
		// others get JsonObjectTask.
		FetchConsumer consumer = createCallback(task, response, callback, request);
		configureRequest(callback, response, url, request, consumer);
		return request;
	}

	@Override
	public FetchConsumer createCallback(HttpTask task,
											  ApiResponse response,
											  ResponseCallback callback, BaseRequest request) {
		if (!response.isModelResponse()) {
			return new JsonObjectTask(task, response, callback, request);
		} else {
			return new StringResultTask(task, response, callback, request);
		}
	}

	public <T> void configureRequest(ResponseCallback callback, ApiResponse response, String url,
										BaseRequest<T> request, FetchConsumer consumer) {

		request.setConsumer(consumer);
		request.setTag(response.getTag());

		// encryptBodyParams may rewrite the response's own parameter map in place rather than a
		// copy.
		request.setParams(encryptBodyParams(response));
		request.setPriority(adaptPriority(response.getPriority()));

		// A zero or negative read timeout leaves the request's default in place, while the connect
		// timeout is always copied.
		if (response.getReadTimeout() > 0) {
			request.setReadTimeout(response.getReadTimeout());
		}

		request.setConnectTimeout(response.getConnectTimeout());

		// Attempts include the first try, so 3 attempts gives 2 retries; 0 attempts gives -1.
		request.setRetryCount(response.getAttempts() - 1);

		request.setUser(response.getUser());

		request.setMethodId(response.getMethodId());
		request.setMethodName(response.getMethodName());

		request.setMode(adaptMode(response.getMode()));

		request.setBackground(response.isBackground());

		// Caching is off only when the cache policy is enabled and matches this host; in every
		// other case it stays on.
		request.setShouldCache(!(AppHolder.getInstance().getCachePolicy().isEnabled() && AppHolder.getInstance().getCachePolicy().matches(response.getHost())));

		request.setSecure(response.isSecure());

		HashMap<String, String> headers = new HashMap<>();
		// Later puts win: security headers come first, then the response's own headers, then the
		// two fixed referer headers override both.
		headers.putAll(AppHolder.getInstance().getSecurity().buildHeaders(true, response.isEncryptEnabled()));
		headers.putAll(response.getHeaders());

		headers.put("X-Referer-Package", "com.example.store");
		try {
			// Any failure here, such as having no current page, is swallowed and the page header
			// is simply left out.
			headers.put("X-Referer-Page", AppHolder.getInstance().getPageTracker().getCurrentPage().getClass().getName());
		} catch (Throwable t) {
			// ignore
		}
		// Set headers
		request.setHeaders(headers);


		// host_functionId when both are known, otherwise the host of the URL
		String handlerId = null;
		if (!TextUtils.isEmpty(response.getHost())
				&& !TextUtils.isEmpty(response.getFunctionId())) {
			// With host "api" and function id "list" this gives "api_list".
			handlerId = response.getHost()
					+ "_"
					+ response.getFunctionId();
		} else if (!TextUtils.isEmpty(response.getUrl())) {
			try {
				// A malformed URL is only logged, leaving the handler id null.
				handlerId = new URL(response.getUrl()).getHost();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		request.setHandlerId(handlerId);


		if (response.isConnectFailedFlagDisabled()) {
			request.setConnectFailedFlag(false);
		} else {
			request.setConnectFailedFlag(DeviceInfo.getConnectFailedFlag());
		}

		// The host check is skipped in debug builds, when the response disables it, or when
		// isValidUrl rejects the host.
		if (AppHolder.getInstance().getDebugConfig().isDebug()
				|| (!response.isHostCheckEnabled()
				|| !isValidUrl(response.getHost())))
			request.setSkipHostCheck(true);

		request.setExtra(response.getExtra());

		// Runs last, so the callback sees a fully configured request.
		callback.onRequestPrepared(request.getSequence());
	}


	/**
	 * Only a POST whose map holds a "body" key, with both encryption flags on, is changed; an
	 * empty encryption result keeps the plain body. A null map is returned as null.
	 */
	public static Map<String, String> encryptBodyParams(ApiResponse response) {
		Map<String, String> param = response.getParamMap();
		if (response.isPost()
				&& param != null
				&& param.containsKey("body")) {
			String body = param.get("body");
			if (response.isEncryptEnabled()) {
				if (response.isBodyEncryptEnabled()) {
					String encryptedBody = AppHolder.getInstance().getSecurity().encrypt(body);
					if (!TextUtils.isEmpty(encryptedBody)) {
						param.put("body", encryptedBody);
					}
				}
			}
		}

		return param;
	}

	public static boolean isValidUrl(String host) {
		// Takes a bare host, not a full URL; an empty host or one ending in ".care" counts as
		// invalid.
		return !TextUtils.isEmpty(host) && !host.endsWith(".care");
	}

	public static class JsonObjectTask
			extends ResponseTask<JSONObject> {
		public JsonObjectTask(HttpTask task, ApiResponse response, ResponseCallback callback, BaseRequest<JSONObject> request) {
			super(task, response, callback, request);
		}

		@Override
		public void parseResponse(ResultBuilder result, FetchResult<JSONObject> entity) throws Exception {
			SafeJsonObject parser = new SafeJsonObject(entity.getData());
			parser = ResponseUtils.normalize(parser);
			result.setJsonObject(parser);
			// normalize may return null, in which case the response string becomes empty.
			result.setResponseString((parser != null) ? parser.toString() : "");
			result.setHeaders(entity.getHeaders());
			if (RequestSwitches.isCheckEnabled()) {
				result.setCheckResult(ResponseUtils.check(parser, RequestSwitches.getCheckConfig(), result.getExtras()));
			}
		}
	}

	public static class StringResultTask extends ResponseTask<ParsedResult> {

		public StringResultTask(HttpTask task, ApiResponse response, ResponseCallback callback, BaseRequest<ParsedResult> request) {
			super(task, response, callback, request);
		}

		@Override
		public void parseResponse(ResultBuilder result, FetchResult<ParsedResult> entity) throws Exception {
			ParsedResult parser = JsonParser.parse(entity.getData());
			result.setParsedResult(parser);
			// A null parse result also yields an empty response string.
			result.setResponseString((parser != null) ? parser.toString() : "");
			result.setHeaders(entity.getHeaders());
			if (RequestSwitches.isCheckEnabled()) {
				result.setCheckResult(ResponseUtils.check(parser, RequestSwitches.getCheckConfig(), result.getExtras()));
			}
		}
	}
}
