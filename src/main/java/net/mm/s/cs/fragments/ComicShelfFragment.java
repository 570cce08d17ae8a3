/*
 * Shows the user's comic shelf as a paged grid with pull-to-refresh and a remove-all button. It
 * follows the same load cycle as the liked list: getListData waits 500 ms and then calls
 * ComicAPI.getComicByType for ETypeName.USER_SHELF, and the answer returns to onListGetter or
 * onErrorListGetter on this fragment. The same flags and pageIndex gate scroll loading and decide
 * whether rows are replaced or appended. initGrid picks the column count from screen size and
 * orientation, both in onCreateView and on configuration changes. Unlike the liked list, there is
 * no load footer, and the progress bar shows for every request.
 */
package net.mm.s.cs.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.garvidor.core.device.ScreenInfo;
import net.mm.s.cs.R;
import net.mm.s.cs.activity.BaseFragmentActivity;
import net.mm.s.cs.activity.ListChapterActivity;
import net.mm.s.cs.adapters.ComicShelfAdapter;
import net.mm.s.cs.api.ComicAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.dialog.CommonDialog;
import net.mm.s.cs.dialog.DeleteDialog;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.EDeleteType;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.entity.ETypeName;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.JSONUtil;

import org.curiouscreature.android.shelves.view.ShelvesView;

import uk.co.senab.pulltorefresh.library.PullToRefreshAttacher;

@SuppressLint("NewApi")
public class ComicShelfFragment extends Fragment implements ComicAPI.ListComicDegate, PullToRefreshAttacher.OnRefreshListener {
	
	private ProgressBar mProgressBar = null;
	private ComicShelfAdapter mAdapter = null;
	private ShelvesView mGridView = null;
	private int pageIndex = 1;
	private int pageSize = 30;
	
	private boolean isLoadCached = true;
	/**
	 * True until the first result or error arrives. Until then, scrolling and onResume start no
	 * loads.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Starts false, unlike the liked list. Scroll loading is blocked until the first result sets
	 * it from hasMore anyway.
	 */
	private boolean isLoadMore = false;
	
	private boolean isLoading = false;
	
