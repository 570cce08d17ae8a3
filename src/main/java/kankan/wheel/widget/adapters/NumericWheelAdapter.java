package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Numeric Wheel adapter.
 */
public final class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    /**
     * Constructor
     */
    public NumericWheelAdapter(Context context, int maxValue) {
        this(context, maxValue, (byte) 0);
    }

    /**
     * Constructor; values start at 1 and no format string is used.
     *
     * @param maxValue the wheel max value
     */
    private NumericWheelAdapter(Context context, int maxValue, byte b) {
        super(context);
        // Values run from 1 up to maxValue, so item index i shows i + 1.
        minValue = 1;
        this.maxValue = maxValue;
        this.format = null;
    }

    /**
     * Returns the text of the item at the given index, or null when the index is out of range.
     */
    @Override
    public final CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    /**
     * Returns the number of items.
     */
    @Override
    public final int getItemsCount() {
        // The count includes both ends. A maxValue of 10 gives 10 items, and a maxValue of 0 gives
        // none.
        return maxValue - minValue + 1;
    }
}
