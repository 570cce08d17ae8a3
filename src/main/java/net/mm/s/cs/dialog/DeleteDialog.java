/*
 * A yes/no confirmation dialog for removing comics or chapters from the lists behind several
 * adapters. The constructor builds the confirmation text from the EDeleteType, the comic or
 * chapter name, or the adapter's row count. On confirm, the listener casts the adapter to the
 * class that matches the EDeleteType and removes one item or all items. For shelf and liked lists
 * it also calls TaskUtil with "remove". Downloaded deletions also drop cache entries and start
 * ClearComicDownloadedTask, which deletes page image files off the UI thread. The caller must pass
 * the adapter class, and the comic or chapter, that the chosen EDeleteType reads.
 */
package net.mm.s.cs.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.PageFileCache;

import java.util.ArrayList;
import java.util.List;

import net.garvidor.core.e.DialogListener;
import net.garvidor.core.e.MessageDialog;
import net.mm.s.cs.R;
import net.mm.s.cs.adapters.ChapterDownloadedAdapter;
import net.mm.s.cs.adapters.ChapterWaitingAdapter;
import net.mm.s.cs.adapters.ComicDownloadedAdapter;
import net.mm.s.cs.adapters.ComicLikedAdapter;
import net.mm.s.cs.adapters.ComicShelfAdapter;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.EDeleteType;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.TaskUtil;

public class DeleteDialog extends MessageDialog {

    private TextView mConfirmContent;
    /**
     * Holds the latest file-clearing task, so a new task starts only when there is none or the
     * previous one has finished. A delete confirmed while a task is still running starts no task
     * of its own.
     */
    private ClearComicDownloadedTask mClearComicDownloadTask = null;

