package kankan.wheel.widget.a;

import android.content.Context;

/**
 * Numeric Wheel adapter.
 */
public final class c extends b {

    private int f;
    private int g;
    private String h;

    /**
     * Constructor
     */
    public c(Context context, int maxValue) {
        this(context, maxValue, (byte) 0);
    }

    /**
     * Constructor; values start at 1 and no format string is used.
     *
     * @param maxValue the wheel max value
     */
    private c(Context context, int maxValue, byte b) {
        super(context);
        // Values run from 1 up to maxValue, so item index i shows i + 1.
        f = 1;
        this.g = maxValue;
        this.h = null;
    }

    /**
     * Returns the text of the item at the given index, or null when the index is out of range.
     */
    @Override
    public final CharSequence a(int index) {
        if (index >= 0 && index < a()) {
            int value = f + index;
            return h != null ? String.format(h, value) : Integer.toString(value);
        }
        return null;
    }

    /**
     * Returns the number of items.
     */
    @Override
    public final int a() {
        // The count includes both ends. A maxValue of 10 gives 10 items, and a maxValue of 0 gives
        // none.
        return g - f + 1;
    }
}
