/*
 * Shows the comics of one category, passed as JSON in CATE_INFO_EXTRA, in pager tabs titled from
 * the category_names array. The first tab loads the category's newest comics and every other tab
 * its top comics, each through ComicByTypeFragment with the category id. When launched from a
 * notification, it logs the view if NOTIFY_ID_LOG is positive. In that case back goes to
 * HomeActivity instead of the previous screen. Extras are read before the pager is built so that
 * getItem can use the category.
 */
package net.mm.s.cs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.viewpagerindicator.TitlePageIndicator;

import net.garvidor.core.context.AppBootstrap;
import net.mm.s.cs.R;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.entity.CateEnt;
import net.mm.s.cs.entity.EAdsPosition;
import net.mm.s.cs.entity.ETypeName;
import net.mm.s.cs.fragments.ComicByTypeFragment;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.JSONUtil;
import net.mm.s.cs.utils.TaskUtil;

public class ListComicByCateActivity extends BaseFragmentActivity {

	/**
	 * Stays null when the extra is missing or fails to deserialize; getItem then yields null
	 * fragments.
	 */
	private CateEnt mCateEnt = null;
	private FragmentPagerAdapter adapter;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppBootstrap.init();

		enableBackButton(true);
		setMetaContentView(R.layout.activity_home);

		setTitle(this.getApplicationContext().getString(R.string.activity_items_title));
		mCurrentActivity = AppConstants.PageType.LISTBYCATE;
		mEAdsPosition = EAdsPosition.COMICS;
		currentIndexFragment = this.getCurTab(1);

		// DEFINE
		isLoadCached = true;
		isFirstLoad = true;
		pageIndex = 1;
		pageSize = 30;

		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		initView();
		initViewAds();
		initListener();
	}

	private void initView() {
		// LOAD DATA FROM INTENT EXTRAS FIRST
		getDatasFromExtra();

		adapter = new XPagerAdapter(this, getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.home_pager);
		mViewPager.setAdapter(adapter);

		mTitleIndicator = (TitlePageIndicator) findViewById(R.id.home_indicator);
		mTitleIndicator.setViewPager(mViewPager);
		mTitleIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);
		mViewPager.setCurrentItem(currentIndexFragment);

		if (!AppUtils.isOnline(this)) {
			if (mViewPager.getCurrentItem() == 0) {
				Toast.makeText(
						this.getApplicationContext(),
						this.getResources().getString(
								R.string.commons_not_connection), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	private void initListener() {
		mViewPager.setOnPageChangeListener(this);
	}

	private void getDatasFromExtra() {
		if (getIntent().getExtras() != null) {
			String cateInfo = getIntent().getExtras().getString("CATE_INFO_EXTRA");
			// GET CATEGORY INFO FROM INTENT DATA
			if (cateInfo != null) {
				mCateEnt = (CateEnt) JSONUtil.DeSerialize(cateInfo, CateEnt.class);
			}
			if (mCateEnt != null && mCateEnt.getName() != null) {
				setTitle(mCateEnt.getName());
			}

			// The flag is kept in the field for onBackPressed and removed from the intent, so a
			// later read of getIntent() no longer sees it.
			isIntentFromNotify = getIntent().getBooleanExtra("INTENT_FROM_NOTIFY", false);
			if (isIntentFromNotify)
				getIntent().removeExtra("INTENT_FROM_NOTIFY");

			// SEND LOG VIEW NOTIFY
			int id = getIntent().getIntExtra("NOTIFY_ID_LOG", 0);
			if (id > 0) {
				TaskUtil.getSendLogTask(this, "notify", "viewed", String.valueOf(id));
			}

		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				// Calls the base class back handler directly, bypassing this class's override, so
				// the up button never redirects to HomeActivity even after a notification launch.
				super.onBackPressed();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	@Override
	public void onBackPressed() {
		if (isIntentFromNotify) {
			// NEW_TASK with CLEAR_TOP brings up HomeActivity, and finish removes this screen from
			// the stack.
			Intent intent = new Intent(ListComicByCateActivity.this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			super.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	protected void onStart() {
		super.onStart();

		try {
			EasyTracker.getInstance(this).activityStart(this);
		} catch (Exception e) {
		}
	}

	protected void onStop() {
		super.onStop();

		try {
			EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception e) {
		}
	}

	class XPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The tab count is the length of the category_names resource array unless setCount changes
		 * it.
		 */
		private final String[] CONTENT = getResources().getStringArray(R.array.category_names);
		private int mCount = CONTENT.length;
		private Context context;

		public XPagerAdapter(Context context, FragmentManager fm) {
			super(fm);
			this.context = context;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;

			if (mCateEnt == null) {
				return fragment;
			}

			// Position 0 gets CATE_NEWEST and any other position gets CATE_TOP; with three names,
			// positions 1 and 2 both show top comics.
			int typeValue = position == 0 ? ETypeName.CATE_NEWEST.getValue() : ETypeName.CATE_TOP
					.getValue();
			Bundle data = new Bundle();
			data.putInt("TYPE_VALUE", typeValue);
			data.putInt("TYPE_ID", mCateEnt.id);

			return Fragment.instantiate(this.context, ComicByTypeFragment.class.getName(), data);
		}

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo wraps titles when the count exceeds the array, e.g. 2 names with count 4:
			// position 3 gets title 1.
			return CONTENT[position % CONTENT.length];
		}

		public void setCount(int count) {
			// Only counts from 1 to 10 are accepted; other values are ignored, and
			// notifyDataSetChanged makes the pager read the new count.
			if (count > 0 && count <= 10) {
				mCount = count;
				notifyDataSetChanged();
			}
		}
	}
}
