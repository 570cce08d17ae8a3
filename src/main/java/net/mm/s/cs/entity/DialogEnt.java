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

import org.a.b.a.b;
import org.a.b.b.c;
import org.a.b.b.f;
import org.a.b.b.i;
import org.a.b.b.k;
import org.a.b.b.l;
import org.a.b.c.a_2;
import org.a.b.c.d;
import org.a.b.c_2;
import org.a.b.g;

/**
 * A dialog queued by DialogManager: key is the hash of data, data the JSON of the popup or
 * version entity, type an EDialogType value and time the epoch milliseconds of the push. No field
 * is required.
 */
public class DialogEnt implements Serializable, Cloneable, c_2<DialogEnt, DialogEnt._Fields> {
    private static final k STRUCT_DESC = new k("DialogEnt");

    // type codes: 8 = i32, 10 = i64, 11 = string
    private static final c KEY_FIELD_DESC = new c("key", (byte) 11, (short) 1);
    private static final c DATA_FIELD_DESC = new c("data", (byte) 11, (short) 2);
    private static final c TYPE_FIELD_DESC = new c("type", (byte) 8, (short) 3);
    private static final c TIME_FIELD_DESC = new c("time", (byte) 10, (short) 4);

    private static final Map<Class<? extends a_2>, org.a.b.c.b> schemes = new HashMap<Class<? extends a_2>, org.a.b.c.b>();

    static {
        schemes.put(org.a.b.c.c.class, new DialogEntStandardSchemeFactory());
        schemes.put(d.class, new DialogEntTupleSchemeFactory());
    }

    public String key;
    public String data;
    public int type;
    public long time;

    private static final int __TYPE_ISSET_ID = 0;
    private static final int __TIME_ISSET_ID = 1;
    private byte __isset_bitfield = 0;

