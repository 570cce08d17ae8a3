/*
 * Models a category record with an int id and four string fields, filled either from JSON through
 * Gson field names or from Thrift through two serialization schemes. Thrift read and write pick a
 * scheme factory by the protocol's scheme class. The standard scheme uses tagged fields 1 to 5,
 * while the tuple scheme writes id, a four-bit presence mask, then the present strings. Presence
 * is tracked two ways: a bit in __isset_bitfield for id, and non-null for each string. Java
 * serialization goes through the same Thrift path using the compact protocol.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mm.s.cs.utils.JSONUtil;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;
import org.json.JSONArray;

/***
 * 分类ent
 */
public class CateEnt implements Serializable, Cloneable, TBase<CateEnt, CateEnt._Fields> {
    /**
     * Struct descriptor passed to writeStructBegin in the standard scheme; toString uses the same
     * name as its prefix.
     */
    private static final TStruct STRUCT_DESC = new TStruct(
            "CateViewEnt");

    /**
     * Field ids 1 to 5 and the type codes here must stay in step with the read switch, _Fields and
     * metaDataMap.
     */
    private static final TField ID_FIELD_DESC = new TField(
            "id", TType.I32, (short) 1);
    private static final TField NAME_FIELD_DESC = new TField(
            "name", TType.STRING, (short) 2);
    private static final TField COVER_IMAGE_FIELD_DESC = new TField(
            "coverImage", TType.STRING, (short) 3);
    /**
     * total and totalView travel as strings rather than numbers, so whatever text they hold is
     * carried unchanged on every path.
     */
    private static final TField TOTAL_FIELD_DESC = new TField(
            "total", TType.STRING, (short) 4);

    private static final TField TOTAL_VIEW_FIELD_DESC = new TField(
            "totalView", TType.STRING, (short) 5);

    /**
     * Two schemes keyed by class; read and write choose one by the class that the protocol's getScheme()
     * returns. For a class not in this map, get returns null and the call throws
     * NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

    static {
        // Each factory builds a new scheme object on every getScheme call, so read and write
        // allocate one per call and share no state between calls.
        schemes.put(StandardScheme.class, new CateViewEntStandardSchemeFactory());
        schemes.put(TupleScheme.class, new CateViewEntTupleSchemeFactory());
    }
    /**
     * Gson keys match the Java field names. Because the strings default to empty rather than null,
     * a fresh instance already reports every string as set, while id reads 0 but is unset.
     */
    @SerializedName("id")
    public int id = 0;
    @SerializedName("name")
    public String name = "";
    @SerializedName("coverImage")
    public String coverImage = "";
    @SerializedName("total")
    public String total = "";
    @SerializedName("totalView")
    public String totalView = "";

    /**
     * Leaves the id bit clear, so isSetId is false until a setter, the id constructor or a read
     * marks it; the strings keep their empty, set defaults.
     */
    public CateEnt() {
    }


