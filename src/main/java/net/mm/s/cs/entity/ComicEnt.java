/*
 * Holds one comic record, made of a required int id and fifteen optional fields, and converts it
 * to and from two Thrift encodings, Java serialization and JSON text. Presence is tracked in two
 * ways. A reference field counts as set when it is non-null, while each of the eight primitive
 * fields, id included, owns one bit in a shared byte that its setter turns on and its unset method
 * turns off. equals, compareTo, toString and both write schemes consult that presence state. read
 * and write pick a nested scheme by the class the protocol reports, and the two static parse
 * methods fill instances from JSON through a nested holder class.
 */
package net.mm.s.cs.entity;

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
import java.util.Iterator;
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
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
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

import com.google.gson.annotations.SerializedName;

/**
 * 
 * 漫画实体类
 */
public class ComicEnt implements Serializable, Cloneable, TBase<ComicEnt, ComicEnt._Fields> {
    /**
     * Struct descriptor handed to writeStructBegin by the standard write; the tuple write never
     * emits it.
     */
    private static final TStruct STRUCT_DESC = new TStruct("ComicEnt");

    /**
     * The type code byte in each descriptor must equal the code the standard read expects for that
     * field id. Otherwise a written field is skipped on read instead of being stored.
     */
    private static final TField ID_FIELD_DESC = new TField("id", TType.I32, (short) 1);
    /**
     * Each descriptor's short id must also match the case label in the standard read and the
     * constant in _Fields. Binary and compact protocols put only the type code and id on the wire,
     * not the name string.
     */
    private static final TField NAME_FIELD_DESC = new TField("name", TType.STRING, (short) 2);
    private static final TField AUTHOR_FIELD_DESC = new TField("author", TType.STRING, (short) 3);
    private static final TField DESC_FIELD_DESC = new TField("desc", TType.STRING, (short) 4);
    private static final TField COVER_IMAGE_FIELD_DESC = new TField("coverImage", TType.STRING, (short) 5);
    private static final TField CATE_NAME_FIELD_DESC = new TField("cateName", TType.STRING, (short) 6);
    /**
     * Integer counts use TType.I32, so the stream carries 32-bit values that map directly onto the
     * Java int fields.
     */
    private static final TField TOTAL_CHAPTER_FIELD_DESC = new TField("totalChapter", TType.I32, (short) 7);
    private static final TField TOTAL_LIKED_FIELD_DESC = new TField("totalLiked", TType.I32, (short) 8);
    private static final TField TOTAL_VIEWED_FIELD_DESC = new TField("totalViewed", TType.I32, (short) 9);
    private static final TField TOTAL_DOWNLOADED_FIELD_DESC = new TField("totalDownloaded", TType.I32, (short) 10);
    /**
     * isLiked and typeVip use TType.BOOL, and the standard read checks for that same code before
     * calling readBool.
     */
    private static final TField IS_LIKED_FIELD_DESC = new TField("isLiked", TType.BOOL, (short) 11);
    /**
     * Only LIST is recorded here; the element type I32 travels separately in the TList header that
     * the standard write emits before the elements.
     */
    private static final TField RELATION_FIELD_DESC = new TField("relation", TType.LIST, (short) 12);
    private static final TField DATE_UPDATED_FIELD_DESC = new TField("dateUpdated", TType.STRING, (short) 13);
    private static final TField TYPE_VIP_FIELD_DESC = new TField("typeVip", TType.BOOL, (short) 14);
    private static final TField STATUS_UPDATE_FIELD_DESC = new TField("statusUpdate", TType.STRING, (short) 15);
    private static final TField STATUS_FIELD_DESC = new TField("status", TType.I32, (short) 16);

    /**
     * Filled once in the static block below and only read afterwards. read and write look up a
     * factory by the scheme class that the protocol reports, and each lookup builds a new scheme
     * object.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

    static {
        schemes.put(StandardScheme.class, new ComicEntStandardSchemeFactory());
        schemes.put(TupleScheme.class, new ComicEntTupleSchemeFactory());
    }

    /**
     * id is the only field the standard read insists on. Because the field is public, assigning it
     * directly skips its isset bit, but both write schemes send id regardless of that bit.
     */
    public int id; // required
    /**
     * Public reference fields count as set exactly when they are non-null, so a direct assignment
     * is enough to make them present.
     */
    public String name; // optional
    public String author; // optional
    public String desc; // optional
    public String coverImage; // optional
    public String cateName; // optional
    /**
     * For the optional primitive fields, writing the public field directly leaves its isset bit
     * off. The writes, equals, compareTo and toString then treat the value as absent, so go
     * through the setter instead.
     */
    public int totalChapter; // optional
    public int totalLiked; // optional
    public int totalViewed; // optional
    public int totalDownloaded; // optional
    /**
     * A primitive boolean cannot be null, so whether isLiked or typeVip is absent is known only
     * from its bit. A value of false with the bit on is a real value and gets written.
     */
    public boolean isLiked; // optional
    /**
     * Null means absent. An empty list counts as present and is written as a zero-length list by
     * both schemes.
     */
    public List<Integer> relation; // optional
    public String dateUpdated; // optional
    public boolean typeVip; // optional
    public String statusUpdate; // optional
    public int status; // optional

    /**
     * The set of fields this struct contains, along with convenience methods for
     * finding and manipulating them.
     */
    public enum _Fields implements TFieldIdEnum {
        /**
         * Each constant pairs the numeric field id used on the wire with the name used by
         * findByName. The ids must stay in step with the TField descriptors, the case labels of
         * findByThriftId and the switch in the standard read.
         */
        ID((short) 1, "id"), NAME((short) 2, "name"), AUTHOR((short) 3, "author"), DESC((short) 4, "desc"), COVER_IMAGE(
                (short) 5, "coverImage"), CATE_NAME((short) 6, "cateName"), TOTAL_CHAPTER((short) 7, "totalChapter"), TOTAL_LIKED(
                (short) 8, "totalLiked"), TOTAL_VIEWED((short) 9, "totalViewed"), TOTAL_DOWNLOADED((short) 10,
                "totalDownloaded"), IS_LIKED((short) 11, "isLiked"), RELATION((short) 12, "relation"), DATE_UPDATED(
                (short) 13, "dateUpdated"), TYPE_VIP((short) 14, "typeVip"), STATUS_UPDATE((short) 15, "statusUpdate"), STATUS(
                (short) 16, "status");

