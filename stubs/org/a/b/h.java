// Stand-in for libthrift's org.apache.thrift.TSerializer: writes a struct to bytes with the
// binary protocol.
package org.a.b;

import java.util.Arrays;

import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TTransportException;

public class h {
	public byte[] a(c_2 base) throws f {
		try {
			TMemoryBuffer buffer = new TMemoryBuffer(256);
			base.write(new org.a.b.b.a(buffer));
			return Arrays.copyOf(buffer.getArray(), buffer.length());
		} catch (TTransportException ex) {
			throw new f(ex);
		}
	}
}
