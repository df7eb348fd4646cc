/*
 * Connects a link view to the server. Ten of its eleven operations hand their arguments to the
 * shared LianMaiModel instance with an anonymous callback, and that callback relays success or
 * failure to the matching pair of methods on the view given at construction. getDemotion builds a
 * signed request itself: it signs the pin plus a timestamp, packs pin, timestamp, signature and
 * main pin into JSON, computes a gateway signature over the same payload, and enqueues an
 * asynchronous Retrofit call. The view is never null-checked here, so it must stay valid until
 * every started request has reported back.
 */
package com.jd.galnoto.http.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.HttpService;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.contract.LianMaiContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.model.LianMaiModel;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.jd.livecommon.util.EncryptUtil;

import java.util.List;

import app.util.security.sign.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LianMaiPresenter implements LianMaiContract.LianMaiPresenterInterface {

	/**
	 * Set once in the constructor and used by every callback below.
	 */
	private LianMaiContract.LianMaiViewInterface viewInterface;

	public LianMaiPresenter(LianMaiContract.LianMaiViewInterface view) {
		viewInterface = view;
	}


	@Override
	public void linkSettings(long liveId, int status) {
		// Failure messages from the model reach the view unchanged, and a success carries no
		// payload.
		LianMaiModel.getInstance().linkSettings(liveId, status, new LianMaiModel.LinkSettingCallback() {
			@Override
			public void getSuccess() {
				viewInterface.setLinkSettingSuccess();
			}

			@Override
			public void getFail(String msg) {
				viewInterface.setLinkSettingFail(msg);
			}
		});
	}

	@Override
	public void requestLink(long liveIdFrom, long liveIdTo, int type, int mode) {
		// Both live ids, type and mode are passed through unchanged, and a success carries a
		// single LianMaiBean for the view.
		LianMaiModel.getInstance().requestLink(liveIdFrom, liveIdTo, type, mode, new LianMaiModel.StartLianMaiCallback() {
			@Override
			public void startSuccess(LianMaiBean lianMaiBean) {
				viewInterface.requestLinkSuccess(lianMaiBean);
			}

			@Override
			public void startFail(String msg) {
				viewInterface.requestLinkFail(msg);
			}
		});
	}

	@Override
	public void cancelLink(long id) {
		LianMaiModel.getInstance().cancelLink(id, new LianMaiModel.SetLianMaiCallback() {
			@Override
			public void setSuccess() {
				viewInterface.cancelLinkSuccess();
			}

			@Override
			public void setFail(String msg) {
				viewInterface.cancelLinkFail(msg);
			}
		});
	}

	@Override
	public void refuseLink(long id) {
		LianMaiModel.getInstance().refuseLink(id, new LianMaiModel.SetLianMaiCallback() {
			@Override
			public void setSuccess() {
				viewInterface.refuseLinkSuccess();
			}

			@Override
			public void setFail(String msg) {
				viewInterface.refuseLinkFail(msg);
			}
		});
	}

	@Override
	public void linkList(long liveId, int pageIndex) {
		// pageIndex goes to the model as given, and each page's list is forwarded without being
		// merged with earlier pages.
		LianMaiModel.getInstance().linkList(liveId, pageIndex, new LianMaiModel.GetListCallback() {
			@Override
			public void getListSuccess(List<LianMaiBean> list) {
				viewInterface.getLinkListSuccess(list);
			}

			@Override
			public void getListFail(String msg) {
				viewInterface.getLinkListFail(msg);
			}
		});
	}

	@Override
	public void acceptLink(long id) {
		LianMaiModel.getInstance().acceptLink(id, new LianMaiModel.SetLianMaiCallback() {
			@Override
			public void setSuccess() {
				viewInterface.acceptLinkSuccess();
			}

			@Override
			public void setFail(String msg) {
				viewInterface.acceptLinkFail(msg);
			}
		});
	}

	@Override
	public void stopLink(long id, long liveId) {
		LianMaiModel.getInstance().stopLink(id, liveId, new LianMaiModel.SetLianMaiCallback() {
			@Override
			public void setSuccess() {
				viewInterface.stopLinkSuccess();
			}

			@Override
			public void setFail(String msg) {
				viewInterface.stopLinkFail(msg);
			}
		});
	}

	@Override
	public void getHistoryLink(long liveId) {
		LianMaiModel.getInstance().getHistoryLink(liveId, new LianMaiModel.GetListCallback() {
			@Override
			public void getListSuccess(List<LianMaiBean> list) {
				viewInterface.getHistoryLinkSuccess(list);
			}

			@Override
			public void getListFail(String msg) {
				viewInterface.getHistoryLinkFail(msg);
			}
		});
	}

	@Override
	public void getLinkLive(long liveId, int typeMethod) {
		LianMaiModel.getInstance().getLinkLive(liveId, typeMethod, new LianMaiModel.GetInfoCallBack() {
			@Override
			public void getInfoSuccess(LianMaiBean lianMaiBean) {
				viewInterface.getLinkLiveSuccess(lianMaiBean);
			}

			@Override
			public void getInfoFail(String msg) {
				viewInterface.getLinkLiveFail(msg);
			}
		});
	}

	@Override
	public void getLinkLiveStatus(long liveId) {
		// Both outcomes carry a String, and the failure string is forwarded to the view's failure
		// method as a status.
		LianMaiModel.getInstance().getLinkLiveStatus(liveId, new LianMaiModel.GetLinkStateInfo() {
			@Override
			public void getStateInfoSuccess(String liveStatus) {
				viewInterface.getLinkLiveStatusSuccess(liveStatus);
			}

			@Override
			public void getStateInfoFail(String status) {
				viewInterface.getLinkLiveStatusFail(status);
			}
		});
	}

	@Override
	public void getDemotion() {
		// The service and the login values are read fresh on each call rather than cached.
		HttpService httpService = HttpClient.getHttpService();
		String pin = LoginHelper.getPin();
		// The one ts value feeds the encrypted sign, the JSON, the gateway map and the header
		// argument, so all four agree; with pin "abc" and ts 1000 the encrypted input is
		// "abc1000".
		long ts = System.currentTimeMillis();
		String sign = "";
		// If encryption throws, the stack trace is printed and the request is still sent with sign
		// unchanged.
		try {
			sign = EncryptUtil.encrypt(pin + ts);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int appid = LoginHelper.getAppId();
		String mainPin = MainPinUtil.getMainPin(appid);
		// org.json drops a key put with a null value, so this replacement keeps the mainPin key in
		// the payload.
		if (mainPin == null) {
			mainPin = "";
		}
		JSONObject json = new JSONObject();
		try {
			json.put("pin", pin);
			json.put("ts", ts);
			json.put("sign", sign);
			json.put("mainPin", mainPin);
		} catch (JSONException ignored) {
		}
		// The signature and the body are both built from a map of the same JSON text, function id
		// and ts, so the gateway can match the body against the signature.
		String gatewaySign = SignUtils.sign(JDHttpUtils.getMap(json.toString(), UrlConfig.LINK_MIC_DEMOTION, ts), "YOUR_APP_SECRET");
		String body = JDHttpUtils.getBody(JDHttpUtils.getMap(json.toString(), UrlConfig.LINK_MIC_DEMOTION, ts), json.toString());
		// ts travels as a decimal string, the same value that went into the sign and the JSON.
		Call<String> getDemotion = httpService.getDemotion("YOUR_APP_ID", UrlConfig.LINK_MIC_DEMOTION, String.valueOf(ts), body, gatewaySign, UrlConfig.BEF);
		// If the service returns no Call, nothing is enqueued and the view gets no callback.
		if (getDemotion != null)
			getDemotion.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					// 非 2xx 响应时 body 为空
					if (response != null && response.body() != null) {
						try {
							JSONObject jsonObject = new JSONObject(response.body());
							// optInt yields 0 when "code" is missing, so such a body counts as
							// success. Any other code is reported to the view as a failure.
							int code = jsonObject.optInt("code");
							if (code == 0) {
								// optBoolean gives false when "data" is missing or cannot be read
								// as a boolean.
								boolean data = jsonObject.optBoolean("data");
								viewInterface.getDemotionSuccess(data);
							} else {
								// optString gives an empty string when "msg" is missing.
								String msg = jsonObject.optString("msg");
								viewInterface.getDemotionFail(msg);
							}
						} catch (JSONException e) {
							// A body that is not valid JSON is logged and reported to the view
							// as a failure.
							e.printStackTrace();
							viewInterface.getDemotionFail(e.getMessage());
						}
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// Network failures appear as a toast and are reported to the view.
					ToastUtils.showShort(t.toString());
					viewInterface.getDemotionFail(t.toString());
				}
			});
	}
}
