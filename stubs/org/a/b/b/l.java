// Stand-in for libthrift's org.apache.thrift.protocol.TTupleProtocol (the entities' tuple schemes).
package org.a.b.b;

import java.util.BitSet;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.transport.TTransport;

public class l extends f {
	public l(TTransport transport) {
		super(new TTupleProtocol(transport));
	}

	@Override
	public Class<? extends org.a.b.c.a_2> s() {
		return org.a.b.c.d.class;
	}

	public void a(BitSet bits, int count) throws org.a.b.f {
		try { ((TTupleProtocol) delegate).writeBitSet(bits, count); } catch (TException ex) { throw new org.a.b.f(ex); }
	}

	public BitSet b(int count) throws org.a.b.f {
		try { return ((TTupleProtocol) delegate).readBitSet(count); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
}
