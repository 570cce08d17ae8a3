/*
 * Gives fixed names to the R resource ids that the dialog uses, grouped by kind: one layout, the
 * views inside it, and one drawable. Code that reads these names gets the app's own resources.
 */
package net.garvidor.core;

import net.mm.s.cs.R;

/**
 * The app resources the library's MessageDialog uses.
 */
public final class AppResources {

	/**
	 * The dialog's base layout, which holds every view in Ids.
	 */
	public static final class Layouts {
		public static final int DIALOG = R.layout.dialog_message_base;
	}

	/**
	 * Ids of the views inside the DIALOG layout. The one-button and two-button layouts are
	 * separate containers.
	 */
	public static final class Ids {
		public static final int TITLE = R.id.dialog_title;
		public static final int COVER = R.id.dialog_cover;
		public static final int DIV_TITLE = R.id.dialog_div_title;
		public static final int DIV = R.id.dialog_div;
		public static final int CONTENT = R.id.dialog_content;
		public static final int LAYOUT_ONE_BUTTON = R.id.dialog_layout_one_button;
		public static final int LAYOUT_TWO_BUTTONS = R.id.dialog_layout_two_buttons;
		public static final int BUTTON_DEFAULT = R.id.dialog_btn_default;
		public static final int BUTTON_POSITIVE = R.id.dialog_btn_positive;
		public static final int BUTTON_NEGATIVE = R.id.dialog_btn_negative;
	}

	/**
	 * The background drawable for the positive button.
	 */
	public static final class Drawables {
		public static final int BUTTON_POSITIVE_BACKGROUND = R.drawable.dialog_btn_positive_bg;
	}
}
