/*
 * Holds one queued dialog record and lets it be stored or sent with Thrift or with Java
 * serialization. read and write pick a scheme from the protocol's scheme class. The standard
 * scheme writes tagged fields ended by a stop marker, and the tuple scheme writes a flag-bit
 * layout with no tags. The two ints keep their isset state as bits in one shared byte, while the
 * two Strings count as set whenever they are non-null. equals, compareTo and the two schemes read
 * that state in different ways. Java serialization writes the compact Thrift encoding through the
 * standard scheme.
 */
package net.mm.s.cs.entity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * A dialog queued by DialogManager: key is the hash of data, data the JSON of the popup or
 * version entity, type an EDialogType value and time the epoch milliseconds of the push. No field
 * is required.
 */
public class DialogEnt implements Serializable, Cloneable, TBase<DialogEnt, DialogEnt._Fields> {
    /**
     * Struct descriptor handed to writeStructBegin by the standard scheme's writer.
     */
    private static final TStruct STRUCT_DESC = new TStruct("DialogEnt");

    /**
     * Each descriptor pairs a name with its wire type code and id. Ids 1 to 4 must agree with the
     * case labels in the standard reader and with _Fields, or stored values land in the wrong
     * field or are skipped.
     */
    private static final TField KEY_FIELD_DESC = new TField("key", TType.STRING, (short) 1);
    private static final TField DATA_FIELD_DESC = new TField("data", TType.STRING, (short) 2);
    private static final TField TYPE_FIELD_DESC = new TField("type", TType.I32, (short) 3);
    private static final TField TIME_FIELD_DESC = new TField("time", TType.I64, (short) 4);

    /**
     * Maps a protocol's scheme class to a factory. read and write call
     * schemes.get(protocol.getScheme()), so a protocol reporting a class not registered here gets
     * null and a NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

    static {
        schemes.put(StandardScheme.class, new DialogEntStandardSchemeFactory());
        schemes.put(TupleScheme.class, new DialogEntTupleSchemeFactory());
    }

    /**
     * The fields are public and may be assigned directly. Doing so for type or time does not touch
     * their isset bit, which isSetType, isSetTime and compareTo read; the writers ignore the bit
     * and always write both.
     */
    public String key;
    public String data;
    public int type;
    public long time;

    /**
     * Bit positions inside __isset_bitfield. With type and time both set the byte is binary 11,
     * value 3.
     */
    private static final int __TYPE_ISSET_ID = 0;
    private static final int __TIME_ISSET_ID = 1;
    private byte __isset_bitfield = 0;

    /**
     * Leaves key and data null and both bits clear, so isSet reports every field unset until
     * something assigns it.
     */
    public DialogEnt() {
    }

