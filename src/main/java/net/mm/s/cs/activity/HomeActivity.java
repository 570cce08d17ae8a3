/*
 * Main screen with five swipeable tabs under a title indicator, opened on the tab that getCurTab
 * returns for 2. PagesAdapter builds each tab's fragment on demand: the first and middle tabs get
 * their own fragments, and the other three share ComicByTypeFragment and differ only by the
 * TYPE_VALUE in its arguments. Launch extras may carry a notification id that is logged as viewed.
 * Back opens an exit dialog instead of closing the screen, and analytics tracking follows onStart
 * and onStop.
 */
package net.mm.s.cs.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.viewpagerindicator.TitlePageIndicator;

import net.garvidor.core.context.AppBootstrap;
import net.mm.s.cs.R;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.dialog.DialogManager;
import net.mm.s.cs.dialog.ExitAppDialog;
import net.mm.s.cs.entity.EAdsPosition;
import net.mm.s.cs.entity.ETypeName;
import net.mm.s.cs.fragments.AuthorHotFragment;
import net.mm.s.cs.fragments.ComicByTypeFragment;
import net.mm.s.cs.fragments.HomeFragment;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.TaskUtil;

public class HomeActivity extends BaseFragmentActivity {
	
	private PagesAdapter mAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppBootstrap.init();
		enableDrawerButton(true);
		setMetaContentView(R.layout.activity_home);
		setTitle(this.getApplicationContext().getString(R.string.activity_home_title));
		mCurrentActivity = AppConstants.PageType.HOME;
		mEAdsPosition = EAdsPosition.HOME;
		// Must be set before initView, which moves the pager to this index.
		currentIndexFragment = getCurTab(2);
		isLoadCached = true;
		isFirstLoad = true;
		pageIndex = 1;
		pageSize = 30;
		this.initView();
		this.initViewAds();
		this.getExtrasData();
	}
	
	private void initView(){
		mViewPager = (ViewPager)this.findViewById(R.id.home_pager);
		mTitleIndicator = (TitlePageIndicator)this.findViewById(R.id.home_indicator);
		//set font custom
		if(AppConstants.typeface != null){
			this.mTitleIndicator.setTypeface(AppConstants.typeface);
		}
		mAdapter = new PagesAdapter(this,
				this.getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mTitleIndicator.setViewPager(mViewPager);
		mTitleIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);
		// Called after setAdapter so the index can be applied; index 2 is the HomeFragment tab.
		mViewPager.setCurrentItem(currentIndexFragment);
	}
	
	/**
	 * Sends a notify/viewed log only for a positive NOTIFY_ID_LOG; a missing extra reads as 0 and
	 * sends nothing. An id of 42 is sent with the label "42".
	 */
	private void getExtrasData(){
		if(this.getIntent().getExtras() != null){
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
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!isShowInfo && mUserAPI.isLogin()){
			this.updateUserLoginView();
		}
		// The offline toast appears on each resume, but only when isCheckTabIndex accepts the tab
		// now shown.
		if(!AppUtils.isOnline(this)
				&& this.isCheckTabIndex(mViewPager.getCurrentItem())){
			Toast.makeText(this.getApplicationContext(), 
					this.getString(R.string.commons_not_connection), 
					Toast.LENGTH_SHORT).show();
		}
		DialogManager.showPopup(this);
	}

	@Override
	public void onClick(View view) {
		//IF event clicked by action bar
		if(view.getId() == R.id.meta__activity_base_quick_action_icon){
			// Search results are cleared before the base class handles the same click.
			this.clearSearchResult();
		}
		super.onClick(view);
	}
	
	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; each press creates a new dialog and replaces the
		// reference that onConfigurationChanged reads.
		mExitAppDialog = new ExitAppDialog(this);
		mExitAppDialog.show();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mExitAppDialog != null 
				&& mExitAppDialog.isShowing()){
			mExitAppDialog.resize();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Tracking errors are swallowed so they cannot stop the lifecycle call.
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
	
	class PagesAdapter extends FragmentPagerAdapter{
		private Context mContext = null;
		private String[] mTitle = null;
		public PagesAdapter(Context c, FragmentManager fm) {
			super(fm);
			mContext = c;
			// The array length fixes the tab count at five, and its order matches the positions in
			// getItem.
			mTitle = new String[5];
			mTitle[0] = c.getString(R.string.fragment_author_hot_title);
			mTitle[1] = c.getString(R.string.fragment_newest_title);
			mTitle[2] = c.getString(R.string.fragment_home_title);
			mTitle[3] = c.getString(R.string.fragment_top_like_title);
			mTitle[4] = c.getString(R.string.fragment_full_set_title);
		}
		@Override
		public Fragment getItem(int position) {
			// Positions 0 and 2 return before the bundle is used, so only the ComicByTypeFragment
			// tabs receive TYPE_ID 0 and a TYPE_VALUE.
			Bundle bundle = new Bundle();
			bundle.putInt("TYPE_ID", 0);
			switch (position) {
			case 0:
				return Fragment.instantiate(mContext, AuthorHotFragment.class.getName());
			case 1:
				bundle.putInt("TYPE_VALUE", ETypeName.NEW.getValue());
				break;
			case 2:
				return Fragment.instantiate(mContext, HomeFragment.class.getName());
			case 3:
				bundle.putInt("TYPE_VALUE", ETypeName.TOP_LIKE.getValue());
				break;
			case 4:
				bundle.putInt("TYPE_VALUE", ETypeName.FULLSET.getValue());
				break;
			default:
				// Any position outside 0 to 4 falls back to the NEW type.
				bundle.putInt("TYPE_VALUE", ETypeName.NEW.getValue());
				break;
			}
			return Fragment.instantiate(mContext, ComicByTypeFragment.class.getName(), bundle) ;
		}
		
		@Override
		public int getCount() {
			return mTitle != null ? mTitle.length:0;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo wraps out-of-range positions, so position 7 gets title 2.
			return mTitle != null ? mTitle[position % mTitle.length]:null;
		}
		
	}
	
}
