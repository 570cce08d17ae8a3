/*
 * Stand-in for android-wheel's text adapter base (kankan.wheel.widget.adapters.AbstractWheelTextAdapter),
 * which WheelView draws: getItemText(index) is the text of an item and getItemsCount() the number of
 * items.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public abstract class AbstractWheelTextAdapter {

	/** The context is not needed by the stand-in; the constructor matches the subclasses. */
	protected AbstractWheelTextAdapter(Context context) {
	}

	public abstract CharSequence getItemText(int index);

	public abstract int getItemsCount();
}
