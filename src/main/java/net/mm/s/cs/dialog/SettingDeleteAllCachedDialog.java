/*
 * A boolean settings preference whose confirm dialog deletes cached comic data. The comic cache is
 * cleared on a background AsyncTask, while the downloaded-chapter record is removed on the calling
 * thread. The closing result is then persisted through setValue, which also updates dependents,
 * and change listeners are called. At most one clear task runs at a time.
 */
package net.mm.s.cs.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.widget.Toast;

import com.cache.manager.ComicCacheManager;

import net.mm.s.cs.R;
import net.mm.s.cs.cached.ComicChapterCached;

public class SettingDeleteAllCachedDialog
    extends
    DialogPreference {

  private Context                  _context;
  private boolean                  mValue;
  private ClearComicDownloadTask   mClearComicDownloadTask = null;

  public SettingDeleteAllCachedDialog(Context context, AttributeSet attrs) {
    super(context, attrs);
    _context = context;
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    super.onDialogClosed(positiveResult);

    if (positiveResult) {
      Toast.makeText(getContext(), _context.getString(R.string.dialog_setting_clear_cache_progress), Toast.LENGTH_SHORT)
          .show();
      // A new task starts only when none exists or the previous one has FINISHED; otherwise the
      // running one is left alone.
      if (mClearComicDownloadTask == null || mClearComicDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
        mClearComicDownloadTask = new ClearComicDownloadTask();
        mClearComicDownloadTask.execute();
      }
      // This runs right after execute() and does not wait for the background clearCache, so the
      // two steps can overlap.
      ComicChapterCached.getInstance(getContext()).removeAllComicDownloaded();
      Toast.makeText(getContext(), _context.getString(R.string.dialog_setting_clear_cache_success), Toast.LENGTH_SHORT)
          .show();
    }
    // Stores true on confirm and false on cancel; because setValue passes the inverse to
    // dependents, a cancel disables them.
    setValue(positiveResult);

    // Notify the change listener
    callChangeListener(positiveResult);
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    return (a.getBoolean(index, false));
  }

  @Override
  protected void onSetInitialValue(boolean restore, Object defaultValue) {
    // When restoring, the persisted value is read with the current mValue as its fallback;
    // otherwise the XML default is used, which is false if unset.
    setValue(restore ? getPersistedBoolean(mValue) : (Boolean) defaultValue);
  }

  @Override
  public boolean shouldDisableDependents() {
    return !mValue || super.shouldDisableDependents();
  }

  // custom methods

  public void setValue(boolean value) {
    mValue = value;
    persistBoolean(mValue);
    notifyDependencyChange(!mValue);
  }

  public boolean getValue() {
    return (mValue);
  }

  private class ClearComicDownloadTask
    extends
    AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
      try {
        // Exceptions are swallowed, so a failed clear is not reported and the success toast has
        // already been shown.
        ComicCacheManager.getInstance(getContext()).clearCache();
      } catch (Exception ignore) {
        /* Ignore exception */
      }
      return null;
    }
  }
}
