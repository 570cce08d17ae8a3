// Stand-in for libthrift's org.apache.thrift.TDeserializer: reads a struct from bytes with the
// binary protocol.
package org.a.b;

import org.apache.thrift.transport.TMemoryInputTransport;
import org.apache.thrift.transport.TTransportException;

public class e {
	public void a(c_2 base, byte[] bytes) throws f {
		try {
			base.read(new org.a.b.b.a(new TMemoryInputTransport(bytes)));
		} catch (TTransportException ex) {
			throw new f(ex);
		}
	}
}