        /**
         * Name-to-constant index, filled once from every constant's getFieldName. Lookups are
         * exact, case-sensitive string matches.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        static {
            // EnumSet.allOf walks the constants in declaration order, so if two constants carried
            // the same name, the later one would replace the earlier one in the map.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Maps a wire field id to its constant with a switch and returns null for any id outside 1
         * to 16, for example 0 or 17, so callers must handle null.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
            case 1: // ID
                return ID;
            case 2: // NAME
                return NAME;
            case 3: // AUTHOR
                return AUTHOR;
            case 4: // DESC
                return DESC;
            case 5: // COVER_IMAGE
                return COVER_IMAGE;
            case 6: // CATE_NAME
                return CATE_NAME;
            case 7: // TOTAL_CHAPTER
                return TOTAL_CHAPTER;
            case 8: // TOTAL_LIKED
                return TOTAL_LIKED;
            case 9: // TOTAL_VIEWED
                return TOTAL_VIEWED;
            case 10: // TOTAL_DOWNLOADED
                return TOTAL_DOWNLOADED;
            case 11: // IS_LIKED
                return IS_LIKED;
            case 12: // RELATION
                return RELATION;
            case 13: // DATE_UPDATED
                return DATE_UPDATED;
            case 14: // TYPE_VIP
                return TYPE_VIP;
            case 15: // STATUS_UPDATE
                return STATUS_UPDATE;
            case 16: // STATUS
                return STATUS;
            default:
                return null;
            }
        }

        /**
         * Same lookup, but the null for an unknown id becomes an IllegalArgumentException; for
         * example, 17 gives the message "Field 17 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null)
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Returns null for any name that no constant carries, including a name that differs from a
         * real one only in letter case.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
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

    // isset id assignments
    private static final int __ID_ISSET_ID = 0;
    /**
     * Bit positions 0 to 7 inside __isset_bitfield, one for each primitive field. Eight bits fill
     * the byte exactly, so another primitive field would need a wider holder.
     */
    private static final int __TOTALCHAPTER_ISSET_ID = 1;
    private static final int __TOTALLIKED_ISSET_ID = 2;
    private static final int __TOTALVIEWED_ISSET_ID = 3;
    private static final int __TOTALDOWNLOADED_ISSET_ID = 4;
    private static final int __ISLIKED_ISSET_ID = 5;
    private static final int __TYPEVIP_ISSET_ID = 6;
    private static final int __STATUS_ISSET_ID = 7;
    /**
     * Starts at 0, so a new instance has no primitive marked set. The copy constructor copies the
     * whole byte, while clear and the unset methods clear single bits.
     */
    private byte __isset_bitfield = 0;
    private _Fields optionals[] = { _Fields.NAME, _Fields.AUTHOR, _Fields.DESC, _Fields.COVER_IMAGE,
            _Fields.CATE_NAME, _Fields.TOTAL_CHAPTER, _Fields.TOTAL_LIKED, _Fields.TOTAL_VIEWED,
            _Fields.TOTAL_DOWNLOADED, _Fields.IS_LIKED, _Fields.RELATION, _Fields.DATE_UPDATED, _Fields.TYPE_VIP,
            _Fields.STATUS_UPDATE, _Fields.STATUS };

    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        // EnumMap keeps its entries in constant order, and the map is made unmodifiable before it
        // is published and passed to addStructMetaDataMap. id is the only entry marked REQUIRED,
        // matching it being the only field the standard read requires.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.NAME, new FieldMetaData("name", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.AUTHOR, new FieldMetaData("author", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.DESC, new FieldMetaData("desc", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.COVER_IMAGE, new FieldMetaData("coverImage", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CATE_NAME, new FieldMetaData("cateName", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.TOTAL_CHAPTER, new FieldMetaData("totalChapter", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.TOTAL_LIKED, new FieldMetaData("totalLiked", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.TOTAL_VIEWED, new FieldMetaData("totalViewed", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.TOTAL_DOWNLOADED, new FieldMetaData("totalDownloaded", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.IS_LIKED, new FieldMetaData("isLiked", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.BOOL)));
        // For relation, the element type I32 is nested inside a ListMetaData instead of being
        // given as a plain FieldValueMetaData.
        tmpMap.put(_Fields.RELATION, new FieldMetaData("relation", TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, 
                new FieldValueMetaData(TType.I32))));
        tmpMap.put(_Fields.DATE_UPDATED, new FieldMetaData("dateUpdated", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.TYPE_VIP, new FieldMetaData("typeVip", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.BOOL)));
        tmpMap.put(_Fields.STATUS_UPDATE, new FieldMetaData("statusUpdate", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.STATUS, new FieldMetaData("status", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I32)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the unmodifiable map under ComicEnt.class, so library code can look up this
        // struct's field metadata by class.
        FieldMetaData.addStructMetaDataMap(ComicEnt.class, metaDataMap);
    }

    /**
     * Assigns false to the two booleans without touching their isset bits, so a fresh instance
     * writes neither boolean until setIsLiked or setTypeVip is called.
     */
    public ComicEnt() {
        isLiked = false;
        typeVip = false;
    }

    /**
     * Runs this() first, then stores id and turns on its bit, which is the state the standard read
     * requires after decoding.
     */
    public ComicEnt(int id) {
        this();
        this.id = id;
        setIdIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ComicEnt(ComicEnt other) {
        // Copying the whole byte first carries over every primitive's set state in one step, so
        // the primitive assignments that follow need no isset checks.
        __isset_bitfield = other.__isset_bitfield;
        this.id = other.id;
        // Strings are immutable, so the reference is shared rather than duplicated. An absent
        // field stays null here because the new object already starts with nulls.
        if (other.isSetName()) {
            this.name = other.name;
        }
        if (other.isSetAuthor()) {
            this.author = other.author;
        }
        if (other.isSetDesc()) {
            this.desc = other.desc;
        }
        if (other.isSetCoverImage()) {
            this.coverImage = other.coverImage;
        }
        if (other.isSetCateName()) {
            this.cateName = other.cateName;
        }
        // Primitive values are copied whether or not their bits are on; the copied bit byte
        // decides which of them count as present.
        this.totalChapter = other.totalChapter;
        this.totalLiked = other.totalLiked;
        this.totalViewed = other.totalViewed;
        this.totalDownloaded = other.totalDownloaded;
        this.isLiked = other.isLiked;
        if (other.isSetRelation()) {
            // A fresh ArrayList is built, so adding to or removing from one object's relation list
            // does not change the other's. The Integer elements are shared, which does no harm
            // because Integer is immutable.
            List<Integer> relationCopy = new ArrayList<Integer>();
            for (Integer other_element : other.relation) {
                relationCopy.add(other_element);
            }
            this.relation = relationCopy;
        }
        if (other.isSetDateUpdated()) {
            this.dateUpdated = other.dateUpdated;
        }
        this.typeVip = other.typeVip;
        if (other.isSetStatusUpdate()) {
            this.statusUpdate = other.statusUpdate;
        }
        this.status = other.status;
    }

    /**
     * Returns an independent copy built by the copy constructor; see that constructor for what is
     * shared and what is duplicated.
     */
    public ComicEnt deepCopy() {
        return new ComicEnt(this);
    }

    /**
     * Turns every presence marker off: bits are cleared, primitives are zeroed or set to false,
     * and references are nulled. After this the standard write still sends id, with the value 0,
     * because it writes id without checking its bit.
     */
    public void clear() {
        setIdIsSet(false);
        this.id = 0;
        this.name = null;
        this.author = null;
        this.desc = null;
        this.coverImage = null;
        this.cateName = null;
        setTotalChapterIsSet(false);
        this.totalChapter = 0;
        setTotalLikedIsSet(false);
        this.totalLiked = 0;
        setTotalViewedIsSet(false);
        this.totalViewed = 0;
        setTotalDownloadedIsSet(false);
        this.totalDownloaded = 0;
        setIsLikedIsSet(false);
        this.isLiked = false;
        this.relation = null;
        this.dateUpdated = null;
        setTypeVipIsSet(false);
        this.typeVip = false;
        this.statusUpdate = null;
        setStatusIsSet(false);
        this.status = 0;

    }

    public int getId() {
        return this.id;
    }

    /**
     * Stores the value and turns on bit 0, then returns this so that calls can be chained.
     */
    public ComicEnt setId(int id) {
        this.id = id;
        setIdIsSet(true);
        return this;
    }

    /**
     * Clears only bit 0 and leaves the stored value in place, so getId still returns the old
     * number. The compound &= narrows the int result back to a byte implicitly.
     */
    public void unsetId() {
        __isset_bitfield &= ~(1 << __ID_ISSET_ID);
    }

    /**
     * Returns true if field id is set (has been assigned a value) and false
     * otherwise
     */
    public boolean isSetId() {
        // EncodingUtils.testBit reports whether the given bit of the byte is 1.
        return EncodingUtils.testBit(__isset_bitfield, __ID_ISSET_ID);
    }

    public void setIdIsSet(boolean value) {
        // setBit returns a new byte with the bit forced to value. The result must be assigned back
        // because the byte is passed by value.
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ID_ISSET_ID, value);
    }

    public String getName() {
        return this.name;
    }

    /**
     * Passing null here makes the field absent, the same as calling unsetName.
     */
    public ComicEnt setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Has the same effect as setName(null) or setNameIsSet(false).
     */
    public void unsetName() {
        this.name = null;
    }

    /**
     * Returns true if field name is set (has been assigned a value) and false
     * otherwise
     */
    public boolean isSetName() {
        return this.name != null;
    }

    /**
     * Only false has an effect. A true argument cannot make a null name present, so the read paths
     * call this only after they have assigned the string.
     */
    public void setNameIsSet(boolean value) {
        if (!value) {
            this.name = null;
        }
    }

    public String getAuthor() {
        return this.author;
    }

    public ComicEnt setAuthor(String author) {
        this.author = author;
        return this;
    }

    public void unsetAuthor() {
        this.author = null;
    }

    /**
     * Returns true if field author is set (has been assigned a value) and false
     * otherwise
     */
    public boolean isSetAuthor() {
        return this.author != null;
    }

    public void setAuthorIsSet(boolean value) {
        if (!value) {
            this.author = null;
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public ComicEnt setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public void unsetDesc() {
        this.desc = null;
    }

    /**
     * Returns true if field desc is set (has been assigned a value) and false
     * otherwise
     */
    public boolean isSetDesc() {
        return this.desc != null;
    }

    public void setDescIsSet(boolean value) {
        if (!value) {
            this.desc = null;
        }
    }

    public String getCoverImage() {
        return this.coverImage;
    }

    public ComicEnt setCoverImage(String coverImage) {
        this.coverImage = coverImage;
        return this;
    }

    public void unsetCoverImage() {
        this.coverImage = null;
    }

    /**
     * Returns true if field coverImage is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetCoverImage() {
        return this.coverImage != null;
    }

    public void setCoverImageIsSet(boolean value) {
        if (!value) {
            this.coverImage = null;
        }
    }

    public String getCateName() {
        return this.cateName;
    }

    public ComicEnt setCateName(String cateName) {
        this.cateName = cateName;
        return this;
    }

    public void unsetCateName() {
        this.cateName = null;
    }

    /**
     * Returns true if field cateName is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetCateName() {
        return this.cateName != null;
    }

    public void setCateNameIsSet(boolean value) {
        if (!value) {
            this.cateName = null;
        }
    }

    public int getTotalChapter() {
        return this.totalChapter;
    }

    /**
     * As with the other primitive setters, assigning through this method is what makes the value
     * count as present to the writes and the comparisons.
     */
    public ComicEnt setTotalChapter(int totalChapter) {
        this.totalChapter = totalChapter;
        setTotalChapterIsSet(true);
        return this;
    }

    /**
     * Only the bit is cleared. The old count stays in the field and getTotalChapter still returns
     * it, but it is no longer written or compared.
     */
    public void unsetTotalChapter() {
        __isset_bitfield &= ~(1 << __TOTALCHAPTER_ISSET_ID);
    }

    /**
     * Returns true if field totalChapter is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetTotalChapter() {
        return EncodingUtils.testBit(__isset_bitfield, __TOTALCHAPTER_ISSET_ID);
    }

    public void setTotalChapterIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TOTALCHAPTER_ISSET_ID, value);
    }

    public int getTotalLiked() {
        return this.totalLiked;
    }

    public ComicEnt setTotalLiked(int totalLiked) {
        this.totalLiked = totalLiked;
        setTotalLikedIsSet(true);
        return this;
    }

    public void unsetTotalLiked() {
        __isset_bitfield &= ~(1 << __TOTALLIKED_ISSET_ID);
    }

    /**
     * Returns true if field totalLiked is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetTotalLiked() {
        return EncodingUtils.testBit(__isset_bitfield, __TOTALLIKED_ISSET_ID);
    }

    public void setTotalLikedIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TOTALLIKED_ISSET_ID, value);
    }

    public int getTotalViewed() {
        return this.totalViewed;
    }

    public ComicEnt setTotalViewed(int totalViewed) {
        this.totalViewed = totalViewed;
        setTotalViewedIsSet(true);
        return this;
    }

    public void unsetTotalViewed() {
        __isset_bitfield &= ~(1 << __TOTALVIEWED_ISSET_ID);
    }

    /**
     * Returns true if field totalViewed is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetTotalViewed() {
        return EncodingUtils.testBit(__isset_bitfield, __TOTALVIEWED_ISSET_ID);
    }

    public void setTotalViewedIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TOTALVIEWED_ISSET_ID, value);
    }

    public int getTotalDownloaded() {
        return this.totalDownloaded;
    }

    public ComicEnt setTotalDownloaded(int totalDownloaded) {
        this.totalDownloaded = totalDownloaded;
        setTotalDownloadedIsSet(true);
        return this;
    }

    public void unsetTotalDownloaded() {
        __isset_bitfield &= ~(1 << __TOTALDOWNLOADED_ISSET_ID);
    }

    /**
     * Returns true if field totalDownloaded is set (has been assigned a value)
     * and false otherwise
     */
    public boolean isSetTotalDownloaded() {
        return EncodingUtils.testBit(__isset_bitfield, __TOTALDOWNLOADED_ISSET_ID);
    }

    public void setTotalDownloadedIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TOTALDOWNLOADED_ISSET_ID, value);
    }

    /**
     * Named isIsLiked because the field itself is named isLiked. It returns the stored boolean
     * whether or not the field is marked set.
     */
    public boolean isIsLiked() {
        return this.isLiked;
    }

    public ComicEnt setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
        setIsLikedIsSet(true);
        return this;
    }

