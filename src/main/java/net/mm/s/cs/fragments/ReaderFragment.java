/*
 * Displays one image, read from a file cache or fetched from its URL, inside a web view page, with
 * a loading panel, a progress bar and a retry panel. newInstance stores the URL in the arguments
 * and onCreate restores it. onCreateView builds the views with only the loading panel shown, and
 * onResume starts an ImageLoadTask. The task finds the cache file through PageFileCache and
 * downloads into it when the file is missing or a fresh copy is forced. Back on the main thread it
 * either loads an HTML page pointing at the file or shows the retry panel, and the retry button
 * starts a task that always downloads.
 */
package net.mm.s.cs.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import com.a.a.PageFileCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;

import net.mm.s.cs.R;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.adapters.MimoWebView;

/**
 * Shows one image from mImageUrl in a WebView, wrapped in an HTML page that centres and scales it.
 */
public class ReaderFragment extends Fragment implements View.OnClickListener {
	/**
	 * Used to reach PageFileCache. It is set by newInstance, or taken from the activity in
	 * onCreate when the fragment was rebuilt without it.
	 */
	protected Context mContext;
	private View mView = null;

	private MimoWebView mMimoWebView = null;
	private LinearLayout mLinearLayoutLoading = null;
	private String mImageUrl = "";
	private View mViewRetry = null;
	private Button mButtonRetry = null;
	protected ProgressBar mProgressBar;

	/**
	 * The latest load task, kept so that loadData and reloadData start a new one only when none
	 * exists or the last has finished. While a task is pending or running, both calls do nothing.
	 */
	private ImageLoadTask mImageLoadTask = null;

	public ReaderFragment() {}

	/**
	 * The URL is also kept in the arguments, so a page that the system rebuilds through the empty
	 * constructor gets it back in onCreate, with its activity as the context.
	 */
	public static ReaderFragment newInstance(Context context, String imageURL) {
		ReaderFragment fragment = new ReaderFragment();
		fragment.mContext = context;
		fragment.mImageUrl = imageURL;
		Bundle args = new Bundle();
		args.putString("IMAGE_URL", imageURL);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
			mImageUrl = getArguments().getString("IMAGE_URL");
		if (mContext == null)
			mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.reader_webview, container, false);
		mLinearLayoutLoading = (LinearLayout) mView
			.findViewById(R.id.pager_item_container_loading);
		mViewRetry = mView
			.findViewById(R.id.pager_item_retry_container);
		mButtonRetry = (Button) mView.findViewById(R.id.pager_item_retry_btn);
		setmMimoWebView((MimoWebView) mView
			.findViewById(R.id.pager_item_touchimageview));

		getmMimoWebView().getSettings().setAllowFileAccess(true);
		getmMimoWebView().getSettings().setBuiltInZoomControls(true);
		getmMimoWebView().getSettings().setUseWideViewPort(true);
        getmMimoWebView().getSettings().setAppCacheEnabled(true);
        getmMimoWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getmMimoWebView().setDrawingCacheEnabled(false);

		mButtonRetry.setOnClickListener(this);
		mProgressBar = (ProgressBar) mView
			.findViewById(R.id.pager_item_progressbar);
		mLinearLayoutLoading.setVisibility(View.VISIBLE);
		mViewRetry.setVisibility(View.GONE);

        mMimoWebView.setVisibility(View.GONE);

		// Both ways of hiding the zoom controls are applied: the reflection path and, from API 11,
		// setDisplayZoomControls.
		setZoomControlGone(mMimoWebView);
		hideZoomBar();

