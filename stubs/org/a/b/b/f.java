// Stand-in for libthrift's org.apache.thrift.protocol.TProtocol: wraps a libthrift protocol and
// turns its exceptions into org.a.b.f. The *End calls the entities never make are no-ops in the
// binary, compact and tuple protocols, so only those may be wrapped.
package org.a.b.b;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;

public abstract class f {
	private static final TStruct ANONYMOUS = new TStruct();

	final TProtocol delegate;

	protected f(TProtocol delegate) {
		this.delegate = delegate;
	}

	public Class<? extends org.a.b.c.a_2> s() {
		return org.a.b.c.c.class;
	}

	public void a() throws org.a.b.f {
		try { delegate.writeStructBegin(ANONYMOUS); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
	public void b() throws org.a.b.f {
		try { delegate.writeStructEnd(); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
	public void c() throws org.a.b.f {
		try { delegate.writeFieldStop(); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
	public void a(c field) throws org.a.b.f {
		try { delegate.writeFieldBegin(new TField(field.a, field.b, field.c)); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
	public void a(d list) throws org.a.b.f {
		try { delegate.writeListBegin(new TList(list.a, list.b)); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
	public void a(boolean value) throws org.a.b.f {
		try { delegate.writeBool(value); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
	public void a(int value) throws org.a.b.f {
		try { delegate.writeI32(value); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
	public void a(long value) throws org.a.b.f {
		try { delegate.writeI64(value); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
	public void a(String value) throws org.a.b.f {
		try { delegate.writeString(value); } catch (TException ex) { throw new org.a.b.f(ex); }
	}

	public void d() throws org.a.b.f {
		try { delegate.readStructBegin(); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
	public void e() throws org.a.b.f {
		try { delegate.readStructEnd(); } catch (TException ex) { throw new org.a.b.f(ex); }
	}

	public c f() throws org.a.b.f {
		try {
			TField field = delegate.readFieldBegin();
			return new c(field.name, field.type, field.id);
		} catch (TException ex) {
			throw new org.a.b.f(ex);
		}
	}

	public d h() throws org.a.b.f {
		try {
			TList list = delegate.readListBegin();
			return new d(list.elemType, list.size);
		} catch (TException ex) {
			throw new org.a.b.f(ex);
		}
	}

	public boolean j() throws org.a.b.f {
		try { return delegate.readBool(); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
	public int m() throws org.a.b.f {
		try { return delegate.readI32(); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
	public long n() throws org.a.b.f {
		try { return delegate.readI64(); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
	public String p() throws org.a.b.f {
		try { return delegate.readString(); } catch (TException ex) { throw new org.a.b.f(ex); }
	}
}
