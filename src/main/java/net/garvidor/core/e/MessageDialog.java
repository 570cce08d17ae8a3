/*
 * Builds a dialog with no title bar from one shared layout. It shows or hides a title strip, a
 * cover image and a row of zero, one or two buttons, then inflates a layout chosen by the caller
 * into the content area. The cover is downloaded by a background AsyncTask and set when it
 * finishes, so the dialog can appear before the image arrives. Clicks go through onClick to an
 * optional DialogListener. The negative and default buttons also dismiss the dialog; the positive
 * button does not. resize sets the window width from the screen's shape and runs once at the end
 * of construction.
 */
package net.garvidor.core.e;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import net.garvidor.core.AppResources;

public class MessageDialog extends Dialog implements android.view.View.OnClickListener{
	
	/**
	 * Values for buttonType; any other value gives two buttons with a separate background on the
	 * positive button.
	 */
	public static final int TYPE_NO_BUTTON = 0;
	public static final int TYPE_1_BUTTON = 1;
	public static final int TYPE_2_BUTTON = 2;
	
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// Private Members
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private DialogListener mListener = null;

    /**
     * Looked up once in the constructor. A missing title hides both title containers together;
     * dialogTitle's own visibility is only changed when a title is given.
     */
    private TextView dialogTitle;
    private ImageView dialogCover;
    private LinearLayout dialogDivTitle;
    private LinearLayout dialogDiv;

	/**
	 * uri is a cover image URL, or null or empty for no cover; layout is a layout resource that is
	 * inflated into the content area after the buttons are set up.
	 */
	protected MessageDialog(Context context, String uri, String title, int buttonType, int layout) {
		super(context);

		// Must come before setContentView, because Android throws if a window feature is requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(AppResources.Layouts.DIALOG);

        dialogTitle = (TextView) findViewById(AppResources.Ids.TITLE);
        dialogCover = (ImageView) findViewById(AppResources.Ids.COVER);
        dialogDivTitle = (LinearLayout) findViewById(AppResources.Ids.DIV_TITLE);
        dialogDiv = (LinearLayout) findViewById(AppResources.Ids.DIV);

		// With a null or empty title, the text is never set, and only the two container views are
		// hidden.
		if(title == null || title.isEmpty()) {
            dialogDivTitle.setVisibility(View.GONE);
            dialogDiv.setVisibility(View.GONE);
        } else {
            dialogTitle.setText(title);
            dialogTitle.setVisibility(View.VISIBLE);
            dialogDivTitle.setVisibility(View.VISIBLE);
            dialogDiv.setVisibility(View.VISIBLE);
        }
		
		if(uri == null || uri.isEmpty())
			dialogCover.setVisibility(View.GONE);
		else {
			dialogCover.setVisibility(View.VISIBLE);
			// The cover stays blank until the task finishes, and stays blank if the download or
			// decoding fails, because onPostExecute then sets null.
			new CoverImageLoader(dialogCover).execute(uri);
		}
        
		LinearLayout twoButtons = (LinearLayout) findViewById(AppResources.Ids.LAYOUT_TWO_BUTTONS);
		LinearLayout oneButton = (LinearLayout) findViewById(AppResources.Ids.LAYOUT_ONE_BUTTON);
		// Only the buttons that are shown get this dialog as their click listener, so hidden
		// buttons never reach onClick.
		if(buttonType == TYPE_NO_BUTTON) {
			oneButton.setVisibility(View.GONE);
			twoButtons.setVisibility(View.GONE);
		} else if(buttonType == TYPE_1_BUTTON) {
			oneButton.setVisibility(View.VISIBLE);
			twoButtons.setVisibility(View.GONE);
			findViewById(AppResources.Ids.BUTTON_DEFAULT).setOnClickListener(this);
		} else if(buttonType == TYPE_2_BUTTON) {
			oneButton.setVisibility(View.GONE);
			twoButtons.setVisibility(View.VISIBLE);
			findViewById(AppResources.Ids.BUTTON_POSITIVE).setOnClickListener(this);
			findViewById(AppResources.Ids.BUTTON_NEGATIVE).setOnClickListener(this);
		} else {
			// any other type: two buttons with a distinct positive button background
			oneButton.setVisibility(View.GONE);
			twoButtons.setVisibility(View.VISIBLE);
			findViewById(AppResources.Ids.BUTTON_POSITIVE).setBackgroundResource(AppResources.Drawables.BUTTON_POSITIVE_BACKGROUND);
			findViewById(AppResources.Ids.BUTTON_POSITIVE).setOnClickListener(this);
			findViewById(AppResources.Ids.BUTTON_NEGATIVE).setOnClickListener(this);
		}
		
		LinearLayout content = (LinearLayout) findViewById(AppResources.Ids.CONTENT);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing content as the parent attaches the inflated views to it as children.
		inflater.inflate(layout, content);

		resize();
	}
	
