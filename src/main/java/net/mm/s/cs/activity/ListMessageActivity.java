/*
 * Shows two message tabs, public and private, in a ViewPager with a title indicator. onCreate sets
 * the inherited paging and cache fields and then initView binds the adapter. initView opens the
 * tab given by getCurTab(0). Each tab is a MessageFragment that differs only by a boolean
 * argument. On every resume, a short toast warns when the device is offline and isCheckTabIndex
 * accepts the current tab. Analytics tracking follows onStart and onStop.
 */
package net.mm.s.cs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.viewpagerindicator.TitlePageIndicator;

import net.garvidor.core.context.AppBootstrap;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.R;
import net.mm.s.cs.fragments.MessageFragment;
import net.mm.s.cs.utils.AppUtils;

@SuppressLint("NewApi")
public class ListMessageActivity extends BaseFragmentActivity {
	public PagesAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init app
		AppBootstrap.init();

		enableDrawerButton(true);
		setMetaContentView(R.layout.activity_home);
		setTitle(getApplicationContext().getString(
				R.string.activity_messages_title));

		// init current activity
		mCurrentActivity = AppConstants.PageType.MESSAGE;
		// initView selects this tab once the adapter is set.
		currentIndexFragment = getCurTab(0);
		isLoadCached = true;
		isFirstLoad = true;
		pageIndex = 1;
		pageSize = 30;

		// On API levels above 9, StrictMode is set to permit all operations on this thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		initView();
		initViewAds();

	}

	private void initView() {

		mViewPager = (ViewPager) findViewById(R.id.home_pager);
		mTitleIndicator = (TitlePageIndicator) findViewById(R.id.home_indicator);

		// With no shared typeface loaded, the indicator's default font stays.
		if (AppConstants.typeface != null)
			mTitleIndicator.setTypeface(AppConstants.typeface);

		mAdapter = new PagesAdapter(this, getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// The indicator needs the pager's adapter already set, because it takes the tab titles
		// from it.
		mTitleIndicator.setViewPager(mViewPager);
		mTitleIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);
		mViewPager.setCurrentItem(this.currentIndexFragment);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because of short-circuit evaluation, isCheckTabIndex runs only when the device is
		// offline. It is given the tab the pager currently shows.
		if (!AppUtils.isOnline(ListMessageActivity.this)
				&& isCheckTabIndex(mViewPager.getCurrentItem())) {
			Toast
					.makeText(
							getApplicationContext(),
							getString(R.string.commons_not_connection),
							Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the quick-action icon clears any search result before the base click handling
		// runs.
		if (v.getId() == R.id.meta__activity_base_quick_action_icon) {
			clearSearchResult();
		}
		super.onClick(v);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Any analytics exception is ignored.
		try {
			EasyTracker.getInstance(this).activityStart(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception e) {
		}
	}

	class PagesAdapter extends FragmentPagerAdapter {
		private Context mContext = null;
		private String[] mTitle = null;

		public PagesAdapter(Context context, FragmentManager fm) {
			super(fm);
			this.mContext = context;
			// The number of titles (2) is the page count that getCount reports.
			mTitle = new String[2];
			mTitle[0] = mContext.getString(R.string.fragment_message_pub);
			mTitle[1] = mContext.getString(R.string.fragment_message_pri);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle args = new Bundle();
			switch (position) {
			case 0:
				// Tab 0, titled public, passes false; tab 1, titled private, passes true.
				args.putBoolean("MESSAGE_TYPE_EXTRA", false);
				break;
			case 1:
				args.putBoolean("MESSAGE_TYPE_EXTRA", true);
				break;
			// Other positions add no key, so the fragment receives an empty Bundle.
			default:
				break;
			}
			return Fragment.instantiate(mContext,
					MessageFragment.class.getName(), args);
		}

		@Override
		public int getCount() {
			return mTitle != null ? mTitle.length : 0;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// For example, position 3 gives 3 % 2 = 1, the private title.
			return mTitle != null ? mTitle[position % mTitle.length] : null;
		}
	}
}
