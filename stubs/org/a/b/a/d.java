// Stand-in for libthrift's org.apache.thrift.meta_data.ListMetaData.
package org.a.b.a;

public class d extends c {
	public final c b;

	public d(c elemMetaData) {
		super((byte) 15, (byte) 0);
		b = elemMetaData;
	}
}
