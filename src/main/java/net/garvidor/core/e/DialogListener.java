/*
 * Receives MessageDialog button clicks, one callback per button kind.
 */
package net.garvidor.core.e;

public interface DialogListener {
	void onPositiveButtonClicked();
	void onNegativeButtonClicked();
	void onDefaultButtonClicked();
}
