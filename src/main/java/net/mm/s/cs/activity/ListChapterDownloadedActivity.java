/*
 * Shows the downloaded chapters of one comic and opens a tapped chapter in the reader. The comic
 * arrives as JSON in the intent, and pages are fetched from the chapter cache after a 500 ms
 * delay. Results return through onListGetter or onErrorListGetter. Paging state inherited from the
 * base class (pageIndex, pageSize, isLoading, isLoadMore, isFirstLoad) is shared by the scroll
 * listener, pull-to-refresh, onResume and those callbacks. The sort direction lives only as the
 * text "1" or "-1" in mChapterSortType, which the jump button and item clicks read back.
 */
package net.mm.s.cs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

import net.garvidor.core.context.AppBootstrap;
import net.mm.s.cs.R;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.adapters.ChapterDownloadedAdapter;
import net.mm.s.cs.api.ChapterAPI;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.customview.LoadMoreListView;
import net.mm.s.cs.dialog.CommonDialog;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.EAdsPosition;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.utils.AvailableSpaceHandler;
import net.mm.s.cs.utils.JSONUtil;

import uk.co.senab.pulltorefresh.library.PullToRefreshAttacher;

@SuppressLint("NewApi")
public class ListChapterDownloadedActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ChapterAPI.ListChapterDegate, PullToRefreshAttacher.OnRefreshListener {

	// CHILD VIEW
	private TextView mTotalChapter = null;
	private Button mGoChapterBtn = null;
	private EditText mEditText = null;
	private ChapterDownloadedAdapter mAdapter = null;
	private LoadMoreListView mListView = null;
	private View mChapterSort = null, mDownloadAllChapter = null;
	private ImageView mChapterSortIcon = null;
	private TextView mChapterSortType = null;
	// Data
	private int mTotal = 0;
	/**
	 * Set only by getExtrasData; getListData and onItemClick dereference it, so they depend on the
	 * intent extra having deserialized.
	 */
	private ComicEnt mData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppBootstrap.init();

		enableBackButton(true);
		setMetaContentView(R.layout.activity_chapters);

		setTitle(this.getApplicationContext().getString(R.string.activity_chapters_title));
		mCurrentActivity = AppConstants.PageType.CHAPTERSDOWNLOADED;
		mEAdsPosition = EAdsPosition.CHAPTERS;

		// DEFINE
		isLoadCached = true;
		isFirstLoad = true;
		pageIndex = 1;
		pageSize = 30;

		// permitAll lifts every StrictMode thread check for the main thread on API levels above 9.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Must be fetched before initView, which registers the list view with this attacher.
		mPullToRefreshAttacher = getPullToRefreshAttacher();

