/*
 * Shows the user's own comic lists as four swipeable tabs: waiting chapters, downloaded, shelf and
 * liked. onCreate sets up the layout and page markers, then builds the pager and ads. initView
 * connects PagesAdapter to the ViewPager and the TitlePageIndicator. The adapter's title array
 * fixes how many tabs exist and what they are called. The lifecycle methods warn when offline,
 * release the banner ad and report screen starts and stops to EasyTracker.
 */
package net.mm.s.cs.activity;

import android.content.Context;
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
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.entity.EAdsPosition;
import net.mm.s.cs.fragments.ChapterWaitingFragment;
import net.mm.s.cs.fragments.ComicDownloadedFragment;
import net.mm.s.cs.fragments.ComicLikedFragment;
import net.mm.s.cs.fragments.ComicShelfFragment;
import net.mm.s.cs.utils.AppUtils;

public class MyComicActivity extends BaseFragmentActivity {
	public PagesAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		AppBootstrap.init();
		enableDrawerButton(true);
		setMetaContentView(R.layout.activity_home);
		setTitle(getApplicationContext().getString(R.string.activity_my_store_title));

		// If the inherited page marker already reads MYSTORE, finish() is requested; finish() does
		// not return early, so the rest of onCreate still runs.
		if (mCurrentActivity.equals(AppConstants.PageType.MYSTORE)) {
			finish();
		}
		mCurrentActivity = AppConstants.PageType.MYSTORE;
		mEAdsPosition = EAdsPosition.COMICS;
		// The argument 2 matches the shelf tab's position in PagesAdapter.
		this.currentIndexFragment = this.getCurTab(2);

		isLoadCached = true;

		initView();
		initViewAds();
	}
	
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.home_pager);
		mTitleIndicator = (TitlePageIndicator) findViewById(R.id.home_indicator);
		if (AppConstants.typeface != null) {
			mTitleIndicator.setTypeface(AppConstants.typeface);
		}
		mAdapter = new PagesAdapter(this, getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// The indicator takes its tab titles from the pager's adapter, so the adapter must be
		// attached first.
		mTitleIndicator.setViewPager(mViewPager);
		mTitleIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);
		// Selecting the starting tab only works once the adapter supplies pages.
		mViewPager.setCurrentItem(currentIndexFragment);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!AppUtils.isOnline(MyComicActivity.this)) {
			// When offline, the toast appears only for tabs that isCheckTabIndex accepts, not for
			// every tab.
			if (isCheckTabIndex(mViewPager.getCurrentItem())) {
				Toast.makeText(getApplicationContext(), getString(R.string.commons_not_connection), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The quick-action icon first clears search results, then the base class handles the click
		// as usual.
		if (v.getId() == R.id.meta__activity_base_quick_action_icon) {
			clearSearchResult();
		}
		super.onClick(v);
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed only when the app configuration shows AdMob banners and the view
		// exists, and this happens before the base teardown.
		if (CommonAPI.getInstance().getAppInfoEnt(getApplicationContext()).isShowBannerAdsAdmob() && mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	class PagesAdapter extends FragmentPagerAdapter {
		private Context _context = null;
		private String[] mTitle = null;

		public PagesAdapter(Context context, FragmentManager fm) {
			super(fm);
			_context = context;
			// The order of these four titles must match the cases in getItem, because getCount
			// returns the array length.
			mTitle = new String[4];
			mTitle[0] = _context.getString(R.string.myitem_waiting_download);
			mTitle[1] = _context.getString(R.string.myitem_downloaded);
			mTitle[2] = _context.getString(R.string.myitem_shelf);
			mTitle[3] = _context.getString(R.string.myitem_liked);
		}

		@Override
		public Fragment getItem(int index) {
			Fragment f = null;
			String _class;
			switch (index) {
			case 0:
				_class = ChapterWaitingFragment.class.getName();
				f = Fragment.instantiate(_context, _class);
				break;
			case 1:
				_class = ComicDownloadedFragment.class.getName();
				f = Fragment.instantiate(_context, _class);
				break;
			case 2:
				_class = ComicShelfFragment.class.getName();
				f = Fragment.instantiate(_context, _class);
				break;
			case 3:
				_class = ComicLikedFragment.class.getName();
				f = Fragment.instantiate(_context, _class);
				break;
			// The pager only asks for positions 0 to 3, so this shelf fallback covers out-of-range
			// calls.
			default:
				_class = ComicShelfFragment.class.getName();
				f = Fragment.instantiate(_context, _class);
				break;
			}
			return f;
		}

		@Override
		public int getCount() {
			return (mTitle != null) ? mTitle.length : 0;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any position in range; for example, position 5 gives 5 % 4 = 1, the
			// downloaded title.
			return (mTitle != null) ? mTitle[position % mTitle.length] : null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// This start report is paired with activityStop in onStop.
			EasyTracker.getInstance(this).activityStart(this);
		} catch (Exception e) {
			// analytics failures are ignored
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception e) {
			// analytics failures are ignored
		}
	}
}