    public void unsetIsLiked() {
        __isset_bitfield &= ~(1 << __ISLIKED_ISSET_ID);
    }

    /**
     * Returns true if field isLiked is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetIsLiked() {
        return EncodingUtils.testBit(__isset_bitfield, __ISLIKED_ISSET_ID);
    }

    public void setIsLikedIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ISLIKED_ISSET_ID, value);
    }

    /**
     * Treats an absent list as size 0, so the size alone cannot tell absent from empty; use
     * isSetRelation to tell them apart.
     */
    public int getRelationSize() {
        return (this.relation == null) ? 0 : this.relation.size();
    }

    /**
     * Unlike getRelationSize, this returns null rather than an empty iterator when the list is
     * absent, so callers must check before iterating.
     */
    public Iterator<Integer> getRelationIterator() {
        return (this.relation == null) ? null : this.relation.iterator();
    }

    /**
     * Creates the list on first use, and that alone makes relation present. For example, on a
     * fresh object addToRelation(7) gives the list [7], and isSetRelation() then returns true.
     */
    public void addToRelation(int elem) {
        if (this.relation == null) {
            this.relation = new ArrayList<Integer>();
        }
        this.relation.add(elem);
    }

    /**
     * Returns the live list, not a copy, so changes made through it are seen by this object.
     */
    public List<Integer> getRelation() {
        return this.relation;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show up here.
     * Passing null makes the field absent.
     */
    public ComicEnt setRelation(List<Integer> relation) {
        this.relation = relation;
        return this;
    }

    public void unsetRelation() {
        this.relation = null;
    }

    /**
     * Returns true if field relation is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetRelation() {
        return this.relation != null;
    }

    public void setRelationIsSet(boolean value) {
        if (!value) {
            this.relation = null;
        }
    }

    public String getDateUpdated() {
        return this.dateUpdated;
    }

    /**
     * Stored as plain text without any parsing, so any string is accepted, including one that does
     * not hold a date.
     */
    public ComicEnt setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
        return this;
    }

    public void unsetDateUpdated() {
        this.dateUpdated = null;
    }

    /**
     * Returns true if field dateUpdated is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetDateUpdated() {
        return this.dateUpdated != null;
    }

    public void setDateUpdatedIsSet(boolean value) {
        if (!value) {
            this.dateUpdated = null;
        }
    }

    public boolean isTypeVip() {
        return this.typeVip;
    }

    public ComicEnt setTypeVip(boolean typeVip) {
        this.typeVip = typeVip;
        setTypeVipIsSet(true);
        return this;
    }

    public void unsetTypeVip() {
        __isset_bitfield &= ~(1 << __TYPEVIP_ISSET_ID);
    }

    /**
     * Returns true if field typeVip is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetTypeVip() {
        return EncodingUtils.testBit(__isset_bitfield, __TYPEVIP_ISSET_ID);
    }

    public void setTypeVipIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TYPEVIP_ISSET_ID, value);
    }

    public String getStatusUpdate() {
        return this.statusUpdate;
    }

    public ComicEnt setStatusUpdate(String statusUpdate) {
        this.statusUpdate = statusUpdate;
        return this;
    }

    public void unsetStatusUpdate() {
        this.statusUpdate = null;
    }

    /**
     * Returns true if field statusUpdate is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetStatusUpdate() {
        return this.statusUpdate != null;
    }

    public void setStatusUpdateIsSet(boolean value) {
        if (!value) {
            this.statusUpdate = null;
        }
    }

    public int getStatus() {
        return this.status;
    }

    public ComicEnt setStatus(int status) {
        this.status = status;
        setStatusIsSet(true);
        return this;
    }

    public void unsetStatus() {
        __isset_bitfield &= ~(1 << __STATUS_ISSET_ID);
    }

    /**
     * Returns true if field status is set (has been assigned a value) and false
     * otherwise
     */
    public boolean isSetStatus() {
        return EncodingUtils.testBit(__isset_bitfield, __STATUS_ISSET_ID);
    }

