/*
 * Keeps a process-wide queue of comic chapters and drains it on one background AsyncTask, which
 * saves each chapter's page images and cover into a disk cache and shows progress in a
 * notification for that chapter. UI code adds chapters through addQueueDownload (one at the head)
 * or addQueueDownloads (a batch at the tail). Both cap the waiting entries near 30, are gated by
 * checkFreeDownload, and call runDownload, which starts a task only when none is active. The task
 * takes the tail entry, fetches its details when it has no image list, downloads each missing
 * image, then drops the entry. remove and removeAll stop the current chapter by clearing the
 * shared volatile flag isAllowRunning.
 */
package net.mm.s.cs.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.image.cache.DiskCache;
import com.image.cache.ImageLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.context.CoreState;
import net.mm.s.cs.R;
import net.mm.s.cs.activity.ListChapterActivity;
import net.mm.s.cs.activity.MyComicActivity;
import net.mm.s.cs.api.ChapterAPI;
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.dialog.CommonDialog;
import net.mm.s.cs.entity.AppInfoEnt;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.EDialogType;

public class DownloaderUtil {

	private final static String TAG = DownloaderUtil.class.getSimpleName();
	/**
	 * Guards only the first creation of the singleton in getInstance; queue access uses the
	 * instance monitor instead.
	 */
	private final static Lock createLock_ = new ReentrantLock();
	private static DownloaderUtil mInstance = null;
	/**
	 * Waiting chapters, shared by the UI thread and the download task; the task reads from the
	 * tail, so the last entry is downloaded next. Although static, it is replaced by an empty list
	 * when the singleton is built.
	 */
	private static LinkedList<ChapterEnt> mDatas = null;
	/**
	 * Set in onPreExecute and used by the background loop to post every progress, failure and
	 * cancel notification.
	 */
	private static NotificationManager mNotifyManager;
	/**
	 * Rebuilt from the builder on each progress update, with both custom views reattached after
	 * every build.
	 */
	private static Notification mNotification;
	/**
	 * Image files on disk; getFile maps an image URL to its file, and an existing file counts as
	 * already downloaded.
	 */
	private DiskCache mFileCache = null;
	/**
	 * Cancel flag: remove and removeAll clear it from the UI thread, the image loop stops when it
	 * is false, and the task sets it back to true before each chapter.
	 */
	private static volatile boolean isAllowRunning = true;
	private DownloaderTask downloaderTask = null;
	/**
	 * Id of the chapter being downloaded; remove compares against it, and it serves as
	 * notification id and PendingIntent request code, so each chapter gets its own notification.
	 */
	private volatile int mChapterIdDownloading = 0;

	private DownloaderUtil() {
		mDatas = new LinkedList<ChapterEnt>();
		if (null == mFileCache)
			mFileCache = new DiskCache(CoreState.getContext(), ".mcomicCached");
	}

	/**
	 * The unlocked test skips the lock once the instance exists; the locked test keeps two threads
	 * that both saw null from building two instances.
	 */
	public static DownloaderUtil getInstance() {
		if (mInstance == null) {
			createLock_.lock();
			try {
				if (mInstance == null) {
					mInstance = new DownloaderUtil();
				}

			} finally {
				createLock_.unlock();
			}
		}
		return mInstance;
	}

	/**
	 * Drops every queued entry with this id, and if it is the chapter in progress the flag stops
	 * its image loop after the current image. Returns false only for an empty queue or a
	 * non-positive id, and true even when nothing matched.
	 */
	public synchronized boolean remove(int chapterId) {
		boolean _ret = false;
		if (mDatas == null || mDatas.size() <= 0 || chapterId <= 0)
			return _ret;
		if (chapterId == mChapterIdDownloading)
			isAllowRunning = false;
		List<ChapterEnt> list = new ArrayList<ChapterEnt>();

		for (ChapterEnt ent : mDatas) {
			if (ent != null && ent.getId() == chapterId)
				list.add(ent);
		}
		mDatas.removeAll(list);
		_ret = true;
		return _ret;
	}

	/**
	 * The flag is cleared even when the queue is already empty, though false is returned then.
	 * With the queue emptied, the task's loop ends after the cancelled chapter.
	 */
	public synchronized boolean removeAll() {
		boolean _ret = false;
		isAllowRunning = false;
		if (mDatas == null || mDatas.isEmpty())
			return _ret;
		mDatas.clear();
		_ret = true;
		return _ret;
	}

