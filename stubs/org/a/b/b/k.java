// Stand-in for libthrift's org.apache.thrift.protocol.TStruct (the entities' STRUCT_DESC).
package org.a.b.b;

public class k {
	public final String a;

	public k(String name) {
		a = name;
	}
}
