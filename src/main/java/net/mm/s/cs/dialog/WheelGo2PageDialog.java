/*
 * An Activity shown as a page picker for ReaderWebViewActivity, using a cyclic numeric wheel.
 * Callers must set the static mActivity, mCurIndex and mTotal before launching it, because
 * onCreate reads them to build the wheel and OK sends the picked index back. OK calls go2Page on
 * the reader with the wheel's current item and then finishes; Cancel just finishes.
 */
package net.mm.s.cs.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import net.mm.s.cs.R;
import net.mm.s.cs.activity.ReaderWebViewActivity;

public class WheelGo2PageDialog extends Activity {

  /**
   * Static fields are shared across instances and outlive this activity; they must be assigned
   * before each launch and keep pointing to the reader afterwards.
   */
  public static ReaderWebViewActivity mActivity;
  public static int mCurIndex = 0;
  public static int mTotal = 0;
  private WheelView mWheel = null;
  private Button mBtnOk = null;
  private Button mBtnCancel = null;
  private boolean wheelScrolled = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_wheel_comic_page);
    // The window's title view is looked up so its parent's background can be recoloured; the title
    // text colour is set from a hex string.
    View titleView = getWindow().findViewById(android.R.id.title);
    setTitleColor(Color.parseColor("#008000"));

    ((View) titleView.getParent()).setBackgroundColor(Color.parseColor("#FFFFFF"));

    initView();
    initListener();
  }

  /**
   * Sets the flag to true while the wheel scrolls and back to false when scrolling stops.
   */
  OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
    @Override
    public void onScrollingStarted(WheelView wheel) {
      wheelScrolled = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
      wheelScrolled = false;
    }
  };

  private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }
  };

  private void initView() {
    mWheel = (WheelView) findViewById(R.id.wheel_reader_go2page);
    // The wheel's numbers come from NumericWheelAdapter built with mTotal, and it starts at
    // mCurIndex.
    mWheel.setViewAdapter(new NumericWheelAdapter(this, mTotal));
    mWheel.setCurrentItem(mCurIndex);
    mWheel.addChangingListener(changedListener);
    mWheel.addScrollingListener(scrolledListener);
    // A cyclic wheel wraps around, so scrolling past the last page comes back to the first.
    mWheel.setCyclic(true);
    mWheel.setInterpolator(new AnticipateOvershootInterpolator());

    mBtnOk = (Button) findViewById(R.id.wheel_reader_go2page_ok);
    mBtnCancel = (Button) findViewById(R.id.wheel_reader_go2page_cancel);
  }

  private void initListener() {
    mBtnOk.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        try {
          // The wheel's current item index is passed as-is to go2Page.
          int i = mWheel.getCurrentItem();
          // If go2Page throws, for example because mActivity is null, the exception is swallowed
          // and finish() is skipped, so the picker stays open.
          mActivity.go2Page(i);
          finish();
        } catch (Exception e) {
          /* Ignore exception */
        }
      }
    });

    mBtnCancel.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        try {
          finish();
        } catch (Exception e) {
          /* Ignore exception */
        }
      }
    });
  }
}