    /**
     * type must not be null, since its getValue() is read here. Both bits are raised, so a built
     * instance reports type and time as set even when time is 0.
     */
    public DialogEnt(String key, String data, EDialogType type, long time) {
        this();
        this.key = key;
        this.data = data;
        this.type = type.getValue();
        setTypeIsSet(true);
        this.time = time;
        setTimeIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public DialogEnt(DialogEnt other) {
        // The flag byte is copied so the copy reports the same isset state. Sharing the String
        // references is enough because String is immutable.
        __isset_bitfield = other.__isset_bitfield;
        this.key = other.key;
        this.data = other.data;
        this.type = other.type;
        this.time = other.time;
    }

    public DialogEnt deepCopy() {
        return new DialogEnt(this);
    }

    @Override
    public void clear() {
        // Returns the instance to the state the no-arg constructor gives: Strings null, ints 0,
        // both bits clear.
        this.key = null;
        this.data = null;
        setTypeIsSet(false);
        this.type = 0;
        setTimeIsSet(false);
        this.time = 0;
    }

    public String getKey() {
        return this.key;
    }

    public String getData() {
        return this.data;
    }

    /**
     * Null for a stored number that EDialogType does not know.
     */
    public EDialogType getEDialogType() {
        // For example, a stored 5 gives SHOW_UPDATE and a stored 9 gives null, so a caller that
        // switches on the result must handle null.
        return EDialogType.findByValue(this.type);
    }

    public long getTime() {
        return this.time;
    }

    /**
     * key and data have no bit of their own. Null alone means unset, so an empty string counts as
     * set.
     */
    public boolean isSetKey() {
        return this.key != null;
    }

    public boolean isSetData() {
        return this.data != null;
    }

    public boolean isSetType() {
        return EncodingUtils.testBit(__isset_bitfield, __TYPE_ISSET_ID);
    }

    /**
     * setBit returns the new byte, which has to be stored back because the byte is a primitive.
     */
    public void setTypeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TYPE_ISSET_ID, value);
    }

    public boolean isSetTime() {
        return EncodingUtils.testBit(__isset_bitfield, __TIME_ISSET_ID);
    }

    public void setTimeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TIME_ISSET_ID, value);
    }

    /**
     * A null value unsets the field; type takes the Integer value of an EDialogType.
     */
    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case KEY:
                this.key = (String) value;
                break;
            case DATA:
                this.data = (String) value;
                break;
            case TYPE:
                this.type = value == null ? 0 : (Integer) value;
                setTypeIsSet(value != null);
                break;
            case TIME:
                // A time passed as an Integer fails the Long cast with ClassCastException rather
                // than being widened; likewise TYPE needs an Integer.
                this.time = value == null ? 0 : (Long) value;
                setTimeIsSet(value != null);
                break;
        }
    }

    @Override
    public Object getFieldValue(_Fields field) {
        // type and time come back boxed as Integer and Long even while their bits are clear, so a
        // 0 here cannot be told from unset without isSet.
        switch (field) {
            case KEY:
                return this.key;
            case DATA:
                return this.data;
            case TYPE:
                return this.type;
            case TIME:
                return this.time;
        }
        // All four current _Fields constants return above, so this runs only for a constant that
        // has no case here.
        throw new IllegalStateException();
    }

    public boolean isSet(_Fields field) {
        // A null field is rejected here with IllegalArgumentException, while getFieldValue and
        // setFieldValue would fail in the switch itself.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case KEY:
                return isSetKey();
            case DATA:
                return isSetData();
            case TYPE:
                return isSetType();
            case TIME:
                return isSetTime();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        // Anything that is not a DialogEnt, null included, is unequal; a DialogEnt goes to the
        // typed overload.
        if (that instanceof DialogEnt)
            return this.equals((DialogEnt) that);
        return false;
    }

    /**
     * type and time are compared whatever their flags; a String matches only when both sides are
     * null or both are equal.
     */
    public boolean equals(DialogEnt that) {
        if (that == null)
            return false;
        // If this key is set, the keys must be equal. If it is null, the other key must also be
        // null, so null against "" is a mismatch.
        if (this.isSetKey() ? !this.key.equals(that.key) : that.isSetKey())
            return false;
        if (this.isSetData() ? !this.data.equals(that.data) : that.isSetData())
            return false;
        // Because the bits are ignored, an instance built with SHOW_NORMAL (value 0) and time 0
        // equals a fresh one, even though only the first reports type and time as set.
        return this.type == that.type && this.time == that.time;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four values equals compares, with the ints boxed and the bits left
        // out. Equal instances therefore always hash alike.
        return Arrays.hashCode(new Object[]{key, data, type, time});
    }

    @Override
    public int compareTo(DialogEnt other) {
        // A null other throws NullPointerException at getClass. Instances of different classes are
        // ordered by class name, not by field values.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        // An unset field sorts before a set one; fields are checked in id order and the first
        // difference decides.
        for (_Fields field : _Fields.values()) {
            int lastComparison = Boolean.valueOf(isSet(field)).compareTo(other.isSet(field));
            if (lastComparison == 0 && isSet(field)) {
                // The raw Comparable cast works because both sides yield the same class, String,
                // Integer or Long. For example, type 1 against type 4 returns a negative result.
                lastComparison = ((Comparable) getFieldValue(field)).compareTo(other.getFieldValue(field));
            }
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
        // Delegates to _Fields, so any id outside 1 to 4 gives null.
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // A TTupleProtocol reports TupleScheme and gets the flag-bit layout; other protocols get
        // the tagged-field layout. The factory creates a new scheme object for each call.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Data must be read back with the same kind of protocol it was written with, since the two
        // layouts differ.
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Null Strings print as "null" and type as its raw number, for example DialogEnt(key:null,
        // data:null, type:0, time:0) for a fresh instance.
        return "DialogEnt(key:" + this.key + ", data:" + this.data + ", type:" + this.type
                + ", time:" + this.time + ")";
    }

    /**
     * Empty because no field is required, so nothing is checked before a write or after a read.
     */
    public void validate() throws TException {
    }

    /**
     * Replaces default Java field serialization with the compact Thrift encoding written by the
     * standard scheme. TException is wrapped because this signature allows only IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Java deserialization does not run field initializers, so reset the isset flags.
            __isset_bitfield = 0;
            // Expects exactly the compact encoding that writeObject produced; any TException while
            // reading surfaces as IOException.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Hands out a new scheme for each lookup; the schemes keep no state between calls.
     */
    private static class DialogEntStandardSchemeFactory implements SchemeFactory {
        @Override
        public DialogEntStandardScheme getScheme() {
            return new DialogEntStandardScheme();
        }
    }

    private static class DialogEntStandardScheme extends StandardScheme<DialogEnt> {

        @Override
        public void read(TProtocol iprot, DialogEnt struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            // Fields are handled in whatever order they arrive, so the reader does not depend on
            // the writer's order.
            while (true) {
                schemeField = iprot.readFieldBegin();
                // field type 0 marks the end of the struct
                if (schemeField.type == TType.STOP) {
                    break;
                }
                // Unknown ids and mismatched type codes are skipped.
                switch (schemeField.id) {
                    case 1: // KEY
                        if (schemeField.type == TType.STRING) {
                            // The value read replaces the current one. A field absent from the
                            // data leaves whatever the struct already held, because nothing is
                            // cleared before reading.
                            struct.key = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // DATA
                        if (schemeField.type == TType.STRING) {
                            struct.data = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3: // TYPE
                        if (schemeField.type == TType.I32) {
                            // The ints must have their bit raised here, since a 0 read from the
                            // data would otherwise look the same as an absent field.
                            struct.type = iprot.readI32();
                            struct.setTypeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4: // TIME
                        if (schemeField.type == TType.I64) {
                            struct.time = iprot.readI64();
                            struct.setTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
            }
            iprot.readStructEnd();
            // No required-field check follows, so a struct holding only the stop marker reads back
            // with every field unset.
            struct.validate();
        }

        @Override
        public void write(TProtocol oprot, DialogEnt struct) throws TException {
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // The Strings are written only when non-null; type and time every time.
            if (struct.key != null) {
                oprot.writeFieldBegin(KEY_FIELD_DESC);
                oprot.writeString(struct.key);
            }
            if (struct.data != null) {
                oprot.writeFieldBegin(DATA_FIELD_DESC);
                oprot.writeString(struct.data);
            }
            // type and time are written whether or not their bits are set, so reading this output
            // raises both bits on the other side.
            oprot.writeFieldBegin(TYPE_FIELD_DESC);
            oprot.writeI32(struct.type);
            oprot.writeFieldBegin(TIME_FIELD_DESC);
            oprot.writeI64(struct.time);
            // The stop marker ends the field list that the reader's loop is waiting for.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class DialogEntTupleSchemeFactory implements SchemeFactory {
        @Override
        public DialogEntTupleScheme getScheme() {
            return new DialogEntTupleScheme();
        }
    }

    private static class DialogEntTupleScheme extends TupleScheme<DialogEnt> {

        @Override
        public void write(TProtocol prot, DialogEnt struct) throws TException {
            // Layout: 2 flag bits for key and data, the present Strings, then type and time.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            BitSet optionals = new BitSet();
            if (struct.isSetKey()) {
                optionals.set(0);
            }
            if (struct.isSetData()) {
                optionals.set(1);
            }
            // Exactly 2 bits are written and the reader asks for 2; the writer and reader must
            // always agree on this count and order.
            oprot.writeBitSet(optionals, 2);
            if (struct.isSetKey()) {
                oprot.writeString(struct.key);
            }
            if (struct.isSetData()) {
                oprot.writeString(struct.data);
            }
            // The ints carry no flag, so the tuple reader always reads them and raises both bits.
            oprot.writeI32(struct.type);
            oprot.writeI64(struct.time);
        }

        @Override
        public void read(TProtocol prot, DialogEnt struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Bit 0 means key and bit 1 means data, matching the writer. The Strings must be read
            // in the order they were written, because the layout has no tags.
            BitSet incoming = iprot.readBitSet(2);
            if (incoming.get(0)) {
                struct.key = iprot.readString();
            }
            if (incoming.get(1)) {
                struct.data = iprot.readString();
            }
            struct.type = iprot.readI32();
            struct.setTypeIsSet(true);
            struct.time = iprot.readI64();
            struct.setTimeIsSet(true);
        }
    }

    /**
     * Per-field metadata registered globally for DialogEnt with addStructMetaDataMap. All four
     * fields are OPTIONAL.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        // EnumMap keeps its entries in _Fields order, and the unmodifiable wrapper keeps callers
        // from editing the shared map.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.KEY, new FieldMetaData("key", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.DATA, new FieldMetaData("data", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.TYPE, new FieldMetaData("type", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.TIME, new FieldMetaData("time", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I64)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(DialogEnt.class, metaDataMap);
    }

    /**
     * Declared in id order 1 to 4. compareTo walks values() in this order, so the order decides
     * which field difference wins.
     */
    public enum _Fields implements TFieldIdEnum {
        KEY((short) 1, "key"),
        DATA((short) 2, "data"),
        TYPE((short) 3, "type"),
        TIME((short) 4, "time");

        private final short _thriftId;
        private final String _fieldName;

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return KEY;
                case 2:
                    return DATA;
                case 3:
                    return TYPE;
                case 4:
                    return TIME;
                default:
                    return null;
            }
        }

        private _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        public final short getThriftFieldId() {
            return _thriftId;
        }

        public final String getFieldName() {
            return _fieldName;
        }
    }

}
