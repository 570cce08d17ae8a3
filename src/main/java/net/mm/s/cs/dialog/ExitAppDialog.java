/*
 * Asks the user to confirm leaving the app. The negative button, labelled OK, closes the databases
 * of four API singletons and of the chapter cache, then dismisses and finishes the activity. The
 * positive button, labelled cancel, and the default button only dismiss.
 */
package net.mm.s.cs.dialog;

import android.app.Activity;

import net.garvidor.core.e.DialogListener;
import net.garvidor.core.e.MessageDialog;
import net.mm.s.cs.R;
import net.mm.s.cs.api.AuthorAPI;
import net.mm.s.cs.api.CateAPI;
import net.mm.s.cs.api.ComicAPI;
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.cached.ComicChapterCached;

public class ExitAppDialog extends MessageDialog {
	
	public ExitAppDialog(final Activity activity) {
		super(activity, "", activity.getString(R.string.dialog_exit_title), 2,
				R.layout.dialog_exit_app);
		setDefaultButtonTitle(R.string.commons_ok);
		setNegativeButtonTitle(R.string.commons_ok);
		setPositiveButtonTitle(R.string.commons_cancel);
		setOnDialogListener(new DialogListener() {
			@Override
			public void onPositiveButtonClicked() {
				dismiss();
			}

			@Override
			public void onNegativeButtonClicked() {
				//Close DB
				AuthorAPI.getInstance().closeDB(activity);
				// All databases are closed before dismiss and finish, so the activity ends with
				// its data sources already shut.
				CateAPI.getInstance().closeDB(activity);
				ComicAPI.getInstance().closeDB(activity);
				CommonAPI.getInstance().closeDB(activity);
				ComicChapterCached.getInstance(activity).closeDB();
				//Close form
				dismiss();
				activity.finish();
			}

			@Override
			public void onDefaultButtonClicked() {
				dismiss();
			}
		});
	}

}
