/*
 * Shows one comic and its related comics as pages in a pager with a circle indicator. onCreate
 * starts a background lookup for COMIC_ID_EXTRA and builds the pager at once. When the list
 * returns, the pager is built again from it, the title comes from the first entry's cateName, and
 * notification extras are handled. A lookup that returns nothing shows a toast and is retried on
 * the next resume. A quick action shares a store link, and back from a notification opens the home
 * screen.
 */
package net.mm.s.cs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.meta.gui.quickaction.ActionItem;
import com.meta.gui.quickaction.QuickAction;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import net.garvidor.core.context.AppBootstrap;
import net.garvidor.core.device.DeviceUtils;
import net.mm.s.cs.R;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.adapters.FragmentPagerComicAdapter;
import net.mm.s.cs.api.ComicAPI;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.EAdsPosition;
import net.mm.s.cs.utils.TaskUtil;

@SuppressLint("NewApi")
public class ItemDetailComicsActivity extends BaseFragmentActivity{
	private ViewPager pager;
	private FragmentPagerComicAdapter mAdapter = null;
	private CirclePageIndicator indicator;
	private QuickAction mQuickAction = null;
	/**
	 * Null until the lookup returns; onResume reads it to decide on a retry.
	 */
	private List<ComicEnt> mDatas = null;

	/**
	 * Action id given to the share item and matched in onItemClick.
	 */
	private final int SHARE_OTHER = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppBootstrap.init();
		this.enableBackButton(true);
		setMetaContentView(R.layout.activity_item_detail);
		setTitle(this.getApplicationContext().getString(R.string.activity_item_detail_title));
		mCurrentActivity = AppConstants.PageType.COMICDETAIL;
		mEAdsPosition = EAdsPosition.DETAIL;
		isLoadCached = true;
		isFirstLoad = true;
		// Relaxes the main-thread policy before getExtrasData runs.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		this.getExtrasData();
		// The pager starts empty; getExtrasData builds it again when the comic's data comes back.
		// mDatas stays null when there are no extras.
		this.initView();
		this.initViewAds();
		this.createShareAction();
	}

	private void getExtrasData(){
		if(this.getIntent().getExtras() != null){
			// A missing id reads as 0 and is still sent to the lookup.
			final int mComicId	= this.getIntent().getExtras().getInt("COMIC_ID_EXTRA");
			// The lookup may go to the network, so it runs off the UI thread and the screen is
			// filled when it comes back.
			new AsyncTask<Void, Void, List<ComicEnt>>() {
				@Override
				protected List<ComicEnt> doInBackground(Void... params) {
					// Passes isLoadCached, which onCreate sets to true.
					return ComicAPI.getInstance()
							.getDetailAndRelation(
									getApplicationContext(),
									mComicId, 
									isLoadCached);
				}

				@Override
				protected void onPostExecute(List<ComicEnt> result) {
					// A screen closed before the lookup came back is not filled.
					if (isFinishing()) return;
					mDatas = result;
					// Cleared before the empty check, so onResume retries a lookup that found nothing.
					if(isFirstLoad){
						isFirstLoad = false;
					}
					if(mDatas==null || mDatas.size() <=0){
						Toast.makeText(getApplicationContext(), 
								getResources().getString(R.string.commons_not_found),
								Toast.LENGTH_SHORT).show();
						return;
					}
					// Replaces the empty adapter from onCreate with one holding the returned list.
					initView();
					if(mDatas!=null && mDatas.size() > 0){
						setTitle(mDatas.get(0).cateName);
					}
					/** Get data from notify**/
					isIntentFromNotify = getIntent().getBooleanExtra(
							"INTENT_FROM_NOTIFY", false);
					if (isIntentFromNotify) {
						getIntent().removeExtra("INTENT_FROM_NOTIFY");
					}
					int idEntPromote = getIntent().getIntExtra(
							"NOTIFY_ID_LOG", 0);
					if(idEntPromote > 0){
						TaskUtil.getSendLogTask(
								ItemDetailComicsActivity.this, 
								"notify", 
								"viewed", 
								String.valueOf(idEntPromote));	
					}
				}
			}.execute();
		}
	}

	private void initView(){
		// Runs once in onCreate and again after each successful lookup, each time creating a new
		// adapter for the current mDatas.
		pager = (ViewPager)this.findViewById(R.id.itemdetail_pager);
		mAdapter = new FragmentPagerComicAdapter(
				getSupportFragmentManager(), 
				mDatas);
		pager.setAdapter(mAdapter);
		indicator = (CirclePageIndicator) findViewById(R.id.itemdetail_indicator);
		indicator.setViewPager(pager);
	}

	public void createShareAction() {
		mQuickAction = new QuickAction(this);
		mQuickAction.setOnActionItemClickListener(this);
		final ActionItem shareOther = new ActionItem(
				SHARE_OTHER,
				this.getString(R.string.dialog_share_other),
				this.getResources().getDrawable(R.drawable.share_icon));
		mQuickAction.addActionItem(shareOther);
		//set the search and quick action
		if(mSearchAction != null){
			this.setSecondAction(mSearchAction, R.drawable.ic_menu_search);
			this.setQuickAction(mQuickAction, R.drawable.meta__action_share);
		}else{
			this.setSecondAction(mQuickAction, R.drawable.meta__action_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {
		switch (actionId) {
		case SHARE_OTHER:
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			// The shared text is the store page link built from this app's package name.
			sharingIntent.putExtra(Intent.EXTRA_TEXT, 
					"https://play.google.com/store/apps/details?id=" + 
					DeviceUtils.getPackageName(this.getApplicationContext()));
			sharingIntent.setType("text/plain");
			startActivity(sharingIntent);
			break;
		default:
			super.onItemClick(source, pos, actionId);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if(isIntentFromNotify){
			// Return to the home screen
			Intent intent = new Intent(this, HomeActivity.class);
			// CLEAR_TOP reuses a HomeActivity already in the task and drops the activities above
			// it; this screen then finishes.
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
	public void onResume() {
		super.onResume();
		// The first resume comes while isFirstLoad is still true, so no extra lookup starts. After
		// an empty result, each resume starts a new lookup. Without launch extras isFirstLoad
		// stays true and nothing is retried.
		if(!isFirstLoad && (mDatas==null || mDatas.isEmpty())){
			this.getExtrasData();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Tracking errors are swallowed, as in the other screens.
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
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
