/*
 * Holds one home carousel slide and carries it in two encodings: JSON through Gson annotations and
 * JSONUtil, and Thrift through a tagged standard scheme and a flag-bit tuple scheme. Java
 * serialization writes the compact Thrift encoding through the standard scheme. The three ints
 * keep their isset state as bits in one shared byte, while the four Strings count as set whenever
 * they are non-null. The generic methods loop over _Fields to read, compare, print and test
 * fields. parseListEnt turns a JSONArray from the server into a list of slides.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mm.s.cs.utils.JSONUtil;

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
 * 首页轮播图 (one home carousel slide): the picture, its texts, and the item it opens, given by
 * itemId and itemType (an EItemType value) or by itemLink.
 */
public class ShowcaseEnt implements Serializable, Cloneable, TBase<ShowcaseEnt, ShowcaseEnt._Fields> {
    /**
     * Struct descriptor handed to writeStructBegin by the standard writer.
     */
    private static final TStruct STRUCT_DESC = new TStruct("ShowcaseEnt");

    /**
     * Ids 1 to 7 must agree with the standard reader's case labels and with _Fields.
     * findByThriftId also needs them to run without gaps from 1.
     */
    private static final TField ID_FIELD_DESC = new TField("id", TType.I32, (short) 1);
    private static final TField TITLE_FIELD_DESC = new TField("title", TType.STRING, (short) 2);
    private static final TField CONTENT_FIELD_DESC = new TField("content", TType.STRING, (short) 3);
    private static final TField COVER_IMAGE_FIELD_DESC = new TField("coverImage", TType.STRING, (short) 4);
    private static final TField ITEM_ID_FIELD_DESC = new TField("itemId", TType.I32, (short) 5);
    private static final TField ITEM_TYPE_FIELD_DESC = new TField("itemType", TType.I32, (short) 6);
    private static final TField ITEM_LINK_FIELD_DESC = new TField("itemLink", TType.STRING, (short) 7);

    /**
     * read and write look up the factory with protocol.getScheme(); a scheme class not registered
     * here gives null and a NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

    static {
        schemes.put(StandardScheme.class, new ShowcaseEntStandardSchemeFactory());
        schemes.put(TupleScheme.class, new ShowcaseEntTupleSchemeFactory());
    }

    /**
     * The SerializedName keys equal the field names and the names in _Fields.
     */
    @SerializedName("id")
    public int id = 0;
    /**
     * The Strings start as empty strings, not null. A fresh instance therefore reports them as set
     * and both writers emit them; only clear or an explicit null makes a String absent.
     */
    @SerializedName("title")
    public String title = "";
    @SerializedName("content")
    public String content = "";
    @SerializedName("coverImage")
    public String coverImage = "";
    /**
     * itemId and itemType have initializers, but their bits stay clear until a Thrift reader or
     * setFieldValue raises them.
     */
    @SerializedName("itemId")
    public int itemId = 0;
    @SerializedName("itemType")
    public int itemType = 0;
    @SerializedName("itemLink")
    public String itemLink = "";

    /**
     * Bit positions in __isset_bitfield. With all three set the byte is binary 111, value 7.
     */
    private static final int __ID_ISSET_ID = 0;
    private static final int __ITEMID_ISSET_ID = 1;
    private static final int __ITEMTYPE_ISSET_ID = 2;
    private byte __isset_bitfield = 0;

    /**
     * A fresh instance has ints 0 with their bits clear and Strings "", so isSet is false for the
     * three ints and true for the four Strings.
     */
    public ShowcaseEnt() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ShowcaseEnt(ShowcaseEnt other) {
        // The flag byte is copied so the copy keeps the same isset state. Sharing the String
        // references is enough because String is immutable.
        __isset_bitfield = other.__isset_bitfield;
        this.id = other.id;
        this.title = other.title;
        this.content = other.content;
        this.coverImage = other.coverImage;
        this.itemId = other.itemId;
        this.itemType = other.itemType;
        this.itemLink = other.itemLink;
    }