	/**
	 * Queues one chapter at the head, so it waits behind every entry already queued. The limit is
	 * tested before adding, so up to 31 entries can wait: at 30 the add still goes through.
	 */
	public synchronized void addQueueDownload(Activity activity, ChapterEnt ent) {
		if (mDatas == null)
			mDatas = new LinkedList<ChapterEnt>();
		if (mDatas != null && mDatas.size() > 30) {
			Toast.makeText(
					activity,
					String.format(
							activity.getString(R.string.downloader_max_waitting),
							mDatas.size()), Toast.LENGTH_SHORT).show();
			return;
		}

		if (!checkFreeDownload(activity))
			return;

		boolean isExist = false;

		// Duplicates are matched by id, so a second request for a queued chapter is ignored
		// without a toast.
		for (int j = 0; j < mDatas.size(); j++) {
			ChapterEnt e_ = mDatas.get(j);
			if (e_.id == ent.id) {
				isExist = true;
				break;
			}

		}
		if (isExist == false) {
			mDatas.addFirst(ent);
			Toast.makeText(activity, R.string.downloader_add_progress,
					Toast.LENGTH_SHORT).show();
			runDownload(activity);
		}

	}

	/**
	 * Premium users only. Entries already queued (by contains) or already downloaded are skipped,
	 * and adding stops once queue plus new entries exceed 30: with 28 queued, three are added
	 * before the sum 31 breaks the loop.
	 */
	public synchronized void addQueueDownloads(Activity activity,
			List<ChapterEnt> ents) {

		if (mDatas == null)
			mDatas = new LinkedList<ChapterEnt>();
		if (ents == null || ents.size() <= 0)
			return;
		if (mDatas != null && mDatas.size() > 30) {
			Toast.makeText(
					activity,
					String.format(
							activity.getString(R.string.downloader_max_waitting),
							mDatas.size()), Toast.LENGTH_SHORT).show();
			return;
		}

		if (!UserAPI.getInstance().isPremium()) {
			Toast.makeText(activity,
					R.string.downloader_require_vip, Toast.LENGTH_SHORT).show();
			return;
		}

		if (!checkFreeDownload(activity))
			return;
		List<ChapterEnt> _ents = new LinkedList<ChapterEnt>();
		for (ChapterEnt ent : ents) {
			if (!mDatas.contains(ent) && !ent.isIsDownloaded()) {
				if (mDatas.size() + _ents.size() > 30)
					break;
				_ents.add(ent);
			}
		}
		if (_ents.size() > 0) {
			mDatas.addAll(_ents);
			Toast.makeText(
					activity,
					String.format(
							activity.getString(R.string.downloader_progress_chapters),
							_ents.size()), Toast.LENGTH_SHORT).show();
			runDownload(activity);
		}

	}

	/**
	 * A pending or running task is left alone, since its loop rereads the queue and picks up new
	 * entries. A finished AsyncTask cannot be executed again, so a new one is made.
	 */
	private void runDownload(Activity activity) {

		if (downloaderTask == null
				|| downloaderTask.getStatus() == AsyncTask.Status.FINISHED) {
			downloaderTask = new DownloaderTask(activity);

			downloaderTask.execute();
		}

	}

	/**
	 * Pre and post steps run on the UI thread and the queue loop on a worker thread; the held
	 * activity is used for toasts, detail fetching and posting completion work back to the UI
	 * thread.
	 */
	private class DownloaderTask extends AsyncTask<Void, String, Boolean> {

		private Activity mActivity = null;

