// Stand-in for libthrift's org.apache.thrift.EncodingUtils (isset bits).
package org.a.b;

import org.apache.thrift.EncodingUtils;

public final class a_2 {
	public static boolean a(byte bits, int pos) {
		return EncodingUtils.testBit(bits, pos);
	}

	public static byte a(byte bits, int pos, boolean value) {
		return EncodingUtils.setBit(bits, pos, value);
	}
}
