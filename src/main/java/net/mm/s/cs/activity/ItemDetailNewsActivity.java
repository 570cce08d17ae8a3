/*
 * Shows one news article in a WebView with JavaScript enabled. onCreate first handles the
 * notification extras, then prepares the WebView, then asks CommonAPI for the article in
 * NEWS_ID_EXTRA with this activity as the delegate. onGetter fills in the title and page. A
 * missing or non-positive id, a null result or an error shows a not-found message in the WebView
 * instead. Back from a notification opens the home screen.
 */
package net.mm.s.cs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.webkit.WebView;

import com.google.analytics.tracking.android.EasyTracker;

import net.garvidor.core.context.AppBootstrap;
import net.mm.s.cs.R;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.entity.NewsEnt;
import net.mm.s.cs.utils.TaskUtil;

@SuppressLint("SetJavaScriptEnabled")
public class ItemDetailNewsActivity extends BaseFragmentActivity implements CommonAPI.NewsEntDegate{

	/**
	 * Set in initView, which must run before getNewsDetail because the not-found path writes to it
	 * at once.
	 */
	private WebView mWebview = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppBootstrap.init();
		this.enableBackButton(true);
		setMetaContentView(R.layout.activity_news_detail);
		setTitle(this.getString(R.string.activity_news_title));
		mCurrentActivity = AppConstants.PageType.NEWSDETAIL;
		isLoadCached = true;
		isFirstLoad = true;
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		this.getExtrasData();
		this.initView();
		this.getNewsDetail();
	}

	/**
	 * Unlike the comic screen, the notification flag and view log are handled here before the
	 * article loads.
	 */
	private void getExtrasData(){
		if(this.getIntent().getExtras() != null){
			isIntentFromNotify = this.getIntent().getBooleanExtra(
					"INTENT_FROM_NOTIFY", false);
			if (isIntentFromNotify) {
				this.getIntent().removeExtra("INTENT_FROM_NOTIFY");
			}
			int idEntPromote = this.getIntent().getIntExtra(
					"NOTIFY_ID_LOG", 0);
			if(idEntPromote > 0){
				TaskUtil.getSendLogTask(
						this, 
						"notify", 
						"viewed", 
						String.valueOf(idEntPromote));
			}
		}
	}

	private void initView(){
		this.mWebview = (WebView)this.findViewById(R.id.webview_news);
		this.mWebview.getSettings().setJavaScriptEnabled(true);
		this.mWebview.setHorizontalScrollBarEnabled(false);
	}

	private void getNewsDetail(){
		if(this.getIntent().getExtras() != null){
			// A missing id reads as 0 and takes the not-found path.
			int newsId = this.getIntent().getExtras().getInt("NEWS_ID_EXTRA", 0);
			if(newsId > 0){
				CommonAPI.getInstance()
				.getNewsDetail(
						this.getApplicationContext(), 
						this, 
						newsId);
			}else{
				notFoundData();
			}
		}else{
			notFoundData();	
		}
	}
	/****************************************Override Function******************************************************/

	@Override
	public void onBackPressed() {
		if(isIntentFromNotify){
			// Return to the home screen
			Intent intent = new Intent(this, HomeActivity.class);
			// Same home-screen return as the comic detail screen.
			intent.addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK | 
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			EasyTracker.getInstance(this).activityStart(this);
		} catch (Exception e) {} 
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception e) {} 
	}
	/****************************************Implement Function******************************************************/

	@Override
	public void onGetter(NewsEnt newsEnt) {
		// A non-null article with null content leaves the WebView as it was; a null title keeps
		// the default title.
		if(newsEnt != null){
			if(newsEnt.title != null){
				setTitle(newsEnt.title);
			}
			if(newsEnt.content != null){
				// Loads the article HTML directly as text/html in UTF-8, with no base URL.
				this.mWebview.loadDataWithBaseURL(
						null,
						newsEnt.content, 
						"text/html",
						"utf-8",
						null);
			}
		}else{
			notFoundData();	
		}
	}

	@Override
	public void onErrorGetter(Exception e) {
		notFoundData();
	}
	
	/**
	 * Shows the not-found and no-connection strings on two lines, joined by a br tag.
	 */
	private void notFoundData(){
		String htmlText = this.getApplicationContext().getString(
				R.string.commons_not_found);
		htmlText += "<br>" + this.getApplicationContext().getString(
				R.string.commons_not_connection);
		this.mWebview.loadDataWithBaseURL(
				null, 
				htmlText, 
				"text/html", 
				"utf-8", 
				null);
	}
}
