/*
 * Loads a web-based data dashboard in a WebView, passing the app id, the value from
 * LoginHelper.getA2() and the client version in the page address. initWebView must run after
 * onCreateView, because it looks up the WebView in rootView.
 */
package app.live.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.InformationNoticeBean;
import com.jd.galnoto.http.presenter.InformationPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.ui.adapter.base.InformationAdapter;

import app.tools.android.common.AppUtil;
import app.tools.android.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据分析
 */
public class DataAnalysisFragment extends Fragment {

    public View rootView;
	public RecyclerView listView;

	public WebView webView;

	public List<InformationNoticeBean> infoList;
	public int unusedCount = 0;
	public InformationAdapter infoAdapter;
	public InformationPresenter presenter;

	public DataAnalysisFragment() {
		// The adapter is built on this same list instance, so changes to infoList reach the
		// adapter.
		infoList = new ArrayList<>();
		infoAdapter = new InformationAdapter(infoList);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters of the layout's root are not resolved
		// against the container.
		rootView = inflater.inflate(R.layout.data_analysis_webview, null);
		return rootView;
	}

	public void initWebView() {
		webView = (WebView) rootView.findViewById(R.id.webview_of_data_analysis);

		webView.setVisibility(View.VISIBLE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);//设置加载JS
		// Wide viewport together with overview mode fits the page to the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webSettings.setBuiltInZoomControls(true);  // 设置显示缩放按钮
		webSettings.setSupportZoom(true);  // 支持缩放
		// The page address is built from the current app id, the value of LoginHelper.getA2() sent
		// as "param", and the app's version name.
		webView.loadUrl("https://h5.live-board.example/board/index.html#/databoard?appid=" + LoginHelper.getAppId() + "&param=" + LoginHelper.getA2() + "&clientVer=" + AppUtil.getVersionName());
		// the login ticket is masked so that it never reaches the log
		LogUtils2.log("http111122", "https://h5.live-board.example/board/index.html#/databoard?appid=" + LoginHelper.getAppId() + "&param=***" + "&clientVer=" + AppUtil.getVersionName());
	}
}
