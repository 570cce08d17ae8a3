// Stand-in for libthrift's org.apache.thrift.protocol.TField: name, type code and field id.
package org.a.b.b;

public class c {
	public final String a;
	public final byte b;
	public final short c;

	public c(String name, byte type, short id) {
		a = name;
		b = type;
		c = id;
	}
}