		// Views are created before listeners attach to them, and initData runs last because it
		// starts a load whose callbacks update these views.
		initView();
		initViewAds();
		initListener();
		initData();
	}

	private void initData() {
		getExtrasData();
	}

	/**
	 * If the extra is missing or fails to deserialize, mData stays null and no load is started.
	 */
	private void getExtrasData() {
		if (getIntent().getExtras() != null) {
			// GET COMIC INFO FROM INTENT DATA
			String comicInfo = getIntent().getExtras().getString("COMIC_FULL_INFO_EXTRA");
			if (comicInfo != null) {
				mData = (ComicEnt) JSONUtil.DeSerialize(comicInfo, ComicEnt.class);
				if (mData != null) {
					setTitle(mData.name);
					// LOAD LIST DATA
					ListChapterDownloadedActivity.this.getListData(this);
				}
			}
		}
	}

	private void initView() {
		mAdapter = new ChapterDownloadedAdapter(this);

		mListView = (LoadMoreListView) this.findViewById(R.id.chapter_listview);
		mListView.setVisibility(View.VISIBLE);
		mListView.setAdapter(mAdapter);
		mTotalChapter = (TextView) this.findViewById(R.id.chapter_total);
		mGoChapterBtn = (Button) this.findViewById(R.id.chapter_go);
		mEditText = (EditText) this.findViewById(R.id.chapter_jump_text);

		mChapterSort = this.findViewById(R.id.chapter_sort);
		mDownloadAllChapter = this.findViewById(R.id.chapter_download_all);
		// INVISIBLE hides the download-all control but keeps its space in the layout.
		mDownloadAllChapter.setVisibility(View.INVISIBLE);

		mChapterSortType = (TextView) this.findViewById(R.id.chapter_sort_type);
		// Starts as "1" with the descending icon, the same state onListGetter restores before
		// calling sortList(true).
		mChapterSortType.setText(String.valueOf(1));
		mChapterSortIcon = (ImageView) this.findViewById(R.id.chapter_sort_icon);
		mChapterSortIcon.setBackgroundResource(R.drawable.chapter_sort_descend);

		// Makes onRefreshStarted fire when the user pulls the list.
		mPullToRefreshAttacher.addRefreshableView(mListView, this);
	}

	private void initListener() {
		mGoChapterBtn.setOnClickListener(this);
		mChapterSort.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// A page is requested only after the first load, while the source reports more
				// data and no request is in flight.
				if (!isFirstLoad && isLoadMore && !isLoading) {
					// Triggers when the last visible row reaches the second-to-last item, e.g. 30
					// items, first visible 20, 10 visible: 30 >= 29.
					if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
						mListView.showLoading();
						// Set before the request so further scroll events do not queue duplicate
						// loads until a callback clears it.
						isLoading = true;
						getListData(ListChapterDownloadedActivity.this);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.chapter_go:
				try {
					// Non-numeric text throws and is swallowed by the empty catch, so nothing
					// happens; numbers above mTotal are ignored.
					int index = Integer.valueOf(mEditText.getText().toString());
					if (index <= mTotal) {
						int row = 0;
						String sortTypeStr = mChapterSortType.getText().toString();

						if (sortTypeStr.equals(String.valueOf(-1))) {
							// Ascending: chapter 5 maps to row 4; 0 stays row 0.
							if (index > 0)
								row = index - 1;
							else
								row = index;
							mListView.setSelection(row);
						} else {
							// Descending: with mTotal 30, chapter 5 maps to row 25.
							mListView.setSelection(mTotal - index);
						}
					}
				} catch (Exception e) {
				}
				break;
			case R.id.chapter_sort:
				if (mChapterSortType != null) {
					String sortTypeStr = mChapterSortType.getText().toString();
					// Flips the stored flag between "1" and "-1", swaps the icon and sorts the list to match.
					if (sortTypeStr.equals(String.valueOf(-1))) {
						mChapterSortType.setText(String.valueOf(1));
						mChapterSortIcon.setBackgroundResource(R.drawable.chapter_sort_descend);
					} else {
						mChapterSortType.setText(String.valueOf(-1));
						mChapterSortIcon.setBackgroundResource(R.drawable.chapter_sort_ascend);
					}
					// Passes true when the flipped flag is "1", i.e. descending.
					mAdapter.sortList(mChapterSortType.getText().toString().equals(String.valueOf(1)));
				}
				break;
			default: {
				super.onClick(view);
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Needs at least 10 MB of external space; otherwise it shows the settings dialog and opens
		// nothing.
		if (AvailableSpaceHandler.getExternalAvailableSpaceInMB() < 10) {
			CommonDialog dialog = new CommonDialog(this, EDialogType.SHOW_SETTING, "",
					getString(R.string.commons_full_disk_title), getString(R.string.commons_full_disk),
					"", "", "");
			dialog.show();

			return;
		}
		ChapterEnt chapterItem = (ChapterEnt) mAdapter.getItem(position);

		if (chapterItem != null) {
			Intent reader_intent = new Intent(ListChapterDownloadedActivity.this, ReaderWebViewActivity.class);
			int sortVal = 1;
			try {
				// Keeps the default of 1 if the text cannot be parsed.
				sortVal = Integer.parseInt(mChapterSortType.getText().toString());
			} catch (Exception e) {

			}
			// The detail is added as JSON only when this returns non-null; the chapter id, sort
			// type and comic name are always passed.
			ChapterEnt chapterEnt = ChapterAPI.getInstance().getDetail(getApplicationContext(), mData.getName(),
					chapterItem.getId(), true);

			reader_intent.putExtra("CHAPTER_SORT_TYPE_EXTRA", sortVal);
			reader_intent.putExtra("CHAPTER_ID_EXTRA", chapterItem.getId());

			if (chapterEnt != null) {
				reader_intent.putExtra("CHAPTER_FULL_INFO_EXTRA", JSONUtil.Serialize(chapterEnt));
			}
			reader_intent.putExtra("CHAPTER_COMIC_NAME_EXTRA", mData.getName()); // add comicName
			startActivity(reader_intent);
		}
	}

	/**
	 * The Handler binds to the calling thread's looper. pageIndex and pageSize are read when the
	 * runnable runs, 500 ms later, not when it is posted. Each call posts a new runnable, and none
	 * is cancelled.
	 */
	private void getListData(final ChapterAPI.ListChapterDegate delegate) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				ComicChapterCached.getInstance(getApplicationContext()).getChaptersDownloadedByComicId(delegate,
						mData.getId(), pageIndex, pageSize);
			}
		}, 500);
	}

	/**
	 * Stores the source's isLoadMore flag and clears the loading flags. It replaces the adapter
	 * data on page 1 and appends on later pages. After every non-empty page it resets the sort to
	 * descending, so an ascending choice does not survive a load. mTotal becomes the adapter
	 * count, shown as " /N". pageIndex advances only on a non-empty page.
	 */
	public void onListGetter(List<ChapterEnt> chapterList, boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
		isLoading = false;

		if (isFirstLoad)
			isFirstLoad = false;

		mListView.showLoadEnd(true);
		mPullToRefreshAttacher.setRefreshComplete();

		if (chapterList != null && chapterList.size() > 0) {

			// / UPDATE ADAPTER
			if (pageIndex == 1) {
				mAdapter.updateDatas(chapterList);
			} else {
				mAdapter.insertDatas(chapterList);
			}

			// RESET SORT TYPE
			if (mChapterSortType != null) {
				mChapterSortType.setText(String.valueOf(1));
				mChapterSortIcon.setBackgroundResource(R.drawable.chapter_sort_descend);
			}
			// DEFAULT SORT ORDER
			mAdapter.sortList(true);

			mTotal = mAdapter.getCount();
			mTotalChapter.setText(" /" + String.valueOf(mTotal));
			pageIndex++;
		} else {
			if (mAdapter == null || mAdapter.getCount() <= 0) {
				// An empty page with nothing already shown switches the footer to its empty state.
				mListView.showLoadEnd(false);
			}
		}

	}

	/**
	 * Leaves isLoadMore and pageIndex unchanged, so the next scroll past the threshold retries the
	 * same page.
	 */
	public void onErrorListGetter(Exception ex) {
		isLoading = false;

		if (isFirstLoad)
			isFirstLoad = false;

		mPullToRefreshAttacher.setRefreshComplete();

		if (mAdapter != null && mAdapter.getCount() > 0) {
			mListView.showLoadEnd(true);
		} else {
			mListView.showLoadEnd(false);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped while the first load is pending, so onCreate's request is not doubled; reloads
		// only when the adapter is empty.
		if (!isFirstLoad) {
			if (mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty())
				getListData(this);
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

	@Override
	public void onRefreshStarted(View view) {
		// Resetting to 1 makes onListGetter replace the adapter contents instead of appending.
		pageIndex = 1;
		mListView.showLoading();
		getListData(this);
	}
}
