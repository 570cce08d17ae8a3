// Stand-in for libthrift's org.apache.thrift.protocol.TList: element type code and size.
package org.a.b.b;

public class d {
	public final byte a;
	public final int b;

	public d(byte elemType, int size) {
		a = elemType;
		b = size;
	}
}
