// Stand-in for libthrift's org.apache.thrift.TBase, over the org.a.b.b.f protocol wrapper.
package org.a.b;

public interface c_2<T extends c_2<T, F>, F extends g> extends Comparable<T>, java.io.Serializable {
	void read(org.a.b.b.f iprot) throws f;
	void write(org.a.b.b.f oprot) throws f;
	F fieldForId(int fieldId);
	Object getFieldValue(F field);
	void setFieldValue(F field, Object value);
	void clear();
}
