/*
 * Holds one chapter record (ids, names, an image list, and read and download flags) and converts
 * it between JSON, Thrift protocols and Java serialization. JSON text is deserialized into the
 * inner ChapterEntParse object, and parseEnt and parseListEnt copy it through the setters. Thrift
 * read and write pick one of two scheme classes by the protocol's scheme class, and Java
 * serialization wraps the standard scheme in a compact protocol. Each field's presence is shared
 * state: string and list fields count as set when non-null, while the int and boolean fields each
 * keep a bit in __isset_bitfield. Setters, unset methods and both schemes update that presence,
 * and equals, compareTo, toString and the writers consult it before using a value.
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

/**
 * Field ids 1 to 12 tie together the TField descriptors, the _Fields constants, the metadata map
 * and the case labels of the standard reader. Adding or renumbering a field means changing all
 * four in step, plus the bit positions used by the tuple scheme.
 */
public class ChapterEnt implements Serializable, Cloneable,
		TBase<ChapterEnt, ChapterEnt._Fields> {
	/**
	 * The standard writer emits these descriptors before each value. The type code in each must
	 * equal the one the standard reader checks for that id, or the reader skips the value; for
	 * example, ID is written as I32 under id 1.
	 */
	private static final TStruct STRUCT_DESC = new TStruct("ChapterEnt");
	private static final TField ID_FIELD_DESC = new TField("id",TType.I32, (short) 1);
	private static final TField NAME_FIELD_DESC = new TField("name", TType.STRING,(short) 2);
	private static final TField COMIC_ID_FIELD_DESC = new TField("comicId", TType.I32,
			(short) 3);
	private static final TField COMIC_NAME_FIELD_DESC = new TField("comicName",TType.STRING, (short) 4);
	private static final TField DOMAIN_FIELD_DESC = new TField("domain",TType.STRING,(short) 5);
	private static final TField ORDER_FIELD_DESC = new TField("order",TType.I32,(short) 6);
	private static final TField COVER_IMAGE_FIELD_DESC = new TField("coverImage",TType.STRING,(short) 7);
	private static final TField TOTAL_IMG_FIELD_DESC = new TField("totalImg",TType.I32,(short) 8);
	/**
	 * Declared as LIST. The writer follows it with a list header whose element type is STRING.
	 */
	private static final TField IMGS_FIELD_DESC = new TField("imgs",TType.LIST,(short) 9);
	private static final TField DATE_CREATED_FIELD_DESC = new TField("dateCreated",TType.STRING,(short) 10);
	private static final TField IS_READED_FIELD_DESC = new TField("isReaded",TType.BOOL,(short) 11);
	private static final TField IS_DOWNLOADED_FIELD_DESC = new TField("isDownloaded",TType.BOOL,(short) 12);
	/**
	 * Keyed by scheme class. read and write look up the protocol's getScheme() class, so
	 * only the two classes registered below are accepted.
	 */
	private static final Map<Class<? extends IScheme>, SchemeFactory>
			schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

	static {
		schemes.put(StandardScheme.class, new ChapterEntStandardSchemeFactory());
		schemes.put(TupleScheme.class, new ChapterEntTupleSchemeFactory());
	}

	/**
	 * Gson's SerializedName gives the JSON key for each field, and each key equals the Thrift
	 * field name. String fields start as empty strings, so a new instance already reports them as
	 * set. The int and boolean fields start unset until a setter or reader sets their bit.
	 */
	@com.google.gson.annotations.SerializedName("id")
	public int id = 0;
	@com.google.gson.annotations.SerializedName("name")
	public String name = "";
	@com.google.gson.annotations.SerializedName("comicId")
	public int comicId = 0;
	@com.google.gson.annotations.SerializedName("comicName")
	public String comicName = "";
	@com.google.gson.annotations.SerializedName("domain")
	public String domain = "";
	@com.google.gson.annotations.SerializedName("order")
	public int order = 0;
	@com.google.gson.annotations.SerializedName("coverImage")
	public String coverImage = "";
	@com.google.gson.annotations.SerializedName("totalImg")
	public int totalImg = 0;
	@com.google.gson.annotations.SerializedName("imgs")
	public List<String> imgs = new ArrayList<String>();
	@com.google.gson.annotations.SerializedName("dateCreated")
	public String dateCreated = "";
	@com.google.gson.annotations.SerializedName("isReaded")
	public boolean isReaded;
	@com.google.gson.annotations.SerializedName("isDownloaded")
	public boolean isDownloaded;

	// Intermediate object deserialized from JSON
	public class ChapterEntParse {
		@com.google.gson.annotations.SerializedName("id")
		public int id = 0;
		@com.google.gson.annotations.SerializedName("name")
		public String name = "";
		@com.google.gson.annotations.SerializedName("comicId")
		public int comicId = 0;
		@com.google.gson.annotations.SerializedName("comicName")
		public String comicName = "";
		@com.google.gson.annotations.SerializedName("domain")
		public String domain = "";
		@com.google.gson.annotations.SerializedName("order")
		public int order = 0;
		@com.google.gson.annotations.SerializedName("coverImage")
		public String coverImage = "";
		@com.google.gson.annotations.SerializedName("totalImg")
		public int totalImg = 0;
		@com.google.gson.annotations.SerializedName("imgs")
		public List<String> imgs = new ArrayList<String>();
		@com.google.gson.annotations.SerializedName("dateCreated")
		public String dateCreated = "";
		@com.google.gson.annotations.SerializedName("isReaded")
		public boolean isReaded;
		@com.google.gson.annotations.SerializedName("isDownloaded")
		public boolean isDownloaded;
	}

	/**
	 * Never returns null. A null string, or a null result from JSONUtil.DeSerialize, yields a
	 * fresh default instance whose strings are empty and whose int and boolean bits are all clear.
	 * When parsing succeeds, every int and boolean setter runs, so all six bits end up set even
	 * for keys missing from the JSON; those fields hold the ChapterEntParse defaults, 0 or false.
	 * A null string or list in the parse result leaves that field unset, because presence is
	 * null-ness.
	 */
	public static ChapterEnt parseEnt(String jsonString) {
		ChapterEnt instance = new ChapterEnt();
		if (jsonString != null) {
			ChapterEntParse parse = JSONUtil.DeSerialize(
					jsonString, ChapterEntParse.class);
			if (parse != null) {
				instance.setId(parse.id);
				instance.setComicId(parse.comicId);
				instance.setName(parse.name);
				instance.setComicName(parse.comicName);
				instance.setDomain(parse.domain);
				instance.setOrder(parse.order);
				instance.setCoverImage(parse.coverImage);
				instance.setTotalImg(parse.totalImg);
				// Stores the parsed list itself rather than a copy.
				instance.setImgs(parse.imgs);
				instance.setDateCreated(parse.dateCreated);
				instance.setIsReaded(parse.isReaded);
				instance.setIsDownloaded(parse.isDownloaded);
			}
		}
		return instance;
	}

	/**
	 * Returns an empty list for a null or empty array. Each element is read as a string and
	 * deserialized on its own, and elements that deserialize to null are dropped, so the result
	 * can be shorter than the array. Any exception stops the loop: chapters added before it stay
	 * in the returned list and the remaining elements are not parsed.
	 */
	public static List<ChapterEnt> parseListEnt(JSONArray array) {
		List<ChapterEnt> list = new ArrayList<ChapterEnt>();
		if (array != null && array.length() > 0) {
			try {
				for (int i = 0; i < array.length(); i++) {
					String jsonString = array.getString(i);
					if (jsonString != null) {
						ChapterEntParse parse = (ChapterEntParse) JSONUtil
								.DeSerialize(jsonString, ChapterEntParse.class);
						if (parse != null) {
							ChapterEnt instance = new ChapterEnt();
							instance.setId(parse.id);
							instance.setComicId(parse.comicId);
							instance.setName(parse.name);
							instance.setComicName(parse.comicName);
							instance.setDomain(parse.domain);
							instance.setOrder(parse.order);
							instance.setCoverImage(parse.coverImage);
							instance.setTotalImg(parse.totalImg);
							instance.setImgs(parse.imgs);
							instance.setDateCreated(parse.dateCreated);
							instance.setIsReaded(parse.isReaded);
							instance.setIsDownloaded(parse.isDownloaded);
							list.add(instance);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Maps Thrift field ids and names to constants, through which TBase addresses fields
	 * generically in setFieldValue, getFieldValue and isSet.
	 */
	public enum _Fields implements TFieldIdEnum {
		ID((short) 1, "id"),
		NAME((short) 2, "name"),
		COMIC_ID((short) 3, "comicId"),
		COMIC_NAME((short) 4, "comicName"),
		DOMAIN((short) 5, "domain"),
		ORDER((short) 6, "order"),
		COVER_IMAGE((short) 7, "coverImage"),
		TOTAL_IMG((short) 8, "totalImg"),
		IMGS((short) 9, "imgs"),
		DATE_CREATED((short) 10, "dateCreated"),
		IS_READED((short) 11, "isReaded"),
		IS_DOWNLOADED((short) 12, "isDownloaded");

		/**
		 * The static block fills this once from every constant, keyed by the Thrift field name.
		 * findByName("comicId") gives COMIC_ID, and a name not in the map gives null; lookups are
		 * case sensitive.
		 */
		private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

		static {
			for (_Fields field : EnumSet.allOf(_Fields.class)) {
				byName.put(field.getFieldName(), field);
			}
		}

		/**
		 * Returns null for any id outside 1 to 12. fieldForId passes that null on unchanged, while
		 * the standard reader has its own switch and skips unknown ids.
		 */
		public static _Fields findByThriftId(int fieldId) {
			switch (fieldId) {
			case 1: // ID
				return ID;
			case 2: // NAME
				return NAME;
			case 3: // COMIC_ID
				return COMIC_ID;
			case 4: // COMIC_NAME
				return COMIC_NAME;
			case 5: // DOMAIN
				return DOMAIN;
			case 6: // ORDER
				return ORDER;
			case 7: // COVER_IMAGE
				return COVER_IMAGE;
			case 8: // TOTAL_IMG
				return TOTAL_IMG;
			case 9: // IMGS
				return IMGS;
			case 10: // DATE_CREATED
				return DATE_CREATED;
			case 11: // IS_READED
				return IS_READED;
			case 12: // IS_DOWNLOADED
				return IS_DOWNLOADED;
			default:
				return null;
			}
		}

		/**
		 * For callers that treat an unknown id as an error. For example, findByThriftIdOrThrow(13)
		 * throws IllegalArgumentException with the message "Field 13 doesn't exist!".
		 */
		public static _Fields findByThriftIdOrThrow(int fieldId) {
			_Fields fields = findByThriftId(fieldId);
			if (fields == null) {
				throw new IllegalArgumentException("Field " + fieldId
						+ " doesn't exist!");
			}
			return fields;
		}

		public static _Fields findByName(String name) {
			return byName.get(name);
		}

		private final short _thriftId;
		private final String _fieldName;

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

	/**
	 * Only id is REQUIRED, and the standard reader enforces this by throwing when no id was read.
	 * The other fields are OPTIONAL and are written only when present.
	 */
	public static final Map<_Fields, FieldMetaData> metaDataMap;

	static {
		// EnumMap keeps entries in _Fields order. The map is made unmodifiable before it is
		// published and handed to addStructMetaDataMap.
		Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(
				_Fields.class);
		tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.REQUIRED,
				new FieldValueMetaData(TType.I32)));
		tmpMap.put(_Fields.NAME, new FieldMetaData("name", TFieldRequirementType.OPTIONAL,
				new FieldValueMetaData(TType.STRING)));
		tmpMap.put(_Fields.COMIC_ID, new FieldMetaData("comicId", TFieldRequirementType.OPTIONAL,
				new FieldValueMetaData(TType.I32)));
		tmpMap.put(_Fields.COMIC_NAME, new FieldMetaData("comicName", TFieldRequirementType.OPTIONAL,
				new FieldValueMetaData(TType.STRING)));
		tmpMap.put(_Fields.DOMAIN, new FieldMetaData("domain", TFieldRequirementType.OPTIONAL,
				new FieldValueMetaData(TType.STRING)));
		tmpMap.put(_Fields.ORDER, new FieldMetaData("order", TFieldRequirementType.OPTIONAL,
				new FieldValueMetaData(TType.I32)));
		tmpMap.put(_Fields.COVER_IMAGE, new FieldMetaData("coverImage", TFieldRequirementType.OPTIONAL,
				new FieldValueMetaData(TType.STRING)));
		tmpMap.put(_Fields.TOTAL_IMG, new FieldMetaData("totalImg", TFieldRequirementType.OPTIONAL,
				new FieldValueMetaData(TType.I32)));
		// Describes imgs as a list whose elements are STRING, the same element type the writers
		// put in the list header.
		tmpMap.put(
				_Fields.IMGS,
				new FieldMetaData(
						"imgs",
						TFieldRequirementType.OPTIONAL,
						new ListMetaData(TType.LIST, new FieldValueMetaData(TType.STRING))));
		tmpMap.put(_Fields.DATE_CREATED, new FieldMetaData(
				"dateCreated", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
		tmpMap.put(_Fields.IS_READED, new FieldMetaData("isReaded", TFieldRequirementType.OPTIONAL,
				new FieldValueMetaData(TType.BOOL)));
		tmpMap.put(_Fields.IS_DOWNLOADED, new FieldMetaData("isDownloaded",
				TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.BOOL)));
		metaDataMap = Collections
				.unmodifiableMap(tmpMap);
		// Registers this map under ChapterEnt.class so that Thrift code can look up field metadata
		// by struct class.
		FieldMetaData.addStructMetaDataMap(
				ChapterEnt.class, metaDataMap);
	}

	/**
	 * These are bit positions in __isset_bitfield for the six primitive fields. Strings and the
	 * list need no bit because null marks them absent. A byte holds eight bits, so at most two
	 * more primitive fields fit.
	 */
	private static final int __ID_ISSET_ID = 0;
	private static final int __COMICID_ISSET_ID = 1;
	private static final int __ORDER_ISSET_ID = 2;
	private static final int __TOTALIMG_ISSET_ID = 3;
	private static final int __ISREADED_ISSET_ID = 4;
	private static final int __ISDOWNLOADED_ISSET_ID = 5;
	/**
	 * Example: after setId(7) and setOrder(2) on a fresh instance the byte is 1 | 4 = 5.
	 * unsetOrder then clears bit 2 and leaves 1.
	 */
	private byte __isset_bitfield = 0;
	private _Fields optionals[] = { _Fields.NAME, _Fields.COMIC_ID,
			_Fields.COMIC_NAME, _Fields.DOMAIN, _Fields.ORDER,
			_Fields.COVER_IMAGE, _Fields.TOTAL_IMG, _Fields.IMGS,
			_Fields.DATE_CREATED, _Fields.IS_READED, _Fields.IS_DOWNLOADED };

	/**
	 * Sets the booleans to false without marking them set, so isSetIsReaded and isSetIsDownloaded
	 * stay false until a setter or reader runs.
	 */
	public ChapterEnt() {
		this.isReaded = false;
		this.isDownloaded = false;
	}

	/**
	 * The only constructor that marks id as set. With the no-argument constructor id is 0 and
	 * unset, yet both writers still emit it.
	 */
	public ChapterEnt(int id) {
		this();
		this.id = id;
		setIdIsSet(true);
	}

	/**
	 * Copies the presence bits first, so primitive fields keep their set or unset state, then
	 * copies the values. Strings are shared because they are immutable. The imgs list is rebuilt
	 * element by element, so later adds or removes on either instance do not reach the other. If a
	 * string or the list is unset in other, this instance keeps its initializer value (an empty
	 * string or empty list), and that value counts as set in the copy.
	 */
	public ChapterEnt(ChapterEnt other) {
		__isset_bitfield = other.__isset_bitfield;
		this.id = other.id;
		if (other.isSetName()) {
			this.name = other.name;
		}
		this.comicId = other.comicId;
		if (other.isSetComicName()) {
			this.comicName = other.comicName;
		}
		if (other.isSetDomain()) {
			this.domain = other.domain;
		}
		this.order = other.order;
		if (other.isSetCoverImage()) {
			this.coverImage = other.coverImage;
		}
		this.totalImg = other.totalImg;
		if (other.isSetImgs()) {
			List<String> information = new ArrayList<String>();
			for (String u : other.imgs) {
				information.add(u);
			}
			this.imgs = information;
		}
		if (other.isSetDateCreated()) {
			this.dateCreated = other.dateCreated;
		}
		this.isReaded = other.isReaded;
		this.isDownloaded = other.isDownloaded;
	}

	/**
	 * Gives the same result as the copy constructor, including its separate imgs list.
	 */
	public ChapterEnt deepCopy() {
		return new ChapterEnt(this);
	}

	/**
	 * Unlike a new instance, this leaves every field unset: the strings and the list become null
	 * rather than empty, and all six bits are cleared. Calling addToImgs afterwards recreates the
	 * list.
	 */
	public void clear() {
		setIdIsSet(false);
		this.id = 0;
		this.name = null;
		setComicIdIsSet(false);
		this.comicId = 0;
		this.comicName = null;
		this.domain = null;
		setOrderIsSet(false);
		this.order = 0;
		this.coverImage = null;
		setTotalImgIsSet(false);
		this.totalImg = 0;
		this.imgs = null;
		this.dateCreated = null;
		setIsReadedIsSet(false);
		this.isReaded = false;
		setIsDownloadedIsSet(false);
		this.isDownloaded = false;
	}

	/** ID **/
	public int getId() {
		return this.id;
	}

	/**
	 * Returns this so setters can be chained, as in new ChapterEnt().setId(3).setOrder(1).
	 */
	public ChapterEnt setId(int id) {
		this.id = id;
		setIdIsSet(true);
		return this;
	}

	/**
	 * Clears only the bit and leaves the stored value in place. For example, after setId(9) then
	 * unsetId, getId still returns 9 while isSetId is false.
	 */
	public void unsetId() {
		__isset_bitfield &= ~(1 << __ID_ISSET_ID);
	}

	// Returns true if field ID is set (has been assigned a value) and false
	// otherwise
	public boolean isSetId() {
		return EncodingUtils.testBit(__isset_bitfield,
				__ID_ISSET_ID);
	}

	public void setIdIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__ID_ISSET_ID, value);
	}

	/** NAME **/
	public String getName() {
		return this.name;
	}

	/**
	 * A string's presence is its null-ness, so setName(null) acts as unsetName and no bit is
	 * touched.
	 */
	public ChapterEnt setName(String name) {
		this.name = name;
		return this;
	}

	public void unsetName() {
		this.name = null;
	}

	public boolean isSetName() {
		return this.name != null;
	}

	/**
	 * Passing true does nothing, because a string is marked set only by storing a non-null value.
	 * The readers call this right after assigning the value.
	 */
	public void setNameIsSet(boolean value) {
		if (!value) {
			this.name = null;
		}
	}

	/** COMIC_ID **/
	public int getComicId() {
		return this.comicId;
	}

	public ChapterEnt setComicId(int comicId) {
		this.comicId = comicId;
		setComicIdIsSet(true);
		return this;
	}

	public void unsetComicId() {
		__isset_bitfield &= ~(1 << __COMICID_ISSET_ID);
	}

	// Returns true if field comicId is set (has been assigned a value) and
	// false otherwise
	public boolean isSetComicId() {
		return EncodingUtils.testBit(__isset_bitfield,
				__COMICID_ISSET_ID);
	}

	public void setComicIdIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__COMICID_ISSET_ID, value);
	}

	/** COMIC_NAME **/
	public String getComicName() {
		return this.comicName;
	}

	public ChapterEnt setComicName(String name) {
		this.comicName = name;
		return this;
	}

	public void unsetComicName() {
		this.comicName = null;
	}

	public boolean isSetComicName() {
		return this.comicName != null;
	}

	public void setComicNameIsSet(boolean value) {
		if (!value) {
			this.comicName = null;
		}
	}

	/** DOMAIN **/
	public String getDomain() {
		return this.domain;
	}

	public ChapterEnt setDomain(String name) {
		this.domain = name;
		return this;
	}

	public void unsetDomain() {
		this.domain = null;
	}

	public boolean isSetDomain() {
		return this.domain != null;
	}

	public void setDomainIsSet(boolean value) {
		if (!value) {
			this.domain = null;
		}
	}

	/** ORDER **/
	public int getOrder() {
		return this.order;
	}

	public ChapterEnt setOrder(int order) {
		this.order = order;
		setOrderIsSet(true);
		return this;
	}

	public void unsetOrder() {
		__isset_bitfield &= ~(1 << __ORDER_ISSET_ID);
	}

	// Returns true if field order is set (has been assigned a value) and
	// false otherwise
	public boolean isSetOrder() {
		return EncodingUtils.testBit(__isset_bitfield,
				__ORDER_ISSET_ID);
	}

	public void setOrderIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__ORDER_ISSET_ID, value);
	}

	/** COVER_IMAGE **/
	public String getCoverImage() {
		return this.coverImage;
	}

	public ChapterEnt setCoverImage(String name) {
		this.coverImage = name;
		return this;
	}

	public void unsetCoverImage() {
		this.coverImage = null;
	}

	public boolean isSetCoverImage() {
		return this.coverImage != null;
	}

	public void setCoverImageIsSet(boolean value) {
		if (!value) {
			this.coverImage = null;
		}
	}

	/** TOTAL_IMG **/
	public int getTotalImg() {
		return this.totalImg;
	}

	public ChapterEnt setTotalImg(int totalImg) {
		this.totalImg = totalImg;
		setTotalImgIsSet(true);
		return this;
	}

	public void unsetTotalImg() {
		__isset_bitfield &= ~(1 << __TOTALIMG_ISSET_ID);
	}

	// Returns true if field totalImg is set (has been assigned a value) and
	// false otherwise
	public boolean isSetTotalImg() {
		return EncodingUtils.testBit(__isset_bitfield,
				__TOTALIMG_ISSET_ID);
	}

	public void setTotalImgIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__TOTALIMG_ISSET_ID, value);
	}

	/** IMGS **/
	public int getImgsSize() {
		// Reports 0 both for a null list and an empty one; use isSetImgs to tell them apart.
		return (this.imgs == null) ? 0 : this.imgs.size();
	}

	/**
	 * Returns null rather than an empty iterator when imgs is unset, so callers must check before
	 * iterating.
	 */
	public Iterator<String> getImgsIterator() {
		return (this.imgs == null) ? null : this.imgs.iterator();
	}

	/**
	 * Creates the list on first use, for example after clear or unsetImgs, so the add also makes
	 * the field set.
	 */
	public void addToImgs(String u) {
		if (this.imgs == null) {
			this.imgs = new ArrayList<String>();
		}
		this.imgs.add(u);
	}

	/**
	 * Returns the stored list itself, so changes made through it change this instance.
	 */
	public List<String> getImgs() {
		return this.imgs;
	}

	/**
	 * Keeps the given reference, so the caller and this instance share one list. Passing null
	 * unsets the field.
	 */
	public ChapterEnt setImgs(List<String> information) {
		this.imgs = information;
		return this;
	}

	public void unsetImgs() {
		this.imgs = null;
	}

	public boolean isSetImgs() {
		return this.imgs != null;
	}

	public void setImgsIsSet(boolean value) {
		if (!value) {
			this.imgs = null;
		}
	}

	/** DATE_CREATED **/
	public String getDateCreated() {
		return this.dateCreated;
	}

	public ChapterEnt setDateCreated(String name) {
		this.dateCreated = name;
		return this;
	}

	public void unsetDateCreated() {
		this.dateCreated = null;
	}

	public boolean isSetDateCreated() {
		return this.dateCreated != null;
	}

	public void setDateCreatedIsSet(boolean value) {
		if (!value) {
			this.dateCreated = null;
		}
	}

	/** IS_READED **/
	public boolean isIsReaded() {
		return this.isReaded;
	}

	public ChapterEnt setIsReaded(boolean isReaded) {
		this.isReaded = isReaded;
		setIsReadedIsSet(true);
		return this;
	}

	public void unsetIsReaded() {
		__isset_bitfield &= ~(1 << __ISREADED_ISSET_ID);
	}

	public boolean isSetIsReaded() {
		return EncodingUtils.testBit(__isset_bitfield,
				__ISREADED_ISSET_ID);
	}

	public void setIsReadedIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__ISREADED_ISSET_ID, value);
	}

	/** IS_DOWNLOADED **/
	public boolean isIsDownloaded() {
		return this.isDownloaded;
	}

	public ChapterEnt setIsDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
		setIsDownloadedIsSet(true);
		return this;
	}

	public void unsetIsDownloaded() {
		__isset_bitfield &= ~(1 << __ISDOWNLOADED_ISSET_ID);
	}

	// Returns true if field isDownloaded is set (has been assigned a value)
	// and false otherwise
	public boolean isSetIsDownloaded() {
		return EncodingUtils.testBit(__isset_bitfield,
				__ISDOWNLOADED_ISSET_ID);
	}

	public void setIsDownloadedIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__ISDOWNLOADED_ISSET_ID, value);
	}

	/**
	 * Generic setter keyed by _Fields. A null value unsets the field; any other value is cast to
	 * the field's type and passed to the typed setter, so a value of the wrong type throws
	 * ClassCastException. Example: setFieldValue(_Fields.ORDER, 4) boxes 4 to Integer, unboxes it
	 * in the cast and sets bit 2. For a primitive field, null clears only the bit and leaves the
	 * stored value.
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
		case COMIC_ID:
			if (value == null) {
				unsetComicId();
			} else {
				setComicId((Integer) value);
			}
			break;
		case COMIC_NAME:
			if (value == null) {
				unsetComicName();
			} else {
				setComicName((String) value);
			}
			break;
		case DOMAIN:
			if (value == null) {
				unsetDomain();
			} else {
				setDomain((String) value);
			}
			break;
		case ORDER:
			if (value == null) {
				unsetOrder();
			} else {
				setOrder((Integer) value);
			}
			break;
		case COVER_IMAGE:
			if (value == null) {
				unsetCoverImage();
			} else {
				setCoverImage((String) value);
			}
			break;
		case TOTAL_IMG:
			if (value == null) {
				unsetTotalImg();
			} else {
				setTotalImg((Integer) value);
			}
			break;
		case IMGS:
			if (value == null) {
				unsetImgs();
			} else {
				setImgs((List<String>) value);
			}
			break;
		case DATE_CREATED:
			if (value == null) {
				unsetDateCreated();
			} else {
				setDateCreated((String) value);
			}
			break;
		case IS_READED:
			if (value == null) {
				unsetIsReaded();
			} else {
				setIsReaded((Boolean) value);
			}
			break;
		case IS_DOWNLOADED:
			if (value == null) {
				unsetIsDownloaded();
			} else {
				setIsDownloaded((Boolean) value);
			}
			break;
		default:
		}
	}

	/**
	 * Returns the stored value even when the field is unset. Primitives come back boxed, so an
	 * unset comicId still reads as its stored int and never as null; use isSet to tell the cases
	 * apart.
	 */
	public Object getFieldValue(_Fields field) {
		switch (field) {
		case ID:
			return Integer.valueOf(getId());
		case NAME:
			return getName();
		case COMIC_ID:
			return Integer.valueOf(getComicId());
		case COMIC_NAME:
			return getComicName();
		case DOMAIN:
			return getDomain();
		case ORDER:
			return Integer.valueOf(getOrder());
		case COVER_IMAGE:
			return getCoverImage();
		case TOTAL_IMG:
			return Integer.valueOf(getTotalImg());
		case IMGS:
			return getImgs();
		case DATE_CREATED:
			return getDateCreated();
		case IS_READED:
			return Boolean.valueOf(isIsReaded());
		case IS_DOWNLOADED:
			return Boolean.valueOf(isIsDownloaded());
		}
		throw new IllegalStateException();
	}

	/**
	 * Throws IllegalArgumentException for a null field before dispatching to the per-field check.
	 */
	public boolean isSet(_Fields field) {
		if (field == null) {
			throw new IllegalArgumentException();
		}
		switch (field) {
		case ID:
			return isSetId();
		case NAME:
			return isSetName();
		case COMIC_ID:
			return isSetComicId();
		case COMIC_NAME:
			return isSetComicName();
		case DOMAIN:
			return isSetDomain();
		case ORDER:
			return isSetOrder();
		case COVER_IMAGE:
			return isSetCoverImage();
		case TOTAL_IMG:
			return isSetTotalImg();
		case IMGS:
			return isSetImgs();
		case DATE_CREATED:
			return isSetDateCreated();
		case IS_READED:
			return isSetIsReaded();
		case IS_DOWNLOADED:
			return isSetIsDownloaded();
		}
		throw new IllegalStateException();
	}

	/**
	 * Any argument that is not a ChapterEnt, including null, is unequal; a ChapterEnt goes to the
	 * typed overload.
	 */
	@Override
	public boolean equals(Object that) {
		if (that == null) {
			return false;
		}
		if (that instanceof ChapterEnt) {
			return this.equals((ChapterEnt) that);
		}
		return false;
	}

	/**
	 * Compares field by field in id order and returns false at the first difference. Presence
	 * counts: a field set on one side and unset on the other makes the instances unequal even when
	 * the stored values match. Two unset fields are equal whatever they store. id is always
	 * compared, because both of its presence flags are constants.
	 */
	public boolean equals(ChapterEnt other) {
		if (other == null) {
			return false;
		}
		boolean this_present_id = true;
		boolean that_present_id = true;
		if (this_present_id || that_present_id) {
			if (!(this_present_id && that_present_id)) {
				return false;
			}
			if (this.id != other.id) {
				return false;
			}
		}
		boolean this_present_name = true && this.isSetName();
		boolean that_present_name = true && other.isSetName();
		if (this_present_name || that_present_name) {
			if (!(this_present_name && that_present_name)) {
				return false;
			}
			if (!this.name.equals(other.name)) {
				return false;
			}
		}
		boolean this_present_comicId = true && this.isSetComicId();
		boolean that_present_comicId = true && other.isSetComicId();
		if (this_present_comicId || that_present_comicId) {
			if (!(this_present_comicId && that_present_comicId)) {
				return false;
			}
			if (this.comicId != other.comicId) {
				return false;
			}
		}
		boolean this_present_comicName = true && this.isSetComicName();
		boolean that_present_comicName = true && other.isSetComicName();
		if (this_present_comicName || that_present_comicName) {
			if (!(this_present_comicName && that_present_comicName)) {
				return false;
			}
			if (!this.comicName.equals(other.comicName)) {
				return false;
			}
		}
		boolean this_present_domain = true && this.isSetDomain();
		boolean that_present_domain = true && other.isSetDomain();
		if (this_present_domain || that_present_domain) {
			if (!(this_present_domain && that_present_domain)) {
				return false;
			}
			if (!this.domain.equals(other.domain)) {
				return false;
			}
		}
		boolean this_present_order = true && this.isSetOrder();
		boolean that_present_order = true && other.isSetOrder();
		if (this_present_order || that_present_order) {
			if (!(this_present_order && that_present_order)) {
				return false;
			}
			if (this.order != other.order) {
				return false;
			}
		}
		boolean this_present_coverImage = true && this.isSetCoverImage();
		boolean that_present_coverImage = true && other.isSetCoverImage();
		if (this_present_coverImage || that_present_coverImage) {
			if (!(this_present_coverImage && that_present_coverImage)) {
				return false;
			}
			if (!this.coverImage.equals(other.coverImage)) {
				return false;
			}
		}
		boolean this_present_totalImg = true && this.isSetTotalImg();
		boolean that_present_totalImg = true && other.isSetTotalImg();
		if (this_present_totalImg || that_present_totalImg) {
			if (!(this_present_totalImg && that_present_totalImg)) {
				return false;
			}
			if (this.totalImg != other.totalImg) {
				return false;
			}
		}
		boolean this_present_imgs = true && this.isSetImgs();
		boolean that_present_imgs = true && other.isSetImgs();
		if (this_present_imgs || that_present_imgs) {
			if (!(this_present_imgs && that_present_imgs)) {
				return false;
			}
			// List equality goes element by element in order, so the same images in another order
			// are unequal.
			if (!this.imgs.equals(other.imgs)) {
				return false;
			}
		}
		boolean this_present_dateCreated = true && this.isSetDateCreated();
		boolean that_present_dateCreated = true && other.isSetDateCreated();
		if (this_present_dateCreated || that_present_dateCreated) {
			if (!(this_present_dateCreated && that_present_dateCreated)) {
				return false;
			}
			if (!this.dateCreated.equals(other.dateCreated)) {
				return false;
			}
		}
		boolean this_present_isReaded = true && this.isSetIsReaded();
		boolean that_present_isReaded = true && other.isSetIsReaded();
		if (this_present_isReaded || that_present_isReaded) {
			if (!(this_present_isReaded && that_present_isReaded)) {
				return false;
			}
			if (this.isReaded != other.isReaded) {
				return false;
			}
		}
		boolean this_present_isDownloaded = true && this.isSetIsDownloaded();
		boolean that_present_isDownloaded = true && other.isSetIsDownloaded();
		if (this_present_isDownloaded || that_present_isDownloaded) {
			if (!(this_present_isDownloaded && that_present_isDownloaded)) {
				return false;
			}
			if (this.isDownloaded != other.isDownloaded) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	/**
	 * Orders by field id. For each field, the instance without it sorts first, because Boolean
	 * false compares below true; if both have it, the values decide. The first non-zero result is
	 * returned. Example: if both ids are 5 and only other has name set, the result is -1 before
	 * any name is compared.
	 */
	@Override
	public int compareTo(ChapterEnt other) {
		int lastComparison = 0;
		// Classes can differ only when one is a subclass. Then the class names decide the order
		// and no fields are compared.
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}
		lastComparison = Boolean.valueOf(isSetId()).compareTo(other.isSetId());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetId()) {
			lastComparison = TBaseHelper.compareTo(this.id,
					other.id);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetName()).compareTo(
				other.isSetName());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetName()) {
			lastComparison = TBaseHelper.compareTo(this.name,
					other.name);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetComicId()).compareTo(
				other.isSetComicId());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetComicId()) {
			lastComparison = TBaseHelper.compareTo(this.comicId,
					other.comicId);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetComicName()).compareTo(
				other.isSetComicName());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetComicName()) {
			lastComparison = TBaseHelper.compareTo(this.comicName,
					other.comicName);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetDomain()).compareTo(
				other.isSetDomain());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetDomain()) {
			lastComparison = TBaseHelper.compareTo(this.domain,
					other.domain);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetOrder()).compareTo(
				other.isSetOrder());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetOrder()) {
			lastComparison = TBaseHelper.compareTo(this.order,
					other.order);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetCoverImage()).compareTo(
				other.isSetCoverImage());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetCoverImage()) {
			lastComparison = TBaseHelper.compareTo(this.coverImage,
					other.coverImage);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetTotalImg()).compareTo(
				other.isSetTotalImg());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetTotalImg()) {
			lastComparison = TBaseHelper.compareTo(this.totalImg,
					other.totalImg);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetImgs()).compareTo(
				other.isSetImgs());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetImgs()) {
			lastComparison = TBaseHelper.compareTo(this.imgs,
					other.imgs);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetDateCreated()).compareTo(
				other.isSetDateCreated());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetDateCreated()) {
			lastComparison = TBaseHelper.compareTo(this.dateCreated,
					other.dateCreated);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetIsReaded()).compareTo(
				other.isSetIsReaded());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetIsReaded()) {
			lastComparison = TBaseHelper.compareTo(this.isReaded,
					other.isReaded);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetIsDownloaded()).compareTo(
				other.isSetIsDownloaded());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetIsDownloaded()) {
			lastComparison = TBaseHelper.compareTo(this.isDownloaded,
					other.isDownloaded);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	/**
	 * Returns null for an unknown id, as findByThriftId does.
	 */
	@Override
	public ChapterEnt._Fields fieldForId(int fieldId) {
		return ChapterEnt._Fields.findByThriftId(fieldId);
	}

	@Override
	public void read(TProtocol iprot) throws TException {
		// If getScheme() returns a class not in schemes, get yields null and this line throws
		// NullPointerException.
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	/**
	 * Picks the scheme the same way read does. Protocols whose scheme is StandardScheme, such as
	 * binary and compact, use the field-tagged encoding, and TTupleProtocol uses the tuple
	 * encoding.
	 */
	@Override
	public void write(TProtocol oprot) throws TException {
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	/**
	 * id is always printed, even when unset, and first is cleared right after it, so every later
	 * field gets a comma prefix. Other fields appear only when set. Example: after clear, setId(3)
	 * and setOrder(2), the result is ChapterEnt(id:3, order:2).
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("ChapterEnt(");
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
		if (isSetComicId()) {
			if (!first)
				sb.append(", ");
			sb.append("comicId:");
			sb.append(this.comicId);
			first = false;
		}
		if (isSetComicName()) {
			if (!first)
				sb.append(", ");
			sb.append("comicName:");
			if (this.comicName == null) {
				sb.append("null");
			} else {
				sb.append(this.comicName);
			}
			first = false;
		}
		if (isSetDomain()) {
			if (!first)
				sb.append(", ");
			sb.append("domain:");
			if (this.domain == null) {
				sb.append("null");
			} else {
				sb.append(this.domain);
			}
			first = false;
		}
		if (isSetOrder()) {
			if (!first)
				sb.append(", ");
			sb.append("order:");
			sb.append(this.order);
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
		if (isSetTotalImg()) {
			if (!first)
				sb.append(", ");
			sb.append("totalImg:");
			sb.append(this.totalImg);
			first = false;
		}
		if (isSetImgs()) {
			if (!first)
				sb.append(", ");
			sb.append("imgs:");
			if (this.imgs == null) {
				sb.append("null");
			} else {
				sb.append(this.imgs);
			}
			first = false;
		}
		if (isSetDateCreated()) {
			if (!first)
				sb.append(", ");
			sb.append("dateCreated:");
			if (this.dateCreated == null) {
				sb.append("null");
			} else {
				sb.append(this.dateCreated);
			}
			first = false;
		}
		if (isSetIsReaded()) {
			if (!first)
				sb.append(", ");
			sb.append("isReaded:");
			sb.append(this.isReaded);
			first = false;
		}
		if (isSetIsDownloaded()) {
			if (!first)
				sb.append(", ");
			sb.append("isDownloaded:");
			sb.append(this.isDownloaded);
			first = false;
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Both standard scheme methods call this, and it adds no checks; the required-id check is in
	 * the standard reader.
	 */
	public void validate() throws TException {
	}

	/**
	 * Java serialization stores the struct as Thrift compact bytes instead of default field
	 * serialization, and a TException is rethrown wrapped in IOException. The compact protocol
	 * maps to the standard scheme, so the standard writer's presence rules apply.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			write(new TCompactProtocol(
					new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	/**
	 * Reads back what writeObject wrote. No constructor or field initializer runs, so fields
	 * absent from the stream stay null, 0 or false and count as unset. A missing id makes the
	 * standard reader throw, and that error reaches the caller as an IOException.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		try {
			// Java deserialization skips the constructor, so reset the isset
			// flags first
			__isset_bitfield = 0;
			read(new TCompactProtocol(
					new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	/**
	 * Returns a new scheme object on each call, and read and write call it every time.
	 */
	private static class ChapterEntStandardSchemeFactory implements
			SchemeFactory {
		public ChapterEntStandardScheme getScheme() {
			return new ChapterEntStandardScheme();
		}
	}

	private static class ChapterEntStandardScheme extends
			StandardScheme<ChapterEnt> {
		/**
		 * Reads into the given struct without clearing it first, so fields absent from the stream
		 * keep whatever the struct held. Each case assigns the value directly and then marks the
		 * field present.
		 */
		public void read(TProtocol iprot, ChapterEnt struct)
				throws TException {
			iprot.readStructBegin();
			while (true) {
				TField schemeField = iprot.readFieldBegin();
				// A STOP type code ends the loop. Any other code is dispatched on the field id in
				// schemeField.id.
				if (schemeField.type == TType.STOP) {
					break;
				}
				// Each case stores the value only when the type code matches the one declared for
				// that field: I32 for ints, STRING for strings, LIST for the list, BOOL for booleans.
				// Otherwise, and for unknown ids, the value is skipped by its code and the
				// struct is left untouched.
				switch (schemeField.id) {
				case 1: // ID
					if (schemeField.type == TType.I32) {
						struct.id = iprot.readI32();
						struct.setIdIsSet(true);
					} else {
						TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 2: // NAME
					if (schemeField.type == TType.STRING) {
						struct.name = iprot.readString();
						struct.setNameIsSet(true);
					} else {
						TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 3: // COMIC_ID
					if (schemeField.type == TType.I32) {
						struct.comicId = iprot.readI32();
						struct.setComicIdIsSet(true);
					} else {
						TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 4: // COMIC_NAME
					if (schemeField.type == TType.STRING) {
						struct.comicName = iprot.readString();
						struct.setComicNameIsSet(true);
					} else {
						TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 5: // DOMAIN
					if (schemeField.type == TType.STRING) {
						struct.domain = iprot.readString();
						struct.setDomainIsSet(true);
					} else {
						TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 6: // ORDER
					if (schemeField.type == TType.I32) {
						struct.order = iprot.readI32();
						struct.setOrderIsSet(true);
					} else {
						TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 7: // COVERIMAGE
					if (schemeField.type == TType.STRING) {
						struct.coverImage = iprot.readString();
						struct.setCoverImageIsSet(true);
					} else {
						TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 8: // TOTAL_IMG
					if (schemeField.type == TType.I32) {
						struct.totalImg = iprot.readI32();
						struct.setTotalImgIsSet(true);
					} else {
						TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 9: // IMGS
					if (schemeField.type == TType.LIST) {
						{
							// Preallocates with the size from the header, then reads exactly that
							// many strings. A size of 0 yields an empty list that still counts as
							// present.
							TList list = iprot.readListBegin();
							struct.imgs = new ArrayList<String>(list.size);
							for (int index = 0; index < list.size; ++index) {
								String elem;
								elem = iprot.readString();
								struct.imgs.add(elem);
							}
						}
						struct.setImgsIsSet(true);
					} else {
						TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 10: // DATE_CREATED
					if (schemeField.type == TType.STRING) {
						struct.dateCreated = iprot.readString();
						struct.setDateCreatedIsSet(true);
					} else {
						TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 11: // IS_READED
					if (schemeField.type == TType.BOOL) {
						struct.isReaded = iprot.readBool();
						struct.setIsReadedIsSet(true);
					} else {
						TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 12: // IS_DOWNLOADED
					if (schemeField.type == TType.BOOL) {
						struct.isDownloaded = iprot.readBool();
						struct.setIsDownloadedIsSet(true);
					} else {
						TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				default:
					TProtocolUtil.skip(iprot, schemeField.type);
				}
			}
			iprot.readStructEnd();

			// check for required fields of primitive type
			if (!struct.isSetId()) {
				throw new TProtocolException(
						"Required field 'id' was not found in serialized data! Struct: "
								+ struct.toString());
			}
			struct.validate();
		}

		/**
		 * Writes id unconditionally, strings and the list only when non-null, and primitives only
		 * when their bit is set. Example: after clear and setId(4), only field 1 and the stop
		 * marker are written.
		 */
		public void write(TProtocol oprot, ChapterEnt struct)
				throws TException {
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			oprot.writeFieldBegin(ChapterEnt.ID_FIELD_DESC);
			oprot.writeI32(struct.id);
			if (struct.name != null) {
				if (struct.isSetName()) {
					oprot.writeFieldBegin(ChapterEnt.NAME_FIELD_DESC);
					oprot.writeString(struct.name);
				}
			}
			if (struct.isSetComicId()) {
				oprot.writeFieldBegin(ChapterEnt.COMIC_ID_FIELD_DESC);
				oprot.writeI32(struct.comicId);
			}
			if (struct.comicName != null) {
				if (struct.isSetComicName()) {
					oprot.writeFieldBegin(ChapterEnt.COMIC_NAME_FIELD_DESC);
					oprot.writeString(struct.comicName);
				}
			}
			if (struct.domain != null) {
				if (struct.isSetDomain()) {
					oprot.writeFieldBegin(ChapterEnt.DOMAIN_FIELD_DESC);
					oprot.writeString(struct.domain);
				}
			}
			if (struct.isSetOrder()) {
				oprot.writeFieldBegin(ChapterEnt.ORDER_FIELD_DESC);
				oprot.writeI32(struct.order);
			}
			if (struct.coverImage != null) {
				if (struct.isSetCoverImage()) {
					oprot.writeFieldBegin(ChapterEnt.COVER_IMAGE_FIELD_DESC);
					oprot.writeString(struct.coverImage);
				}
			}
			if (struct.isSetTotalImg()) {
				oprot.writeFieldBegin(ChapterEnt.TOTAL_IMG_FIELD_DESC);
				oprot.writeI32(struct.totalImg);
			}
			if (struct.imgs != null) {
				if (struct.isSetImgs()) {
					oprot.writeFieldBegin(ChapterEnt.IMGS_FIELD_DESC);
					{
						// The header carries element type STRING and the size. Read expects LIST
						// for this field and reads exactly that many strings back.
						oprot.writeListBegin(new TList(
								TType.STRING, struct.imgs.size()));
						for (String img : struct.imgs) {
							oprot.writeString(img);
						}
					}
				}
			}
			if (struct.dateCreated != null) {
				if (struct.isSetDateCreated()) {
					oprot.writeFieldBegin(ChapterEnt.DATE_CREATED_FIELD_DESC);
					oprot.writeString(struct.dateCreated);
				}
			}
			if (struct.isSetIsReaded()) {
				oprot.writeFieldBegin(ChapterEnt.IS_READED_FIELD_DESC);
				oprot.writeBool(struct.isReaded);
			}
			if (struct.isSetIsDownloaded()) {
				oprot.writeFieldBegin(ChapterEnt.IS_DOWNLOADED_FIELD_DESC);
				oprot.writeBool(struct.isDownloaded);
			}
			// The stop marker ends the reader's loop; without it the reader would keep reading
			// into the bytes that follow.
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	private static class ChapterEntTupleSchemeFactory implements
			SchemeFactory {
		public ChapterEntTupleScheme getScheme() {
			return new ChapterEntTupleScheme();
		}
	}

	/**
	 * Writes no field ids or type codes, only id, then an 11-bit presence set, then the present
	 * values in a fixed order. Reader and writer must agree exactly on bit numbers and value
	 * order, or values are read into the wrong fields.
	 */
	private static class ChapterEntTupleScheme extends TupleScheme<ChapterEnt> {

		@Override
		public void write(TProtocol prot, ChapterEnt struct)
				throws TException {
			// The cast requires the protocol to be a TTupleProtocol; any other protocol throws
			// ClassCastException here.
			TTupleProtocol oprot = (TTupleProtocol) prot;
			// id goes first, and the tuple reader marks it set unconditionally, so this scheme has
			// no required-field check.
			oprot.writeI32(struct.id);
			BitSet optionals = new BitSet();
			if (struct.isSetName()) {
				optionals.set(0);
			}
			if (struct.isSetComicId()) {
				optionals.set(1);
			}
			if (struct.isSetComicName()) {
				optionals.set(2);
			}
			if (struct.isSetDomain()) {
				optionals.set(3);
			}
			if (struct.isSetOrder()) {
				optionals.set(4);
			}
			if (struct.isSetCoverImage()) {
				optionals.set(5);
			}
			if (struct.isSetTotalImg()) {
				optionals.set(6);
			}
			if (struct.isSetImgs()) {
				optionals.set(7);
			}
			if (struct.isSetDateCreated()) {
				optionals.set(8);
			}
			if (struct.isSetIsReaded()) {
				optionals.set(9);
			}
			if (struct.isSetIsDownloaded()) {
				optionals.set(10);
			}
			// The 11 must equal the count passed to readBitSet(11) in read. Bit i is the i-th entry of the
			// optionals array: NAME is bit 0 and IS_DOWNLOADED is bit 10.
			oprot.writeBitSet(optionals, 11);
			// Values follow in bit order, which is also field id order, and the reader takes them
			// in the same sequence. Example: with name and a two-entry imgs present, the stream is
			// id, bits {0, 7}, the name, the I32 2, then both strings.
			if (struct.isSetName()) {
				oprot.writeString(struct.name);
			}
			if (struct.isSetComicId()) {
				oprot.writeI32(struct.comicId);
			}
			if (struct.isSetComicName()) {
				oprot.writeString(struct.comicName);
			}
			if (struct.isSetDomain()) {
				oprot.writeString(struct.domain);
			}
			if (struct.isSetOrder()) {
				oprot.writeI32(struct.order);
			}
			if (struct.isSetCoverImage()) {
				oprot.writeString(struct.coverImage);
			}
			if (struct.isSetTotalImg()) {
				oprot.writeI32(struct.totalImg);
			}
			if (struct.isSetImgs()) {
				{
					// The list is framed by a bare I32 count rather than a list header, since the
					// element type is fixed as STRING.
					oprot.writeI32(struct.imgs.size());
					for (String img : struct.imgs) {
						oprot.writeString(img);
					}
				}
			}
			if (struct.isSetDateCreated()) {
				oprot.writeString(struct.dateCreated);
			}
			if (struct.isSetIsReaded()) {
				oprot.writeBool(struct.isReaded);
			}
			if (struct.isSetIsDownloaded()) {
				oprot.writeBool(struct.isDownloaded);
			}
		}

		@Override
		public void read(TProtocol prot, ChapterEnt struct)
				throws TException {
			// Like the tuple writer, this requires a TTupleProtocol.
			TTupleProtocol iprot = (TTupleProtocol) prot;
			struct.id = iprot.readI32();
			struct.setIdIsSet(true);
			// Reads 11 bits, the width the writer passed to writeBitSet. A clear bit leaves that
			// field as it was in the struct.
			BitSet incoming = iprot.readBitSet(11);
			if (incoming.get(0)) {
				struct.name = iprot.readString();
				struct.setNameIsSet(true);
			}
			if (incoming.get(1)) {
				struct.comicId = iprot.readI32();
				struct.setComicIdIsSet(true);
			}
			if (incoming.get(2)) {
				struct.comicName = iprot.readString();
				struct.setComicNameIsSet(true);
			}
			if (incoming.get(3)) {
				struct.domain = iprot.readString();
				struct.setDomainIsSet(true);
			}
			if (incoming.get(4)) {
				struct.order = iprot.readI32();
				struct.setOrderIsSet(true);
			}
			if (incoming.get(5)) {
				struct.coverImage = iprot.readString();
				struct.setCoverImageIsSet(true);
			}
			if (incoming.get(6)) {
				struct.totalImg = iprot.readI32();
				struct.setTotalImgIsSet(true);
			}
			if (incoming.get(7)) {
				{
					// Builds a TList from the bare count only to hold the size; no list header is
					// read.
					TList list = new TList(
							TType.STRING,
							iprot.readI32());
					struct.imgs = new ArrayList<String>(list.size);
					for (int index = 0; index < list.size; ++index) {
						String elem;
						elem = iprot.readString();
						struct.imgs.add(elem);
					}
				}
				struct.setImgsIsSet(true);
			}
			if (incoming.get(8)) {
				struct.dateCreated = iprot.readString();
				struct.setDateCreatedIsSet(true);
			}
			if (incoming.get(9)) {
				struct.isReaded = iprot.readBool();
				struct.setIsReadedIsSet(true);
			}
			if (incoming.get(10)) {
				struct.isDownloaded = iprot.readBool();
				struct.setIsDownloadedIsSet(true);
			}
		}

	}
}