		public DownloaderTask(Activity activity) {
			mActivity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// With nothing queued or the free limit reached, the flag reset and start toast are
			// skipped.
			if (mDatas == null || mDatas.isEmpty() || !checkFreeDownload(mActivity))
				return;
			if (!isAllowRunning)
				isAllowRunning = true;
			
			Toast.makeText(mActivity, R.string.downloader_progress_runing,
					Toast.LENGTH_SHORT).show();
			DownloaderUtil.mNotifyManager = (NotificationManager) CoreState
					.getContext().getSystemService(
							Context.NOTIFICATION_SERVICE);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The builder, views and intents are made once and reused for every chapter;
			// per-chapter values are overwritten on each pass.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(CoreState.getContext());

			RemoteViews contentView = new RemoteViews(CoreState.getContext()
					.getPackageName(), R.layout.downloader_notification_mini);

			RemoteViews bigContentView = new RemoteViews(CoreState.getContext()
					.getPackageName(), R.layout.downloader_notification_large);

			Intent intent = new Intent(CoreState.getContext(),
					MyComicActivity.class);
			intent.putExtra("CURR_TAB", 1);

			// The close button's intent gets the current chapter's id and name as extras,
			// overwritten for each chapter below.
			Intent intentDelete = new Intent(CoreState.getContext(),
					ListChapterActivity.class);
			intentDelete.putExtra("INTENT_FROM_NOTIFY_CLOSE", true);

			// Loops until the queue is empty.
			while (mDatas != null && !mDatas.isEmpty()) {

				// A cancel from the previous chapter must not carry over to this one.
				if (!isAllowRunning)
					isAllowRunning = true;

				ChapterEnt ent;
				// The queue is shared with the UI thread, which adds and removes under this lock.
				synchronized (DownloaderUtil.this) {
					if (mDatas.isEmpty())
						break;
					ent = mDatas.getLast();
					mChapterIdDownloading = ent.id;
				}
				// Entries may be added at the tail meanwhile, so this entry is removed by itself.
				final ChapterEnt queued = ent;

				// Entries without an image list are fetched in full first; entries still without
				// images are dropped from the queue.
				if (null == ent || ent.getImgsSize() <= 0) {
					ent = ChapterAPI.getInstance().getDetail(mActivity,
							ent.getComicName(), ent.getId(), true);
				}
				if (null != ent && ent.getImgsSize() > 0) {
					mChapterIdDownloading = ent.id;

					Bitmap mCover = ImageLoader.getInstance(
							CoreState.getContext()).loadBitmap(
							ent.getCoverImage());
					// The chapter id as request code keeps the pending intents of different
					// chapters apart.
					PendingIntent intentNotify = PendingIntent.getActivity(
							CoreState.getContext(), mChapterIdDownloading,
							intent, Intent.FLAG_ACTIVITY_NEW_TASK);

					intentDelete.putExtra("INTENT_CHAPTER_ID_EXTRA",
							mChapterIdDownloading);

					intentDelete.putExtra("INTENT_CHAPTER_NAME_EXTRA",
							ent.getName());

					PendingIntent intentNotifyDelete = PendingIntent
							.getActivity(CoreState.getContext(),
									mChapterIdDownloading, intentDelete,
									Intent.FLAG_ACTIVITY_NEW_TASK);
					builder.setContentTitle(ent.getComicName());
					builder.setContentText(CoreState.getContext().getString(
							R.string.downloader_downloading));
					builder.setSmallIcon(R.drawable.app_icon);
					builder.setLargeIcon(mCover);
					builder.setWhen(System.currentTimeMillis());
					builder.setContentIntent(intentNotify);

					Bitmap notifyCover = ImageLoader.getInstance(
							CoreState.getContext()).loadBitmap(
							ent.getCoverImage());

					contentView.setImageViewBitmap(R.id.notify_cover, notifyCover);
					contentView.setOnClickPendingIntent(R.id.notify_close,
							intentNotifyDelete);
					contentView.setTextViewText(R.id.notify_title,
							ent.getComicName());
					contentView.setTextViewText(R.id.notify_name,
							ent.getName());
					contentView.setProgressBar(R.id.notify_progress, 100, 0,
							false);

					bigContentView.setImageViewBitmap(R.id.notify_large_cover,
							notifyCover);
					bigContentView.setOnClickPendingIntent(
							R.id.notify_large_close, intentNotifyDelete);
					bigContentView.setTextViewText(R.id.notify_large_title,
							ent.getComicName());
					bigContentView.setTextViewText(R.id.notify_large_name,
							ent.getName());
					bigContentView.setProgressBar(R.id.notify_large_progress,
							100, 0, false);
					// Built here but first posted by the first progress update or failure.
					mNotification = builder.build();
					mNotification.contentView = contentView;
					mNotification.bigContentView = bigContentView;

					List<String> datas = new ArrayList<String>(ent.getImgs());
					boolean _isFinished = false;
					// The cover is downloaded with the pages so it is cached as well. It goes into a copy,
					// so the stored chapter keeps only its pages.
					if (null != ent.coverImage)
						datas.add(ent.coverImage);
					if (null != datas && datas.size() > 0) {
						// Progress is (i + 1) * 100 / max in integer division, so it reaches 100
						// only on the last image: with 8 images, the fourth gives 50 and the
						// eighth 100.
						final int max = datas.size();
						for (int i = 0; i < datas.size()
								&& isAllowRunning == true; i++) {
							String imageUrl = datas.get(i);
							final File f = mFileCache.getFile(imageUrl);

							try {
								// Images already on disk are not fetched again but still count
								// toward progress.
								if (!f.exists()) {
									URL url1 = new URL(imageUrl);
									HttpURLConnection ucon = (HttpURLConnection) url1
											.openConnection();
									ucon.setConnectTimeout(30000);
									ucon.setReadTimeout(30000);
									ucon.setInstanceFollowRedirects(true);
									InputStream is = new BufferedInputStream(
											ucon.getInputStream(), 1024);
									FileOutputStream os = new FileOutputStream(f);
									byte[] buffer = new byte[1024];
									int count = 0;
									while (-1 != (count = is.read(buffer))) {
										os.write(buffer, 0, count);
									}
									os.flush();
									os.close();
									is.close();
								} 

								// True only when progress is 100, that is after the last image.
								_isFinished = pushDownloadProgressToNotification(
										builder, contentView, bigContentView,
										((i + 1) * 100) / max, ent, (i + 1),
										datas.size());
							} catch (Exception ex) {
								// A partly written file would later pass for a downloaded image,
								// and the chapter is not finished without this image.
								f.delete();
								builder.setContentText(CoreState.getContext()
										.getString(R.string.downloader_download_failed));
								builder.setProgress(0, 0, false);
								mNotifyManager.notify(mChapterIdDownloading,
										mNotification);
								// The chapter stops at the first failing image; later images are
								// not tried.
								break;
							}

						}

						// A cancelled chapter has already left the queue, so the task goes on with
						// the entries left.
						if (!isAllowRunning) {
							String textCancel = String.format(CoreState
									.getContext().getString(
											R.string.downloader_progress_cancel),
											ent.name);
							builder.setContentText(textCancel);
							// Clearing the progress bar and enabling auto-cancel leaves a
							// dismissable cancel notice under this chapter's id.
							builder.setProgress(0, 0, false);
							builder.setAutoCancel(true);
							mNotification = builder.build();
							mNotification.contentView = contentView;
							mNotification.contentView.setTextViewText(
									R.id.notify_name, textCancel);
							mNotification.bigContentView = bigContentView;
							mNotification.bigContentView.setTextViewText(
									R.id.notify_large_name, textCancel);
							mNotifyManager.notify(mChapterIdDownloading,
									mNotification);
							continue;
						}

						// Only the result of the last image's progress update decides whether the
						// chapter counts as finished; a failed image ends the loop before it.
						boolean isFinished = _isFinished;

						// A final copy for the Runnable, since ent is reassigned on later passes.
						final ChapterEnt chapterEntDownloading = ent;

						// Cache and counter updates are posted to the UI thread; the loop does not
						// wait for them before taking the next chapter.
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (isFinished) {
									Toast.makeText(
											mActivity,
											String.format(
													mActivity
															.getString(R.string.downloader_progress_finished),
													chapterEntDownloading
															.getName()),
											Toast.LENGTH_SHORT).show();

									chapterEntDownloading.setIsDownloaded(true);
									List<ChapterEnt> list = new ArrayList<ChapterEnt>();
									list.add(chapterEntDownloading);

									// Only when the cache accepts the chapter is the comic
									// recorded as downloaded and the downloaded counter raised by
									// one; checkFreeDownload compares this counter against the
									// free limit.
									if (ComicChapterCached
											.getInstance(mActivity)
											.warmupChapterFullInfo(list, true)) {

										int comicIdDownloaded = chapterEntDownloading
												.getComicId();

										if (0 < comicIdDownloaded)
											ComicChapterCached
													.getInstance(mActivity)
													.addComicDownloaded(
															comicIdDownloaded);

										ComicChapterCached.getInstance(
												mActivity)
												.counterChapterDownloaded(1);

										Toast.makeText(
												mActivity,
												String.format(
														mActivity
																.getString(R.string.downloader_add_downloaded),
														chapterEntDownloading
																.getName()),
												Toast.LENGTH_SHORT).show();

									} else {

										Toast.makeText(
												mActivity,
												R.string.downloader_add_downloaded_fail,
												Toast.LENGTH_SHORT).show();
									}

								}
							}
						});

					}

