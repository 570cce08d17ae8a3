// Stand-in for libthrift's org.apache.thrift.protocol.TProtocolException.
package org.a.b.b;

public class g extends org.a.b.f {
	public g(String message) {
		super(message);
	}
}
