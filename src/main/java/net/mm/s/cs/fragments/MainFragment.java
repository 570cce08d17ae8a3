/*
 * Shows a paged grid of comics from ComicAPI, with column count and page size chosen from screen
 * size and orientation. onCreateView wires the views once, then on every call sizes the grid and
 * starts a delayed request through getListData; onListGetter replaces the grid for page 1, appends
 * later pages and advances pageIndex. Pull from the activity's attacher restarts at page 1 with
 * fresh data, while pull-up on the grid loads the next page only while isLoadMore holds, otherwise
 * it disables pulling. eTypeName and typeId, never assigned in this class, choose which comics are
 * requested.
 */
package net.mm.s.cs.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.List;

import net.garvidor.core.device.ScreenInfo;
import net.mm.s.cs.R;
import net.mm.s.cs.activity.BaseFragmentActivity;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.adapters.ComicAdapter;
import net.mm.s.cs.api.ComicAPI;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.ETypeName;
import net.mm.s.cs.utils.AppUtils;

import uk.co.senab.pulltorefresh.library.PullToRefreshAttacher;

public class MainFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<GridView>, ComicAPI.ListComicDegate, PullToRefreshAttacher.OnRefreshListener {

	private View mView = null;

	private ComicAdapter mAdapter = null;
	private GridView mGridView;
	private ProgressBar mProgressBar = null;

	private LinearLayout mLinearLayoutNotFoundData = null;

	private Button mBtnReloadData = null;	  
    
	private PullToRefreshAttacher mPullToRefreshAttacher;
	private PullToRefreshGridView mPullRefreshGridView;
	
	/**
	 * Sent to the API as a string, so the default 0 goes out as "0".
	 */
	protected int typeId = 0;

	protected ETypeName eTypeName;

	/**
	 * One-based; page 1 replaces the grid contents and any higher page is appended.
	 */
	protected int pageIndex = 1;
	protected int pageSize = 20;
	protected boolean isLoadCached = true;
	/**
	 * Holds hasMore from the last response and decides whether a pull-up requests another page.
	 */
	protected boolean isLoadMore = false;
	/**
	 * Set by a pull-up request and cleared by either response callback.
	 */
	protected boolean isLoading = false;
	/**
	 * Cleared by the first response or error; until then onResume does not start a request, since
	 * onCreateView already has.
	 */
	protected boolean isFirstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views, adapter and listeners are built only on first inflation; a reused view keeps them
		// and is detached from its old parent.
		if (mView == null) {			
		  mView = inflater.inflate(R.layout.fragment_mainscreen, container, false);
		  
		  mPullToRefreshAttacher = ((BaseFragmentActivity)getActivity()).getPullToRefreshAttacher();	
          
		  initView();	
		  initListener();
		} else if (mView.getParent() != null) {
		  ((ViewGroup)mView.getParent()).removeView(mView);
		}

		// Re-run on every onCreateView so the column count matches the current orientation; it
		// also resets pageSize.
		initGrid(getActivity().getResources().getConfiguration());
		
		// pageIndex is not reset here, so a recreated view asks for the page after the last one
		// loaded.
		getListData(this);