    public DialogEnt() {
    }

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
        return EDialogType.findByValue(this.type);
    }

    public long getTime() {
        return this.time;
    }

    public boolean isSetKey() {
        return this.key != null;
    }

    public boolean isSetData() {
        return this.data != null;
    }

    public boolean isSetType() {
        return org.a.b.a_2.a(__isset_bitfield, __TYPE_ISSET_ID);
    }

    public void setTypeIsSet(boolean value) {
        __isset_bitfield = org.a.b.a_2.a(__isset_bitfield, __TYPE_ISSET_ID, value);
    }

    public boolean isSetTime() {
        return org.a.b.a_2.a(__isset_bitfield, __TIME_ISSET_ID);
    }

    public void setTimeIsSet(boolean value) {
        __isset_bitfield = org.a.b.a_2.a(__isset_bitfield, __TIME_ISSET_ID, value);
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
                this.time = value == null ? 0 : (Long) value;
                setTimeIsSet(value != null);
                break;
        }
    }

    @Override
    public Object getFieldValue(_Fields field) {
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
        throw new IllegalStateException();
    }

    public boolean isSet(_Fields field) {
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
        if (this.isSetKey() ? !this.key.equals(that.key) : that.isSetKey())
            return false;
        if (this.isSetData() ? !this.data.equals(that.data) : that.isSetData())
            return false;
        return this.type == that.type && this.time == that.time;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{key, data, type, time});
    }

    @Override
    public int compareTo(DialogEnt other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        // An unset field sorts before a set one; fields are checked in id order and the first
        // difference decides.
        for (_Fields field : _Fields.values()) {
            int lastComparison = Boolean.valueOf(isSet(field)).compareTo(other.isSet(field));
            if (lastComparison == 0 && isSet(field)) {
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
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(f iprot) throws org.a.b.f {
        schemes.get(iprot.s()).getScheme().read(iprot, this);
    }

    @Override
    public void write(f oprot) throws org.a.b.f {
        schemes.get(oprot.s()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        return "DialogEnt(key:" + this.key + ", data:" + this.data + ", type:" + this.type
                + ", time:" + this.time + ")";
    }

    public void validate() throws org.a.b.f {
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new org.a.b.b.b(new org.a.b.d.a_2(out)));
        } catch (org.a.b.f te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Java deserialization does not run field initializers, so reset the isset flags.
            __isset_bitfield = 0;
            read(new org.a.b.b.b(new org.a.b.d.a_2(in)));
        } catch (org.a.b.f te) {
            throw new IOException(te);
        }
    }

    private static class DialogEntStandardSchemeFactory implements org.a.b.c.b {
        @Override
        public DialogEntStandardScheme getScheme() {
            return new DialogEntStandardScheme();
        }
    }

    private static class DialogEntStandardScheme extends org.a.b.c.c<DialogEnt> {

        @Override
        public void read(f iprot, DialogEnt struct) throws org.a.b.f {
            c schemeField;
            iprot.d();
            while (true) {
                schemeField = iprot.f();
                // field type 0 marks the end of the struct
                if (schemeField.b == 0) {
                    break;
                }
                // Unknown ids and mismatched type codes are skipped.
                switch (schemeField.c) {
                    case 1: // KEY
                        if (schemeField.b == 11) {
                            struct.key = iprot.p();
                        } else {
                            i.a(iprot, schemeField.b);
                        }
                        break;
                    case 2: // DATA
                        if (schemeField.b == 11) {
                            struct.data = iprot.p();
                        } else {
                            i.a(iprot, schemeField.b);
                        }
                        break;
                    case 3: // TYPE
                        if (schemeField.b == 8) {
                            struct.type = iprot.m();
                            struct.setTypeIsSet(true);
                        } else {
                            i.a(iprot, schemeField.b);
                        }
                        break;
                    case 4: // TIME
                        if (schemeField.b == 10) {
                            struct.time = iprot.n();
                            struct.setTimeIsSet(true);
                        } else {
                            i.a(iprot, schemeField.b);
                        }
                        break;
                    default:
                        i.a(iprot, schemeField.b);
                }
            }
            iprot.e();
            struct.validate();
        }

        @Override
        public void write(f oprot, DialogEnt struct) throws org.a.b.f {
            struct.validate();

            oprot.a();
            // The Strings are written only when non-null; type and time every time.
            if (struct.key != null) {
                oprot.a(KEY_FIELD_DESC);
                oprot.a(struct.key);
            }
            if (struct.data != null) {
                oprot.a(DATA_FIELD_DESC);
                oprot.a(struct.data);
            }
            oprot.a(TYPE_FIELD_DESC);
            oprot.a(struct.type);
            oprot.a(TIME_FIELD_DESC);
            oprot.a(struct.time);
            oprot.c();
            oprot.b();
        }
    }

    private static class DialogEntTupleSchemeFactory implements org.a.b.c.b {
        @Override
        public DialogEntTupleScheme getScheme() {
            return new DialogEntTupleScheme();
        }
    }

    private static class DialogEntTupleScheme extends d<DialogEnt> {

        @Override
        public void write(f prot, DialogEnt struct) throws org.a.b.f {
            // Layout: 2 flag bits for key and data, the present Strings, then type and time.
            l oprot = (l) prot;
            BitSet optionals = new BitSet();
            if (struct.isSetKey()) {
                optionals.set(0);
            }
            if (struct.isSetData()) {
                optionals.set(1);
            }
            oprot.a(optionals, 2);
            if (struct.isSetKey()) {
                oprot.a(struct.key);
            }
            if (struct.isSetData()) {
                oprot.a(struct.data);
            }
            oprot.a(struct.type);
            oprot.a(struct.time);
        }

        @Override
        public void read(f prot, DialogEnt struct) throws org.a.b.f {
            l iprot = (l) prot;
            BitSet incoming = iprot.b(2);
            if (incoming.get(0)) {
                struct.key = iprot.p();
            }
            if (incoming.get(1)) {
                struct.data = iprot.p();
            }
            struct.type = iprot.m();
            struct.setTypeIsSet(true);
            struct.time = iprot.n();
            struct.setTimeIsSet(true);
        }
    }

    public static final Map<_Fields, b> metaDataMap;

    static {
        // requirement 2 = optional; type: 8 = i32, 10 = i64, 11 = string
        Map<_Fields, b> tmpMap = new EnumMap<_Fields, b>(_Fields.class);
        tmpMap.put(_Fields.KEY, new b("key", (byte) 2, new org.a.b.a.c((byte) 11, (byte) 0)));
        tmpMap.put(_Fields.DATA, new b("data", (byte) 2, new org.a.b.a.c((byte) 11, (byte) 0)));
        tmpMap.put(_Fields.TYPE, new b("type", (byte) 2, new org.a.b.a.c((byte) 8, (byte) 0)));
        tmpMap.put(_Fields.TIME, new b("time", (byte) 2, new org.a.b.a.c((byte) 10, (byte) 0)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        b.a(DialogEnt.class, metaDataMap);
    }

    public enum _Fields implements g {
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
