/*
 * Stand-in for android-wheel's text adapter base (obfuscated kankan.wheel.widget.a.b), which
 * WheelView draws: a(index) is the text of an item and a() the number of items.
 */
package kankan.wheel.widget.a;

import android.content.Context;

public abstract class b {

	/** The context is not needed by the stand-in; the constructor matches the subclasses. */
	protected b(Context context) {
	}

	public abstract CharSequence a(int index);

	public abstract int a();
}
