/*
 * Shows the comic category list. onCreate sets the paging and cache flags, builds the views and
 * asks CateAPI for categories. CateAPI answers through onListGetter or onErrorListGetter on this
 * activity; both hide the progress bar, end any pull-to-refresh and choose between the list and
 * the not-found panel. The retry button on that panel and a pull-to-refresh both request the data
 * again. isFirstLoad keeps onResume from fetching a second time, and isLoadCached turns false
 * after the first pull-to-refresh.
 */
package net.mm.s.cs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

import net.garvidor.core.context.AppBootstrap;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.R;
import net.mm.s.cs.adapters.CateAdapter;
import net.mm.s.cs.api.CateAPI;
import net.mm.s.cs.entity.CateEnt;
import net.mm.s.cs.entity.EAdsPosition;
import net.mm.s.cs.utils.JSONUtil;
import net.mm.s.cs.utils.TaskUtil;

import uk.co.senab.pulltorefresh.library.PullToRefreshAttacher;

/**
 * <b>功能描述：</b> 漫画分类 <br>
 */
@SuppressLint("NewApi")
public class ListCategoryActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CateAPI.ListCateDelegate, PullToRefreshAttacher.OnRefreshListener {

	private CateAdapter mAdapter = null;
	private ListView mListView = null;

	/**
	 * 生命周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//init bootstrap
		AppBootstrap.init();

		enableDrawerButton(true);
		setMetaContentView(R.layout.activity_cates);
		setTitle(this.getApplicationContext().getString(
				R.string.activity_cates_title));

		// These fields are inherited; isFirstLoad is set true here, so the fetch at the end of
		// onCreate always runs.
		mCurrentActivity = AppConstants.PageType.CATEGORY;
		mEAdsPosition = EAdsPosition.CATES;
		isLoadCached = true;
		isFirstLoad = true;
		pageIndex = 1;
		pageSize = 30;

		// permitAll turns off StrictMode's thread-policy checks for the main thread, where
		// getListData issues its CateAPI call.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// initView must come first: initListener attaches to mListView and mBtnReloadData, which
		// are null until initView finds them.
		initView();
		initViewAds();
		initListener();

		if (isFirstLoad) {
			getListData(this);
		}
	}

	public void initView() {

		mListView = (ListView) findViewById(R.id.category_listview);
		// The list stays hidden and the spinner shown until a CateAPI callback decides what to
		// display.
		mListView.setVisibility(View.GONE);

		mProgressBar = (ProgressBar) findViewById(R.id.category_progressbar);
		mProgressBar.setVisibility(View.VISIBLE);

		mAdapter = new CateAdapter(this);
		mListView.setAdapter(mAdapter);

		mLinearLayoutNotFoundData = (LinearLayout) findViewById(R.id.not_found_data);
		mLinearLayoutNotFoundData.setVisibility(View.GONE);

		mBtnReloadData = (Button) findViewById(R.id.not_found_data_retry);

		//attach pull-to-refresh to the list
		mPullToRefreshAttacher.addRefreshableView(mListView, this);
	}

	public void initListener() {

		mListView.setOnItemClickListener(this);
		mBtnReloadData.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.not_found_data_retry:
			// Retry hides both the panel and the list; getListData shows the spinner again only
			// when the adapter is empty, and the callback reveals whichever view fits.
			mLinearLayoutNotFoundData.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);

			getListData(this);

			break;
		default:
			break;
		}
		// Reached for every click, the retry included.
		super.onClick(v);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean onClick = true;

		// Home acts as back and is reported handled; other items go to the superclass's
		// onOptionsItemSelected, not onMenuItemSelected.
		switch (item.getItemId()) {
		case android.R.id.home:
			onClick = true;
			super.onBackPressed();
			break;
		default:
			onClick = super.onOptionsItemSelected(item);
			break;
		}

		return onClick;
	}

	private void getListData(final CateAPI.ListCateDelegate delegate) {
		// The spinner only covers an empty list, so a refresh over existing rows keeps them
		// visible.
		if (mProgressBar != null && mAdapter != null
				&& mAdapter.getCount() <= 0) {
			mProgressBar.setVisibility(View.VISIBLE);
		}

		// runOnUiThread runs the call at once when already on the UI thread and posts it
		// otherwise; the reply comes back through the delegate's callbacks.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CateAPI.getInstance().getListData(
						getApplicationContext(), delegate, isLoadCached);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		// The tapped category goes on as JSON under CATE_INFO_EXTRA with CURR_TAB 1, then a
		// "cate"/"viewed" log task is sent with its id.
		CateEnt item = (CateEnt) mAdapter.getItem(position);
		if (item != null) {
			Intent nextIntent = new Intent(ListCategoryActivity.this,
					ListComicByCateActivity.class);
			nextIntent.putExtra("CATE_INFO_EXTRA",
					JSONUtil.Serialize(item));
			nextIntent.putExtra("CURR_TAB", 1);
			startActivity(nextIntent);

			//get Tracked data
			TaskUtil.getSendLogTask(ListCategoryActivity.this,
					"cate", "viewed",
					String.valueOf(item.id));
		}
	}

	/**
	 * Lấy giá trị trả về kết quả cho việc list category
	 */
	@Override
	public void onListGetter(List<CateEnt> datas, boolean isLoadMore) {
		// Clearing isFirstLoad lets onResume fetch again later.
		if (isFirstLoad) {
			isFirstLoad = false;
		}

		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}

		//stop pulltorefresh action
		mPullToRefreshAttacher.setRefreshComplete();

		//show data
		if (datas != null && datas.size() > 0) {
			mAdapter.updateDatas(datas);
			mListView.setVisibility(View.VISIBLE);
			mLinearLayoutNotFoundData.setVisibility(View.GONE);
		} else {
			// An empty or null reply keeps rows already shown: with 12 categories loaded and a
			// refresh returning none, the list keeps those 12; only an empty adapter gets the
			// not-found panel.
			if (mAdapter != null && mAdapter.getCount() > 0) {
				mListView.setVisibility(View.VISIBLE);
				mLinearLayoutNotFoundData.setVisibility(View.GONE);
			} else {
				//Show not found data message
				mLinearLayoutNotFoundData.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onErrorListGetter(Exception error) {
		if (isFirstLoad) {
			isFirstLoad = false;
		}

		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}

		//stop pulltorefresh action
		mPullToRefreshAttacher.setRefreshComplete();

		// The panel is shown even when rows are loaded; the list's own visibility is not changed
		// here.
		if (mLinearLayoutNotFoundData != null) {
			mLinearLayoutNotFoundData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped before the first reply, since onCreate already asked; afterwards it refetches
		// only when the adapter's data list is null, not when it is merely empty.
		if (!isFirstLoad) {
			if (mAdapter == null || mAdapter.getDatas() == null) {
				getListData(this);
			}
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onStart() {

		super.onStart();
		//GA_SUPPORT
		try {
			// Tracker errors are swallowed so analytics cannot interrupt the lifecycle.
			EasyTracker.getInstance(this).activityStart(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Override onStop GA Tracker.
	 */
	@Override
	protected void onStop() {

		super.onStop();

		try {
			//GA_SUPPORT
			EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception e) {
		}

	}

	/**
	 * Pull to Refresh data
	 */
	@Override
	public void onRefreshStarted(View view) {
		// isLoadCached stays false from here on, so later retries and onResume reloads also pass
		// false to CateAPI.
		isLoadCached = false;
		pageIndex = 1;

		getListData(this);
	}
}