    public DeleteDialog(final Context context, final EDeleteType eDeleteType,
            final BaseAdapter adapter, final ComicEnt comicEnt, final ChapterEnt chapterEnt) {
        super(context, "", context.getString(R.string.dialog_delete_title),
                2, R.layout.dialog_delete_item);
        initView();
        String contentConfirm = "";
        // Single-item types put the comic or chapter name into the message, and the ALL_ types put
        // in the adapter's current count. For example, ALL_LIKED with 5 rows formats 5 into
        // dialog_confirm_delete_all_liked. If the layout has no confirmation view, the text is
        // never set.
        if (mConfirmContent != null) {
            switch (eDeleteType) {
            case SHELFT:
                contentConfirm = String.format(
                        context.getString(R.string.dialog_confirm_delete_shelf), comicEnt.getName());
                break;
            case LIKED:
                contentConfirm = String.format(
                        context.getString(R.string.dialog_confirm_delete_liked),
                        comicEnt.getName());
                break;

            case DOWNLOADED:
                contentConfirm = String.format(
                        context.getString(R.string.dialog_confirm_delete_downloaded),
                        comicEnt.getName());
                break;
            case CHAPTER_DOWNLOADED:
                contentConfirm = String.format(
                        context.getString(R.string.dialog_confirm_delete_chapter_dl),
                        chapterEnt.getName());
                break;
            case CHAPTER_WAITING:
                contentConfirm = String.format(
                        context.getString(R.string.dialog_confirm_delete_chapter_waiting),
                        chapterEnt.getName());
                break;
            case ALL_SHELFT:
                contentConfirm = String.format(
                        context.getString(R.string.dialog_confirm_delete_all_shelf),
                        adapter.getCount());
                break;
            case ALL_LIKED:
                contentConfirm = String.format(
                        context.getString(R.string.dialog_confirm_delete_all_liked),
                        adapter.getCount());
                break;
            case ALL_WAITING:
                contentConfirm = String.format(
                        context.getString(R.string.dialog_confirm_delete_all_waiting),
                        adapter.getCount());
                break;
            default:
                break;
            }
        }
        if (mConfirmContent != null) {
            mConfirmContent.setText(contentConfirm);
        }

        this.setDefaultButtonTitle(R.string.dialog_delete_close);
        this.setNegativeButtonTitle(R.string.dialog_delete_no);
        this.setPositiveButtonTitle(R.string.dialog_delete_yes);
        this.setOnDialogListener(new DialogListener() {

            @Override
            public void onPositiveButtonClicked() {
                // All the work below runs inside one try. Any exception is ignored, which also
                // skips dismiss and the result toast.
                try {
                    boolean isSuccess = false;
                    switch (eDeleteType) {
                    case SHELFT:
                        // Shelf and liked removals need a connection. When offline, the handler
                        // returns before dismiss, so the dialog stays open, a toast shows, and
                        // nothing is removed.
                        if (!AppUtils.isOnline(context.getApplicationContext())) {
                            Toast.makeText(getContext(),
                                    context.getString(R.string.commons_not_connection),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The adapter row is removed first, and TaskUtil is called whatever
                        // removeData returned.
                        isSuccess = ((ComicShelfAdapter) adapter).removeData(comicEnt);
                        TaskUtil.getComicShelfTask(context, "remove",
                                String.valueOf(comicEnt.getId()));
                        break;
                    case LIKED:
                        if (!AppUtils.isOnline(context.getApplicationContext())) {
                            Toast.makeText(getContext(),
                                    context.getString(R.string.commons_not_connection),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        isSuccess = ((ComicLikedAdapter) adapter).removeData(comicEnt);
                        TaskUtil.getComicLikeTask(context, "remove",
                                String.valueOf(comicEnt.getId()));
                        break;
                    case DOWNLOADED:
                        // Read before removeComicDownloaded, which drops the comic's chapter list.
                        List<ChapterEnt> chapterEntsClear = ComicChapterCached.getInstance(context)
                                .getAllChaptersDownloadedByComicId(comicEnt.getId());
                        // Because && short-circuits, the cached comic is removed only if the
                        // adapter removal returned true, and isSuccess needs both to succeed. The
                        // clearing task still gets the chapter list read above in either case.
                        isSuccess = ((ComicDownloadedAdapter) adapter).removeData(comicEnt)
                                && ComicChapterCached.getInstance(context)
                                        .removeComicDownloaded(comicEnt.getId());

                        if (mClearComicDownloadTask == null || (mClearComicDownloadTask != null
                                && mClearComicDownloadTask.getStatus() == AsyncTask.Status.FINISHED)) {
                            mClearComicDownloadTask = new ClearComicDownloadedTask(chapterEntsClear);
                            mClearComicDownloadTask.execute();
                        }
                        break;
                    case CHAPTER_DOWNLOADED:
                        // Same pattern for a single chapter: the cache removal runs only after a
                        // successful adapter removal. The chapter is then wrapped in a one-item
                        // list for the clearing task.
                        isSuccess = ((ChapterDownloadedAdapter) adapter).removeData(chapterEnt)
                                && ComicChapterCached.getInstance(context).removeChapter(chapterEnt);

                        List<ChapterEnt> chapterEnts = new ArrayList<ChapterEnt>();
                        chapterEnts.add(chapterEnt);
                        if (mClearComicDownloadTask == null || (mClearComicDownloadTask != null
                                && mClearComicDownloadTask.getStatus() == AsyncTask.Status.FINISHED)) {
                            mClearComicDownloadTask = new ClearComicDownloadedTask(chapterEnts);
                            mClearComicDownloadTask.execute();
                        }
                        break;
                    case CHAPTER_WAITING:
                        // Only the adapter changes here; no cache or file work is done.
                        isSuccess = ((ChapterWaitingAdapter) adapter).removeData(chapterEnt);
                        break;
                    case ALL_SHELFT:
                        if (!AppUtils.isOnline(context.getApplicationContext())) {
                            Toast.makeText(getContext(),
                                    context.getString(R.string.commons_not_connection),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // removeAll returns the removed ids, which are turned into one string with
                        // "_" passed as the separator. TaskUtil is called once with that string,
                        // or not at all when the list is null or empty.
                        List<Integer> lstIdDelete = ((ComicShelfAdapter) adapter).removeAll();
                        if (lstIdDelete != null && lstIdDelete.size() > 0) {
                            String ids = AppUtils.parseListIntToString(lstIdDelete, "_");
                            TaskUtil.getComicShelfTask(context, "remove", ids);
                        }
                        break;
                    case ALL_LIKED:
                        if (!AppUtils.isOnline(context.getApplicationContext())) {
                            Toast.makeText(getContext(),
                                    context.getString(R.string.commons_not_connection),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<Integer> lstIdDeleteLiked = ((ComicLikedAdapter) adapter).removeAll();
                        if (lstIdDeleteLiked != null && lstIdDeleteLiked.size() > 0) {
                            String ids = AppUtils.parseListIntToString(lstIdDeleteLiked, "_");
                            TaskUtil.getComicLikeTask(context, "remove", ids);
                        }
                        break;
                    case ALL_WAITING:
                        ((ChapterWaitingAdapter) adapter).removeAll();
                        break;
                    default:
                        break;
                    }
                    // Dismiss runs only after the switch completes, so an early offline return
                    // skips it.
                    DeleteDialog.this.dismiss();
                    if (isSuccess) {
                        Toast.makeText(
                                getContext(),
                                String.format(
                                        context.getString(R.string.dialog_delete_success),
                                        comicEnt.getName()),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(
                                getContext(),
                                String.format(context.getString(R.string.dialog_delete_fail),
                                        comicEnt.getName()),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onNegativeButtonClicked() {
                DeleteDialog.this.dismiss();
            }

            @Override
            public void onDefaultButtonClicked() {
                DeleteDialog.this.dismiss();

            }
        });
    }

    /**
     * Deletes the page image files of each given chapter through PageFileCache on a background
     * thread, skipping chapters that are null or have no images. As an inner class, it keeps the
     * dialog reachable, and getContext() here is the dialog's context.
     */
    private class ClearComicDownloadedTask extends AsyncTask<Void, Void, Void> {

        private List<ChapterEnt> mChapterEnts;

        public ClearComicDownloadedTask(List<ChapterEnt> chapterEnts) {
            this.mChapterEnts = chapterEnts;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (mChapterEnts != null && mChapterEnts.size() > 0) {
                    for (ChapterEnt chapterEntClear : mChapterEnts) {
                        // One catch wraps the whole loop, so an exception on one chapter stops
                        // deletion for all the chapters after it.
                        if (chapterEntClear != null && chapterEntClear.getImgsSize() > 0) {
                            PageFileCache.getInstance(getContext())
                                    .deleteFiles(chapterEntClear.getImgs());
                        }
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * Looks up the confirmation TextView, which the constructor checks for null before using it.
     */
    private void initView() {
        mConfirmContent = (TextView) findViewById(R.id.dialog_delete_confirm);
    }
}
