// Stand-in for the compareTo helpers of libthrift's org.apache.thrift.TBaseHelper.
package org.a.b;

import java.util.List;

import org.apache.thrift.TBaseHelper;

public final class d_2 {
	public static int a(int x, int y) {
		return TBaseHelper.compareTo(x, y);
	}

	public static int a(boolean x, boolean y) {
		return TBaseHelper.compareTo(x, y);
	}

	public static int a(String x, String y) {
		return TBaseHelper.compareTo(x, y);
	}

	public static int a(List<?> x, List<?> y) {
		return TBaseHelper.compareTo(x, y);
	}
}
