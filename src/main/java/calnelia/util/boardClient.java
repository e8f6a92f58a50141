package calnelia.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 게시판에서 연 웹 문서를 브라우저가 아닌 게시판의 웹뷰 안에서 연다
public class boardClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
