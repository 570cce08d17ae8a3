/*
 * Lists chapters from DownloaderUtil in pages of 30, with infinite scroll, pull-to-refresh and a
 * remove-all button that opens a DeleteDialog. getListData marks a load in progress and requests
 * page pageIndex after 500 ms; onListGetter replaces the adapter data for page 1, appends later
 * pages and advances pageIndex, while onErrorListGetter only clears the loading state. The flags
 * isFirstLoad, isLoadMore and isLoading keep the scroll listener from requesting before the first
 * answer, after the last page, or while a request is pending.
 */
package net.mm.s.cs.fragments;

import android.annotation.SuppressLint;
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
import net.mm.s.cs.adapters.ChapterWaitingAdapter;
import net.mm.s.cs.api.ChapterAPI;
import net.mm.s.cs.customview.LoadMoreListView;
import net.mm.s.cs.dialog.DeleteDialog;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.EDeleteType;
import net.mm.s.cs.utils.DownloaderUtil;

import uk.co.senab.pulltorefresh.library.PullToRefreshAttacher;

public class ChapterWaitingFragment extends Fragment implements
		ChapterAPI.ListChapterDegate, PullToRefreshAttacher.OnRefreshListener {

	private View mView = null;
	private ProgressBar mProgressBar = null;
	private ImageView mRemoveAll = null;
	private TextView mTitle = null;
	private ChapterWaitingAdapter mAdapter = null;
	private LoadMoreListView mListView = null;
	private PullToRefreshAttacher mPullToRefreshAttacher;
	/**
	 * pageIndex is the next page to request, starting at 1 and advancing only after a non-empty
	 * page; pageSize is the fixed page length.
	 */
	private int pageIndex = 1, pageSize = 30;
	/**
	 * isLoadMore takes the value reported with the last result, and isLoading is true from a
	 * request until its answer.
	 */
	private boolean isFirstLoad = true, isLoadMore = true, isLoading = false;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept across view recreations; an existing view is detached from its old parent, and a
		// load starts in both branches.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_chapter_waiting,
					container, false);
			mPullToRefreshAttacher = ((BaseFragmentActivity) getActivity())
					.getPullToRefreshAttacher();
			initView();
			initListener();
		} else if (mView.getParent() != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		getListData(this);
		return mView;
	}

	public void initView() {
		mProgressBar = (ProgressBar) mView
				.findViewById(R.id.waiting_download_progressbar);
		// The spinner is used only for later pages; while page 1 loads the title shows the loading
		// text instead.
		mProgressBar.setVisibility(View.GONE);
		mTitle = (TextView) mView.findViewById(R.id.waiting_download_title);
		mTitle.setText(getActivity().getString(R.string.commons_loading));

		mRemoveAll = (ImageView) mView
				.findViewById(R.id.waiting_download_remove_all);
		// Stays invisible until a non-empty page arrives.
		mRemoveAll.setVisibility(View.INVISIBLE);

		mAdapter = new ChapterWaitingAdapter(getActivity(), mTitle, mRemoveAll);
		mListView = (LoadMoreListView) mView
				.findViewById(R.id.waiting_download_listview);
		mListView.setVisibility(View.VISIBLE);
		mListView.setAdapter(mAdapter);

		mPullToRefreshAttacher.addRefreshableView(mListView, this);

	}

	public void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(mAdapter!=null && mAdapter.getDatas()==null){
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
				// Loads the next page when the last visible row is within one of the end; for 30
				// rows with first 0 and 29 visible, 29 >= 29 triggers it.
				if (!isFirstLoad && isLoadMore && !isLoading
						&& (firstVisibleItem + visibleItemCount >= (totalItemCount - 1))) {
					mListView.showLoading();
					getListData(ChapterWaitingFragment.this);
				}
			}
		});

		mRemoveAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Any exception while opening the dialog is shown as a long toast instead of
					// propagating.
					new DeleteDialog(getActivity(), EDeleteType.ALL_WAITING,
							mAdapter, null, null).show();
				} catch (Exception e) {
					Toast.makeText(getActivity(), e.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	protected void getListData(final ChapterAPI.ListChapterDegate delegate) {
		// Page 1 loads, first or after a refresh, show no spinner here; later pages do.
		if (pageIndex > 1 && mProgressBar != null)
			mProgressBar.setVisibility(View.VISIBLE);
        // Set before the delayed post so scroll events during the 500 ms wait do not queue a
        // second request; pageIndex is read when the runnable runs.
        isLoading = true;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				DownloaderUtil.getDatas(delegate, pageIndex, pageSize);
			}
		}, 500);
	}

	@Override
	public void onResume() {
		super.onResume();
		// After the first answer, an empty adapter on return reloads the current pageIndex.
		if (!isFirstLoad
				&& (mAdapter.getDatas() == null || mAdapter.getDatas()
						.isEmpty()))
			getListData(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Declares that this fragment takes part in the options menu.
		setHasOptionsMenu(true);
	}

	@Override
	public void onListGetter(List<ChapterEnt> listData, boolean isLoadMore) {
		// Stores whether more pages remain, which the scroll listener checks before requesting
		// again.
		this.isLoadMore = isLoadMore;
		isLoading = false;
		if (isFirstLoad)
			isFirstLoad = false;
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.GONE);
		mListView.showLoadEnd(true);
		mPullToRefreshAttacher.setRefreshComplete();
		if (listData != null && !listData.isEmpty()) {
			mRemoveAll.setVisibility(View.VISIBLE);
			// Page 1 replaces the rows, so a refresh discards old data; later pages are appended.
			if (pageIndex == 1)
				mAdapter.updateDatas(listData);
			else
				mAdapter.insertDatas(listData);
			pageIndex++;
		} else {
			// An empty answer sets the no-item title only when the list holds no rows, leaving
			// existing rows untouched.
			if (mTitle != null && mAdapter.getCount() <= 0)
				mTitle.setText(R.string.waiting_download_no_item_title);
		}
	}

	@Override
	public void onErrorListGetter(Exception ex) {
		// Clears isLoading but keeps isLoadMore and pageIndex, so scrolling again retries the same
		// page.
		isLoading = false;
		if (isFirstLoad)
			isFirstLoad = false;
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.GONE);
		mPullToRefreshAttacher.setRefreshComplete();

		if (mTitle != null && mAdapter.getCount() <= 0)
			mTitle.setText(R.string.waiting_download_no_item_title);
		
		// The end-of-list footer gets true when rows exist and false for an empty list.
		if(mAdapter!=null && mAdapter.getCount()>0)
			mListView.showLoadEnd(true);
		else
			mListView.showLoadEnd(false);
	}

	@Override
	public void onRefreshStarted(View view) {
		// Resets to page 1 so the answer replaces the adapter data instead of appending.
		pageIndex = 1;
		mListView.showLoading();
		getListData(this);
	}
}
