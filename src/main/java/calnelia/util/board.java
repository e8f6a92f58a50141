/*
 * Activity that shows a web page in a WebView with JavaScript enabled, a light gray background and
 * normal text size, keeps link navigation inside the app through boardClient and maps the Back key
 * to the page history.
 */
package calnelia.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltevia.Monster3.R;

import java.util.Calendar;
import java.util.Date;

public class board extends Activity{


	WebView webView ;
	Calendar c;
	TextView getData;
	int curYear, curMonth, curDay, curHour, curMinute,curSecond,curNoon;
	Date curMillis;
	String tag = null;
	String noon = "";
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.board);

		webView = findViewById(R.id.broser);
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.setBackgroundColor(Color.parseColor("#eeeeee"));
	    // 웹뷰의 글씨 크기를 조정
	    WebSettings webSettings = webView.getSettings();
	    webSettings.setTextSize(WebSettings.TextSize.NORMAL);
	        
	        // 웹 문서를 읽어온다
	        String url = "http://www.publisher.example";
	        webView.loadUrl(url);
	        
	        // 웹 문서를 앱 내에서 열기 위한 WebViewClient 정의
	        webView.setWebViewClient(new boardClient());
	}
	
	// 뒤로가기 이전 페이지 보기
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // When the history has an earlier page, Back steps back and returning true consumes
	        // the key, so the activity stays open; otherwise the key goes to the default Activity
	        // handling.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	            webView.goBack();
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	
	    private void getday(){
	    }
}