					// Removed whether the chapter finished or failed, so failed chapters are not
					// retried.
					synchronized (DownloaderUtil.this) {
						mDatas.remove(queued);
					}

				} else {
					// Entries whose details still have no images are dropped without any
					// notification.
					synchronized (DownloaderUtil.this) {
						mDatas.remove(queued);
					}
				}

			}
			Log.i(TAG, "Queue is empty.");

			return true;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

		/**
		 * Builds the progress text, redraws both custom views and reposts the notification under
		 * the current chapter id. Progress 0–99 shows name, percent and count; exactly 100 shows
		 * the finished text and lets a tap dismiss the notification. Other values leave the text
		 * empty.
		 */
		private boolean pushDownloadProgressToNotification(NotificationCompat.Builder builder,
				RemoteViews contentView, RemoteViews bigContentView,
				int progress, ChapterEnt ent, final int current,
				final int maxItem) {

			boolean _ret = false;
			String _currentProgres = "";

			if (progress < 100 && progress >= 0) {
				_currentProgres = new StringBuilder(String.valueOf(ent.name))
						.append(" ... ").append(String.valueOf(progress))
						.append("% (").append(current).append("/")
						.append(maxItem).append(")").toString();
				_ret = false;
			} else if (progress == 100) {
				_currentProgres = String.format(CoreState.getContext()
						.getString(R.string.downloader_progress_finished),
						ent.getName());
				_currentProgres = new StringBuilder(String.valueOf(_currentProgres))
						.append(" (").append(current).append("/")
						.append(maxItem).append(")").toString();

				builder.setAutoCancel(true);
				_ret = true;
			}

			// Html.fromHtml is applied only to the builder text; the custom views get the raw
			// string.
			builder.setContentText(Html.fromHtml(_currentProgres));
			builder.setProgress(100, progress, false);
			mNotification = builder.build();
			mNotification.contentView = contentView;

			mNotification.contentView.setTextViewText(R.id.notify_name,
					_currentProgres);
			mNotification.contentView.setProgressBar(R.id.notify_progress, 100,
					progress, false);

			mNotification.bigContentView = bigContentView;

			mNotification.bigContentView.setTextViewText(
					R.id.notify_large_name, _currentProgres);
			mNotification.bigContentView.setProgressBar(
					R.id.notify_large_progress, 100, progress, false);
			mNotifyManager.notify(mChapterIdDownloading, mNotification);

			return _ret;
		}

	}

	/**
	 * Pages the queue for a list screen; the page handed over is a subList view of the queue, not
	 * a copy. Example with 25 entries and page size 10: page 3 gives entries 20–24 with no next
	 * page, and page 4 gives null and false. Page indexes below 1 count as 1.
	 */
	public static void getDatas(ChapterAPI.ListChapterDegate degate,
			int pageIndex, int pageSize) {
		try {

			if (mDatas != null && mDatas.size() > 0) {
				if (pageIndex <= 1)
					pageIndex = 1;
				int from = (pageIndex - 1) * pageSize;

				int maxRows = mDatas.size();

				if (from >= maxRows) {
					degate.onListGetter(null, false);
					return;
				}
				int top = from + pageSize;
				if (from + pageSize >= maxRows) {
					top = maxRows;
				}

				boolean isHavetNext = true;

				if (pageIndex * pageSize >= maxRows)
					isHavetNext = false;

				degate.onListGetter(
						mDatas.subList((from), (top > maxRows) ? maxRows : top),
						isHavetNext);
			}

			else
				degate.onListGetter(null, false);

		} catch (Exception ex) {
			// Any exception, including one thrown by the delegate's own onListGetter, ends up
			// here.
			degate.onErrorListGetter(ex);
		}
	}

	/**
	 * Matches by id; non-positive ids are never found.
	 */
	public synchronized boolean isExist(int idChapter) {
		if (mDatas != null && mDatas.size() > 0 && idChapter > 0) {
			for (ChapterEnt chapterEnt : mDatas) {
				if (chapterEnt != null && chapterEnt.getId() == idChapter)
					return true;
			}
		}
		return false;
	}

	public synchronized int size() {

		return mDatas != null ? mDatas.size() : 0;

	}

	/**
	 * Premium users pass at once. Others are refused with a payment dialog once downloaded
	 * chapters or queued entries reach maxFreeDownload: with a limit of 5, three downloaded and
	 * five queued blocks, as do five downloaded with none queued. If app info cannot be loaded, a
	 * toast is shown and false returned.
	 */
	private boolean checkFreeDownload(Activity activity) {
		if (UserAPI.getInstance().isPremium()) {
			return true;
		}
		AppInfoEnt appInfoEnt = CommonAPI.getInstance().getAppInfoEnt(activity);
		if (null == appInfoEnt) {
			Toast.makeText(activity,
					activity.getString(R.string.downloader_load_app_fail),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (ComicChapterCached.getInstance(activity)
				.counterChapterDownloaded(0) >= appInfoEnt.maxFreeDownload
				|| mDatas.size() >= appInfoEnt.maxFreeDownload) {
			String title = activity
					.getString(R.string.downloader_max_free_download_title);
			String message = activity
					.getString(R.string.downloader_max_free_download);
			new CommonDialog(activity, EDialogType.SHOW_PAYMENT, "", title,
					message, "", "", "").show();
			return false;
		}
		return true;
	}

}
