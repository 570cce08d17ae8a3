/*
 * Shows the signed-in user's liked comics as a paged list with pull-to-refresh and a remove-all
 * button. onCreateView builds the views once, through initView and then initListener, and asks for
 * data on every call. getListData waits 500 ms and then calls ComicAPI.getComicByType for
 * ETypeName.USER_LIKED. The answer comes back to this fragment as the delegate, in onListGetter or
 * onErrorListGetter. The flags isFirstLoad, isLoadMore and isLoading decide when scrolling may
 * fetch another page, and pageIndex only moves forward after a non-empty result.
 */
package net.mm.s.cs.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import net.mm.s.cs.R;
import net.mm.s.cs.activity.BaseFragmentActivity;
import net.mm.s.cs.activity.ListChapterActivity;
import net.mm.s.cs.adapters.ComicLikedAdapter;
import net.mm.s.cs.api.ComicAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.customview.LoadMoreListView;
import net.mm.s.cs.dialog.CommonDialog;
import net.mm.s.cs.dialog.DeleteDialog;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.EDeleteType;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.entity.ETypeName;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.JSONUtil;

import uk.co.senab.pulltorefresh.library.PullToRefreshAttacher;

public class ComicLikedFragment extends Fragment implements ComicAPI.ListComicDegate, PullToRefreshAttacher.OnRefreshListener {
	
	private ProgressBar mProgressBar = null;
	private ComicLikedAdapter mAdapter = null;
	private LoadMoreListView mListView = null;
	
	/**
	 * The 1-based page to request next. It goes back to 1 on refresh and rises by one after each
	 * non-empty result, so page 1 replaces the adapter rows and later pages append to them.
	 */
	private int pageIndex = 1;
	private int pageSize = 30;
	
	/**
	 * Passed straight to getComicByType. It stays true until the first pull-to-refresh sets it
	 * false, and nothing here sets it back.
	 */
	private boolean isLoadCached = true;
	/**
	 * True until the first result or error arrives. Until then, scrolling and onResume start no
	 * loads.
	 */
	private boolean isFirstLoad = true;
	private boolean isLoadMore = true;
	
	private boolean isLoading = false;
	private TextView mTitle;
	private ImageView mRemoveAll;
	private PullToRefreshAttacher mPullToRefreshAttacher;
	private View mView;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreation. On reuse it must first be detached
		// from its old parent, because a View can only have one parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_myliked, container, false);
			
			mPullToRefreshAttacher = (((BaseFragmentActivity) getActivity()).getPullToRefreshAttacher());
			
