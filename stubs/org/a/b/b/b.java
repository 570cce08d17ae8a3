// Stand-in for libthrift's org.apache.thrift.protocol.TCompactProtocol (the entities' Java
// serialization).
package org.a.b.b;

import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.TTransport;

public class b extends f {
	public b(TTransport transport) {
		super(new TCompactProtocol(transport));
	}
}