	private TextView mTitle;
	private ImageView mRemoveAll;
	private PullToRefreshAttacher mPullToRefreshAttacher;
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_myshelf, container, false);
			
			mPullToRefreshAttacher = (((BaseFragmentActivity) getActivity()).getPullToRefreshAttacher());
			
			// Clears the host activity's window background drawable on first view creation.
			// Nothing in this class restores it.
			getActivity().getWindow().setBackgroundDrawable(null);
			
			initView();
			initListener();
		} else if (mView.getParent() != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		// Runs on every view creation, so a reused view gets columns for the current orientation.
		initGrid(getActivity().getResources().getConfiguration());
		getListData(ComicShelfFragment.this);
		return mView;
	}
	
	public void initView() {
		mProgressBar = (ProgressBar) mView.findViewById(R.id.myshelf_progressbar);
		mProgressBar.setVisibility(View.GONE);
		
		mTitle = (TextView) mView.findViewById(R.id.myshelf_title);
		mTitle.setText(getActivity().getString(R.string.commons_loading));
		
		mRemoveAll = (ImageView) mView.findViewById(R.id.myshelf_remove_all);
		mRemoveAll.setVisibility(View.INVISIBLE);
		
		mAdapter = new ComicShelfAdapter(getActivity(), mTitle, mRemoveAll);
		mGridView = (ShelvesView) mView.findViewById(R.id.myshelf_grid_shelves);
		mGridView.setAdapter(mAdapter);
		
		mPullToRefreshAttacher.addRefreshableView(mGridView, this);
	}
	
	protected void initGrid(Configuration newConfig) {
		// Each table row holds a screen-size ordinal, then the portrait column count, then the
		// landscape column count.
		ScreenInfo.ScreenSize screenSize = ScreenInfo.getInstance(getActivity()).screenSize;
		// rows: {screen size, portrait columns, landscape columns}
		int[][] numColumnsTable = new int[][] {
		        {ScreenInfo.ScreenSize.SMALL.ordinal(), 2, 3},
		        {ScreenInfo.ScreenSize.NORMAL.ordinal(), 2, 3},
		        {ScreenInfo.ScreenSize.LARGE.ordinal(), 3, 5},
		        {ScreenInfo.ScreenSize.XLARGE.ordinal(), 4, 6}
		    };
		// Defaults to the XLARGE row if no row matches the screen size. Example: a LARGE screen in
		// landscape picks {LARGE, 3, 5} and sets 5 columns.
		int[] result = numColumnsTable[numColumnsTable.length - 1];
	    for(int[] row : numColumnsTable) {
	        if (screenSize.ordinal() == row[0]) {
	            result = row;
	            break;
	        }
	     }
	     // Any orientation other than landscape or portrait leaves the current column count as it
	     // is.
	     if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	 mGridView.setNumColumns(result[2]);
	     } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
	    	 mGridView.setNumColumns(result[1]);
	     }
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // Applies the same column rule as onCreateView to the new configuration.
	    initGrid(newConfig);
	}
	
	public void initListener() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Unlike the liked list, nothing here catches exceptions from the lookup, the
				// cache read or the dialogs.
				if (mAdapter != null && mAdapter.getDatas() != null) {
					ComicEnt ent = mAdapter.getDatas().get(position);
					if (ent != null) {
						if (!AppUtils.isOnline(getActivity())) {
							Toast.makeText(getActivity(), getResources().getString(R.string.commons_not_connection), Toast.LENGTH_LONG).show();
						} else {
							// A stored detail record for the same id, when present, replaces the
							// grid entry. The VIP check and the serialized extra both use it.
							ComicEnt detail = 
									ComicChapterCached.getInstance(getActivity()).getStoreComicEntDetail(ent.getId(), false);
							if (detail != null) {
								ent = detail;
							}
							
							
							if (ent.isTypeVip() && !UserAPI.getInstance().isPremium()) {
								String title = getActivity().getString(R.string.commons_require_vip_title);
								String content = getActivity().getString(R.string.commons_require_vip_content) + " <b>" + UserAPI.getInstance().getUserInfo(getActivity()).dateExpire + "</b>";
								
								new CommonDialog(getActivity(), EDialogType.SHOW_PAYMENT,
										"", title, content, "", "", "").show();
							} else {
								Intent intent = new Intent(getActivity(), ListChapterActivity.class);
								intent.putExtra("COMIC_FULL_INFO_EXTRA", JSONUtil.Serialize(ent));
								startActivity(intent);
							}
						}
					}
				}
			}
		});
		
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// load the next page once the end of the grid is nearly reached
				if (!isFirstLoad && isLoadMore && !isLoading) {
		            // Uses the same threshold as the liked list. Example: 30 items with the last
		            // visible at index 28 gives 28 >= 29 false, so nothing loads; at index 29 the
		            // next page loads.
		            if(firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
		            	getListData(ComicShelfFragment.this);
		            }
		        }
			}
		});
		
		mRemoveAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					new DeleteDialog(getActivity(), 
							EDeleteType.ALL_SHELFT, mAdapter, null, null).show();
				} catch (Exception e) {
					Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void getListData(final ComicAPI.ListComicDegate delegate) {
		// Shown for every request, including page 1. It is hidden again by either callback.
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		
		// Set before the delay, so scroll callbacks during the 500 ms wait cannot start a second
		// request.
		isLoading = true;
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The user may have left the screen during the delay.
				if (getActivity() == null) {
					return;
				}
				ComicAPI.getInstance().getComicByType(
						getActivity().getApplicationContext(), 
						delegate, 
						ETypeName.USER_SHELF, 
						pageIndex, 
						pageSize,
						"",
						isLoadCached);
			}
			
		}, 500);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on resume only if an earlier load has already finished and left the grid empty.
		if (!isFirstLoad) {
			if (mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty()) {
				getListData(ComicShelfFragment.this);
			}
		}
	}
	
	@Override
	public void onDestroy() {
	  super.onDestroy();
	}

	@Override
	public void onListGetter(List<ComicEnt> data, boolean hasMore) {
		// hasMore alone decides whether reaching the end of the grid loads another page.
		isLoadMore = hasMore; isLoading = false;
		
		if (isFirstLoad) {
			isFirstLoad = false;
		}
		
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		
		mPullToRefreshAttacher.setRefreshComplete();
		
		if (data != null && !data.isEmpty()) {
			
			mRemoveAll.setVisibility(View.VISIBLE);
			
			// Page 1, whether the first load or after a refresh, replaces the adapter data. Later
			// pages are appended, and pageIndex then moves to the next page.
			if (pageIndex == 1) {
				mAdapter.updateDatas(data);
			} else {
				mAdapter.insertDatas(data);
			}
			
			pageIndex++;
		} else {
			// An empty result leaves pageIndex unchanged. The no-items title appears only when the
			// grid holds no rows.
			if (mTitle != null) {
				if (mAdapter.getCount() <= 0) {
					mTitle.setText(R.string.myshelf_no_item_title);
				}
			}
		}
	}

	@Override
	public void onErrorListGetter(Exception ex) {
		// Neither isLoadMore nor pageIndex changes on error, so the next scroll near the end
		// requests the same page again.
		isLoading = false;
		
		if (isFirstLoad) {
			isFirstLoad = false;
		}
		
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		
		mPullToRefreshAttacher.setRefreshComplete();
		
		if (mTitle != null) {
			if (mAdapter.getCount() <= 0) {
				mTitle.setText(R.string.myshelf_no_item_title);
			}
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		// Restarting at page 1 makes the answer replace the grid, and this request and later ones
		// pass false for cached loading.
		pageIndex = 1;
		isLoadCached = false;
		
		getListData(this);
	}
}
