/*
 * Reads payment info for a context and returns it directly.
 */
package net.mm.s.cs.cache;

import android.content.Context;

import net.mm.s.cs.entity.PaymentInfoEnt;

public interface PaymentCache {
	
	PaymentInfoEnt getInfo(Context mContext);
	
}
