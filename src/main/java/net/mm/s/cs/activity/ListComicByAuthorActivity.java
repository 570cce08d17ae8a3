/*
 * Shows one pager tab per author passed through intent extras. Each tab is a ComicByTypeFragment
 * given that author's id and the AUTHOR type value. Authors are read from AUTHOR_INFO_EXTRA_SIZE
 * and AUTHOR_INFO_EXTRA_<i> before the adapter is built, because the adapter sizes its title array
 * from mDatas when it is constructed. Page changes are delivered to this activity through the base
 * class listener.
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
import android.view.MenuItem;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;

import net.garvidor.core.context.AppBootstrap;
import net.mm.s.cs.R;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.entity.AuthorEnt;
import net.mm.s.cs.entity.EAdsPosition;
import net.mm.s.cs.entity.ETypeName;
import net.mm.s.cs.fragments.ComicByTypeFragment;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.JSONUtil;

public class ListComicByAuthorActivity extends BaseFragmentActivity {

	/**
	 * Order defines tab order. Entries that are missing or fail to deserialize are skipped, so tab
	 * i need not match extra i.
	 */
	private List<AuthorEnt> mDatas = new ArrayList<AuthorEnt>();
	private FragmentPagerAdapter adapter;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppBootstrap.init();

		enableBackButton(true);
		setMetaContentView(R.layout.activity_home);

		setTitle(this.getApplicationContext().getString(R.string.activity_authors_title));
		mCurrentActivity = AppConstants.PageType.LISTBYAUTHOR;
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
		// Applied only after the adapter is set, so the pager has pages to select.
		mViewPager.setCurrentItem(currentIndexFragment);

		// The offline toast appears only when the first tab is selected.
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
			// getInt returns 0 for a missing key, which leaves the loop empty and the pager
			// without tabs.
			int arraySize = getIntent().getExtras().getInt("AUTHOR_INFO_EXTRA_SIZE");
			String extra = null;
			AuthorEnt data = null;

			for (int i = 0; i < arraySize; i++) {
				extra = getIntent().getExtras().getString("AUTHOR_INFO_EXTRA_" + i);

				if (extra != null) {
					data = (AuthorEnt) JSONUtil.DeSerialize(extra, AuthorEnt.class);
					if (data != null) {
						mDatas.add(data);
					}
				}
			}

		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up button behaves like back.
				super.onBackPressed();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// super is called only for a non-null bundle.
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

	private class XPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Field initializers run before the constructor body, so the array length and mCount come
		 * from mDatas.size() at construction; later changes to mDatas change neither.
		 */
		private final String[] CONTENT = new String[mDatas.size()];
		private int mCount = CONTENT.length;
		private Context context;

		public XPagerAdapter(Context context, FragmentManager fm) {
			super(fm);
			for (int i = 0; i < mDatas.size(); i++) {
				CONTENT[i] = mDatas.get(i).getName();
			}
			this.context = context;
		}

		@Override
		public Fragment getItem(int position) {
			Bundle data = new Bundle();
			// Each page gets its own bundle with the author id and the AUTHOR type value.
			data.putInt("TYPE_ID", mDatas.get(position).getId());
			data.putInt("TYPE_VALUE", ETypeName.AUTHOR.getValue());

			return Fragment.instantiate(this.context, ComicByTypeFragment.class.getName(), data);
		}

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// mCount equals CONTENT.length, so for every valid page the modulo leaves position
			// unchanged.
			return CONTENT[position % CONTENT.length];
		}
	}
}
