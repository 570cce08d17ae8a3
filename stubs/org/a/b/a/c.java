// Stand-in for libthrift's org.apache.thrift.meta_data.FieldValueMetaData.
package org.a.b.a;

public class c {
	public final byte a;

	public c(byte type, byte unused) {
		a = type;
	}
}
