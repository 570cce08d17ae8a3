/*
 * A ListView with a fixed footer that holds a progress bar, a title and a not-found message, which
 * callers switch between a loading state and an end state. Every constructor calls init, which
 * builds and attaches the footer once. After that, showLoading and showLoadEnd only change the
 * visibility of the footer's three children, so the footer row itself never leaves the list.
 */
package net.mm.s.cs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.mm.s.cs.R;

public class LoadMoreListView extends ListView {
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView notFoundView;
    private RelativeLayout footerView;

    private LayoutInflater inflater;
    private LoadMoreListener listener;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated with this list as parent so that it gets list layout params, but
        // with attachToRoot false because addFooterView attaches it. Doing this in the constructor
        // puts the footer in place before any setAdapter call, which ListView required on older
        // Android versions.
        footerView = (RelativeLayout) inflater.inflate(R.layout.loadmore_listview_footer, this, false);
        progressBar = (ProgressBar) footerView.findViewById(R.id.loadmore_progress);
        titleView = (TextView) footerView.findViewById(R.id.loadmore_title);
        notFoundView = (TextView) footerView.findViewById(R.id.loadmore_not_found_mgs);
        // The not-found message starts hidden, so a fresh list shows the progress bar and title
        // until showLoadEnd runs.
        notFoundView.setVisibility(View.GONE);
        addFooterView(footerView);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * When hasList is false, nothing was loaded and only the not-found message stays visible. When
     * it is true, all three footer children are hidden.
     */
    public final void showLoadEnd(boolean hasList) {
        progressBar.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        if (hasList) {
            notFoundView.setVisibility(View.GONE);
        } else {
            notFoundView.setVisibility(View.VISIBLE);
        }

    }

    public final void showLoading() {
        if (listener != null) {
        }
        progressBar.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        notFoundView.setVisibility(View.GONE);
    }

    public interface LoadMoreListener {
    }

}