		return mView;
	}

	public void initView() {
		// init GridView view for view comic list
		mPullRefreshGridView = (PullToRefreshGridView) mView.findViewById(R.id.mainscreen_gridview);
		mGridView = mPullRefreshGridView.getRefreshableView();
		mGridView.setVisibility(View.VISIBLE);
		mAdapter = new ComicAdapter(getActivity());
		mGridView.setAdapter(mAdapter);
		
		// init progressbar
		mProgressBar = (ProgressBar) mView.findViewById(R.id.mainscreen_progressbar);
		mProgressBar.setVisibility(View.VISIBLE); 
		// init notfound view
        mLinearLayoutNotFoundData = (LinearLayout) mView.findViewById(R.id.not_found_data);
        mLinearLayoutNotFoundData.setVisibility(View.GONE);
        // init reload data button.
        mBtnReloadData = (Button) mView.findViewById(R.id.not_found_data_retry);     

        mPullToRefreshAttacher.addRefreshableView(mGridView, this);
	}

	public void initListener() {		
		mGridView.setOnItemClickListener(this);
		mPullRefreshGridView.setOnRefreshListener(this);
		
		mBtnReloadData.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.not_found_data_retry:
			// The grid stays hidden until onListGetter receives non-null data.
			mGridView.setVisibility(View.GONE);
			getListData(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// After the first response, a resume refetches only when the grid is empty.
		if (!isFirstLoad) {
		  if (mAdapter == null || mAdapter.getCount() <= 0) 
	          getListData(this);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
			    
		// Rotation picks the column count again for the new orientation.
		initGrid(newConfig);
	}

	/**
	 * Example: with pageIndex 1 the list replaces the grid and pageIndex becomes 2; the next page
	 * is appended and pageIndex becomes 3.
	 */
	@Override
	public void onListGetter(List<ComicEnt> comics, boolean hasMore) {
		isLoadMore = hasMore;
		isLoading = false;
		
       if (isFirstLoad) isFirstLoad = false;
        
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.GONE);

		mPullToRefreshAttacher.setRefreshComplete();
		mPullRefreshGridView.onRefreshComplete();
        
		if (comics != null) {
			if (pageIndex == 1)
			  mAdapter.updateDatas(comics);
			else 
			  mAdapter.insertDatas(comics);

			// pageIndex.
			pageIndex ++;
			
			mGridView.setVisibility(View.VISIBLE);
			mPullRefreshGridView.setVisibility(View.VISIBLE);
			mLinearLayoutNotFoundData.setVisibility(View.GONE);
			
		} else {
		  // A null result shows the not-found panel only when the grid is empty, so earlier pages
		  // stay visible.
		  if ( mAdapter == null || mAdapter.getCount() <= 0) {		
            mLinearLayoutNotFoundData.setVisibility(View.VISIBLE);
		  }
		}
	}

	@Override
	public void onErrorListGetter(Exception ex)  {
		isLoading = false;
        if (isFirstLoad) isFirstLoad = false;
		if (mProgressBar != null)
		  mProgressBar.setVisibility(View.GONE);
		mPullRefreshGridView.onRefreshComplete();
		mPullToRefreshAttacher.setRefreshComplete();
		mLinearLayoutNotFoundData.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens the detail screen with the comic id under COMIC_ID_EXTRA; a null item or an id of 0 or
	 * less shows a not-found toast, and any exception while reading the item is shown as a toast
	 * with its message.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mAdapter != null && mAdapter.getCount() > 0) {
			try {
				ComicEnt comic = (ComicEnt) mAdapter.getItem(position);
				if (comic != null && comic.getId() > 0) {
					Intent intent = new Intent(getActivity(),
							ItemDetailComicsActivity.class);
					intent.putExtra("COMIC_ID_EXTRA", comic.getId());
					startActivity(intent);

				} else
					Toast.makeText(getActivity(),
							getString(R.string.commons_not_found),
							Toast.LENGTH_SHORT).show();
			} catch (Exception ex) {
				Toast.makeText(getActivity(), ex.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected void getListData(final ComicAPI.ListComicDegate delegate) {
        // The progress bar appears only while the grid is empty, so loading further pages does not
        // cover the items shown.
        if (mProgressBar != null 
              && mAdapter != null && mAdapter.getCount() <= 0) {          
	      mProgressBar.setVisibility(View.VISIBLE);
        }
		if (mLinearLayoutNotFoundData != null)
			mLinearLayoutNotFoundData.setVisibility(View.GONE);

		// Runs on the calling thread's looper after 500 ms and reads pageIndex, pageSize and
		// isLoadCached at that moment, not at call time.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// The user may have left the screen during the delay.
				if (getActivity() == null)
					return;
				ComicAPI.getInstance().getComicByType(
								getActivity().getApplicationContext(), delegate, eTypeName, pageIndex,
								pageSize, String.valueOf(typeId), isLoadCached);
			}
		}, 500);
	}

	/**
	 * Example: a NORMAL screen gets 3 columns in portrait and 5 in landscape, with pageSize 30
	 * either way; any other orientation value leaves the column count unchanged.
	 */
	private void initGrid(Configuration newConfig) {
		ScreenInfo info = ScreenInfo.getInstance(getActivity());
		
		// screen size ordinal, portrait columns, landscape columns
		final  int[][] configs = {
                   { ScreenInfo.ScreenSize.SMALL.ordinal(), 2, 3}, 
                   { ScreenInfo.ScreenSize.NORMAL.ordinal(), 3, 5},
                   { ScreenInfo.ScreenSize.LARGE.ordinal(), 3, 5},
				   { ScreenInfo.ScreenSize.XLARGE.ordinal(), 4, 6}};
		
		// A screen size matching no row falls back to the last row (4 and 6 columns).
		int[] config = configs[configs.length-1];
				
		for (int[] row : configs) {
			if (info.screenSize.ordinal() == row[0]) {
                config = row;
				break;			
			}
		}	
		
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mGridView.setNumColumns(config[2]);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mGridView.setNumColumns(config[1]);
		}
		
		// Always based on the portrait column count, so rotating does not change the page size.
		pageSize = config[1] * 10;
			
	}

	@Override
	public void onRefreshStarted(View view) {
		if (!AppUtils.isOnline(getActivity())) {
			Toast.makeText(getActivity(), R.string.commons_not_connection, Toast.LENGTH_SHORT).show();
			mPullToRefreshAttacher.setRefreshComplete();
		} else {		  
		  pageIndex = 1;
		  isLoadCached = false;
		  // Re-enables pull-up, which onPullUpToRefresh disables once no more pages remain.
		  mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		  getListData(this);        
		}
	}	
	
	/**
	 * Left empty; a top refresh arrives through the attacher's onRefreshStarted.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		if (!AppUtils.isOnline(getActivity())) {
			Toast.makeText(getActivity(), R.string.commons_not_connection, Toast.LENGTH_SHORT).show();
			mPullRefreshGridView.onRefreshComplete();
		} else {
			// With no more pages the grid's pulling is disabled until onRefreshStarted restores
			// PULL_FROM_END.
			if (!isLoadMore) {
			  mPullRefreshGridView.onRefreshComplete();
			  mPullRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
			  // Further pages may be read from cache; only onRefreshStarted forces fresh data.
			  isLoadCached = true;
			  isLoading = true;
			  getListData(this);		
			}
			
		}
		
	}

}
