/*
 * Lists the chapters of one comic, received as JSON in COMIC_FULL_INFO_EXTRA, and loads them from
 * ChapterAPI in pages of 25 that arrive in onListGetter or onErrorListGetter. Scrolling near the
 * end asks for the next page when isLoadMore allows it and no request is pending. Pull-to-refresh
 * starts again at page one without the cache. The text of mChapterSortType, "1" or "-1", holds the
 * sort order and is read by sorting, the jump box and the reader launch. Tapping a chapter opens
 * ReaderWebViewActivity, and opening from a download notification's close action cancels that
 * download first.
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
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

import net.garvidor.core.context.AppBootstrap;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.R;
import net.mm.s.cs.adapters.ChapterAdapter;
import net.mm.s.cs.api.ChapterAPI;
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.customview.LoadMoreListView;
import net.mm.s.cs.dialog.CommonDialog;
import net.mm.s.cs.dialog.DownloadComicDialog;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.EAdsPosition;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.utils.AvailableSpaceHandler;
import net.mm.s.cs.utils.DownloaderUtil;
import net.mm.s.cs.utils.JSONUtil;

import uk.co.senab.pulltorefresh.library.PullToRefreshAttacher;

/**
 * <b>功能描述：</b> Screen chapter <br>
 */
@SuppressLint("NewApi")
public class ListChapterActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ChapterAPI.ListChapterDegate, PullToRefreshAttacher.OnRefreshListener {

	/**
	 * Its text is the sort state: "1" pairs with the descend icon, "-1" with the ascend icon.
	 */
	private TextView mChapterTotal = null;
	private EditText mChapterJump = null;
	private Button mChapterGo = null;
	private View mChapterSort = null;
	private ImageView mChapterSortIcon = null;
	private TextView mChapterSortType = null;

	private LoadMoreListView mListView = null;
	private ChapterAdapter mAdapter = null;
	private View mDownloadAllChapter = null;

	/**
	 * Number of chapters loaded so far, refreshed after each page; the jump box ignores numbers
	 * above it.
	 */
	private int mTotal = 0;
	/**
	 * Stays null when the extra is absent or fails to deserialize, and then no fetch is made.
	 */
	private ComicEnt mData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//init bootstrap
		AppBootstrap.init();

		//enable button on action bar
		enableBackButton(true);
		setMetaContentView(R.layout.activity_chapters);
		setTitle(this.getApplicationContext().getString(
				R.string.activity_chapters_title));

		//Handle exit background download
		if (isCancelDownload()) {
			//Finish activity notifi download background 
			this.finish();
		}

		// finish() does not end this method, so the setup below still runs after a cancelled
		// download.
		mCurrentActivity = AppConstants.PageType.CHAPTERS;
		mEAdsPosition = EAdsPosition.CHAPTERS;
		isLoadCached = true;
		isFirstLoad = true;
		pageIndex = 1;
		pageSize = 25;

		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Must be set before initView registers the list with it.
		mPullToRefreshAttacher = getPullToRefreshAttacher();

