/*
 * Builds a home screen that fills a showcase pager and three comic lists (suggest, recommend,
 * updated) from one home-page response, then lets the user pull up to append more updated comics.
 * Control runs from onCreateView through initView and initListener to getHomeData, which posts a
 * CommonAPI request 500 ms later; results return through onGetter or onErrorGetter, and pull-up
 * pages return through onListGetter or onErrorListGetter. Each callback hides the progress bar and
 * ends both pull-to-refresh indicators. isLoadCached is handed to every request and is set by
 * connectivity, retry or refresh; pageIndex counts updated pages.
 */
package net.mm.s.cs.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.activity.BaseFragmentActivity;
import net.mm.s.cs.adapters.HomeItemAdapter;
import net.mm.s.cs.adapters.ShowcaseAdapter;
import net.mm.s.cs.api.ComicAPI;
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.ETypeName;
import net.mm.s.cs.entity.HomePageEnt;
import net.mm.s.cs.entity.ShowcaseEnt;
import net.mm.s.cs.utils.AppUtils;

import uk.co.senab.pulltorefresh.library.PullToRefreshAttacher;

/**
 * Listens to two pull-to-refresh sources: the PullToRefreshScrollView calls onPullDownToRefresh
 * and onPullUpToRefresh, and the activity's PullToRefreshAttacher calls onRefreshStarted.
 */