    public void setStatusIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __STATUS_ISSET_ID, value);
    }

    /**
     * Generic setter keyed by _Fields. A null value unsets the field; any other value is cast to
     * the field's type, so a value of the wrong type throws ClassCastException. Primitive fields
     * unbox, so an Integer 5 for TOTAL_LIKED ends in setTotalLiked(5) with its bit on.
     */
    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
        case ID:
            if (value == null) {
                unsetId();
            } else {
                // Goes through setId, so a value given here marks id present; a null value clears
                // only the bit.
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

        case AUTHOR:
            if (value == null) {
                unsetAuthor();
            } else {
                setAuthor((String) value);
            }
            break;

        case DESC:
            if (value == null) {
                unsetDesc();
            } else {
                setDesc((String) value);
            }
            break;

        case COVER_IMAGE:
            if (value == null) {
                unsetCoverImage();
            } else {
                setCoverImage((String) value);
            }
            break;

        case CATE_NAME:
            if (value == null) {
                unsetCateName();
            } else {
                setCateName((String) value);
            }
            break;

        case TOTAL_CHAPTER:
            if (value == null) {
                unsetTotalChapter();
            } else {
                setTotalChapter((Integer) value);
            }
            break;

        case TOTAL_LIKED:
            if (value == null) {
                unsetTotalLiked();
            } else {
                setTotalLiked((Integer) value);
            }
            break;

        case TOTAL_VIEWED:
            if (value == null) {
                unsetTotalViewed();
            } else {
                setTotalViewed((Integer) value);
            }
            break;

        case TOTAL_DOWNLOADED:
            if (value == null) {
                unsetTotalDownloaded();
            } else {
                setTotalDownloaded((Integer) value);
            }
            break;

        case IS_LIKED:
            if (value == null) {
                unsetIsLiked();
            } else {
                setIsLiked((Boolean) value);
            }
            break;

        case RELATION:
            if (value == null) {
                unsetRelation();
            } else {
                // The cast to List<Integer> is unchecked, and the list is stored by reference; its
                // elements are not verified to be Integers here.
                setRelation((List<Integer>) value);
            }
            break;

        case DATE_UPDATED:
            if (value == null) {
                unsetDateUpdated();
            } else {
                setDateUpdated((String) value);
            }
            break;

        case TYPE_VIP:
            if (value == null) {
                unsetTypeVip();
            } else {
                setTypeVip((Boolean) value);
            }
            break;

        case STATUS_UPDATE:
            if (value == null) {
                unsetStatusUpdate();
            } else {
                setStatusUpdate((String) value);
            }
            break;

        case STATUS:
            if (value == null) {
                unsetStatus();
            } else {
                setStatus((Integer) value);
            }
            break;

        }
    }

    /**
     * Returns primitives boxed and does not consult their isset state, so an unset count comes
     * back as whatever value is stored, which is 0 on a fresh object. Reference fields come back
     * null when absent.
     */
    @Override
    public Object getFieldValue(_Fields field) {
        switch (field) {
        case ID:
            return Integer.valueOf(getId());

        case NAME:
            return getName();

        case AUTHOR:
            return getAuthor();

        case DESC:
            return getDesc();

        case COVER_IMAGE:
            return getCoverImage();

        case CATE_NAME:
            return getCateName();

        case TOTAL_CHAPTER:
            return Integer.valueOf(getTotalChapter());

        case TOTAL_LIKED:
            return Integer.valueOf(getTotalLiked());

        case TOTAL_VIEWED:
            return Integer.valueOf(getTotalViewed());

        case TOTAL_DOWNLOADED:
            return Integer.valueOf(getTotalDownloaded());

        case IS_LIKED:
            return Boolean.valueOf(isIsLiked());

        case RELATION:
            return getRelation();

        case DATE_UPDATED:
            return getDateUpdated();

        case TYPE_VIP:
            return Boolean.valueOf(isTypeVip());

        case STATUS_UPDATE:
            return getStatusUpdate();

        case STATUS:
            return Integer.valueOf(getStatus());

        }
        // Reached only for a constant that no case above handles. A null field fails earlier, with
        // a NullPointerException, when the switch dereferences it.
        throw new IllegalStateException();
    }

    /**
     * Returns true if field corresponding to fieldID is set (has been assigned
     * a value) and false otherwise
     */
    public boolean isSet(_Fields field) {
        // A null field is rejected up front with IllegalArgumentException, instead of the
        // NullPointerException that the switch would throw.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case ID:
            return isSetId();
        case NAME:
            return isSetName();
        case AUTHOR:
            return isSetAuthor();
        case DESC:
            return isSetDesc();
        case COVER_IMAGE:
            return isSetCoverImage();
        case CATE_NAME:
            return isSetCateName();
        case TOTAL_CHAPTER:
            return isSetTotalChapter();
        case TOTAL_LIKED:
            return isSetTotalLiked();
        case TOTAL_VIEWED:
            return isSetTotalViewed();
        case TOTAL_DOWNLOADED:
            return isSetTotalDownloaded();
        case IS_LIKED:
            return isSetIsLiked();
        case RELATION:
            return isSetRelation();
        case DATE_UPDATED:
            return isSetDateUpdated();
        case TYPE_VIP:
            return isSetTypeVip();
        case STATUS_UPDATE:
            return isSetStatusUpdate();
        case STATUS:
            return isSetStatus();
        }
        throw new IllegalStateException();
    }

    /**
     * Anything that is not a ComicEnt, null included, is unequal; otherwise the typed overload
     * does the field-by-field comparison.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof ComicEnt)
            return this.equals((ComicEnt) that);
        return false;
    }

    /**
     * Compares the fields in field-id order and returns false at the first difference it finds.
     */
    public boolean equals(ComicEnt that) {
        if (that == null)
            return false;

        // Both flags are the constant true, so id is compared by value whether or not its bit is
        // set. A fresh ComicEnt() therefore equals new ComicEnt(0), since both hold id 0 and have
        // no optional field set.
        boolean this_present_id = true;
        boolean that_present_id = true;
        if (this_present_id || that_present_id) {
            if (!(this_present_id && that_present_id))
                return false;
            if (this.id != that.id)
                return false;
        }

        // For each optional field, both sides must agree on presence, and the values are compared
        // only when both are present. When both are absent, the stored values are ignored.
        boolean this_present_name = true && this.isSetName();
        boolean that_present_name = true && that.isSetName();
        if (this_present_name || that_present_name) {
            if (!(this_present_name && that_present_name))
                return false;
            // Strings are compared with String.equals, so differences in case and whitespace
            // count.
            if (!this.name.equals(that.name))
                return false;
        }

        boolean this_present_author = true && this.isSetAuthor();
        boolean that_present_author = true && that.isSetAuthor();
        if (this_present_author || that_present_author) {
            if (!(this_present_author && that_present_author))
                return false;
            if (!this.author.equals(that.author))
                return false;
        }

        boolean this_present_desc = true && this.isSetDesc();
        boolean that_present_desc = true && that.isSetDesc();
        if (this_present_desc || that_present_desc) {
            if (!(this_present_desc && that_present_desc))
                return false;
            if (!this.desc.equals(that.desc))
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

        boolean this_present_cateName = true && this.isSetCateName();
        boolean that_present_cateName = true && that.isSetCateName();
        if (this_present_cateName || that_present_cateName) {
            if (!(this_present_cateName && that_present_cateName))
                return false;
            if (!this.cateName.equals(that.cateName))
                return false;
        }

        // Example: two objects with totalChapter unset but holding 5 and 7 pass this step, while
        // one set and one unset object are unequal here even when both hold the same number.
        boolean this_present_totalChapter = true && this.isSetTotalChapter();
        boolean that_present_totalChapter = true && that.isSetTotalChapter();
        if (this_present_totalChapter || that_present_totalChapter) {
            if (!(this_present_totalChapter && that_present_totalChapter))
                return false;
            if (this.totalChapter != that.totalChapter)
                return false;
        }

        boolean this_present_totalLiked = true && this.isSetTotalLiked();
        boolean that_present_totalLiked = true && that.isSetTotalLiked();
        if (this_present_totalLiked || that_present_totalLiked) {
            if (!(this_present_totalLiked && that_present_totalLiked))
                return false;
            if (this.totalLiked != that.totalLiked)
                return false;
        }

        boolean this_present_totalViewed = true && this.isSetTotalViewed();
        boolean that_present_totalViewed = true && that.isSetTotalViewed();
        if (this_present_totalViewed || that_present_totalViewed) {
            if (!(this_present_totalViewed && that_present_totalViewed))
                return false;
            if (this.totalViewed != that.totalViewed)
                return false;
        }

        boolean this_present_totalDownloaded = true && this.isSetTotalDownloaded();
        boolean that_present_totalDownloaded = true && that.isSetTotalDownloaded();
        if (this_present_totalDownloaded || that_present_totalDownloaded) {
            if (!(this_present_totalDownloaded && that_present_totalDownloaded))
                return false;
            if (this.totalDownloaded != that.totalDownloaded)
                return false;
        }

        boolean this_present_isLiked = true && this.isSetIsLiked();
        boolean that_present_isLiked = true && that.isSetIsLiked();
        if (this_present_isLiked || that_present_isLiked) {
            if (!(this_present_isLiked && that_present_isLiked))
                return false;
            if (this.isLiked != that.isLiked)
                return false;
        }

        boolean this_present_relation = true && this.isSetRelation();
        boolean that_present_relation = true && that.isSetRelation();
        if (this_present_relation || that_present_relation) {
            if (!(this_present_relation && that_present_relation))
                return false;
            // List equality compares element by element in order, so [1, 2] and [2, 1] differ.
            if (!this.relation.equals(that.relation))
                return false;
        }

        boolean this_present_dateUpdated = true && this.isSetDateUpdated();
        boolean that_present_dateUpdated = true && that.isSetDateUpdated();
        if (this_present_dateUpdated || that_present_dateUpdated) {
            if (!(this_present_dateUpdated && that_present_dateUpdated))
                return false;
            if (!this.dateUpdated.equals(that.dateUpdated))
                return false;
        }

        boolean this_present_typeVip = true && this.isSetTypeVip();
        boolean that_present_typeVip = true && that.isSetTypeVip();
        if (this_present_typeVip || that_present_typeVip) {
            if (!(this_present_typeVip && that_present_typeVip))
                return false;
            if (this.typeVip != that.typeVip)
                return false;
        }

        boolean this_present_statusUpdate = true && this.isSetStatusUpdate();
        boolean that_present_statusUpdate = true && that.isSetStatusUpdate();
        if (this_present_statusUpdate || that_present_statusUpdate) {
            if (!(this_present_statusUpdate && that_present_statusUpdate))
                return false;
            if (!this.statusUpdate.equals(that.statusUpdate))
                return false;
        }

        boolean this_present_status = true && this.isSetStatus();
        boolean that_present_status = true && that.isSetStatus();
        if (this_present_status || that_present_status) {
            if (!(this_present_status && that_present_status))
                return false;
            if (this.status != that.status)
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders first by class name when the runtime classes differ, then field by field. A null
     * argument throws a NullPointerException from other.getClass().
     */
    @Override
    public int compareTo(ComicEnt other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // Fields are compared in field-id order. An unset field sorts before a set one, because
        // false orders before true, and values are compared with TBaseHelper.compareTo only when both sides have
        // the field set.
        lastComparison = Boolean.valueOf(isSetId()).compareTo(other.isSetId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Example: if both ids are set, comparing 3 against 8 returns a negative result here, and
        // no later field is examined. If only this side's id is set, the result is positive before
        // any value is compared.
        if (isSetId()) {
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
            // Strings are ordered through TBaseHelper.compareTo, which applies String.compareTo,
            // so "B" sorts before "a" because uppercase code points are lower.
            lastComparison = TBaseHelper.compareTo(this.name, other.name);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAuthor()).compareTo(other.isSetAuthor());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAuthor()) {
            lastComparison = TBaseHelper.compareTo(this.author, other.author);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDesc()).compareTo(other.isSetDesc());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDesc()) {
            lastComparison = TBaseHelper.compareTo(this.desc, other.desc);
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
        lastComparison = Boolean.valueOf(isSetCateName()).compareTo(other.isSetCateName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCateName()) {
            lastComparison = TBaseHelper.compareTo(this.cateName, other.cateName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTotalChapter()).compareTo(other.isSetTotalChapter());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTotalChapter()) {
            lastComparison = TBaseHelper.compareTo(this.totalChapter, other.totalChapter);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTotalLiked()).compareTo(other.isSetTotalLiked());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTotalLiked()) {
            lastComparison = TBaseHelper.compareTo(this.totalLiked, other.totalLiked);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTotalViewed()).compareTo(other.isSetTotalViewed());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTotalViewed()) {
            lastComparison = TBaseHelper.compareTo(this.totalViewed, other.totalViewed);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTotalDownloaded()).compareTo(other.isSetTotalDownloaded());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTotalDownloaded()) {
            lastComparison = TBaseHelper.compareTo(this.totalDownloaded, other.totalDownloaded);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetIsLiked()).compareTo(other.isSetIsLiked());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIsLiked()) {
            // Booleans order with false before true, the same rule used for the presence flags.
            lastComparison = TBaseHelper.compareTo(this.isLiked, other.isLiked);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRelation()).compareTo(other.isSetRelation());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRelation()) {
            // TBaseHelper.compareTo on lists compares their sizes first and only then the elements
            // in order, so [9] sorts before [1, 2].
            lastComparison = TBaseHelper.compareTo(this.relation, other.relation);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDateUpdated()).compareTo(other.isSetDateUpdated());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDateUpdated()) {
            lastComparison = TBaseHelper.compareTo(this.dateUpdated, other.dateUpdated);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTypeVip()).compareTo(other.isSetTypeVip());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTypeVip()) {
            lastComparison = TBaseHelper.compareTo(this.typeVip, other.typeVip);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStatusUpdate()).compareTo(other.isSetStatusUpdate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStatusUpdate()) {
            lastComparison = TBaseHelper.compareTo(this.statusUpdate, other.statusUpdate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStatus()).compareTo(other.isSetStatus());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStatus()) {
            lastComparison = TBaseHelper.compareTo(this.status, other.status);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Delegates to findByThriftId, so an unknown id yields null rather than an exception.
     */
    @Override
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // The scheme is chosen by the class key that iprot.getScheme() returns. Only the two keys
        // registered in the static block are known; any other key gets null from the map and fails
        // with NullPointerException.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Uses the same scheme lookup as read. A TTupleProtocol selects the tuple scheme, while
        // the compact protocol used by writeObject falls to the standard scheme.
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * id is always printed first, whether set or not, so every later entry is preceded by ", ",
     * and the other fields appear only when set. For example, new ComicEnt(4) with only name "x"
     * set renders as ComicEnt(id:4, name:x).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ComicEnt(");
        boolean first = true;

        sb.append("id:");
        sb.append(this.id);
        first = false;
        if (isSetName()) {
            if (!first)
                sb.append(", ");
            sb.append("name:");
            if (this.name == null) {
                sb.append("null");
            } else {
                sb.append(this.name);
            }
            first = false;
        }
        if (isSetAuthor()) {
            if (!first)
                sb.append(", ");
            sb.append("author:");
            if (this.author == null) {
                sb.append("null");
            } else {
                sb.append(this.author);
            }
            first = false;
        }
        if (isSetDesc()) {
            if (!first)
                sb.append(", ");
            sb.append("desc:");
            if (this.desc == null) {
                sb.append("null");
            } else {
                sb.append(this.desc);
            }
            first = false;
        }
        if (isSetCoverImage()) {
            if (!first)
                sb.append(", ");
            sb.append("coverImage:");
            if (this.coverImage == null) {
                sb.append("null");
            } else {
                sb.append(this.coverImage);
            }
            first = false;
        }
        if (isSetCateName()) {
            if (!first)
                sb.append(", ");
            sb.append("cateName:");
            if (this.cateName == null) {
                sb.append("null");
            } else {
                sb.append(this.cateName);
            }
            first = false;
        }
        if (isSetTotalChapter()) {
            if (!first)
                sb.append(", ");
            sb.append("totalChapter:");
            sb.append(this.totalChapter);
            first = false;
        }
        if (isSetTotalLiked()) {
            if (!first)
                sb.append(", ");
            sb.append("totalLiked:");
            sb.append(this.totalLiked);
            first = false;
        }
        if (isSetTotalViewed()) {
            if (!first)
                sb.append(", ");
            sb.append("totalViewed:");
            sb.append(this.totalViewed);
            first = false;
        }
        if (isSetTotalDownloaded()) {
            if (!first)
                sb.append(", ");
            sb.append("totalDownloaded:");
            sb.append(this.totalDownloaded);
            first = false;
        }
        if (isSetIsLiked()) {
            if (!first)
                sb.append(", ");
            sb.append("isLiked:");
            sb.append(this.isLiked);
            first = false;
        }
        if (isSetRelation()) {
            if (!first)
                sb.append(", ");
            sb.append("relation:");
            if (this.relation == null) {
                sb.append("null");
            } else {
                // The list prints through its own toString, for example [1, 2].
                sb.append(this.relation);
            }
            first = false;
        }
        if (isSetDateUpdated()) {
            if (!first)
                sb.append(", ");
            sb.append("dateUpdated:");
            if (this.dateUpdated == null) {
                sb.append("null");
            } else {
                sb.append(this.dateUpdated);
            }
            first = false;
        }
        if (isSetTypeVip()) {
            if (!first)
                sb.append(", ");
            sb.append("typeVip:");
            sb.append(this.typeVip);
            first = false;
        }
        if (isSetStatusUpdate()) {
            if (!first)
                sb.append(", ");
            sb.append("statusUpdate:");
            if (this.statusUpdate == null) {
                sb.append("null");
            } else {
                sb.append(this.statusUpdate);
            }
            first = false;
        }
        if (isSetStatus()) {
            if (!first)
                sb.append(", ");
            sb.append("status:");
            sb.append(this.status);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * The body is empty, so the calls at the start of the standard write and at the end of the
     * standard read accept any state. The standard read enforces the id rule itself before calling
     * this.
     */
    public void validate() throws TException {
    }

    /**
     * Java serialization hook that writes the whole object as a compact-protocol Thrift struct
     * instead of the default field dump. Any TException is wrapped in an IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // TIOStreamTransport sends the compact bytes straight into the ObjectOutputStream, so
            // they sit inside the Java serialization stream.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Counterpart of writeObject. Clearing the bit byte first means only the primitives present in
     * the stream end up marked set. Because the compact protocol selects the standard scheme, a
     * stream without id fails with a TProtocolException wrapped in an IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        try {
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Each getScheme call hands out a new scheme object; the scheme classes hold no fields of
     * their own.
     */
    private static class ComicEntStandardSchemeFactory implements SchemeFactory {
        public ComicEntStandardScheme getScheme() {
            return new ComicEntStandardScheme();
        }
    }

    /**
     * Field-tagged encoding: every written field carries its type code and id, so a reader can
     * skip fields it does not know and accept fields in any order.
     */
    private static class ComicEntStandardScheme extends StandardScheme<ComicEnt> {

        @Override
        public void read(TProtocol iprot, ComicEnt struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                // A STOP field type marks the end of the struct's fields and ends the loop.
                if (schemeField.type == TType.STOP) {
                    break;
                }
                // Each known field id is stored only when it arrives with its expected type code.
                // An unknown id, or a known id with another type code, is skipped by
                // that code instead of being stored. Because fields are matched by id, they may
                // arrive in any order.
                switch (schemeField.id) {
                case 1: // ID
                    if (schemeField.type == TType.I32) {
                        // The bit is set right after the value is stored. If the same id appeared
                        // twice in the stream, the later value would simply overwrite the earlier
                        // one.
                        struct.id = iprot.readI32();
                        struct.setIdIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2: // NAME
                    if (schemeField.type == TType.STRING) {
                        // For reference fields, the IsSet(true) call changes nothing, because
                        // presence already follows from the non-null string just stored.
                        struct.name = iprot.readString();
                        struct.setNameIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 3: // AUTHOR
                    if (schemeField.type == TType.STRING) {
                        struct.author = iprot.readString();
                        struct.setAuthorIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 4: // DESC
                    if (schemeField.type == TType.STRING) {
                        struct.desc = iprot.readString();
                        struct.setDescIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 5: // COVER_IMAGE
                    if (schemeField.type == TType.STRING) {
                        struct.coverImage = iprot.readString();
                        struct.setCoverImageIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 6: // CATE_NAME
                    if (schemeField.type == TType.STRING) {
                        struct.cateName = iprot.readString();
                        struct.setCateNameIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 7: // TOTAL_CHAPTER
                    if (schemeField.type == TType.I32) {
                        struct.totalChapter = iprot.readI32();
                        struct.setTotalChapterIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 8: // TOTAL_LIKED
                    if (schemeField.type == TType.I32) {
                        struct.totalLiked = iprot.readI32();
                        struct.setTotalLikedIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 9: // TOTAL_VIEWED
                    if (schemeField.type == TType.I32) {
                        struct.totalViewed = iprot.readI32();
                        struct.setTotalViewedIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 10: // TOTAL_DOWNLOADED
                    if (schemeField.type == TType.I32) {
                        struct.totalDownloaded = iprot.readI32();
                        struct.setTotalDownloadedIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 11: // IS_LIKED
                    if (schemeField.type == TType.BOOL) {
                        struct.isLiked = iprot.readBool();
                        struct.setIsLikedIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 12: // RELATION
                    if (schemeField.type == TType.LIST) {
                        {
                            TList relationList = iprot.readListBegin();
                            // The list is presized from the count taken from readListBegin(), and that
                            // same count bounds the loop. A count of 0 gives an empty list that
                            // still counts as set.
                            struct.relation = new ArrayList<Integer>(relationList.size);
                            for (int index = 0; index < relationList.size; ++index) {
                                int element;
                                element = iprot.readI32();
                                struct.relation.add(element);
                            }
                        }
                        // setRelationIsSet(true) has no effect here; it is the non-null list
                        // assigned above that marks the field present.
                        struct.setRelationIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 13: // DATE_UPDATED
                    if (schemeField.type == TType.STRING) {
                        struct.dateUpdated = iprot.readString();
                        struct.setDateUpdatedIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 14: // TYPE_VIP
                    if (schemeField.type == TType.BOOL) {
                        struct.typeVip = iprot.readBool();
                        struct.setTypeVipIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 15: // STATUS_UPDATE
                    if (schemeField.type == TType.STRING) {
                        struct.statusUpdate = iprot.readString();
                        struct.setStatusUpdateIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 16: // STATUS
                    if (schemeField.type == TType.I32) {
                        struct.status = iprot.readI32();
                        struct.setStatusIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                default:
                    // Unknown ids, for example 20, are consumed whole by TProtocolUtil.skip, so
                    // the next field header lines up correctly.
                    TProtocolUtil.skip(iprot, schemeField.type);
                }
            }
            // readStructEnd runs before the id check, so the whole struct has been consumed even
            // when the check then throws.
            iprot.readStructEnd();

            // id is a required field
            if (!struct.isSetId()) {
                // Fields read before the failure stay on struct, and the message includes the
                // toString of that partial state.
                throw new TProtocolException("Required field 'id' was not found in serialized data! Struct: "
                        + struct.toString());
            }
            struct.validate();
        }

        @Override
        public void write(TProtocol oprot, ComicEnt struct) throws TException {
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // id is written without checking its bit, so a struct whose id was never set goes out
            // as id 0 and still passes the required-id check when read back.
            oprot.writeFieldBegin(ID_FIELD_DESC);
            oprot.writeI32(struct.id);
            // Each optional reference field is written only when non-null, and the inner isSet
            // test repeats the same null check. Absent fields produce no bytes at all, not even a
            // null marker.
            if (struct.name != null) {
                if (struct.isSetName()) {
                    oprot.writeFieldBegin(NAME_FIELD_DESC);
                    oprot.writeString(struct.name);
                }
            }
            if (struct.author != null) {
                if (struct.isSetAuthor()) {
                    oprot.writeFieldBegin(AUTHOR_FIELD_DESC);
                    oprot.writeString(struct.author);
                }
            }
            if (struct.desc != null) {
                if (struct.isSetDesc()) {
                    oprot.writeFieldBegin(DESC_FIELD_DESC);
                    oprot.writeString(struct.desc);
                }
            }
            if (struct.coverImage != null) {
                if (struct.isSetCoverImage()) {
                    oprot.writeFieldBegin(COVER_IMAGE_FIELD_DESC);
                    oprot.writeString(struct.coverImage);
                }
            }
            if (struct.cateName != null) {
                if (struct.isSetCateName()) {
                    oprot.writeFieldBegin(CATE_NAME_FIELD_DESC);
                    oprot.writeString(struct.cateName);
                }
            }
            // Primitive fields are written only when their bit is on, so a value stored without
            // its setter is dropped here.
            if (struct.isSetTotalChapter()) {
                oprot.writeFieldBegin(TOTAL_CHAPTER_FIELD_DESC);
                oprot.writeI32(struct.totalChapter);
            }
            if (struct.isSetTotalLiked()) {
                oprot.writeFieldBegin(TOTAL_LIKED_FIELD_DESC);
                oprot.writeI32(struct.totalLiked);
            }
            if (struct.isSetTotalViewed()) {
                oprot.writeFieldBegin(TOTAL_VIEWED_FIELD_DESC);
                oprot.writeI32(struct.totalViewed);
            }
            if (struct.isSetTotalDownloaded()) {
                oprot.writeFieldBegin(TOTAL_DOWNLOADED_FIELD_DESC);
                oprot.writeI32(struct.totalDownloaded);
            }
            if (struct.isSetIsLiked()) {
                oprot.writeFieldBegin(IS_LIKED_FIELD_DESC);
                oprot.writeBool(struct.isLiked);
            }
            if (struct.relation != null) {
                if (struct.isSetRelation()) {
                    oprot.writeFieldBegin(RELATION_FIELD_DESC);
                    {
                        // The TList written here carries the element type code and size
                        // ahead of the elements. The standard read takes it back through readListBegin()
                        // and uses its size as the element count.
                        oprot.writeListBegin(new TList(TType.I32, struct.relation.size()));
                        // Unboxing each Integer in this loop throws a NullPointerException if the
                        // list holds a null element.
                        for (int item : struct.relation) {
                            oprot.writeI32(item);
                        }
                    }
                }
            }
            if (struct.dateUpdated != null) {
                if (struct.isSetDateUpdated()) {
                    oprot.writeFieldBegin(DATE_UPDATED_FIELD_DESC);
                    oprot.writeString(struct.dateUpdated);
                }
            }
            if (struct.isSetTypeVip()) {
                oprot.writeFieldBegin(TYPE_VIP_FIELD_DESC);
                oprot.writeBool(struct.typeVip);
            }
            if (struct.statusUpdate != null) {
                if (struct.isSetStatusUpdate()) {
                    oprot.writeFieldBegin(STATUS_UPDATE_FIELD_DESC);
                    oprot.writeString(struct.statusUpdate);
                }
            }
            if (struct.isSetStatus()) {
                oprot.writeFieldBegin(STATUS_FIELD_DESC);
                oprot.writeI32(struct.status);
            }
            // writeFieldStop emits the STOP marker that the read loop waits for to end the struct.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    /**
     * Like the standard factory, this returns a new stateless scheme object on every call.
     */
    private static class ComicEntTupleSchemeFactory implements SchemeFactory {
        public ComicEntTupleScheme getScheme() {
            return new ComicEntTupleScheme();
        }
    }

    /**
     * Positional encoding with no field ids or type codes: id first, then a 15-bit presence mask,
     * then the present values in a fixed order. Reader and writer must agree exactly on bit
     * numbers and order, since there is no way to skip unknown data.
     */
    private static class ComicEntTupleScheme extends TupleScheme<ComicEnt> {

        @Override
        public void write(TProtocol prot, ComicEnt struct) throws TException {
            // This scheme casts the protocol to TTupleProtocol, so any other protocol class fails here with
            // ClassCastException.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // id leads without a presence bit because the tuple read always reads it.
            oprot.writeI32(struct.id);
            // Bit i stands for the optional field with wire id i + 2, from name at bit 0 to status
            // at bit 14. For example, with only name and status set, bits 0 and 14 are on, and the
            // values follow as a string and then an int.
            BitSet optionals = new BitSet();
            if (struct.isSetName()) {
                optionals.set(0);
            }
            if (struct.isSetAuthor()) {
                optionals.set(1);
            }
            if (struct.isSetDesc()) {
                optionals.set(2);
            }
            if (struct.isSetCoverImage()) {
                optionals.set(3);
            }
            if (struct.isSetCateName()) {
                optionals.set(4);
            }
            if (struct.isSetTotalChapter()) {
                optionals.set(5);
            }
            if (struct.isSetTotalLiked()) {
                optionals.set(6);
            }
            if (struct.isSetTotalViewed()) {
                optionals.set(7);
            }
            if (struct.isSetTotalDownloaded()) {
                optionals.set(8);
            }
            if (struct.isSetIsLiked()) {
                optionals.set(9);
            }
            if (struct.isSetRelation()) {
                optionals.set(10);
            }
            if (struct.isSetDateUpdated()) {
                optionals.set(11);
            }
            if (struct.isSetTypeVip()) {
                optionals.set(12);
            }
            if (struct.isSetStatusUpdate()) {
                optionals.set(13);
            }
            if (struct.isSetStatus()) {
                optionals.set(14);
            }
            // The width 15 must equal the count passed to readBitSet on the read side; both sides
            // use this fixed number, not the BitSet's own length.
            oprot.writeBitSet(optionals, 15);
            // The values follow in the same order as the bits, and only for fields whose bit was
            // set above.
            if (struct.isSetName()) {
                oprot.writeString(struct.name);
            }
            if (struct.isSetAuthor()) {
                oprot.writeString(struct.author);
            }
            if (struct.isSetDesc()) {
                oprot.writeString(struct.desc);
            }
            if (struct.isSetCoverImage()) {
                oprot.writeString(struct.coverImage);
            }
            if (struct.isSetCateName()) {
                oprot.writeString(struct.cateName);
            }
            if (struct.isSetTotalChapter()) {
                oprot.writeI32(struct.totalChapter);
            }
            if (struct.isSetTotalLiked()) {
                oprot.writeI32(struct.totalLiked);
            }
            if (struct.isSetTotalViewed()) {
                oprot.writeI32(struct.totalViewed);
            }
            if (struct.isSetTotalDownloaded()) {
                oprot.writeI32(struct.totalDownloaded);
            }
            if (struct.isSetIsLiked()) {
                oprot.writeBool(struct.isLiked);
            }
            if (struct.isSetRelation()) {
                {
                    // Unlike the standard scheme, the tuple form writes only the element count
                    // before the elements, with no element type code; the read side assumes I32.
                    oprot.writeI32(struct.relation.size());
                    for (int item : struct.relation) {
                        oprot.writeI32(item);
                    }
                }
            }
            if (struct.isSetDateUpdated()) {
                oprot.writeString(struct.dateUpdated);
            }
            if (struct.isSetTypeVip()) {
                oprot.writeBool(struct.typeVip);
            }
            if (struct.isSetStatusUpdate()) {
                oprot.writeString(struct.statusUpdate);
            }
            if (struct.isSetStatus()) {
                oprot.writeI32(struct.status);
            }
        }

        @Override
        public void read(TProtocol prot, ComicEnt struct) throws TException {
            // The cast requires a TTupleProtocol, as it does in write; any other protocol class
            // throws ClassCastException.
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // id is marked set unconditionally, so the tuple read never raises the missing-id
            // error that the standard read does.
            struct.id = iprot.readI32();
            struct.setIdIsSet(true);
            // Each bit decides whether the next value is consumed. Testing the bits in a different
            // order from write would misalign every later value.
            BitSet incoming = iprot.readBitSet(15);
            if (incoming.get(0)) {
                struct.name = iprot.readString();
                struct.setNameIsSet(true);
            }
            if (incoming.get(1)) {
                struct.author = iprot.readString();
                struct.setAuthorIsSet(true);
            }
            if (incoming.get(2)) {
                struct.desc = iprot.readString();
                struct.setDescIsSet(true);
            }
            if (incoming.get(3)) {
                struct.coverImage = iprot.readString();
                struct.setCoverImageIsSet(true);
            }
            if (incoming.get(4)) {
                struct.cateName = iprot.readString();
                struct.setCateNameIsSet(true);
            }
            if (incoming.get(5)) {
                struct.totalChapter = iprot.readI32();
                struct.setTotalChapterIsSet(true);
            }
            if (incoming.get(6)) {
                struct.totalLiked = iprot.readI32();
                struct.setTotalLikedIsSet(true);
            }
            if (incoming.get(7)) {
                struct.totalViewed = iprot.readI32();
                struct.setTotalViewedIsSet(true);
            }
            if (incoming.get(8)) {
                struct.totalDownloaded = iprot.readI32();
                struct.setTotalDownloadedIsSet(true);
            }
            if (incoming.get(9)) {
                struct.isLiked = iprot.readBool();
                struct.setIsLikedIsSet(true);
            }
            if (incoming.get(10)) {
                {
                    // The count comes straight from the stream and presizes the ArrayList; the
                    // TList wrapper only holds that count. A negative count makes the ArrayList
                    // constructor throw IllegalArgumentException.
                    TList relationList = new TList(TType.I32, iprot.readI32());
                    struct.relation = new ArrayList<Integer>(relationList.size);
                    for (int index = 0; index < relationList.size; ++index) {
                        int element;
                        element = iprot.readI32();
                        struct.relation.add(element);
                    }
                }
                struct.setRelationIsSet(true);
            }
            if (incoming.get(11)) {
                struct.dateUpdated = iprot.readString();
                struct.setDateUpdatedIsSet(true);
            }
            if (incoming.get(12)) {
                struct.typeVip = iprot.readBool();
                struct.setTypeVipIsSet(true);
            }
            if (incoming.get(13)) {
                struct.statusUpdate = iprot.readString();
                struct.setStatusUpdateIsSet(true);
            }
            if (incoming.get(14)) {
                struct.status = iprot.readI32();
                struct.setStatusIsSet(true);
            }
        }
    }

    /**
     * Turns one JSON object string into a ComicEnt. A null input, or a null result from
     * JSONUtil.DeSerialize, gives null. Every setter is called, so all eight primitives come back
     * marked set even when the JSON omits them, and a reference field is present whenever the
     * holder's value is non-null.
     */
    public static ComicEnt parseEnt(String conent) {
        if (conent != null) {
            ComicEntParse parse = JSONUtil.DeSerialize(conent, ComicEntParse.class);
            if (parse != null) {
                // The constructor marks id set, so the result always carries the id that the
                // standard read requires.
                ComicEnt entity = new ComicEnt(parse.id);
                entity.setName(parse.name);
                entity.setAuthor(parse.author);
                entity.setDesc(parse.desc);
                entity.setCoverImage(parse.coverImage);
                entity.setCateName(parse.cateName);
                entity.setTotalChapter(parse.totalChapter);
                entity.setTotalLiked(parse.totalLiked);
                entity.setTotalViewed(parse.totalViewed);
                entity.setTotalDownloaded(parse.totalDownloaded);
                entity.setIsLiked(parse.isLiked);
                // The holder's list is stored directly, not copied, so the entity and the holder
                // share it.
                entity.setRelation(parse.relation);
                entity.setDateUpdated(parse.dateUpdated);
                entity.setTypeVip(parse.typeVip);
                entity.setStatusUpdate(parse.statusUpdate);
                entity.setStatus(parse.status);
                return entity;
            }
        }
        return null;
    }

    /**
     * 
     * @param json
     *            JSON数组
     * @return 解析得到的实体列表
     */
    public static List<ComicEnt> parseListEnt(JSONArray json) {
        // Always returns a list, never null, and an empty one for null or empty input. Each array
        // element is read as a string and mapped the same way parseEnt maps it, so the two
        // mappings have to be kept in step by hand.
        List<ComicEnt> comicList = new ArrayList<ComicEnt>();
        try {
            if (json != null && json.length() > 0) {
                for (int i = 0; i < json.length(); i++) {
                    // Elements that come back null, or whose DeSerialize result is null, are
                    // skipped without stopping the loop.
                    String content = json.getString(i);
                    if (content != null) {
                        ComicEntParse parse = JSONUtil.DeSerialize(content, ComicEntParse.class);
                        if (parse != null) {
                            ComicEnt entity = new ComicEnt(parse.id);
                            entity.setName(parse.name);
                            entity.setAuthor(parse.author);
                            entity.setDesc(parse.desc);
                            entity.setCoverImage(parse.coverImage);
                            entity.setCateName(parse.cateName);
                            entity.setTotalChapter(parse.totalChapter);
                            entity.setTotalLiked(parse.totalLiked);
                            entity.setTotalViewed(parse.totalViewed);
                            entity.setTotalDownloaded(parse.totalDownloaded);
                            entity.setIsLiked(parse.isLiked);
                            entity.setRelation(parse.relation);
                            entity.setDateUpdated(parse.dateUpdated);
                            entity.setTypeVip(parse.typeVip);
                            entity.setStatusUpdate(parse.statusUpdate);
                            entity.setStatus(parse.status);
                            comicList.add(entity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop: the stack trace is printed, and the entities built
            // before the failing element are still returned. For example, if element 2 of 5 throws
            // and elements 0 and 1 parsed, the result holds two entities.
            e.printStackTrace();
        }
        return comicList;
    }

    /**
     * 
     * 用于JSON解析
     */
    public class ComicEntParse {
        @SerializedName(value = "id")
        public int id = 0;

        @SerializedName(value = "name")
        public String name = "";

        @SerializedName(value = "author")
        public String author = "";

        @SerializedName(value = "desc")
        public String desc = "";

        @SerializedName(value = "coverImage")
        public String coverImage = "";

        @SerializedName(value = "cateName")
        public String cateName = "";

        @SerializedName(value = "totalChapter")
        public int totalChapter = 0;

        @SerializedName(value = "totalLiked")
        public int totalLiked = 0;

        @SerializedName(value = "totalViewed")
        public int totalViewed = 0;

        @SerializedName(value = "totalDownloaded")
        public int totalDownloaded = 0;

        @SerializedName(value = "isLiked")
        public boolean isLiked = false;

        /**
         * Starts as an empty list rather than null. When this initial list is the one passed to
         * setRelation, the entity's relation counts as present though empty.
         */
        @SerializedName(value = "relation")
        public List<Integer> relation = new ArrayList<Integer>();

        @SerializedName(value = "dateUpdated")
        public String dateUpdated = "";

        @SerializedName(value = "typeVip")
        public boolean typeVip = false;

        @SerializedName(value = "statusUpdate")
        public String statusUpdate = "";

        @SerializedName(value = "status")
        public int status = 0;
    }

}