	/**
	 * Each title setter looks its button up again. It sets the text whether or not that button is
	 * currently visible.
	 */
	protected void setPositiveButtonTitle(String title) {
		TextView positive = (TextView) findViewById(AppResources.Ids.BUTTON_POSITIVE);
		positive.setText(title);
	}
	
	protected void setPositiveButtonTitle(int titleRes) {
		TextView positive = (TextView) findViewById(AppResources.Ids.BUTTON_POSITIVE);
		positive.setText(titleRes);
	}
	
	protected void setNegativeButtonTitle(String title) {
		TextView negative = (TextView) findViewById(AppResources.Ids.BUTTON_NEGATIVE);
		negative.setText(title);
	}
	
	protected void setNegativeButtonTitle(int titleRes) {
		TextView negative = (TextView) findViewById(AppResources.Ids.BUTTON_NEGATIVE);
		negative.setText(titleRes);
	}
	
	protected void setDefaultButtonTitle(String title) {
		TextView defaultBtn = (TextView) findViewById(AppResources.Ids.BUTTON_DEFAULT);
		defaultBtn.setText(title);
	}
	
	protected void setDefaultButtonTitle(int titleRes) {
		TextView defaultBtn = (TextView) findViewById(AppResources.Ids.BUTTON_DEFAULT);
		defaultBtn.setText(titleRes);
	}
	
	/**
	 * In landscape the width is 70% of the screen width, otherwise 90%. For example, a 1080x1920
	 * screen gives 972 px and a 1920x1080 screen gives 1344 px. The height wraps the content.
	 */
	public void resize() {
		Window window = getWindow();
		
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);   
		
		// A transparent window background means only the layout's own drawing shows, not the
		// default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Copies the current attributes first, so only the width and height change.
		params.copyFrom(getWindow().getAttributes());

		// A square screen counts as portrait and gets 90%.
		if(dm.widthPixels>dm.heightPixels)
			params.width = (int) (dm.widthPixels * 0.7);
		else 
			params.width = (int) (dm.widthPixels * 0.9);
		
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		window.setAttributes(params);
	}
	
	public void setOnDialogListener(DialogListener listener) {
		mListener = listener;
	}

	/**
	 * The positive click only notifies the listener and leaves the dialog open, so a listener that
	 * wants it closed must dismiss it. Negative and default clicks dismiss after notifying, even
	 * when no listener is set.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == AppResources.Ids.BUTTON_POSITIVE) {
			if(mListener != null)
				mListener.onPositiveButtonClicked();
		} else if(id == AppResources.Ids.BUTTON_NEGATIVE) {
			if(mListener != null)
				mListener.onNegativeButtonClicked();
			dismiss();
		} else if(id == AppResources.Ids.BUTTON_DEFAULT) {
			if(mListener != null)
				mListener.onDefaultButtonClicked();
			dismiss();
		}
	}

	/**
	 * Updates the custom title view as well as the window title. It does not change visibility, so
	 * on a dialog built without a title the new text stays hidden.
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		TextView mTitle = (TextView) findViewById(AppResources.Ids.TITLE);
		mTitle.setText(title);
	}
	
	/**
	 * Downloads one image off the main thread and hands it to coverView on the main thread.
	 */
	private final class CoverImageLoader extends AsyncTask<String, Void, Bitmap> {
		
		ImageView coverView;
		
		public CoverImageLoader(ImageView coverView) {
			super();
			this.coverView = coverView;
		}

        /**
         * Reads only the first argument. Any failure, such as a malformed URL, an I/O error or
         * undecodable data, yields null. The stream is closed by try-with-resources.
         */
        private Bitmap loadBitmap(String... uri) {
        	String uriString = uri[0];
        	Bitmap bitmap = null;
        	try (InputStream stream = new URL(uriString).openStream()) {
        		bitmap = BitmapFactory.decodeStream(stream);
        	} catch(Exception e) {
        		e.printStackTrace();
        	}
        	return bitmap;
        }

		@Override
		protected final Bitmap doInBackground(String... uri) {
			return loadBitmap(uri);
		}
        
        @Override
        protected final void onPostExecute(Bitmap result) {
        	// A null result clears the image view.
        	coverView.setImageBitmap(result);
        }
    }
}