public class HomeFragment extends Fragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ScrollView>, ComicAPI.ListComicDegate,
		CommonAPI.HomePageDegate, PullToRefreshAttacher.OnRefreshListener {

	private View mView = null;

	/**
	 * Owned by the hosting activity; the fragment registers its scroll view with it and marks its
	 * refreshes complete.
	 */
	private PullToRefreshAttacher mPullToRefreshAttacher;

	private ShowcaseAdapter mShowcaseAdapter = null;
	private HomeItemAdapter mRecommendAdapter = null;
	private HomeItemAdapter mSuggestAdapter = null;
	private HomeItemAdapter mUpdatedAdapter = null;

    private PullToRefreshScrollView mPullRefreshScrollView = null;
    private ScrollView mScrollView = null;
    private ProgressBar mProgressBar = null;
    private LinearLayout mLinearLayoutNotFoundData = null;
    private Button mBtnReloadData = null;

	// viewpage autoscroll
	private AutoScrollViewPager mAutoScrollViewPager = null;
	private CirclePageIndicator mCirclePageIndicator = null;
    
	// scrollview load more.
	private int pageIndex = 2;
	/**
	 * Page size for updated-comics requests; pageIndex starts at 2, rises by one after each
	 * non-null page in onListGetter, and is reset to 2 by both refresh paths.
	 */
	private int pageSize = 20;
	/**
	 * Passed to every request: false when onCreateView finds the device online or a refresh runs,
	 * true when offline or on retry.
	 */
	private boolean isLoadCached = true;
	private boolean isFirstLoad = true;

	private ListView mSuggestListView = null;
	private ListView mRecommendListView = null;
	private ListView mUpdatedListView = null;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// The inflated view is kept across onCreateView calls. On reuse it is detached from its
		// old parent first, if it still has one, because a View with a parent cannot be added to
		// another ViewGroup.
		if (mView == null) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			mView = inflater.inflate(R.layout.fragment_home, container, false);
		} else if (mView.getParent() != null) {
			((ViewGroup)mView.getParent()).removeView(mView);
		}

		// The host activity must be a BaseFragmentActivity, or this cast throws
		// ClassCastException.
		mPullToRefreshAttacher = ((BaseFragmentActivity)getActivity()).getPullToRefreshAttacher();

		if (AppUtils.isOnline(getActivity())) {
			isLoadCached = false;
		} else {
			isLoadCached = true;
		}
		
		// initView must run first, since initListener attaches listeners to the views it finds;
		// the data request comes last so its callbacks find every view set.
		initView();
        initListener();

		getHomeData(this);

		return mView;
	}
	
	@Override
    public void onResume() {
		super.onResume();
		
		// The pager is created only when the first home data arrives, so a resume before that
		// finds it null.
		if (mAutoScrollViewPager != null)
		  mAutoScrollViewPager.startAutoScroll();
    }
	

	/**
	 * The showcase pager is rebuilt on every call, even from a null showcase list, while each of
	 * the three lists is refilled only when its section is non-null, so a missing section keeps
	 * its earlier rows.
	 */
	private void loadHomePageView(final HomePageEnt homePageEnt) {
		// init view pager has autoscroll.
		initViewPageAutoScroll(homePageEnt.showcase);
        
		// load suggest view
		if (homePageEnt.suggest != null && mSuggestAdapter != null) {
			mSuggestAdapter.updateData(homePageEnt.suggest);
			
			insertViewInAdapterIntoListView(mSuggestAdapter, mSuggestListView);
		}

		// load recommend view
		if (homePageEnt.recommend != null && mRecommendAdapter != null) {
			mRecommendAdapter.updateData(homePageEnt.recommend);
			
			insertViewInAdapterIntoListView(mRecommendAdapter, mRecommendListView);
		}

		// load updated view
		if (homePageEnt.updated != null && mUpdatedAdapter != null) {
			mUpdatedAdapter.updateData(homePageEnt.updated);
			
			insertViewInAdapterIntoListView(mUpdatedAdapter, mUpdatedListView);
		}		
	}

	private void initViewPageAutoScroll(List<ShowcaseEnt> showcases) {
		// A null or empty showcase list is swapped for a new empty list, so the adapter is never
		// built from null.
		if (showcases != null && showcases.size() > 0) {
		} else {
			showcases = new ArrayList<ShowcaseEnt>();
		}

		// Views are looked up again on each call, and a new ShowcaseAdapter replaces the previous
		// one on every refresh.
		mAutoScrollViewPager = (AutoScrollViewPager) mView
				.findViewById(R.id.home_showcase);	
		mCirclePageIndicator = (CirclePageIndicator) mView
				.findViewById(R.id.home_showcase_indicator);
		
		mShowcaseAdapter = new ShowcaseAdapter(getActivity(), showcases);
		mAutoScrollViewPager.setAdapter(mShowcaseAdapter);
		
		// Pages advance automatically every 5000 ms.
		mAutoScrollViewPager.setInterval(5000);
		mAutoScrollViewPager
				.setSlideBorderMode(0);
		mAutoScrollViewPager.startAutoScroll();
			
		// The indicator is bound after the adapter is set, so it can read the page count.
		mCirclePageIndicator.setViewPager(mAutoScrollViewPager);
	}
	
	 /**
	  * Adds one footer per adapter row and sets the list height to the rows' summed measured
	  * heights plus the dividers between them, so the list shows every row at full height; e.g.
	  * three 100 px rows with a 2 px divider give 300 + 2 × 2 = 304 px.
	  */
	 private void insertViewInAdapterIntoListView(HomeItemAdapter adapter, ListView listView) {
	    	int totalHeightView = 0;
	    	
			// The footers of an earlier call are removed first; a list's last position is a footer
			// while it has any.
			while (listView.getFooterViewsCount() > 0)
				listView.removeFooterView(listView.getAdapter().getView(
						listView.getAdapter().getCount() - 1, null, listView));

	    	// add view to listview.
			for (int i = 0; i < adapter.getCount(); i++) {
				// A null convertView makes the adapter create a new row View for each footer.
				View view = adapter.getView(i, null, listView);
				// Both measure specs are 0, which is MeasureSpec.UNSPECIFIED with size 0, so each
				// row reports its natural height.
				view.measure(0, 0);
				totalHeightView += view.getMeasuredHeight();
				
				listView.addFooterView(view);
			}
			
			ViewGroup.LayoutParams params = listView.getLayoutParams();

			// For an empty adapter the sum is 0 and the divider term is -1 times the divider
			// height.
			params.height = totalHeightView + (listView.getDividerHeight() * (adapter.getCount() - 1));
            
			listView.setLayoutParams(params);
			listView.setAdapter(adapter);			
	 }

	/**
	 * Needs mView inflated and mPullToRefreshAttacher set before it runs; of the three adapters
	 * only the updated one is attached here, and the other two are attached by
	 * insertViewInAdapterIntoListView.
	 */
	public void initView() {
		mPullRefreshScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.home_pull_refresh_scrollview);
        mScrollView = mPullRefreshScrollView.getRefreshableView();	
        
        // recommend view.
		mRecommendListView = (ListView) mView.findViewById(R.id.home_item_recommend_listview);
		mRecommendListView.setVisibility(View.VISIBLE);
		mRecommendAdapter = new HomeItemAdapter(getActivity());
		
        // suggest view.
		mSuggestListView = (ListView) mView.findViewById(R.id.home_item_suggest_listview);
		mSuggestListView.setVisibility(View.VISIBLE);
		mSuggestAdapter = new HomeItemAdapter(getActivity());
				
        // updated view.
		mUpdatedListView = (ListView) mView.findViewById(R.id.home_item_updated_listview);
		mUpdatedListView.setVisibility(View.VISIBLE);
		mUpdatedAdapter = new HomeItemAdapter(getActivity());
		mUpdatedListView.setAdapter(mUpdatedAdapter);
		
		// init progressbar
        mProgressBar = (ProgressBar) mView.findViewById(R.id.home_progressbar);
        mProgressBar.setVisibility(View.VISIBLE);
        // init notfound view
        mLinearLayoutNotFoundData = (LinearLayout) mView.findViewById(R.id.not_found_data);
        mLinearLayoutNotFoundData.setVisibility(View.GONE);
        // init reload data button.
        mBtnReloadData = (Button) mView.findViewById(R.id.not_found_data_retry);     
        
		// Registering the inner scroll view routes its pull gestures through the attacher to
		// onRefreshStarted.
		mPullToRefreshAttacher.addRefreshableView(mScrollView, this);
	}

	private void initListener() {
		mRecommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long id) {				
				mRecommendListView.getItemAtPosition(pos);
			}
		});	
		// Pull gestures on the scroll view reach onPullDownToRefresh and onPullUpToRefresh.
		mPullRefreshScrollView.setOnRefreshListener(this);
		mBtnReloadData.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.not_found_data_retry:
		    // The scroll view stays hidden until onGetter receives a non-null home page.
		    mScrollView.setVisibility(View.GONE);
			// A retry reads from cache, while the pull-to-refresh paths set this flag to false.
			isLoadCached = true;
			getHomeData(this);
			break;		
		default:
			break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * getting home data .
	 * 
	 * @param delegate
	 */
	private void getHomeData(final CommonAPI.HomePageDegate delegate) {
		// Shows loading and hides the not-found panel at once; the request itself starts only
		// after the 500 ms delay.
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.VISIBLE);
		if (mLinearLayoutNotFoundData != null)
			mLinearLayoutNotFoundData.setVisibility(View.GONE);

		// The Handler is bound to the calling thread's looper, so run executes on that thread; the
		// request names HomeFragment.this as its callback target and reads isLoadCached when it
		// runs.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				CommonAPI.getInstance().getHome(getActivity(), HomeFragment.this, isLoadCached);
			}
		}, 500);
	}
	
	/**
	 * Requests page pageIndex of UPDATED comics with pageSize, an empty type string and the
	 * current cache flag; runOnUiThread runs at once when already on the UI thread.
	 */
	private void getComicUpdatedData(final ComicAPI.ListComicDegate delegate) {
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.VISIBLE);
		 
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ComicAPI.getInstance().getComicByType(
								getActivity().getApplicationContext(), delegate, ETypeName.UPDATED, pageIndex,
								pageSize, "", isLoadCached);
			}
		 });
	}

	/**
	 * A non-null page is appended to the updated list, which is laid out again, and then pageIndex
	 * advances, so after a refresh the first pull-up asks for page 2 and the next for page 3.
	 */
	@Override
	public void onListGetter(List<ComicEnt> comics, boolean hasMore) {
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.GONE);
		// Both indicators are ended because either widget may have started the request.
		mPullRefreshScrollView.onRefreshComplete();
		mPullToRefreshAttacher.setRefreshComplete();

		if (comics != null) {
		  mUpdatedAdapter.insertData(comics);
		  
		  insertViewInAdapterIntoListView(mUpdatedAdapter, mUpdatedListView);
		// paging.
		  pageIndex ++;
		} else if (mUpdatedAdapter != null) {
		  mUpdatedAdapter.getCount();
		}
				
		mUpdatedListView.setVisibility(View.VISIBLE);
	}
	


	/**
	 * Ends loading on both indicators and shows the not-found panel, keeping any rows already
	 * shown.
	 */
	@Override
	public void onErrorListGetter(Exception ex)  {
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.GONE);
		mPullRefreshScrollView.onRefreshComplete();
		mPullToRefreshAttacher.setRefreshComplete();
		if (mLinearLayoutNotFoundData != null) 
          mLinearLayoutNotFoundData.setVisibility(View.VISIBLE);
	}

	/**
	 * A non-null home page makes the content visible and fills it; null leaves it as is and shows
	 * the not-found panel.
	 */
	@Override
	public void onGetter(HomePageEnt homepage) {
		if (isFirstLoad) isFirstLoad = false;
		
		if (mProgressBar != null)
		  mProgressBar.setVisibility(View.GONE);
		mPullRefreshScrollView.onRefreshComplete();
		mPullToRefreshAttacher.setRefreshComplete();
		
		if (homepage != null) {
		  // enable for when pull down to refresh control.
		  mScrollView.setVisibility(View.VISIBLE);
		  mLinearLayoutNotFoundData.setVisibility(View.GONE);
		  mPullRefreshScrollView.setVisibility(View.VISIBLE);
		
		  loadHomePageView(homepage);
		} else {			
		  mProgressBar.setVisibility(View.GONE);
		  mLinearLayoutNotFoundData.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Ends loading and shows the not-found panel; the scroll view keeps its current visibility.
	 */
	@Override
	public void onErrorGetter(Exception ex) {
		if (isFirstLoad) 
			isFirstLoad = false;
		
		if (mProgressBar != null)
		  mProgressBar.setVisibility(View.GONE);
		mPullRefreshScrollView.onRefreshComplete();
		mPullToRefreshAttacher.setRefreshComplete();
		if (mLinearLayoutNotFoundData != null) 
		  mLinearLayoutNotFoundData.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Offline, shows a toast and ends only the attacher's indicator; online, restarts paging at 2
	 * and requests fresh home data.
	 */
	@Override
	public void onRefreshStarted(View view) {
		// Initiates the Task to update the list.		
		if (!AppUtils.isOnline(getActivity())) {
			Toast.makeText(getActivity(), R.string.commons_not_connection, Toast.LENGTH_SHORT).show();
			mPullToRefreshAttacher.setRefreshComplete();
		} else {
			// reset default value.
			pageIndex = 2;
			isLoadCached = false;			
			// getting data.
			getHomeData(this);        
		}
	}
	
	/**
	 * Same as onRefreshStarted, but for the scroll view's own pull-down, so only that widget's
	 * indicator is ended when offline.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (!AppUtils.isOnline(getActivity())) {
			Toast.makeText(getActivity(), R.string.commons_not_connection, Toast.LENGTH_SHORT).show();
			mPullRefreshScrollView.onRefreshComplete();
		} else {
			// reset default value.					
			pageIndex = 2;
			isLoadCached = false;
			
			// getting data.
			getHomeData(this);	
		}
	}

	/**
	 * Loads the next updated page with the current isLoadCached, which this path leaves unchanged.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (!AppUtils.isOnline(getActivity())) {
			Toast.makeText(getActivity(), R.string.commons_not_connection, Toast.LENGTH_SHORT).show();
			mPullRefreshScrollView.onRefreshComplete();
		} else {			
			// getting data.
			getComicUpdatedData(this);			
		}
		
	}
}
