// Stand-in for libthrift's org.apache.thrift.protocol.TBinaryProtocol (used by org.a.b.e and h).
package org.a.b.b;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransport;

public class a extends f {
	public a(TTransport transport) {
		super(new TBinaryProtocol(transport));
	}
}