    /**
     * Deserializes each array element, taken as a string, through JSONUtil. Null or empty input
     * gives an empty list, never null, and null strings or null results are skipped. Any exception
     * ends the loop early and returns the entities parsed before it; for elements [a, bad, c],
     * only a is returned if bad throws.
     */
    public static List<CateEnt> parseListEnt(JSONArray jsonArray) {
        List<CateEnt> mList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            int length = jsonArray.length();
            try {
                for (int i = 0; i < length; i++) {
                    String jsonString = jsonArray.getString(i);
                    if (jsonString == null) {
                        continue;
                    }
                    CateEnt mEnt = JSONUtil.DeSerialize(jsonString, CateEnt.class);
                    if (mEnt != null) {
                        mList.add(mEnt);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mList;
    }

    /**
     * Sets id and marks it set, unlike the no-argument constructor; the strings keep their empty
     * defaults.
     */
    public CateEnt(int id) {
        this();
        this.id = id;
        setIdIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public CateEnt(CateEnt other) {
        // The isset byte is copied first so the copy's id presence matches the source. Strings are
        // shared by reference, which is enough because String is immutable. A null source string
        // leaves this copy's empty default in place.
        __isset_bitfield = other.__isset_bitfield;
        this.id = other.id;
        if (other.isSetName()) {
            this.name = other.name;
        }
        if (other.isSetCoverImage()) {
            this.coverImage = other.coverImage;
        }
        if (other.isSetTotal()) {
            this.total = other.total;
        }
        if (other.isSetTotalView()) {
            this.totalView = other.totalView;
        }
    }

    /**
     * deepCopy is the TBase copy hook and delegates to the copy constructor.
     */
    public CateEnt deepCopy() {
        return new CateEnt(this);
    }

    @Override
    public void clear() {
        // After clear, id is 0 with its bit cleared and every string is null, so all five isSet
        // checks return false, unlike a fresh instance.
        setIdIsSet(false);
        this.id = 0;
        this.name = null;
        this.coverImage = null;
        this.total = null;
        this.totalView = null;
    }

    public int getId() {
        return this.id;
    }

    public CateEnt setId(int id) {
        this.id = id;
        setIdIsSet(true);
        return this;
    }

    public void unsetId() {
        // Clears only bit 0 of the byte mask and leaves the id value as it is; a mask of 1 becomes
        // 0.
        __isset_bitfield &= ~(1 << __ID_ISSET_ID);
    }

    /**
     * Returns true if field id is set (has been assigned a value) and false otherwise
     */
    public boolean isSetId() {
        // Tests bit 0 of the byte mask; a mask of 1 returns true and 0 returns false.
        return EncodingUtils.testBit(__isset_bitfield,
                __ID_ISSET_ID);
    }

    public void setIdIsSet(boolean value) {
        // EncodingUtils.setBit returns a new byte with bit __ID_ISSET_ID set or cleared according
        // to value, and that byte replaces the mask.
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
                __ID_ISSET_ID, value);
    }

    public String getName() {
        return this.name;
    }

    public CateEnt setName(String name) {
        this.name = name;
        return this;
    }

    public void unsetName() {
        this.name = null;
    }

    /**
     * Returns true if field name is set (has been assigned a value) and false otherwise
     */
    public boolean isSetName() {
        // String presence is just non-null, so setName(null) has the same effect as unsetName, and
        // an empty string counts as set.
        return this.name != null;
    }

    /**
     * Passing true does nothing, because a string's presence comes from its value; only false
     * changes state, by nulling the field.
     */
    public void setNameIsSet(boolean value) {
        if (!value) {
            this.name = null;
        }
    }

    public String getCoverImage() {
        return this.coverImage;
    }

    public CateEnt setCoverImage(String coverImage) {
        this.coverImage = coverImage;
        return this;
    }

    public void unsetCoverImage() {
        this.coverImage = null;
    }

    /**
     * Returns true if field coverImage is set (has been assigned a value) and false otherwise
     */
    public boolean isSetCoverImage() {
        return this.coverImage != null;
    }

    public void setCoverImageIsSet(boolean value) {
        if (!value) {
            this.coverImage = null;
        }
    }

    public String getTotal() {
        return this.total;
    }

    public CateEnt setTotal(String total) {
        this.total = total;
        return this;
    }

    public void unsetTotal() {
        this.total = null;
    }

    /**
     * Returns true if field total is set (has been assigned a value) and false otherwise
     */
    public boolean isSetTotal() {
        return this.total != null;
    }

    public void setTotalIsSet(boolean value) {
        if (!value) {
            this.total = null;
        }
    }

    public String getTotalView() {
        return this.totalView;
    }

    public CateEnt setTotalView(String totalView) {
        this.totalView = totalView;
        return this;
    }

    public void unsetTotalView() {
        this.totalView = null;
    }

    /**
     * Returns true if field totalView is set (has been assigned a value) and false otherwise
     */
    public boolean isSetTotalView() {
        return this.totalView != null;
    }

    public void setTotalViewIsSet(boolean value) {
        if (!value) {
            this.totalView = null;
        }
    }

    /**
     * A null value unsets the field. Otherwise the value is cast to the field's type, so a value
     * of the wrong type throws ClassCastException, and for ID the cast to Integer happens before
     * unboxing.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case ID:
                if (value == null) {
                    unsetId();
                } else {
                    setId((Integer) value);
                }
                break;
            case NAME:
                if (value == null) {
                    unsetName();
                } else {
                    setName((String) value);
                }
                break;
            case COVER_IMAGE:
                if (value == null) {
                    unsetCoverImage();
                } else {
                    setCoverImage((String) value);
                }
                break;
            case TOTAL:
                if (value == null) {
                    unsetTotal();
                } else {
                    setTotal((String) value);
                }
                break;
            case TOTAL_VIEW:
                if (value == null) {
                    unsetTotalView();
                } else {
                    setTotalView((String) value);
                }
                break;
        }
    }

    /**
     * Returns the raw value; id is boxed and returned even when its bit is clear. A null field
     * makes the enum switch throw NullPointerException.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case ID:
                return getId();
            case NAME:
                return getName();
            case COVER_IMAGE:
                return getCoverImage();
            case TOTAL:
                return getTotal();
            case TOTAL_VIEW:
                return getTotalView();
        }
        throw new IllegalStateException();
    }

    /**
     * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
     */
    public boolean isSet(_Fields field) {
        // Unlike getFieldValue and setFieldValue, which fail inside the switch, isSet rejects a
        // null field up front with IllegalArgumentException.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case ID:
                return isSetId();
            case NAME:
                return isSetName();
            case COVER_IMAGE:
                return isSetCoverImage();
            case TOTAL:
                return isSetTotal();
            case TOTAL_VIEW:
                return isSetTotalView();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof CateEnt)
            return this.equals((CateEnt) that);
        return false;
    }

    public boolean equals(CateEnt that) {
        if (that == null)
            return false;

        // id counts as present on both sides whatever its isset bit says, so only the two int
        // values are compared.
        boolean this_present_id = true;
        boolean that_present_id = true;
        if (this_present_id || that_present_id) {
            if (!(this_present_id && that_present_id))
                return false;
            if (this.id != that.id)
                return false;
        }

        // For each string, both null is a match, exactly one null returns false, and otherwise
        // String.equals decides; name "" against null returns false.
        boolean this_present_name = true && this.isSetName();
        boolean that_present_name = true && that.isSetName();
        if (this_present_name || that_present_name) {
            if (!(this_present_name && that_present_name))
                return false;
            if (!this.name.equals(that.name))
                return false;
        }

        boolean this_present_coverImage = true && this.isSetCoverImage();
        boolean that_present_coverImage = true && that.isSetCoverImage();
        if (this_present_coverImage || that_present_coverImage) {
            if (!(this_present_coverImage && that_present_coverImage))
                return false;
            if (!this.coverImage.equals(that.coverImage))
                return false;
        }

        boolean this_present_total = true && this.isSetTotal();
        boolean that_present_total = true && that.isSetTotal();
        if (this_present_total || that_present_total) {
            if (!(this_present_total && that_present_total))
                return false;
            if (!this.total.equals(that.total))
                return false;
        }

        boolean this_present_totalView = true && this.isSetTotalView();
        boolean that_present_totalView = true && that.isSetTotalView();
        if (this_present_totalView || that_present_totalView) {
            if (!(this_present_totalView && that_present_totalView))
                return false;
            if (!this.totalView.equals(that.totalView))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so instances that are equal always share a hash code.
        int hashCode = 0;
        return hashCode;
    }

    @Override
    public int compareTo(CateEnt other) {
        // Different classes are ordered by class name. Otherwise fields are compared in id order 1
        // to 5: an unset value sorts before a set one, and values are compared only when both are
        // set. An id set to 3 against an unset id returns a positive result before any string is
        // examined.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetId()).compareTo(other.isSetId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetId()) {
            // TBaseHelper.compareTo gives the natural ordering for ints and for strings.
            lastComparison = TBaseHelper.compareTo(this.id, other.id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetName()).compareTo(other.isSetName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetName()) {
            lastComparison = TBaseHelper.compareTo(this.name, other.name);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCoverImage()).compareTo(other.isSetCoverImage());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCoverImage()) {
            lastComparison = TBaseHelper.compareTo(this.coverImage, other.coverImage);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTotal()).compareTo(other.isSetTotal());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTotal()) {
            lastComparison = TBaseHelper.compareTo(this.total, other.total);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTotalView()).compareTo(other.isSetTotalView());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTotalView()) {
            lastComparison = TBaseHelper.compareTo(this.totalView, other.totalView);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        // Returns null for any id outside 1 to 5.
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // A TTupleProtocol reports TupleScheme and the tagged protocols such as binary and compact
        // report StandardScheme, so the wire form follows the protocol passed in.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // id is always printed first, then each non-null string after a comma. With id 7, name "a"
        // and the others null, the output is CateViewEnt(id:7, name:a).
        StringBuilder sb = new StringBuilder("CateViewEnt(");
        boolean first = true;

        sb.append("id:");
        sb.append(this.id);
        first = false;
        if (isSetName()) {
            if (!first) sb.append(", ");
            sb.append("name:");
            if (this.name == null) {
                sb.append("null");
            } else {
                sb.append(this.name);
            }
            first = false;
        }
        if (isSetCoverImage()) {
            if (!first) sb.append(", ");
            sb.append("coverImage:");
            if (this.coverImage == null) {
                sb.append("null");
            } else {
                sb.append(this.coverImage);
            }
            first = false;
        }
        if (isSetTotal()) {
            if (!first) sb.append(", ");
            sb.append("total:");
            if (this.total == null) {
                sb.append("null");
            } else {
                sb.append(this.total);
            }
            first = false;
        }
        if (isSetTotalView()) {
            if (!first) sb.append(", ");
            sb.append("totalView:");
            if (this.totalView == null) {
                sb.append("null");
            } else {
                sb.append(this.totalView);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks, so write accepts any state. The required-id check exists only in the
     * standard read path.
     */
    public void validate() throws TException {
    }

    /**
     * Java serialization writes the Thrift compact encoding into the stream, which selects the
     * standard scheme, and any TException is rethrown wrapped in IOException.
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
            // Reads back what writeObject produced; a stream without field 1 fails the required-id
            // check and surfaces here as IOException.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private static class CateViewEntStandardSchemeFactory implements SchemeFactory {
        @Override
        public CateViewEntStandardScheme getScheme() {
            return new CateViewEntStandardScheme();
        }
    }

    private static class CateViewEntStandardScheme extends StandardScheme<CateEnt> {

        @Override
        public void read(TProtocol iprot, CateEnt struct) throws TException {
            TField schemeField;
            // Fields are read until STOP in whatever order they arrive, and a field id seen twice
            // overwrites the earlier value.
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                // field type 0 marks the end of the struct
                if (schemeField.type == TType.STOP) {
                    break;
                }
                // Ids outside 1 to 5, and known ids whose type code does not match, are skipped and
                // leave the struct untouched for that entry.
                switch (schemeField.id) {
                    case 1: // ID
                        if (schemeField.type == TType.I32) {
                            struct.id = iprot.readI32();
                            struct.setIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // NAME
                        if (schemeField.type == TType.STRING) {
                            struct.name = iprot.readString();
                            struct.setNameIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3: // COVER_IMAGE
                        if (schemeField.type == TType.STRING) {
                            struct.coverImage = iprot.readString();
                            struct.setCoverImageIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4: // TOTAL
                        if (schemeField.type == TType.STRING) {
                            struct.total = iprot.readString();
                            struct.setTotalIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == TType.STRING) {
                            struct.totalView = iprot.readString();
                            struct.setTotalViewIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
            }
            iprot.readStructEnd();

            // id is required
            if (!struct.isSetId()) {
                // The message includes toString of the partly filled struct, which shows which
                // fields did arrive.
                throw new TProtocolException("Required field 'id' was not found in serialized data! Struct: " + struct.toString());
            }
            struct.validate();
        }

        @Override
        public void write(TProtocol oprot, CateEnt struct) throws TException {
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // id is written unconditionally, even when its isset bit is clear, so a cleared id
            // goes out as 0.
            oprot.writeFieldBegin(ID_FIELD_DESC);
            oprot.writeI32(struct.id);
            // Each string is written only when non-null; the outer null test and isSet are the
            // same condition. Absent strings are simply left out, and writeFieldStop closes the
            // struct.
            if (struct.name != null) {
                if (struct.isSetName()) {
                    oprot.writeFieldBegin(NAME_FIELD_DESC);
                    oprot.writeString(struct.name);
                }
            }
            if (struct.coverImage != null) {
                if (struct.isSetCoverImage()) {
                    oprot.writeFieldBegin(COVER_IMAGE_FIELD_DESC);
                    oprot.writeString(struct.coverImage);
                }
            }
            if (struct.total != null) {
                if (struct.isSetTotal()) {
                    oprot.writeFieldBegin(TOTAL_FIELD_DESC);
                    oprot.writeString(struct.total);
                }
            }
            if (struct.totalView != null) {
                if (struct.isSetTotalView()) {
                    oprot.writeFieldBegin(TOTAL_VIEW_FIELD_DESC);
                    oprot.writeString(struct.totalView);
                }
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class CateViewEntTupleSchemeFactory implements SchemeFactory {
        @Override
        public CateViewEntTupleScheme getScheme() {
            return new CateViewEntTupleScheme();
        }
    }

    private static class CateViewEntTupleScheme extends TupleScheme<CateEnt> {

        @Override
        public void write(TProtocol prot, CateEnt struct) throws TException {
            // Throws ClassCastException if prot is not a TTupleProtocol.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // The tuple form carries no field ids. It writes id first, then a four-bit mask with
            // bit 0 for name, 1 for coverImage, 2 for total and 3 for totalView, then the present
            // strings in that order. With name and total present, bits 0 and 2 are set and two
            // strings follow. Reader and writer must keep this exact order.
            oprot.writeI32(struct.id);
            BitSet optionals = new BitSet();
            if (struct.isSetName()) {
                optionals.set(0);
            }
            if (struct.isSetCoverImage()) {
                optionals.set(1);
            }
            if (struct.isSetTotal()) {
                optionals.set(2);
            }
            if (struct.isSetTotalView()) {
                optionals.set(3);
            }
            oprot.writeBitSet(optionals, 4);
            if (struct.isSetName()) {
                oprot.writeString(struct.name);
            }
            if (struct.isSetCoverImage()) {
                oprot.writeString(struct.coverImage);
            }
            if (struct.isSetTotal()) {
                oprot.writeString(struct.total);
            }
            if (struct.isSetTotalView()) {
                oprot.writeString(struct.totalView);
            }
        }

        @Override
        public void read(TProtocol prot, CateEnt struct) throws TException {
            // Mirrors write: id is always read and marked set, so no required check is needed. The
            // mask decides which strings follow, and absent ones keep whatever value the struct
            // already held.
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.id = iprot.readI32();
            struct.setIdIsSet(true);
            BitSet incoming = iprot.readBitSet(4);
            if (incoming.get(0)) {
                struct.name = iprot.readString();
                struct.setNameIsSet(true);
            }
            if (incoming.get(1)) {
                struct.coverImage = iprot.readString();
                struct.setCoverImageIsSet(true);
            }
            if (incoming.get(2)) {
                struct.total = iprot.readString();
                struct.setTotalIsSet(true);
            }
            if (incoming.get(3)) {
                struct.totalView = iprot.readString();
                struct.setTotalViewIsSet(true);
            }
        }
    }

    /**
     * Bit position of id in __isset_bitfield; no other bit is used.
     */
    private static final int __ID_ISSET_ID = 0;

    /**
     * Presence mask for id only; strings track presence by being non-null instead.
     */
    private byte __isset_bitfield = 0;

    private _Fields optionals[] = {_Fields.NAME, _Fields.COVER_IMAGE, _Fields.TOTAL, _Fields.TOTAL_VIEW};

    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        // The EnumMap keyed by _Fields keeps entries in declaration order. Only id is REQUIRED,
        // which matches the check in the standard read.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.REQUIRED,
                new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.NAME, new FieldMetaData("name", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.COVER_IMAGE, new FieldMetaData("coverImage", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.TOTAL, new FieldMetaData("total", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.TOTAL_VIEW, new FieldMetaData("totalView", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the frozen map with Thrift's global metadata registry so it can be looked up
        // by class.
        FieldMetaData.addStructMetaDataMap(CateEnt.class, metaDataMap);
    }

    /**
     * Pairs each field with its Thrift id and its name. The ids must match the TField descriptors
     * and both read paths.
     */
    public enum _Fields implements TFieldIdEnum {
        ID((short) 1, "id"),
        NAME((short) 2, "name"),
        COVER_IMAGE((short) 3, "coverImage"),
        TOTAL((short) 4, "total"),
        TOTAL_VIEW((short) 5, "totalView");

        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        private final short _thriftId;
        private final String _fieldName;

        static {
            // Fills byName once at class load, keyed by field name; "coverImage" maps to
            // COVER_IMAGE.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1: // ID
                    return ID;
                case 2: // NAME
                    return NAME;
                case 3:
                    return COVER_IMAGE;
                case 4:
                    return TOTAL;
                case 5:
                    return TOTAL_VIEW;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            // An id of 6 throws with the message "Field 6 doesn't exist!".
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            // Lookup is exact and case-sensitive; an unknown name or null returns null.
            return byName.get(name);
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
