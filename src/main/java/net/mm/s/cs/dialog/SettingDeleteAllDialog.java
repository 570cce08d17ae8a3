/*
 * A boolean settings preference whose confirm dialog wipes every cache in the app in one go, all
 * on the calling thread. It clears the image, comic and file cache managers, then the author,
 * category, comic and common API caches, and finally the chapter cache. It then persists the
 * dialog result through setValue, which updates dependents, and calls the change listeners.
 */
package net.mm.s.cs.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.widget.Toast;

import com.cache.manager.ImageCacheManager;
import com.cache.manager.ComicCacheManager;
import com.cache.manager.FileCacheManager;

import net.mm.s.cs.R;
import net.mm.s.cs.api.AuthorAPI;
import net.mm.s.cs.api.CateAPI;
import net.mm.s.cs.api.ComicAPI;
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.cached.ComicChapterCached;

public class SettingDeleteAllDialog
    extends
    DialogPreference {

  private Context mContext;
  private boolean mValue;

  public SettingDeleteAllDialog(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    super.onDialogClosed(positiveResult);

    if (positiveResult) {
      Toast.makeText(getContext(), mContext.getString(R.string.dialog_setting_clear_cache_progress), Toast.LENGTH_SHORT)
          .show();
      // None of these calls is wrapped in a try block, so an exception from any clear stops the
      // rest and the success toast.
      ImageCacheManager.getInstance(getContext()).clearCache();
      ComicCacheManager.getInstance(getContext()).clearCache();
      FileCacheManager.getInstance(getContext()).clearCache();

      // The API-level caches are cleared after the file-level managers, using the stored context
      // rather than getContext().
      AuthorAPI.getInstance().clearCachedAll(mContext);
      CateAPI.getInstance().clearCachedAll(mContext);
      ComicAPI.getInstance().clearCachedAll(mContext);
      CommonAPI.getInstance().clearCachedAll(mContext);
      ComicChapterCached.getInstance(mContext).clearAllCached();
      Toast.makeText(getContext(), mContext.getString(R.string.dialog_setting_clear_cache_success), Toast.LENGTH_SHORT)
          .show();
    }

    // Records true for confirm and false for cancel; setValue passes the inverse to
    // notifyDependencyChange.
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
    // A restored value falls back to the current mValue when nothing is persisted; a fresh one
    // comes from the XML default, or false.
    setValue(restore ? getPersistedBoolean(mValue) : (Boolean) defaultValue);
  }

  @Override
  public boolean shouldDisableDependents() {
    // True whenever the value is false, or when the base class would disable dependents anyway.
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
}
