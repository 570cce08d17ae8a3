/*
 * Shows a ViewPager of three tabs with a title indicator: a VIP comic list, a top-comics list and
 * an app-promotion page. onCreate sets the inherited page, ads, cache and paging fields first, and
 * then initView builds the adapter and opens the tab given by getCurTab(1). The adapter creates
 * each fragment on demand, passing the comic tabs a TYPE_ID and TYPE_VALUE in a Bundle. Analytics
 * tracking starts and stops with onStart and onStop.
 */
package net.mm.s.cs.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.viewpagerindicator.TitlePageIndicator;

import net.garvidor.core.context.AppBootstrap;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.R;
import net.mm.s.cs.entity.EAdsPosition;
import net.mm.s.cs.entity.ETypeName;
import net.mm.s.cs.fragments.ComicByTypeFragment;
import net.mm.s.cs.fragments.PromoteAppFragment;

public class ListComicByTopActivity extends BaseFragmentActivity {
	public PagesAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init app
		AppBootstrap.init();

		enableDrawerButton(true);
		// The layout must be set before initView, which looks up the pager and indicator inside
		// it.
		setMetaContentView(R.layout.activity_home);
		setTitle(getApplicationContext().getString(
				R.string.activity_top_title));

		// init current activity
		mCurrentActivity = AppConstants.PageType.TOPCOMIC;

		mEAdsPosition = EAdsPosition.COMICS;
		// initView later passes this index to the pager.
		currentIndexFragment = getCurTab(1);
		isLoadCached = true;
		isFirstLoad = true;
		pageIndex = 1;
		pageSize = 30;
		// On API levels above 9, the thread policy is replaced with one that permits all
		// operations, so StrictMode reports no disk or network access on this thread.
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

		// With no shared typeface loaded, the indicator keeps its default font.
		if (AppConstants.typeface != null)
			mTitleIndicator.setTypeface(AppConstants.typeface);

		mAdapter = new PagesAdapter(this, getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// The indicator is bound after the pager has its adapter, because it reads the page titles
		// from that adapter.
		mTitleIndicator.setViewPager(mViewPager);
		mTitleIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);
		// ViewPager clamps an index outside 0..count-1 to the nearest valid page.
		mViewPager.setCurrentItem(this.currentIndexFragment);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// The quick-action icon also clears search results before the base class handles the
		// click.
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
		// Analytics errors are swallowed so the lifecycle call always completes.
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

	/**
	 * Titles are fixed at construction, and their count (3) sets the number of pages.
	 */
	class PagesAdapter extends FragmentPagerAdapter {
		private Context mContext = null;
		private String[] mTitle = null;

		public PagesAdapter(Context context, FragmentManager fm) {
			super(fm);
			this.mContext = context;
			mTitle = new String[3];
			mTitle[0] = mContext.getString(R.string.fragment_vip_title);
			mTitle[1] = mContext.getString(R.string.fragment_top_title);
			mTitle[2] = mContext.getString(R.string.fragment_promotion_title);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle args = new Bundle();
			// Both comic tabs send TYPE_ID 0 and differ only in TYPE_VALUE.
			args.putInt("TYPE_ID", 0);
			switch (position) {
			case 0:
				args.putInt("TYPE_VALUE",
						ETypeName.VIP.getValue());
				break;
			case 1:
				args.putInt("TYPE_VALUE",
						ETypeName.TOP_ALL.getValue());
				break;
			case 2:
				// The promotion tab returns at once, with no arguments.
				return Fragment.instantiate(mContext,
						PromoteAppFragment.class.getName());
			default:
				// Positions beyond 2 fall back to the top-comics list.
				args.putInt("TYPE_VALUE",
						ETypeName.TOP_ALL.getValue());
				break;
			}
			return Fragment.instantiate(mContext,
					ComicByTypeFragment.class.getName(), args);
		}

		@Override
		public int getCount() {
			return mTitle != null ? mTitle.length : 0;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range; for example, position 4 gives 4 % 3 = 1, the
			// top title.
			return mTitle != null ? mTitle[position % mTitle.length] : null;
		}

	}
}