		return mView;
	}

	/**
	 * Hides the built-in zoom controls by replacing the WebView's zoom
	 * buttons controller with one whose controls are hidden.
	 */
	public void setZoomControlGone(View view) {
		Field zoomControllerField = null;
		try {
			// The field is private to WebView, so it has to be opened with setAccessible. If it
			// does not exist, NoSuchFieldException is printed and nothing is replaced.
			zoomControllerField = WebView.class
				.getDeclaredField("mZoomButtonsController");
			zoomControllerField.setAccessible(true);
			ZoomButtonsController zoomController = new ZoomButtonsController(
				view);
			zoomController.getZoomControls().setVisibility(
				View.GONE);
			try {
				zoomControllerField.set(view, zoomController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void hideZoomBar() {
		try {
			// setDisplayZoomControls exists only from Honeycomb, so older versions skip it. Any
			// exception here is ignored.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getmMimoWebView().getSettings().setDisplayZoomControls(false);
			}
		} catch (Exception e) {}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume. When an earlier load has finished and the file is in the cache,
		// the new task answers from the cache without downloading.
		loadData();
	}

	public void loadData() {
		if (mImageLoadTask == null
			|| mImageLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
			mImageLoadTask = new ImageLoadTask(false);
			mImageLoadTask.execute();
		}
	}

	public void reloadData(boolean isDownload) {
		if (mImageLoadTask == null
			|| mImageLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
			mImageLoadTask = new ImageLoadTask(isDownload);
			mImageLoadTask.execute();
		}

	}

	public MimoWebView getmMimoWebView() {
		return mMimoWebView;
	}

	public void setmMimoWebView(MimoWebView webView) {
		this.mMimoWebView = webView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pager_item_retry_btn: {
				mLinearLayoutLoading.setVisibility(View.VISIBLE);
				mMimoWebView.setVisibility(View.GONE);
				mViewRetry.setVisibility(View.GONE);
				// Passing true skips the cache check, so a fresh download overwrites the cache
				// file.
				reloadData(true);
				break;
			}
			default:
				break;
		}
	}

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        // If onCreateView never ran, the web view is null. That failure and any other here is
        // ignored, so super.onDestroy still runs.
        try {
            getmMimoWebView().stopLoading();
            getmMimoWebView().clearCache(true);
            getmMimoWebView().destroyDrawingCache();
            getmMimoWebView().clearHistory();
            getmMimoWebView().freeMemory();
        } catch (Exception e) {}
        super.onDestroy();
    }

	public class ImageLoadTask extends AsyncTask<String, Integer, File> {

		/**
		 * When true, the cached file is ignored and downloaded again.
		 */
		private boolean isDownload = false;

		public ImageLoadTask(boolean isDownload) {
			super();
			this.isDownload = isDownload;
		}

		@Override
		protected File doInBackground(String... params) {
			File gifFile = null;
			InputStream input = null;
			OutputStream output = null;
			try {
				gifFile = PageFileCache.getInstance(mContext).getFile(mImageUrl);
				// A cached file answers at once, with progress set to 100.
				if (!isDownload && gifFile.exists()) {
					publishProgress(100);
					return gifFile;
				}

				URL url = new URL(mImageUrl);
				URLConnection conection = url.openConnection();
				conection.connect();
				// The content length comes from this first connection, while the bytes are read
				// through url.openStream(). The length is -1 when the server sends none.
				int lenghtOfFile = conection.getContentLength();
				input = new BufferedInputStream(url.openStream());
				output = new FileOutputStream(gifFile);
				byte data[] = new byte[1024];
				long total = 0;
				int count = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// This is the percent of the known length. For a 2048-byte file, after the
					// first 1024-byte read total is 1024 and progress is 100 * 1024 / 2048 = 50.
					int progress = (int) ((100 * total) / lenghtOfFile);
					publishProgress(progress);
					output.write(data, 0, count);
				}
				// A connection that drops can end the stream early instead of throwing.
				if (lenghtOfFile > 0 && total < lenghtOfFile)
					throw new IOException("cut at " + total + " of " + lenghtOfFile + " bytes");

				output.flush();
				output.close();
				input.close();

				return gifFile;
			} catch (Exception e) {
				// A failed download closes its streams and deletes the partial file, so it is
				// neither shown nor taken as cached later.
				try {
					if (input != null)
						input.close();
					if (output != null)
						output.close();
				} catch (IOException ignored) {}
				// The file is deleted only if it was opened for writing. If the failure came
				// earlier, such as a forced download whose connection fails, an existing cached
				// copy is kept and returned below.
				if (output != null)
					gifFile.delete();
			}
			// Returns the file whether or not it exists, and onPostExecute decides by
			// result.exists(). A null comes back only when getFile throws or returns null.
			return gifFile;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the main thread with the percent passed to publishProgress.
			mProgressBar.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(File result) {
            String layoutCss = "";
            try {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                if (displaymetrics.heightPixels > displaymetrics.widthPixels) {
                    layoutCss = "\" width=\"" + AppConstants.mainWidthPercent;
                } else {
                    layoutCss = "\" height=\"" + AppConstants.mainHeightPercent;
                }
            } catch (Exception e) {
                layoutCss = "\" width=\"" + AppConstants.mainWidthPercent;
            }

			if (result != null && result.exists()) {
				String strpath = "file://" + result.getAbsolutePath();
				// The wrapper table fills the whole page, and its cell centres the image both
				// vertically and horizontally.
				String body = "<table id=\"wrapper\"><tr><td><img src=\""
						+ strpath + layoutCss
						+ "\"/></body></td></tr></table>";
				String css = "<body><style> html, body, #wrapper{"
						+ "height:100%; width: 100%; margin: 0;"
						+ "padding: 0;border: 0;}"
						+ "#wrapper td {vertical-align: middle;"
						+ "text-align: center;}</style>";
				// The viewport starts at scale 1 and lets the user zoom in up to 4 times.
				String fluidWeb = "<html><head><meta name=\"viewport\" content=\"width=device-width, target-densitydpi=device-dpi, initial-scale=1, minimum-scale=1, maximum-scale=4, user-scalable=yes\" /></head>"
						+ css + body + "</html>";
				getmMimoWebView().loadDataWithBaseURL(null, fluidWeb,
						"text/html", "utf-8", null);
				mLinearLayoutLoading.setVisibility(View.GONE);
				mViewRetry.setVisibility(View.GONE);
                mMimoWebView.setVisibility(View.VISIBLE);
			} else {
                // A missing file, left by a failed or cut download, brings up the retry panel.
                mLinearLayoutLoading.setVisibility(View.GONE);
                mViewRetry.setVisibility(View.VISIBLE);
                mMimoWebView.setVisibility(View.GONE);
			}

			getmMimoWebView().refreshDrawableState();
		}
	}
}