			initView();
			initListener();
		} else if (mView.getParent() != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		
		// This also runs when an existing view is reused, with the current pageIndex. After page 1
		// has loaded, the request is therefore for page 2, and its rows are appended.
		getListData(this);
		
		return mView;
	}
	
	public void initView() {
		mProgressBar = (ProgressBar) mView.findViewById(R.id.myliked_progressbar);
		mProgressBar.setVisibility(View.GONE);
		
		mTitle = (TextView) mView.findViewById(R.id.myliked_title);
		mTitle.setText(getActivity().getString(R.string.commons_loading));
		
		mRemoveAll = (ImageView) mView.findViewById(R.id.myliked_remove_all);
		mRemoveAll.setVisibility(View.INVISIBLE);
		
		mAdapter = new ComicLikedAdapter(getActivity(), mTitle, mRemoveAll);
		
		mListView = (LoadMoreListView) mView.findViewById(R.id.myliked_listview);
		mListView.setVisibility(View.VISIBLE);
		mListView.setAdapter(mAdapter);
		
		// Registers the list with the activity's shared attacher, so the pull gesture calls
		// onRefreshStarted.
		mPullToRefreshAttacher.addRefreshableView(mListView, this);
	}
	
	public void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the adapter's data directly. The try turns any failure in this
				// handler, including an out-of-range index, into a toast with the exception
				// message.
				if (mAdapter != null && mAdapter.getDatas() != null) {
					try {
						ComicEnt ent = mAdapter.getDatas().get(position);
						if (ent != null) {
							if (!AppUtils.isOnline(getActivity())) {
								Toast.makeText(getActivity(), getResources().getString(R.string.commons_not_connection), Toast.LENGTH_LONG).show();
							} else {
								// A stored detail record for the same id, when present, replaces
								// the list entry. The VIP check and the serialized extra both use
								// it.
								ComicEnt detail = 
										ComicChapterCached.getInstance(getActivity()).getStoreComicEntDetail(ent.getId(), false);
								if (detail != null) {
									ent = detail;
								}
								
								
								// A VIP comic opened by a non-premium user shows the payment
								// dialog instead of the chapter list. The dialog text has the
								// user's expiry date appended in bold markup.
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
					} catch (Exception e) {
						Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// load the next page once the end of the list is nearly reached
				if (!isFirstLoad && isLoadMore && !isLoading) {
		            // This fires when the last or second-to-last row is visible. Example: with 30
		            // rows and 10 visible starting at 19, 19 + 10 = 29 >= 29, so the next page
		            // loads.
		            if(firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
		            	mListView.showLoading();
		                getListData(ComicLikedFragment.this);
		            }
		        }
			}
		});
		
		mRemoveAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					new DeleteDialog(getActivity(), 
							EDeleteType.ALL_LIKED, mAdapter, null, null).show();
				} catch (Exception e) {
					Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
				}
				
			}
		});
	}

	protected void getListData(final ComicAPI.ListComicDegate delegate) {
		// The progress bar appears only for pages after the first. The first load relies on the
		// loading title set in initView.
		if (pageIndex > 1) {
			if (mProgressBar != null) {
				mProgressBar.setVisibility(View.VISIBLE);
			}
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
						ETypeName.USER_LIKED, 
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
		// Reloads on resume only if an earlier load has already finished and left the adapter
		// empty.
		if (!isFirstLoad) {
			if (mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty()) {
				getListData(ComicLikedFragment.this);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setHasOptionsMenu(true);
	}

	@Override
	public void onListGetter(List<ComicEnt> data, boolean hasMore) {
		// hasMore alone decides whether scrolling may request further pages.
		isLoadMore = hasMore; isLoading = false;
		
		if (isFirstLoad) {
			isFirstLoad = false;
		}
		
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		
		mListView.showLoadEnd(true);
		mPullToRefreshAttacher.setRefreshComplete();
		
		if (data != null && !data.isEmpty()) {
			mRemoveAll.setVisibility(View.VISIBLE);
			
			// Example: after a refresh, pageIndex is 1, so the result replaces all rows and
			// pageIndex becomes 2. The next scroll load appends page 2.
			if (pageIndex == 1) {
				mAdapter.updateDatas(data);
			} else {
				mAdapter.insertDatas(data);
			}
			
			pageIndex++;
		} else {
			// An empty result leaves pageIndex unchanged. The no-items title appears only when the
			// adapter holds nothing, so existing rows and their title stay.
			if (mTitle != null) {
				if (mAdapter.getCount() <= 0) {
					mTitle.setText(R.string.myliked_no_item_title);
				}
			}
		}
	}

	@Override
	public void onErrorListGetter(Exception ex) {
		// Neither isLoadMore nor pageIndex changes here, so the next scroll near the end asks for
		// the same page again.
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
				mTitle.setText(R.string.myliked_no_item_title);
			}
		}
		
		if (mAdapter != null && mAdapter.getCount() > 0) {
			mListView.showLoadEnd(true);
		} else {
			mListView.showLoadEnd(false);
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		// Restarting at page 1 makes the answer replace the rows, and later requests skip the
		// cache.
		pageIndex = 1;
		isLoadCached = false;
		
		mListView.showLoading();
		getListData(this);
	}
}
