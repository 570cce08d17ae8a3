/*
 * Shows a grid of authors loaded through AuthorAPI, with pull-to-refresh, a progress bar and a
 * retry panel when nothing comes back. Every load goes through getListData, which delays the API
 * call by 500 ms and passes this fragment as delegate; answers arrive in onListGetter or
 * onErrorListGetter, which hide the spinner, end the refresh and fill the adapter or show the
 * retry panel. A tap opens ListComicByAuthorActivity with the tapped author and its two neighbours
 * serialized as JSON extras.
 */
package net.mm.s.cs.fragments;

import android.content.Intent;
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

import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.activity.BaseFragmentActivity;
import net.mm.s.cs.activity.ListComicByAuthorActivity;
import net.mm.s.cs.adapters.AuthorAdapter;
import net.mm.s.cs.api.AuthorAPI;
import net.mm.s.cs.entity.AuthorEnt;
import net.mm.s.cs.utils.JSONUtil;
import net.mm.s.cs.utils.TaskUtil;

import uk.co.senab.pulltorefresh.library.PullToRefreshAttacher;

public class AuthorHotFragment extends Fragment implements
		View.OnClickListener,AdapterView.OnItemClickListener,AuthorAPI.ListAuthorDelegate,PullToRefreshAttacher.OnRefreshListener {

	/**
	 * Inflated once and kept for the life of the fragment, so the adapter and listeners survive
	 * view recreation.
	 */
	private View mView = null;
	private AuthorAdapter mAdapter = null;
	private GridView mGridView = null;
	private PullToRefreshAttacher mPullToRefreshAttacher;
	private ProgressBar mProgressBar = null;
	private LinearLayout mLinearLayoutNotFoundData = null;
	private Button mBtnReloadData = null;
	/**
	 * isLoadCached is handed to AuthorAPI and turns false at the first pull-to-refresh, staying
	 * false; isFirstLoad stays true until the first result or error arrives.
	 */
	private boolean isLoadCached = true, isFirstLoad = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On recreation the kept view is detached from its old parent, since a view can have only
		// one parent; a load is started in both branches.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_author_hot, container,
					false);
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
	private void initView() {
		mGridView = (GridView) mView
				.findViewById(R.id.pull_refresh_grid_home_athor_hot);
		// The grid stays hidden and the spinner visible until onListGetter gets a non-empty list.
		mGridView.setVisibility(View.GONE);
		mAdapter = new AuthorAdapter(getActivity());
		mGridView.setAdapter(mAdapter);

		mProgressBar = (ProgressBar) mView
				.findViewById(R.id.home_author_hot_progressbar);
		mProgressBar.setVisibility(View.VISIBLE);

		mLinearLayoutNotFoundData = (LinearLayout) mView
				.findViewById(R.id.not_found_data);
		mLinearLayoutNotFoundData.setVisibility(View.GONE);

		mBtnReloadData = (Button) mView.findViewById(R.id.not_found_data_retry);

		// Registers the grid with the activity's shared attacher so a pull gesture calls
		// onRefreshStarted.
		mPullToRefreshAttacher.addRefreshableView(mGridView, this);

	}
	private void initListener() {
		mGridView.setOnItemClickListener(this);
		mBtnReloadData.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.not_found_data_retry:
			// Hides the grid before retrying; only a non-empty answer shows it again.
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
		// Reloads on return only once a first answer has come back and the grid is still empty, so
		// it does not double the load already started in onCreateView.
		if (!isFirstLoad && (mAdapter == null || mAdapter.getCount() <= 0))
			getListData(this);
	}
	
    private void getListData(final AuthorAPI.ListAuthorDelegate delegate) {
		// The spinner appears only over an empty grid, so a refresh over existing rows keeps them
		// visible.
		if (mProgressBar != null && mAdapter != null
				&& mAdapter.getCount() <= 0)
			mProgressBar.setVisibility(View.VISIBLE);
		if (mLinearLayoutNotFoundData != null)
			mLinearLayoutNotFoundData.setVisibility(View.GONE);
		// The Handler is created on the calling main thread, so the API call runs there after 500
		// ms, reading isLoadCached when it runs rather than when posted.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				AuthorAPI.getInstance().getListData(getActivity(),
						delegate,isLoadCached);
			}
		}, 500);
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// extraCount counts the extras written, so their keys stay contiguous from 0 even when an
		// entry is skipped.
		int extraCount = 0;
		if (mAdapter != null && mAdapter.getCount() > 0) {
			Intent intent = new Intent(getActivity(),
					ListComicByAuthorActivity.class);

			// Pass the clicked author with its left and right neighbours, wrapping around
			int posLeft = 0, posRight = 0;
			// For 5 authors, tapping position 0 gives posLeft 4 and posRight 1, and tapping 4
			// gives posLeft 3 and posRight 0; with one author all three are 0, so that author is
			// sent three times.
			if (position - 1 >= 0)
				posLeft = position - 1;
			else
				posLeft = mAdapter.getCount() - 1;

			if (position + 1 < mAdapter.getCount())
				posRight = position + 1;
			else
				posRight = 0;

			// A null entry is skipped and shifts later keys down, so the tapped author sits at key
			// 1 only when its left neighbour exists.
			if (posLeft < mAdapter.getCount()
					&& mAdapter.getDatas().get(posLeft) != null) {
				intent.putExtra("AUTHOR_INFO_EXTRA_" + extraCount,
						JSONUtil.Serialize(mAdapter.getDatas().get(posLeft)));
				extraCount++;
			}
			if (position < mAdapter.getCount()
					&& mAdapter.getDatas().get(position) != null) {
				intent.putExtra(
						"AUTHOR_INFO_EXTRA_" + extraCount,
						JSONUtil.Serialize(mAdapter.getDatas().get(position)));
				extraCount++;
				// Only the tapped author's id is logged as viewed, not its neighbours.
				TaskUtil.getSendLogTask(
						getActivity(),
						"author",
						"viewed",
						String.valueOf(mAdapter.getDatas()
								.get(position).id));
			}

			if (posRight < mAdapter.getCount()
					&& mAdapter.getDatas().get(posRight) != null) {
				intent.putExtra("AUTHOR_INFO_EXTRA_" + extraCount,
						JSONUtil.Serialize(mAdapter.getDatas().get(posRight)));
				extraCount++;
			}
			// The receiver reads this many extras, numbered 0 to extraCount-1.
			intent.putExtra("AUTHOR_INFO_EXTRA_SIZE", extraCount);
			intent.putExtra("CURR_TAB", 1);
			startActivity(intent);
		}
	}
	@Override
	public void onListGetter(List<AuthorEnt> listData, boolean isLoadMore) {
		if(isFirstLoad)
			isFirstLoad = false;
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.GONE);
		mPullToRefreshAttacher.setRefreshComplete();
		// A null or empty list shows the not-found panel but leaves whatever the grid already
		// shows.
		if (listData != null && listData.size() > 0) {
			// The whole list goes to updateDatas; the isLoadMore argument is not used here.
			mAdapter.updateDatas(listData);
			mGridView.setVisibility(View.VISIBLE);
			mLinearLayoutNotFoundData.setVisibility(View.GONE);
		} else {
			mLinearLayoutNotFoundData.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onErrorListGetter(Exception ex) {
		if(isFirstLoad)
			isFirstLoad = false;
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.GONE);
		mPullToRefreshAttacher.setRefreshComplete();
		// Any error shows the not-found panel, even when the grid already holds rows.
		mLinearLayoutNotFoundData.setVisibility(View.VISIBLE);
	}
	@Override
	public void onRefreshStarted(View view) {
		// A pull sets isLoadCached false for this and every later load, including retries and
		// resumes.
		isLoadCached = false;
		getListData(this);
	}

}
