/*
 * Lists the user's downloaded comics from the local chapter cache, page by page, with
 * pull-to-refresh and loading more on scroll. getListData asks ComicChapterCached for pageIndex
 * after a 500 ms delay. The cache reports back through onListGetter or onErrorListGetter, which
 * clear the loading flags and update the list. The first page replaces the adapter data and later
 * pages are appended, with pageIndex advancing after each non-null result. Tapping a comic opens
 * its downloaded chapter list, or a payment dialog if the comic is VIP and the user is not
 * premium.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.activity.BaseFragmentActivity;
import net.mm.s.cs.activity.ListChapterDownloadedActivity;
import net.mm.s.cs.adapters.ComicDownloadedAdapter;
import net.mm.s.cs.api.ComicAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.customview.LoadMoreListView;
import net.mm.s.cs.dialog.CommonDialog;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.utils.JSONUtil;

import uk.co.senab.pulltorefresh.library.PullToRefreshAttacher;

/**
 * Receives cached list results as ListComicDegate and pull-to-refresh starts as PullToRefreshAttacher.OnRefreshListener.
 */
public class ComicDownloadedFragment extends Fragment implements ComicAPI.ListComicDegate, PullToRefreshAttacher.OnRefreshListener {
	private ProgressBar mProgressBar = null;
	private LoadMoreListView mListView = null;
	private View mView;
	private TextView mTitle;
	/**
	 * Static, so a single adapter is shared by every instance; initView replaces it with a new one
	 * each time a view is inflated.
	 */
	public static ComicDownloadedAdapter mAdapter = null;
	/**
	 * Next page to request. Pull-to-refresh resets it to 1, and it advances only after a non-null
	 * result.
	 */
	private int pageIndex = 1;
	private int pageSize = 30;
	/**
	 * Scroll-triggered loading stays off until the first result or error arrives.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Last hasMore value from the cache; once it is false, scrolling stops requesting pages.
	 */
	private boolean isLoadMore = true;
	/**
	 * Set when a scroll starts a request and cleared by either callback, so repeated scroll events
	 * don't request the same page twice.
	 */
	private boolean isLoading = false;
	
	protected PullToRefreshAttacher mPullToRefreshAttacher;

	/**
	 * Init OnCreateView
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_mydownloaded, container,
					false);
			// Taken from the hosting activity, which must be a BaseFragmentActivity; initView
			// needs it to register the list.
			mPullToRefreshAttacher =((BaseFragmentActivity) getActivity()).getPullToRefreshAttacher();
			initView();
			initListener();
		} else if (mView.getParent() != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		// Runs on every view creation, including when the kept view is reused.
		getListData(this);

		return mView;
	}

	/**
	 * Init view
	 */
	public void initView() {
		mProgressBar = (ProgressBar) mView
				.findViewById(R.id.mydownloaded_progressbar);
		mProgressBar.setVisibility(View.GONE);

		mTitle = (TextView) mView.findViewById(R.id.mydownloaded_title);
		mTitle.setText(getActivity().getString(R.string.commons_loading));

		mAdapter = new ComicDownloadedAdapter(getActivity(), mTitle);
		mListView = (LoadMoreListView) mView
				.findViewById(R.id.mydownloaded_listview);
		mListView.setVisibility(View.VISIBLE);
		mListView.setAdapter(mAdapter);
		
		// Pull to refresh attacher
		mPullToRefreshAttacher.addRefreshableView(mListView, this);
	}

	public void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mAdapter != null && mAdapter.getDatas() != null) {
					ComicEnt itemEnt = mAdapter.getDatas().get(position);
					if (itemEnt != null) {
						// Prefers the cached detail for the tapped comic when the cache has one,
						// so the VIP check and the extra use that record.
						ComicEnt itemDetail = ComicChapterCached
								.getInstance(getActivity()).getStoreComicEntDetail(
										itemEnt.getId(), false);
						if (itemDetail != null) {
							itemEnt = itemDetail;
						}
						if (itemEnt.isTypeVip()
								&& !UserAPI.getInstance().isPremium()) {
							String title = getActivity().getString(R.string.commons_require_vip_title);
							String content = getActivity().getString(R.string.commons_require_vip_content) + " <b>"
									+ UserAPI.getInstance().getUserInfo(getActivity()).dateExpire + "</b>";
							new CommonDialog(getActivity(),
									EDialogType.SHOW_PAYMENT, "", title, content, "",
									"", "").show();
						} else {
							Intent intent = new Intent(getActivity(),
									ListChapterDownloadedActivity.class);
							intent.putExtra("COMIC_FULL_INFO_EXTRA",
									JSONUtil.Serialize(itemEnt));
							ComicDownloadedFragment.this.startActivity(intent);
						}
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
				// Loads the next page once the last visible row reaches the next-to-last item. For
				// example, first 20 plus visible 9 gives 29, which is at least total 30 minus 1,
				// so a load starts.
				if (!isFirstLoad && isLoadMore && !isLoading
						&& (firstVisibleItem + visibleItemCount >= totalItemCount - 1)) {
					mListView.showLoading();
					isLoading = true;
					getListData(ComicDownloadedFragment.this);
				}

			}
		});

	}

	protected void getListData(final ComicAPI.ListComicDegate listener) {
		// Use cache to get list
		if (pageIndex > 1 && mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		}

		// The Handler posts to the calling thread's looper. pageIndex is read when the runnable
		// runs, 500 ms later, not when it is posted.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The user may have left the screen during the delay.
				if (getActivity() == null) {
					return;
				}
				ComicChapterCached.getInstance(
						getActivity().getApplicationContext())
						.getComicDownloaded(listener, pageIndex, pageSize);
			}
		}, 500);
	}

	/**
	 * Call when load page
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on return when the first load has finished but left the adapter empty.
		if (!isFirstLoad
				&& (mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty())) {
			getListData(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	/**************************
	 * EVENT HANDLER
	 *******************************/
	@Override
	public void onListGetter(List<ComicEnt> comics, boolean hasMore) {
		// Both flags are cleared before any view update, so a later scroll can start the next
		// page.
		isLoadMore = hasMore;
		isLoading = false;
		if (isFirstLoad) {
			isFirstLoad = false;
		}
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		mListView.showLoadEnd(true);
		mPullToRefreshAttacher.setRefreshComplete();

		if (comics != null) {
			// Check load is more or not to set data
			if (pageIndex == 1) {
				mAdapter.updateDatas(comics);
			} else {
				mAdapter.insertDatas(comics);
			}
			pageIndex++;
		} else {
			// A null result with nothing loaded calls showLoadEnd(false), the same as an error on
			// an empty list.
			if (mAdapter == null || mAdapter.getCount() <= 0) {
				mListView.showLoadEnd(false);
			}
		}
	}

	@Override
	public void onErrorListGetter(Exception e) {
		// isLoadMore and pageIndex stay unchanged, so the next scroll near the end asks for the
		// same page again.
		isLoading = false;
		if (isFirstLoad) {
			isFirstLoad = false;
		}
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		mPullToRefreshAttacher.setRefreshComplete();
		if (mAdapter != null && mAdapter.getCount() > 0) {
			mListView.showLoadEnd(true);
		} else {
			mListView.showLoadEnd(false);
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		// Reset page
		pageIndex = 1;
		mListView.showLoading();
		getListData(this);
	}
}
