/*
 * Shows a paged list of messages, public or private as the arguments choose, and loads more pages
 * when the user scrolls or pulls to refresh. Every load goes through getListData, which marks the
 * fragment as loading and, 500 ms later, asks UserAPI for page pageIndex. UserAPI answers through
 * onListGetter or onErrorListGetter, and both clear the loading flag. A good page 1 replaces the
 * adapter's rows, later pages are appended, and pageIndex then moves on by one. The fragment needs
 * arguments and a BaseFragmentActivity host, which supplies the shared pull-to-refresh attacher.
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
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.activity.BaseFragmentActivity;
import net.mm.s.cs.adapters.MessageAdapter;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.customview.LoadMoreListView;
import net.mm.s.cs.dialog.DialogManager;
import net.mm.s.cs.entity.EItemType;
import net.mm.s.cs.entity.MessageEnt;
import net.mm.s.cs.utils.TaskUtil;

import uk.co.senab.pulltorefresh.library.PullToRefreshAttacher;

public class MessageFragment extends Fragment implements
        UserAPI.ListMessageDelegate, PullToRefreshAttacher.OnRefreshListener {

    private PullToRefreshAttacher mPullToRefreshAttacher = null;
    private ProgressBar mProgressBar = null;
    private MessageAdapter mAdapter = null;
    private LoadMoreListView mListView = null;
    private boolean isPrivate = false;
    /**
     * The next page to request. It starts at 1, goes up by one after each non-null result and goes
     * back to 1 on pull to refresh.
     */
    private int pageIndex = 1;
    private int pageSize = 30;

    /**
     * True until the first answer arrives, good or failed. Scroll paging and the reload in
     * onResume both wait for it.
     */
    private boolean isFirstLoad = true;
    /**
     * The last hasMore value from UserAPI. An error leaves it unchanged.
     */
    private boolean isLoadMore = true;
    /**
     * Set while a request is pending, so that scroll events, which fire many times, start only one
     * load.
     */
    private boolean isLoading = false;
    private View mView = null;

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept between onCreateView calls. When it is reused it is first
        // removed from its old parent, if it still has one, because a view can have only one parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_message, container,
                    false);
            mPullToRefreshAttacher = ((BaseFragmentActivity) getActivity())
                    .getPullToRefreshAttacher();
            initView();
            initListener();
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }

        // This is read on every onCreateView, so the arguments must exist. The value picks private
        // or public messages for every later request.
        isPrivate = getArguments().getBoolean(
                "MESSAGE_TYPE_EXTRA", false);
        getListData(this);
        return mView;
    }

    public void initView() {
        mProgressBar = (ProgressBar) mView
                .findViewById(R.id.message_progressbar);
        mProgressBar.setVisibility(View.GONE);

        mAdapter = new MessageAdapter(getActivity());
        mListView = (LoadMoreListView) mView.findViewById(R.id.message_listview);
        mListView.setVisibility(View.VISIBLE);
        mListView.setAdapter(mAdapter);
        mPullToRefreshAttacher.addRefreshableView(mListView, this);
    }

	public void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mAdapter != null && mAdapter.getDatas() != null) {
					// The position indexes the adapter's data list directly. A position outside
					// that list throws, and the catch shows the exception message as a toast
					// instead of letting it propagate.
					try {
						MessageEnt ent = mAdapter.getDatas().get(
								position);
						if (ent != null) {
							TaskUtil.getSendLogTask(getActivity(), "message",
									"viewed", String.valueOf(ent.id));
							DialogManager.showItemType(getActivity(),
									ent.title, ent.content, ent.imageUrl,
									ent.itemId, EItemType.findByValue(ent.itemType), 
									ent.itemLink);
						}
					} catch (Exception e) {
						Toast.makeText(getActivity(), e.getMessage(),
								Toast.LENGTH_LONG).show();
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
                if (!isFirstLoad && isLoadMore && !isLoading) {
                    // Fires when the last visible row reaches the next-to-last item. For example,
                    // with 30 rows, first visible 20 and 9 visible, 20 + 9 = 29 >= 29 starts the
                    // next page.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                        mListView.showLoading();
                        getListData(MessageFragment.this);
                    }
                }
            }
        });
    }

    protected void getListData(final UserAPI.ListMessageDelegate delegate) {
        // Only pages after the first show the progress bar.
        if (pageIndex > 1 && mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        isLoading = true;
        // The request runs 500 ms later on the thread that created the Handler, here the main
        // thread. pageIndex and isPrivate are read when it runs, not when it was posted.
        new Handler().postDelayed(new Runnable() {
			@Override
            public void run() {
				// The user may have left the screen during the delay.
				if (getActivity() == null) {
					return;
				}
				UserAPI.getInstance().getMessages(getActivity().getApplicationContext(), 
                        delegate, isPrivate, pageIndex, pageSize);
			}
		}, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the first answer has come in, coming back to a fragment with no rows asks again,
        // using the current pageIndex.
        if (!isFirstLoad) {
            if (mAdapter.getDatas() == null
                    || mAdapter.getDatas().isEmpty()) {
                getListData(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

	@Override
	public void onListGetter(List<MessageEnt> ents, boolean hasMore) {
        isLoadMore = hasMore;
        isLoading = false;

        if (isFirstLoad) {
            isFirstLoad = false;
        }

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        // Called before the rows are set. If the result is null and the adapter is still empty, it
        // is called again with false.
        mListView.showLoadEnd(true);
        mPullToRefreshAttacher.setRefreshComplete();

        if (ents != null) {
            // Example: the first answer fills page 1 and pageIndex becomes 2; the next scroll load
            // appends page 2 and pageIndex becomes 3. A null list leaves pageIndex as it is, so
            // the same page is asked for next.
            if (pageIndex == 1) {
                mAdapter.updateDatas(ents);
            } else {
                mAdapter.insertDatas(ents);
            }
            pageIndex++;
        } else {
            if (mAdapter == null || mAdapter.getCount() <= 0) {
                mListView.showLoadEnd(false);
            }
        }
	}

    @Override
    public void onErrorListGetter(Exception e) {
        // pageIndex and isLoadMore stay as they were, so the next scroll to the end asks for the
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
        // Resets paging so that the answer takes the page 1 branch and replaces all rows.
        pageIndex = 1;
        mListView.showLoading();
        getListData(this);
	}
}