    /**
     * Builds one ShowcaseEnt per element through JSONUtil and always returns a list, empty for
     * null or empty input. The first failing element stops parsing; null results are dropped.
     */
    public static List<ShowcaseEnt> parseListEnt(JSONArray jsonArray) {
        // The list is created before any check, so even bad input yields a list and never null.
        List<ShowcaseEnt> mList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            int length = jsonArray.length();
            try {
                for (int i = 0; i < length; i++) {
                    // Each element is passed to JSONUtil as a String. Slides added before an
                    // exception stay in the returned list.
                    String jsonString = jsonArray.getString(i);
                    if (jsonString == null) {
                        continue;
                    }
                    ShowcaseEnt mEnt = JSONUtil.DeSerialize(jsonString, ShowcaseEnt.class);
                    if (mEnt != null) {
                        mList.add(mEnt);
                    }
                }
            } catch (Exception e) {
                // The exception is only printed, and the partly filled list is returned.
                e.printStackTrace();
            }
        }
        return mList;
    }

    public ShowcaseEnt deepCopy() {
        return new ShowcaseEnt(this);
    }

    @Override
    public void clear() {
        // Zeroing the byte clears all three bits at once. The Strings become null rather than the
        // "" a new instance has, so a cleared instance writes only the three ints.
        __isset_bitfield = 0;
        this.id = 0;
        this.title = null;
        this.content = null;
        this.coverImage = null;
        this.itemId = 0;
        this.itemType = 0;
        this.itemLink = null;
    }

    public boolean isSetId() {
        return EncodingUtils.testBit(__isset_bitfield, __ID_ISSET_ID);
    }

    /**
     * setBit returns the updated byte, which must be stored back.
     */
    public void setIdIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ID_ISSET_ID, value);
    }

    public boolean isSetItemId() {
        return EncodingUtils.testBit(__isset_bitfield, __ITEMID_ISSET_ID);
    }

    public void setItemIdIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ITEMID_ISSET_ID, value);
    }

    public boolean isSetItemType() {
        return EncodingUtils.testBit(__isset_bitfield, __ITEMTYPE_ISSET_ID);
    }

    public void setItemTypeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ITEMTYPE_ISSET_ID, value);
    }

    /**
     * A null value unsets the field. A value of the wrong type throws ClassCastException.
     */
    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case ID:
                // The null test comes before unboxing, so null stores 0 and clears the bit instead
                // of throwing.
                this.id = value == null ? 0 : (Integer) value;
                setIdIsSet(value != null);
                break;
            case TITLE:
                // Strings have no bit, so assigning null is the only way to unset one.
                this.title = (String) value;
                break;
            case CONTENT:
                this.content = (String) value;
                break;
            case COVER_IMAGE:
                this.coverImage = (String) value;
                break;
            case ITEM_ID:
                this.itemId = value == null ? 0 : (Integer) value;
                setItemIdIsSet(value != null);
                break;
            case ITEM_TYPE:
                this.itemType = value == null ? 0 : (Integer) value;
                setItemTypeIsSet(value != null);
                break;
            case ITEM_LINK:
                this.itemLink = (String) value;
                break;
        }
    }

    /**
     * The int fields come back boxed, whether or not their flag is set.
     */
    @Override
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case ID:
                return this.id;
            case TITLE:
                return this.title;
            case CONTENT:
                return this.content;
            case COVER_IMAGE:
                return this.coverImage;
            case ITEM_ID:
                return this.itemId;
            case ITEM_TYPE:
                return this.itemType;
            case ITEM_LINK:
                return this.itemLink;
        }
        // Every current _Fields constant returns above, so this runs only for a constant that has
        // no case here.
        throw new IllegalStateException();
    }

    /**
     * A String is set when non-null, an int when its flag is raised.
     */
    public boolean isSet(_Fields field) {
        // A null field is rejected here, while getFieldValue and setFieldValue would fail in the
        // switch itself.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case ID:
                return isSetId();
            case ITEM_ID:
                return isSetItemId();
            case ITEM_TYPE:
                return isSetItemType();
            // Only String fields may reach this branch. An int would always box to non-null and so
            // would always report set, which is why all three ints are listed above.
            default:
                return getFieldValue(field) != null;
        }
    }

    @Override
    public boolean equals(Object that) {
        // Anything that is not a ShowcaseEnt, null included, is unequal; a ShowcaseEnt goes to the
        // typed overload.
        if (that instanceof ShowcaseEnt)
            return this.equals((ShowcaseEnt) that);
        return false;
    }

    /**
     * The ints are compared whatever their flags, and the flags are not compared; a String
     * matches only when both sides are null or both are equal.
     */
    public boolean equals(ShowcaseEnt that) {
        if (that == null)
            return false;
        // Each field is compared through getFieldValue, with Integer.equals for the ints. Two
        // fresh instances stay equal after setIdIsSet(true) is called on only one of them.
        for (_Fields field : _Fields.values()) {
            Object mine = this.getFieldValue(field);
            Object theirs = that.getFieldValue(field);
            if (mine == null ? theirs != null : !mine.equals(theirs))
                return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven values equals compares and leaves the bits out, so equal instances
        // always hash alike.
        return Arrays.hashCode(new Object[]{id, title, content, coverImage, itemId, itemType, itemLink});
    }

    /**
     * Fields compare in id order and the first difference decides; an unset field sorts before a
     * set one.
     */
    @Override
    public int compareTo(ShowcaseEnt other) {
        // A null other throws NullPointerException at getClass. Instances of different classes are
        // ordered by class name.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        for (_Fields field : _Fields.values()) {
            int lastComparison = Boolean.valueOf(isSet(field)).compareTo(other.isSet(field));
            if (lastComparison == 0 && isSet(field)) {
                // Both sides yield the same class, Integer or String, so the raw cast works. id is
                // checked before title, so ids 2 and 1 decide the result before any title is read.
                // A fresh instance with its id bit clear sorts before one read from Thrift, even
                // when both ids are 0.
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
        // Delegates to _Fields, so any id outside 1 to 7 gives null.
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // A TTupleProtocol reports TupleScheme and gets the flag-bit layout; other protocols get
        // the tagged layout. Data must be read back with the same kind of protocol it was written
        // with.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // The separator goes before every field except ID, which needs ID to be first in values().
        // A fresh instance prints ShowcaseEnt(id:0, title:, content:, coverImage:, itemId:0,
        // itemType:0, itemLink:).
        StringBuilder sb = new StringBuilder("ShowcaseEnt(");
        for (_Fields field : _Fields.values()) {
            if (field != _Fields.ID) sb.append(", ");
            sb.append(field.getFieldName()).append(':').append(getFieldValue(field));
        }
        return sb.append(")").toString();
    }

    /**
     * Empty: the required id is checked only at the end of the standard read, so tuple reads and
     * all writes do not check it.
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
            // Goes through the standard reader and its id check. A stream lacking field 1 fails
            // with an IOException that wraps the TProtocolException.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Hands out a new scheme for each lookup; the schemes keep no state between calls.
     */
    private static class ShowcaseEntStandardSchemeFactory implements SchemeFactory {
        @Override
        public ShowcaseEntStandardScheme getScheme() {
            return new ShowcaseEntStandardScheme();
        }
    }

    private static class ShowcaseEntStandardScheme extends StandardScheme<ShowcaseEnt> {

        @Override
        public void read(TProtocol iprot, ShowcaseEnt struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                // Fields are handled in arrival order, so the reader does not depend on the
                // writer's order.
                schemeField = iprot.readFieldBegin();
                // field type 0 marks the end of the struct
                if (schemeField.type == TType.STOP) {
                    break;
                }
                // Unknown ids and known ids with another type code are skipped.
                switch (schemeField.id) {
                    case 1: // ID
                        if (schemeField.type == TType.I32) {
                            // Raising the bit here is what the required-id check after the loop
                            // tests; a value of another type code is skipped and leaves the bit
                            // clear.
                            struct.id = iprot.readI32();
                            struct.setIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // TITLE
                        if (schemeField.type == TType.STRING) {
                            // An absent field keeps whatever the struct held before. Reading a
                            // struct with no title into a fresh instance therefore leaves title as
                            // "".
                            struct.title = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3: // CONTENT
                        if (schemeField.type == TType.STRING) {
                            struct.content = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4: // COVER_IMAGE
                        if (schemeField.type == TType.STRING) {
                            struct.coverImage = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5: // ITEM_ID
                        if (schemeField.type == TType.I32) {
                            struct.itemId = iprot.readI32();
                            struct.setItemIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6: // ITEM_TYPE
                        if (schemeField.type == TType.I32) {
                            struct.itemType = iprot.readI32();
                            struct.setItemTypeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7: // ITEM_LINK
                        if (schemeField.type == TType.STRING) {
                            struct.itemLink = iprot.readString();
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
                // The message includes the partly read struct through toString.
                throw new TProtocolException("Required field 'id' was not found in serialized data! Struct: " + struct.toString());
            }
            struct.validate();
        }

        @Override
        public void write(TProtocol oprot, ShowcaseEnt struct) throws TException {
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // The ints are written every time, flag or not; each String only when non-null.
            oprot.writeFieldBegin(ID_FIELD_DESC);
            // id is written every time, so output from this writer always passes the reader's id
            // check.
            oprot.writeI32(struct.id);
            if (struct.title != null) {
                oprot.writeFieldBegin(TITLE_FIELD_DESC);
                oprot.writeString(struct.title);
            }
            if (struct.content != null) {
                oprot.writeFieldBegin(CONTENT_FIELD_DESC);
                oprot.writeString(struct.content);
            }
            if (struct.coverImage != null) {
                oprot.writeFieldBegin(COVER_IMAGE_FIELD_DESC);
                oprot.writeString(struct.coverImage);
            }
            // itemId and itemType are written even when their bits are clear, and the reader
            // raises both bits.
            oprot.writeFieldBegin(ITEM_ID_FIELD_DESC);
            oprot.writeI32(struct.itemId);
            oprot.writeFieldBegin(ITEM_TYPE_FIELD_DESC);
            oprot.writeI32(struct.itemType);
            if (struct.itemLink != null) {
                oprot.writeFieldBegin(ITEM_LINK_FIELD_DESC);
                oprot.writeString(struct.itemLink);
            }
            // The stop marker ends the field list that the reader's loop is waiting for.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class ShowcaseEntTupleSchemeFactory implements SchemeFactory {
        @Override
        public ShowcaseEntTupleScheme getScheme() {
            return new ShowcaseEntTupleScheme();
        }
    }

    private static class ShowcaseEntTupleScheme extends TupleScheme<ShowcaseEnt> {

        @Override
        public void write(TProtocol prot, ShowcaseEnt struct) throws TException {
            // Layout: id, itemId, itemType, 4 flag bits for title, content, coverImage and
            // itemLink, then the present Strings in that order.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // The three ints go first with no flags, so the tuple reader always reads them and
            // raises all three bits.
            oprot.writeI32(struct.id);
            oprot.writeI32(struct.itemId);
            oprot.writeI32(struct.itemType);
            BitSet optionals = new BitSet();
            if (struct.title != null) {
                optionals.set(0);
            }
            if (struct.content != null) {
                optionals.set(1);
            }
            if (struct.coverImage != null) {
                optionals.set(2);
            }
            if (struct.itemLink != null) {
                optionals.set(3);
            }
            // Bit 0 is title, 1 content, 2 coverImage and 3 itemLink. With only title and itemLink
            // present, bits 0 and 3 are set and two Strings follow.
            oprot.writeBitSet(optionals, 4);
            // The Strings follow in bit order; the reader expects that same order because the
            // layout has no tags.
            if (struct.title != null) {
                oprot.writeString(struct.title);
            }
            if (struct.content != null) {
                oprot.writeString(struct.content);
            }
            if (struct.coverImage != null) {
                oprot.writeString(struct.coverImage);
            }
            if (struct.itemLink != null) {
                oprot.writeString(struct.itemLink);
            }
        }

        @Override
        public void read(TProtocol prot, ShowcaseEnt struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // The read order must mirror the write order exactly: three ints, then the 4-bit set,
            // then the present Strings.
            struct.id = iprot.readI32();
            struct.setIdIsSet(true);
            struct.itemId = iprot.readI32();
            struct.setItemIdIsSet(true);
            struct.itemType = iprot.readI32();
            struct.setItemTypeIsSet(true);
            // A String whose bit is clear is not touched, so it keeps its prior value: "" on a
            // fresh instance.
            BitSet incoming = iprot.readBitSet(4);
            if (incoming.get(0)) {
                struct.title = iprot.readString();
            }
            if (incoming.get(1)) {
                struct.content = iprot.readString();
            }
            if (incoming.get(2)) {
                struct.coverImage = iprot.readString();
            }
            if (incoming.get(3)) {
                struct.itemLink = iprot.readString();
            }
        }
    }

    /**
     * Per-field metadata registered globally for ShowcaseEnt. id is REQUIRED here and the rest are
     * OPTIONAL.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        // EnumMap keeps its entries in _Fields order, and the unmodifiable wrapper keeps callers
        // from editing the shared map.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.TITLE, new FieldMetaData("title", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CONTENT, new FieldMetaData("content", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.COVER_IMAGE, new FieldMetaData("coverImage", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.ITEM_ID, new FieldMetaData("itemId", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.ITEM_TYPE, new FieldMetaData("itemType", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.ITEM_LINK, new FieldMetaData("itemLink", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(ShowcaseEnt.class, metaDataMap);
    }

    /**
     * Declaration order must equal ids 1 to 7. findByThriftId indexes values() by id, and toString
     * assumes ID comes first.
     */
    public enum _Fields implements TFieldIdEnum {
        ID((short) 1, "id"),
        TITLE((short) 2, "title"),
        CONTENT((short) 3, "content"),
        COVER_IMAGE((short) 4, "coverImage"),
        ITEM_ID((short) 5, "itemId"),
        ITEM_TYPE((short) 6, "itemType"),
        ITEM_LINK((short) 7, "itemLink");

        private final short _thriftId;
        private final String _fieldName;

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Indexes by position. For example, fieldId 4 gives values()[3], which is COVER_IMAGE,
            // while 0 or 8 gives null.
            return fieldId >= 1 && fieldId <= 7 ? values()[fieldId - 1] : null;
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