		// initData makes the first request; sortChapter applies the initial "1" order that
		// initView puts in the label.
		initView();
		initViewAds();
		initListener();
		initData();
		sortChapter();
	}

	/**
	 * get intent data -> get api data
	 */
	private void initData() {
		getExtrasData();

	}

	/**
	 * Cancels a background download when opened from the notification's
	 * close action.
	 * 
	 * @return true if a download was cancelled
	 */
	private boolean isCancelDownload() {
		// Cancels only when the close flag is set and the chapter id is above zero; both extras
		// are then removed so later reads of this intent don't cancel again, while the name extra
		// stays for the toast.
		boolean containtCancel = false;
		if (getIntent().getExtras() != null) {
			boolean isFromNotify = getIntent().getExtras().getBoolean(
					"INTENT_FROM_NOTIFY_CLOSE", false);
			int chapterId = getIntent().getExtras().getInt(
					"INTENT_CHAPTER_ID_EXTRA", 0);
			if (isFromNotify && chapterId > 0) {
				//handle cancel
				//get chapter id (chapter id current)
				DownloaderUtil.getInstance().remove(chapterId);

				//remove intent
				getIntent().removeExtra("INTENT_FROM_NOTIFY_CLOSE");
				getIntent().removeExtra("INTENT_CHAPTER_ID_EXTRA");

				//get chapter name
				String chapterName = getIntent().getExtras().getString(
						"INTENT_CHAPTER_NAME_EXTRA", "");
				// No toast when the name extra is missing.
				if (!chapterName.isEmpty()) {
					Toast.makeText(
							this,
							String.format(
									getString(R.string.downloader_progress_cancel),
									chapterName), Toast.LENGTH_SHORT).show();
				}
				//turn on flag
				containtCancel = true;
			}

		}
		return containtCancel;
	}

	private void getExtrasData() {
		// The comic name replaces the resource title, and a fetch starts only when deserialization
		// gives a comic.
		if (getIntent().getExtras() != null) {
			//Get parameter
			String strData = getIntent().getExtras().getString(
					"COMIC_FULL_INFO_EXTRA");
			if (strData != null) {
				mData = (ComicEnt) JSONUtil.DeSerialize(strData,
						ComicEnt.class);
				if (mData != null) {
					//Set title
					setTitle(mData.name);

					//Lấy danh sách chapter giới hạn bằng pageSize
					getListData(this);
				}
			}
		}
	}

	private void initView() {

		mChapterTotal = (TextView) findViewById(R.id.chapter_total);
		mChapterGo = (Button) findViewById(R.id.chapter_go);
		mChapterJump = (EditText) findViewById(R.id.chapter_jump_text);

		mChapterSort = findViewById(R.id.chapter_sort);
		mChapterSortType = (TextView) findViewById(R.id.chapter_sort_type);
		mChapterSortType.setText(String.valueOf(1));
		mChapterSortIcon = (ImageView) findViewById(R.id.chapter_sort_icon);
		mChapterSortIcon
				.setBackgroundResource(R.drawable.chapter_sort_descend);

		//Download all chapter
		mDownloadAllChapter = findViewById(R.id.chapter_download_all);
		// INVISIBLE hides the button but keeps its space in the layout.
		if (CommonAPI.getInstance().getAppInfoEnt(getApplicationContext()).downloadAll) {
			mDownloadAllChapter.setVisibility(View.VISIBLE);
		} else {
			mDownloadAllChapter.setVisibility(View.INVISIBLE);
		}
		

		mAdapter = new ChapterAdapter(this);
		mListView = (LoadMoreListView) findViewById(R.id.chapter_listview);
		mListView.setVisibility(View.VISIBLE);
		mListView.setAdapter(mAdapter);

		mPullToRefreshAttacher.addRefreshableView(mListView, this);
	}

	private void initListener() {
		mChapterGo.setOnClickListener(this);
		mChapterSort.setOnClickListener(this);
		mDownloadAllChapter.setOnClickListener(this);

		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads more only after the first reply, only while the API reported more pages,
				// and only when no request is pending; either callback clears isLoading again.
				if (!isFirstLoad && isLoadMore && !isLoading) {
					// Fires within one row of the end: with 25 items and 10 visible from row 15,
					// 15 + 10 >= 24 triggers.
					if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
						//Wait get data from API
						mListView.showLoading();
						isLoading = true;
						getListData(ListChapterActivity.this);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.chapter_go:
			try {
				// Non-numeric input throws and is ignored.
				int jump = Integer.valueOf(mChapterJump.getText().toString());
				if (jump <= mTotal) {
					// Ascending takes position jump-1 and descending takes mTotal-jump: with 100
					// chapters, jump 30 selects row 29 ascending and row 70 descending.
					if (mChapterSortType.getText().toString()
							.equals(String.valueOf(-1))) {
						int pos = jump;
						if (pos > 0)
							pos--;

						mListView.setSelection(pos);
					} else {
						mListView.setSelection(mTotal - jump);
					}
				}
			} catch (Exception e) {
			}

			break;
		case R.id.chapter_sort:
			if (mChapterSortType != null) {
				// Flips label and icon between the two states, then re-sorts.
				if (mChapterSortType.getText().toString()
						.equals(String.valueOf(-1))) {
					mChapterSortType
							.setText(String.valueOf(1));
					mChapterSortIcon
							.setBackgroundResource(R.drawable.chapter_sort_descend);
				} else {
					mChapterSortType
							.setText(String.valueOf(-1));
					mChapterSortIcon
							.setBackgroundResource(R.drawable.chapter_sort_ascend);
				}
			}

			sortChapter();
			break;
		case R.id.chapter_download_all:
			// Only the chapters loaded so far are passed to the dialog.
			new DownloadComicDialog(this, mData.getName(),
					mAdapter.getDatas()).show();
			break;
		default:
			// Only views not handled above reach super.onClick here.
			super.onClick(v);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {

		//Check available space in MB
		if (AvailableSpaceHandler.getExternalAvailableSpaceInMB() < 10L) {
			new CommonDialog(this, EDialogType.SHOW_SETTING, "",
					getString(R.string.commons_full_disk_title),
					getString(R.string.commons_full_disk), "", "", "").show();
		} else {
			ChapterEnt item = (ChapterEnt) mAdapter.getItem(position);
			if (item != null) {
				// The row is marked read before leaving, so it redraws that way on return.
				item.setIsReaded(true);
				mAdapter.notifyDataSetChanged();

				Intent nextIntent = new Intent(ListChapterActivity.this,
						ReaderWebViewActivity.class);

				//set chapter sort type
				int chapter_sort_type = 1;
				try {
					// Falls back to 1 when the label is not a number.
					chapter_sort_type = Integer.parseInt(mChapterSortType
							.getText().toString());
				} catch (Exception e) {

				}

				//Get chapter information
				ChapterEnt entChapter = ChapterAPI.getInstance().getDetail(
						getApplicationContext(), mData.getName(), item.getId(),
						true);

				//build passing parameter
				nextIntent.putExtra(
						"CHAPTER_SORT_TYPE_EXTRA",
						chapter_sort_type);

				//Send passing parameter to detail chapter read activity.
				nextIntent.putExtra("CHAPTER_ID_EXTRA", item.getId());

				// The full chapter JSON is attached only when getDetail returned one; the id, sort
				// type and comic name are always sent.
				if (entChapter != null) {
				    nextIntent.putExtra(
				    	"CHAPTER_FULL_INFO_EXTRA",
				    	JSONUtil.Serialize(entChapter));
                }
				
				//get comic name
				nextIntent.putExtra("CHAPTER_COMIC_NAME_EXTRA",
						mData.getName());

				startActivity(nextIntent);
			} //end. if check null
		}//end. if Available space in MB 
	}

	//SORT chapter (DESC, ASC)
	private void sortChapter() {
		// Passes true when the label is "1", the descend state.
		if (mChapterSortType != null)
			mAdapter.sortList(mChapterSortType
					.getText()
					.toString()
					.equals(String.valueOf(1)));
	}

	/**
	 * Lấy danh sách chapter
	 * 
	 * @param delegate
	 */
	private void getListData(final ChapterAPI.ListChapterDegate delegate) {
		// The first request goes through runOnUiThread; later ones wait 500 ms on a Handler bound
		// to the main looper. Both read pageIndex, pageSize and isLoadCached when they run, not
		// when scheduled.
		if (isFirstLoad) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ChapterAPI.getInstance().getDetails(
							getApplicationContext(), delegate, mData.getId(),
							mData.getName(), pageIndex, pageSize, isLoadCached);
				}
			});
		} else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ChapterAPI.getInstance().getDetails(
							getApplicationContext(), delegate, mData.getId(),
							mData.getName(), pageIndex, pageSize, isLoadCached);
				}

			}, 500);

		}

	}

	@Override
	public void onListGetter(List<ChapterEnt> datas, boolean is_load_more) {
		// The API's flag decides whether scrolling may fetch again; clearing isLoading lets the
		// scroll listener issue that request.
		isLoadMore = is_load_more;
		isLoading = false;

		if (isFirstLoad) {
			isFirstLoad = false;
		}

		//set end load more
		mListView.showLoadEnd(true);

		//stop pulltorefresh action
		mPullToRefreshAttacher.setRefreshComplete();

		//show data
		if (datas != null && datas.size() > 0) {
			//Check Read and downloaded
			ComicChapterCached.getInstance(
					this.getApplicationContext())
					.checkListChapterEntReadAndDownloaded(datas);

			// Page one (first load or refresh) replaces the list; later pages add to it.
			if (pageIndex == 1) {
				mAdapter.updateDatas(datas);
			} else {
				//add after
				mAdapter.insertDatas(datas);
			}

			// Each arriving page resets the order to descending, undoing an ascending sort the
			// user chose.
			if (mChapterSortType != null) {
				mChapterSortType
						.setText(String.valueOf(1));
				mChapterSortIcon
						.setBackgroundResource(R.drawable.chapter_sort_descend);
			}

			//sort chapter again.
			mAdapter.sortList(true);

			// Two pages of 25 give mTotal 50 and the label " /50".
			mTotal = mAdapter.getCount();
			//set total


            mChapterTotal.setText(" /" + String.valueOf(mTotal));

			// Advances only on a non-empty page, so an empty reply leaves the same page for the
			// next request.
			pageIndex++;
		}
	}

	@Override
	public void onErrorListGetter(Exception error) {
		// Stops scroll-triggered loads until a later successful reply sets isLoadMore again.
		isLoadMore = false;
		isLoading = false;

		if (isFirstLoad) {
			isFirstLoad = false;
		}

		mPullToRefreshAttacher.setRefreshComplete();
		mListView.showLoadEnd(true);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (!isFirstLoad) {
			// After the first reply, reloads when the adapter holds no chapters.
			if (mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty())
				getListData(this);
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
			// Tracker failures are ignored.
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
		// The cache stays off for later loads, and page one makes onListGetter replace the list.
		// Because isFirstLoad is already false, the request runs after the 500 ms delay.
		isLoadCached = false;
		pageIndex = 1;
		//Show load
		mListView.showLoading();
		
        getListData(this);
	}
}
