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
import org.json.JSONArray;

/***
 * 首页轮播图 (one home carousel slide): the picture, its texts, and the item it opens, given by
 * itemId and itemType (an EItemType value) or by itemLink.
 */
public class ShowcaseEnt implements Serializable, Cloneable, c_2<ShowcaseEnt, ShowcaseEnt._Fields> {
    private static final k STRUCT_DESC = new k("ShowcaseEnt");

    // type codes: 8 = i32, 11 = string
    private static final c ID_FIELD_DESC = new c("id", (byte) 8, (short) 1);
    private static final c TITLE_FIELD_DESC = new c("title", (byte) 11, (short) 2);
    private static final c CONTENT_FIELD_DESC = new c("content", (byte) 11, (short) 3);
    private static final c COVER_IMAGE_FIELD_DESC = new c("coverImage", (byte) 11, (short) 4);
    private static final c ITEM_ID_FIELD_DESC = new c("itemId", (byte) 8, (short) 5);
    private static final c ITEM_TYPE_FIELD_DESC = new c("itemType", (byte) 8, (short) 6);
    private static final c ITEM_LINK_FIELD_DESC = new c("itemLink", (byte) 11, (short) 7);

    private static final Map<Class<? extends a_2>, org.a.b.c.b> schemes = new HashMap<Class<? extends a_2>, org.a.b.c.b>();

    static {
        schemes.put(org.a.b.c.c.class, new ShowcaseEntStandardSchemeFactory());
        schemes.put(d.class, new ShowcaseEntTupleSchemeFactory());
    }

    /**
     * The SerializedName keys equal the field names and the names in _Fields.
     */
    @SerializedName("id")
    public int id = 0;
    @SerializedName("title")
    public String title = "";
    @SerializedName("content")
    public String content = "";
    @SerializedName("coverImage")
    public String coverImage = "";
    @SerializedName("itemId")
    public int itemId = 0;
    @SerializedName("itemType")
    public int itemType = 0;
    @SerializedName("itemLink")
    public String itemLink = "";

    private static final int __ID_ISSET_ID = 0;
    private static final int __ITEMID_ISSET_ID = 1;
    private static final int __ITEMTYPE_ISSET_ID = 2;
    private byte __isset_bitfield = 0;

    public ShowcaseEnt() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ShowcaseEnt(ShowcaseEnt other) {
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
        List<ShowcaseEnt> mList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            int length = jsonArray.length();
            try {
                for (int i = 0; i < length; i++) {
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
        return org.a.b.a_2.a(__isset_bitfield, __ID_ISSET_ID);
    }

    public void setIdIsSet(boolean value) {
        __isset_bitfield = org.a.b.a_2.a(__isset_bitfield, __ID_ISSET_ID, value);
    }

    public boolean isSetItemId() {
        return org.a.b.a_2.a(__isset_bitfield, __ITEMID_ISSET_ID);
    }

    public void setItemIdIsSet(boolean value) {
        __isset_bitfield = org.a.b.a_2.a(__isset_bitfield, __ITEMID_ISSET_ID, value);
    }

    public boolean isSetItemType() {
        return org.a.b.a_2.a(__isset_bitfield, __ITEMTYPE_ISSET_ID);
    }

    public void setItemTypeIsSet(boolean value) {
        __isset_bitfield = org.a.b.a_2.a(__isset_bitfield, __ITEMTYPE_ISSET_ID, value);
    }

    /**
     * A null value unsets the field. A value of the wrong type throws ClassCastException.
     */
    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case ID:
                this.id = value == null ? 0 : (Integer) value;
                setIdIsSet(value != null);
                break;
            case TITLE:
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
        throw new IllegalStateException();
    }

    /**
     * A String is set when non-null, an int when its flag is raised.
     */
    public boolean isSet(_Fields field) {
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
            default:
                return getFieldValue(field) != null;
        }
    }

    @Override
    public boolean equals(Object that) {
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
        return Arrays.hashCode(new Object[]{id, title, content, coverImage, itemId, itemType, itemLink});
    }

