// Stand-in for libthrift's org.apache.thrift.meta_data.StructMetaData.
package org.a.b.a;

public class e extends c {
	public final Class<?> b;

	public e(Class<?> structClass) {
		super((byte) 12, (byte) 0);
		b = structClass;
	}
}
