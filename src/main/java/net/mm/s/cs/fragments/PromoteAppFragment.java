/*
 * Shows a grid of promoted apps from CommonAPI, with a not-found panel and a retry button when
 * nothing can be shown. Every load goes through getListData, which shows the progress bar, hides
 * the panel and asks CommonAPI 500 ms later. The answer arrives in onListGetter or onErrorGetter,
 * which stop the pull-to-refresh indicator and choose between the grid and the panel. Rows already
 * shown are kept when a later load fails or comes back empty. The host must be a
 * BaseFragmentActivity, which supplies the shared pull-to-refresh attacher.
 */
package net.mm.s.cs.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.activity.BaseFragmentActivity;
import net.mm.s.cs.adapters.PromoteAppAdapter;
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.entity.PromoteAppEnt;

import uk.co.senab.pulltorefresh.library.PullToRefreshAttacher;

public class PromoteAppFragment extends Fragment implements View.OnClickListener, 
        CommonAPI.PromoteAppDegate, PullToRefreshAttacher.OnRefreshListener {

    private PullToRefreshAttacher mPullToRefreshAttacher = null;
    private PromoteAppAdapter mAdapter = null;
    private View mView = null; 
    private GridView mGridView = null;
    private ProgressBar mProgressBar = null;
    private LinearLayout mLinearLayoutNotFoundData = null;
    private Button mBtnReloadData = null;

    private boolean isFirstLoad = true;
    /**
     * Passed to CommonAPI on each load. It starts true, and the first pull to refresh sets it to
     * false for the rest of the fragment's life, so later retries and resume reloads also pass
     * false.
     */
    private boolean isLoadCached = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        // The view and its widgets are built once and then reused. A reused view is detached from
        // its previous parent before it is returned, and a load starts on every call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_promote_app, container,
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
        mGridView = (GridView) mView.findViewById(R.id.promote_app_gridview);
        // The grid stays hidden, with the progress bar showing, until a non-empty result arrives
        // or earlier rows exist.
        mGridView.setVisibility(View.GONE);
        mAdapter = new PromoteAppAdapter(getActivity());
        mGridView.setAdapter(mAdapter);

        mProgressBar = (ProgressBar) mView
                .findViewById(R.id.promote_app_progressbar);
        mProgressBar.setVisibility(View.VISIBLE);

        mLinearLayoutNotFoundData = (LinearLayout) mView
                .findViewById(R.id.not_found_data);
        mLinearLayoutNotFoundData.setVisibility(View.GONE);
        mBtnReloadData = (Button)mView.findViewById(R.id.not_found_data_retry);

        mPullToRefreshAttacher.addRefreshableView(mGridView, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on return only after the first answer has come in and only when the grid has no
		// rows.
		if (!isFirstLoad && mAdapter.getCount() <= 0) {
			getListData(this);
		}
	}

	private void getListData(final CommonAPI.PromoteAppDegate delegate) {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		}

		if (mLinearLayoutNotFoundData != null) {
			mLinearLayoutNotFoundData.setVisibility(View.GONE);
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				CommonAPI.getInstance().getPromoteApp(getActivity(),
					delegate, isLoadCached);
			}
		}, 500);
	}

    private void initListener() {
        mBtnReloadData.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
        switch(v.getId()) {
            case R.id.not_found_data_retry:
                // With the grid hidden and the panel hidden by getListData, only the progress bar
                // shows while the retry load runs.
                mGridView.setVisibility(View.GONE);
                getListData(this);
                break;

            default:
                break;
        }
	}

	@Override
	public void onListGetter(List<PromoteAppEnt> apps, boolean hasMore) {
        if (isFirstLoad) {
            isFirstLoad = false;
        }

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        mPullToRefreshAttacher.setRefreshComplete();

        // A non-empty list replaces the rows; getListData has already hidden the not-found panel.
        // A null or empty list keeps the old rows if there are any and otherwise shows the panel.
        if (apps != null && apps.size() > 0) {
            mAdapter.updateData(apps);
            mGridView.setVisibility(View.VISIBLE);
        } else {
            if (mAdapter != null && mAdapter.getCount() > 0) {
                mGridView.setVisibility(View.VISIBLE);
                mLinearLayoutNotFoundData.setVisibility(View.GONE);
            } else {
                mGridView.setVisibility(View.GONE);
                mLinearLayoutNotFoundData.setVisibility(View.VISIBLE);
            }
        }
	}

	@Override
	public void onErrorGetter(Exception e) {
        if (isFirstLoad) {
            isFirstLoad = false;
        }

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }

        mPullToRefreshAttacher.setRefreshComplete();
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mLinearLayoutNotFoundData.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        } else {
            mGridView.setVisibility(View.GONE);
            mLinearLayoutNotFoundData.setVisibility(View.VISIBLE);
            // The retry button is made visible only in the error case with no rows.
            mBtnReloadData.setVisibility(View.VISIBLE);
        }
	}

    @Override
    public void onRefreshStarted(View view) {
        isLoadCached = false;
        getListData(this);
    }
}