    /**
     * Fields compare in id order and the first difference decides; an unset field sorts before a
     * set one.
     */
    @Override
    public int compareTo(ShowcaseEnt other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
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
        StringBuilder sb = new StringBuilder("ShowcaseEnt(");
        for (_Fields field : _Fields.values()) {
            if (field != _Fields.ID) sb.append(", ");
            sb.append(field.getFieldName()).append(':').append(getFieldValue(field));
        }
        return sb.append(")").toString();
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

    private static class ShowcaseEntStandardSchemeFactory implements org.a.b.c.b {
        @Override
        public ShowcaseEntStandardScheme getScheme() {
            return new ShowcaseEntStandardScheme();
        }
    }

    private static class ShowcaseEntStandardScheme extends org.a.b.c.c<ShowcaseEnt> {

        @Override
        public void read(f iprot, ShowcaseEnt struct) throws org.a.b.f {
            c schemeField;
            iprot.d();
            while (true) {
                schemeField = iprot.f();
                // field type 0 marks the end of the struct
                if (schemeField.b == 0) {
                    break;
                }
                // Unknown ids and known ids with another type code are skipped.
                switch (schemeField.c) {
                    case 1: // ID
                        if (schemeField.b == 8) {
                            struct.id = iprot.m();
                            struct.setIdIsSet(true);
                        } else {
                            i.a(iprot, schemeField.b);
                        }
                        break;
                    case 2: // TITLE
                        if (schemeField.b == 11) {
                            struct.title = iprot.p();
                        } else {
                            i.a(iprot, schemeField.b);
                        }
                        break;
                    case 3: // CONTENT
                        if (schemeField.b == 11) {
                            struct.content = iprot.p();
                        } else {
                            i.a(iprot, schemeField.b);
                        }
                        break;
                    case 4: // COVER_IMAGE
                        if (schemeField.b == 11) {
                            struct.coverImage = iprot.p();
                        } else {
                            i.a(iprot, schemeField.b);
                        }
                        break;
                    case 5: // ITEM_ID
                        if (schemeField.b == 8) {
                            struct.itemId = iprot.m();
                            struct.setItemIdIsSet(true);
                        } else {
                            i.a(iprot, schemeField.b);
                        }
                        break;
                    case 6: // ITEM_TYPE
                        if (schemeField.b == 8) {
                            struct.itemType = iprot.m();
                            struct.setItemTypeIsSet(true);
                        } else {
                            i.a(iprot, schemeField.b);
                        }
                        break;
                    case 7: // ITEM_LINK
                        if (schemeField.b == 11) {
                            struct.itemLink = iprot.p();
                        } else {
                            i.a(iprot, schemeField.b);
                        }
                        break;
                    default:
                        i.a(iprot, schemeField.b);
                }
            }
            iprot.e();

            // id is required
            if (!struct.isSetId()) {
                throw new org.a.b.b.g("Required field 'id' was not found in serialized data! Struct: " + struct.toString());
            }
            struct.validate();
        }

        @Override
        public void write(f oprot, ShowcaseEnt struct) throws org.a.b.f {
            struct.validate();

            oprot.a();
            // The ints are written every time, flag or not; each String only when non-null.
            oprot.a(ID_FIELD_DESC);
            oprot.a(struct.id);
            if (struct.title != null) {
                oprot.a(TITLE_FIELD_DESC);
                oprot.a(struct.title);
            }
            if (struct.content != null) {
                oprot.a(CONTENT_FIELD_DESC);
                oprot.a(struct.content);
            }
            if (struct.coverImage != null) {
                oprot.a(COVER_IMAGE_FIELD_DESC);
                oprot.a(struct.coverImage);
            }
            oprot.a(ITEM_ID_FIELD_DESC);
            oprot.a(struct.itemId);
            oprot.a(ITEM_TYPE_FIELD_DESC);
            oprot.a(struct.itemType);
            if (struct.itemLink != null) {
                oprot.a(ITEM_LINK_FIELD_DESC);
                oprot.a(struct.itemLink);
            }
            oprot.c();
            oprot.b();
        }
    }

    private static class ShowcaseEntTupleSchemeFactory implements org.a.b.c.b {
        @Override
        public ShowcaseEntTupleScheme getScheme() {
            return new ShowcaseEntTupleScheme();
        }
    }

    private static class ShowcaseEntTupleScheme extends d<ShowcaseEnt> {

        @Override
        public void write(f prot, ShowcaseEnt struct) throws org.a.b.f {
            // Layout: id, itemId, itemType, 4 flag bits for title, content, coverImage and
            // itemLink, then the present Strings in that order.
            l oprot = (l) prot;
            oprot.a(struct.id);
            oprot.a(struct.itemId);
            oprot.a(struct.itemType);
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
            oprot.a(optionals, 4);
            if (struct.title != null) {
                oprot.a(struct.title);
            }
            if (struct.content != null) {
                oprot.a(struct.content);
            }
            if (struct.coverImage != null) {
                oprot.a(struct.coverImage);
            }
            if (struct.itemLink != null) {
                oprot.a(struct.itemLink);
            }
        }

        @Override
        public void read(f prot, ShowcaseEnt struct) throws org.a.b.f {
            l iprot = (l) prot;
            struct.id = iprot.m();
            struct.setIdIsSet(true);
            struct.itemId = iprot.m();
            struct.setItemIdIsSet(true);
            struct.itemType = iprot.m();
            struct.setItemTypeIsSet(true);
            BitSet incoming = iprot.b(4);
            if (incoming.get(0)) {
                struct.title = iprot.p();
            }
            if (incoming.get(1)) {
                struct.content = iprot.p();
            }
            if (incoming.get(2)) {
                struct.coverImage = iprot.p();
            }
            if (incoming.get(3)) {
                struct.itemLink = iprot.p();
            }
        }
    }

    public static final Map<_Fields, b> metaDataMap;

    static {
        // requirement: 1 = required, 2 = optional; type: 8 = i32, 11 = string
        Map<_Fields, b> tmpMap = new EnumMap<_Fields, b>(_Fields.class);
        tmpMap.put(_Fields.ID, new b("id", (byte) 1, new org.a.b.a.c((byte) 8, (byte) 0)));
        tmpMap.put(_Fields.TITLE, new b("title", (byte) 2, new org.a.b.a.c((byte) 11, (byte) 0)));
        tmpMap.put(_Fields.CONTENT, new b("content", (byte) 2, new org.a.b.a.c((byte) 11, (byte) 0)));
        tmpMap.put(_Fields.COVER_IMAGE, new b("coverImage", (byte) 2, new org.a.b.a.c((byte) 11, (byte) 0)));
        tmpMap.put(_Fields.ITEM_ID, new b("itemId", (byte) 2, new org.a.b.a.c((byte) 8, (byte) 0)));
        tmpMap.put(_Fields.ITEM_TYPE, new b("itemType", (byte) 2, new org.a.b.a.c((byte) 8, (byte) 0)));
        tmpMap.put(_Fields.ITEM_LINK, new b("itemLink", (byte) 2, new org.a.b.a.c((byte) 11, (byte) 0)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        b.a(ShowcaseEnt.class, metaDataMap);
    }

    public enum _Fields implements g {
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
