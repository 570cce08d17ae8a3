/*
 * Holds four lists, one of ShowcaseEnt and three of ComicEnt, and moves them between JSON, Thrift
 * protocols and Java serialization. Data comes in through the JSONObject constructor, through
 * read, or through Java deserialization, which itself runs the compact protocol. read hands off to
 * a field-tagged standard scheme or a compact tuple scheme, depending on the protocol. A field
 * counts as present exactly when its list is non-null; isSet, equals, compareTo, toString and both
 * writes key on that test, and clear or unset makes a field absent. Field ids 1 to 4 tie the field
 * descriptors, the _Fields enum, the metadata map and both schemes together.
 */
package net.mm.s.cs.entity;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomePageEnt implements TBase<HomePageEnt, HomePageEnt._Fields>, java.io.Serializable, Cloneable {
	/**
	 * The struct name passed to writeStructBegin in the standard write; toString prints the same
	 * text as its prefix.
	 */
	private static final TStruct STRUCT_DESC = new TStruct("HomePageViewEnt");

	/**
	 * The ids 1 to 4 must match the _Fields constants, findByThriftId and the case labels in the
	 * standard read. The LIST type written here is the only one that read accepts for these
	 * ids.
	 */
	private static final TField SHOWCASE_FIELD_DESC = new TField("showcase", TType.LIST, (short) 1);
	private static final TField SUGGEST_FIELD_DESC = new TField("suggest", TType.LIST, (short) 2);
	private static final TField RECOMMEND_FIELD_DESC = new TField("recommend", TType.LIST, (short) 3);
	private static final TField UPDATED_FIELD_DESC = new TField("updated", TType.LIST, (short) 4);

	/**
	 * Maps a protocol's scheme class to the factory that builds the matching scheme; read and
	 * write look up here, and only the standard and tuple classes are registered, so a protocol
	 * reporting any other scheme class finds no entry.
	 */
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

	static {
		// Filled once when the class loads and only read afterwards.
		schemes.put(StandardScheme.class, new HomePageViewEntStandardSchemeFactory());
		schemes.put(TupleScheme.class, new HomePageViewEntTupleSchemeFactory());
	}

	//首页轮播图
	@com.google.gson.annotations.SerializedName("showcase")
	public List<ShowcaseEnt> showcase = new ArrayList<>();
	//编辑推荐
	@com.google.gson.annotations.SerializedName("suggest")
	public List<ComicEnt> suggest = new ArrayList<>();
	//推荐阅读
	@com.google.gson.annotations.SerializedName("recommend")
	public List<ComicEnt> recommend = new ArrayList<>();
	//最近更新
	@com.google.gson.annotations.SerializedName("updated")
	public List<ComicEnt> updated = new ArrayList<>();

	/**
	 * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
	 */
	public enum _Fields implements TFieldIdEnum {
		//首页轮播图
		SHOWCASE((short) 1, "showcase"),
		//编辑推荐
		SUGGEST((short) 2, "suggest"),
		//推荐阅读
		RECOMMEND((short) 3, "recommend"),
		//最近更新
		UPDATED((short) 4, "updated");

		/**
		 * Built once from each constant's field name, so findByName accepts exactly "showcase",
		 * "suggest", "recommend" and "updated"; any other string, including a different letter
		 * case, gives null.
		 */
		private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

		static {
			for (_Fields field : EnumSet.allOf(_Fields.class)) {
				byName.put(field.getFieldName(), field);
			}
		}

		/**
		 * Find the _Fields constant that matches fieldId, or null if its not found.
		 */
		public static _Fields findByThriftId(int fieldId) {
			// Id 0, negative ids and ids above 4 fall to the default and give null, and fieldForId
			// passes that null straight on.
			switch (fieldId) {
				case 1: // SHOWCASE
					return SHOWCASE;
				case 2: // SUGGEST
					return SUGGEST;
				case 3: // RECOMMEND
					return RECOMMEND;
				case 4: // UPDATED
					return UPDATED;
				default:
					return null;
			}
		}

		/**
		 * Find the _Fields constant that matches fieldId, throwing an exception
		 * if it is not found.
		 */
		public static _Fields findByThriftIdOrThrow(int fieldId) {
			// For example, id 5 makes findByThriftId return null, so this throws with the message
			// "Field 5 doesn't exist!".
			_Fields fields = findByThriftId(fieldId);
			if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
			return fields;
		}

		/**
		 * Find the _Fields constant that matches name, or null if its not found.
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

	/**
	 * Keyed by _Fields, each entry records the field name, the OPTIONAL requirement and the
	 * element class of the list; it is filled by the static block below.
	 */
	public static final Map<_Fields, FieldMetaData> metaDataMap;

	static {
		// EnumMap keeps entries in declaration order. The map is wrapped read-only before the metadata
		// registry receives it, so later puts throw UnsupportedOperationException.
		Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
		//首页轮播图
		tmpMap.put(_Fields.SHOWCASE, new FieldMetaData("showcase", TFieldRequirementType.OPTIONAL,
				new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, ShowcaseEnt.class))));
		//编辑推荐
		tmpMap.put(_Fields.SUGGEST, new FieldMetaData("suggest", TFieldRequirementType.OPTIONAL,
				new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, ComicEnt.class))));
		//推荐阅读
		tmpMap.put(_Fields.RECOMMEND, new FieldMetaData("recommend", TFieldRequirementType.OPTIONAL,
				new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, ComicEnt.class))));
		//最近更新
		tmpMap.put(_Fields.UPDATED, new FieldMetaData("updated", TFieldRequirementType.OPTIONAL,
				new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, ComicEnt.class))));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(HomePageEnt.class, metaDataMap);
	}

	/**
	 * Leaves the four lists at their empty initial values, so all four fields count as present and
	 * a write emits each of them as an empty list.
	 */
	public HomePageEnt() {
	}

	private _Fields[] optionals = new _Fields[]{_Fields.SHOWCASE, _Fields.SUGGEST, _Fields.RECOMMEND, _Fields.UPDATED};

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public HomePageEnt(HomePageEnt other) {
		// Each present list is rebuilt element by element through that element type's copying
		// constructor, so the new outer list is not shared with other. A null list in other is
		// skipped, which leaves this instance's initial empty list, so the copy reports that field
		// as present where other did not. A null other throws NullPointerException here.
		if (other.isSetShowcase()) {
			List<ShowcaseEnt> __this__showcase = new ArrayList<ShowcaseEnt>();
			for (ShowcaseEnt other_element : other.showcase) {
				__this__showcase.add(new ShowcaseEnt(other_element));
			}
			this.showcase = __this__showcase;
		}
		if (other.isSetSuggest()) {
			List<ComicEnt> __this__suggest = new ArrayList<ComicEnt>();
			for (ComicEnt other_element : other.suggest) {
				__this__suggest.add(new ComicEnt(other_element));
			}
			this.suggest = __this__suggest;
		}
		if (other.isSetRecommend()) {
			List<ComicEnt> __this__recommend = new ArrayList<ComicEnt>();
			for (ComicEnt other_element : other.recommend) {
				__this__recommend.add(new ComicEnt(other_element));
			}
			this.recommend = __this__recommend;
		}
		if (other.isSetUpdated()) {
			List<ComicEnt> __this__updated = new ArrayList<ComicEnt>();
			for (ComicEnt other_element : other.updated) {
				__this__updated.add(new ComicEnt(other_element));
			}
			this.updated = __this__updated;
		}
	}

	/**
	 * A null source leaves all four lists empty. A key that is missing or not an array gives an
	 * empty list for that field only. For example, with no "suggest" key, showcase, recommend and
	 * updated are parsed while suggest stays empty.
	 */
	public HomePageEnt(JSONObject outSource) {
		// The four lists are assigned one after another, so if a later parse throws, the lists
		// already assigned keep their parsed values and the rest keep their empty initial ones.
		// For example, a failure while parsing recommend leaves showcase and suggest filled and
		// recommend and updated empty. The exception is printed and not rethrown, so construction
		// still completes.
		if (null != outSource) {
			try {
				JSONArray showcases = outSource.optJSONArray("showcase");
				this.showcase = ShowcaseEnt.parseListEnt(showcases);
				JSONArray suggests = outSource.optJSONArray("suggest");
				this.suggest = ComicEnt.parseListEnt(suggests);
				JSONArray recommends = outSource.optJSONArray("recommend");
				this.recommend = ComicEnt.parseListEnt(recommends);
				JSONArray updates = outSource.optJSONArray("updated");
				this.updated = ComicEnt.parseListEnt(updates);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gives the same result as the copying constructor, including its handling of null lists.
	 */
	public HomePageEnt deepCopy() {
		return new HomePageEnt(this);
	}

	/**
	 * Unlike a new instance, which starts with empty lists, this leaves every field absent, so
	 * each isSet method reports false and both writes skip all four fields.
	 */
	public void clear() {
		this.showcase = null;
		this.suggest = null;
		this.recommend = null;
		this.updated = null;
	}

	public int getShowcaseSize() {
		// Gives 0 both for an absent list and for an empty one; isSetShowcase tells the two apart.
		return (this.showcase == null) ? 0 : this.showcase.size();
	}

	public Iterator<ShowcaseEnt> getShowcaseIterator() {
		// Returns null, not an empty iterator, when the list is absent, so callers must check
		// before looping.
		return (this.showcase == null) ? null : this.showcase.iterator();
	}

	public void addToShowcase(ShowcaseEnt elem) {
		// Creates the list on first use after clear or unset, which also makes the field present
		// again.
		if (this.showcase == null) {
			this.showcase = new ArrayList<ShowcaseEnt>();
		}
		this.showcase.add(elem);
	}

	/**
	 * 首页轮播图
	 */
	public List<ShowcaseEnt> getShowcase() {
		return this.showcase;
	}

	/**
	 * 首页轮播图
	 */
	public HomePageEnt setShowcase(List<ShowcaseEnt> showcase) {
		// Stores the caller's list itself, so later changes through either reference are seen by
		// both; passing null makes the field absent. Returning this lets calls be chained.
		this.showcase = showcase;
		return this;
	}

	public void unsetShowcase() {
		this.showcase = null;
	}

	/** Returns true if field showcase is set (has been assigned a value) and false otherwise */
	public boolean isSetShowcase() {
		return this.showcase != null;
	}

	/**
	 * Passing true does nothing, since presence is only a non-null list; only false clears it. The
	 * schemes call it with true after they have already assigned the list.
	 */
	public void setShowcaseIsSet(boolean value) {
		if (!value) {
			this.showcase = null;
		}
	}

	/**
	 * The suggest accessors follow the showcase rules: 0 for an absent or empty list, a null
	 * iterator when absent, lazy creation on add and shared storage on set.
	 */
	public int getSuggestSize() {
		return (this.suggest == null) ? 0 : this.suggest.size();
	}

	public Iterator<ComicEnt> getSuggestIterator() {
		return (this.suggest == null) ? null : this.suggest.iterator();
	}

	public void addToSuggest(ComicEnt elem) {
		if (this.suggest == null) {
			this.suggest = new ArrayList<ComicEnt>();
		}
		this.suggest.add(elem);
	}

	/**
	 * 编辑推荐
	 */
	public List<ComicEnt> getSuggest() {
		return this.suggest;
	}

	/**
	 * 编辑推荐
	 */
	public HomePageEnt setSuggest(List<ComicEnt> suggest) {
		this.suggest = suggest;
		return this;
	}

	public void unsetSuggest() {
		this.suggest = null;
	}

	/** Returns true if field suggest is set (has been assigned a value) and false otherwise */
	public boolean isSetSuggest() {
		return this.suggest != null;
	}

	public void setSuggestIsSet(boolean value) {
		if (!value) {
			this.suggest = null;
		}
	}

	/**
	 * Same rules again for recommend, including the null iterator when the list is absent.
	 */
	public int getRecommendSize() {
		return (this.recommend == null) ? 0 : this.recommend.size();
	}

	public Iterator<ComicEnt> getRecommendIterator() {
		return (this.recommend == null) ? null : this.recommend.iterator();
	}

	public void addToRecommend(ComicEnt elem) {
		if (this.recommend == null) {
			this.recommend = new ArrayList<ComicEnt>();
		}
		this.recommend.add(elem);
	}

	/**
	 * 推荐阅读
	 */
	public List<ComicEnt> getRecommend() {
		return this.recommend;
	}

	/**
	 * 推荐阅读
	 */
	public HomePageEnt setRecommend(List<ComicEnt> recommend) {
		this.recommend = recommend;
		return this;
	}

	public void unsetRecommend() {
		this.recommend = null;
	}

	/** Returns true if field recommend is set (has been assigned a value) and false otherwise */
	public boolean isSetRecommend() {
		return this.recommend != null;
	}

	public void setRecommendIsSet(boolean value) {
		if (!value) {
			this.recommend = null;
		}
	}

	/**
	 * Same rules again for updated, including the null iterator when the list is absent.
	 */
	public int getUpdatedSize() {
		return (this.updated == null) ? 0 : this.updated.size();
	}

	public Iterator<ComicEnt> getUpdatedIterator() {
		return (this.updated == null) ? null : this.updated.iterator();
	}

	public void addToUpdated(ComicEnt elem) {
		if (this.updated == null) {
			this.updated = new ArrayList<ComicEnt>();
		}
		this.updated.add(elem);
	}

	/**
	 * 最近更新
	 */
	public List<ComicEnt> getUpdated() {
		return this.updated;
	}

	/**
	 * 最近更新
	 */
	public HomePageEnt setUpdated(List<ComicEnt> updated) {
		this.updated = updated;
		return this;
	}

	public void unsetUpdated() {
		this.updated = null;
	}

	/** Returns true if field updated is set (has been assigned a value) and false otherwise */
	public boolean isSetUpdated() {
		return this.updated != null;
	}

	public void setUpdatedIsSet(boolean value) {
		if (!value) {
			this.updated = null;
		}
	}

	public void setFieldValue(_Fields field, Object value) {
		// A null value goes to the matching unset method. Otherwise the value is cast to List
		// without checking its elements, so a value that is not a List throws ClassCastException
		// here, while a List with the wrong element type is accepted and fails only when an
		// element is used. A null field throws NullPointerException at the switch.
		switch (field) {
			case SHOWCASE:
				if (value == null) {
					unsetShowcase();
				} else {
					setShowcase((List<ShowcaseEnt>) value);
				}
				break;

			case SUGGEST:
				if (value == null) {
					unsetSuggest();
				} else {
					setSuggest((List<ComicEnt>) value);
				}
				break;

			case RECOMMEND:
				if (value == null) {
					unsetRecommend();
				} else {
					setRecommend((List<ComicEnt>) value);
				}
				break;

			case UPDATED:
				if (value == null) {
					unsetUpdated();
				} else {
					setUpdated((List<ComicEnt>) value);
				}
				break;

		}
	}

	public Object getFieldValue(_Fields field) {
		// Returns the stored list itself, which is null for an absent field, so changes through it
		// reach this instance. A null field throws NullPointerException at the switch.
		switch (field) {
			case SHOWCASE:
				return getShowcase();
			case SUGGEST:
				return getSuggest();
			case RECOMMEND:
				return getRecommend();
			case UPDATED:
				return getUpdated();
		}
		throw new IllegalStateException();
	}

	/** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
	public boolean isSet(_Fields field) {
		// Rejects null explicitly with IllegalArgumentException, where getFieldValue and
		// setFieldValue throw NullPointerException from their switch instead.
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
			case SHOWCASE:
				return isSetShowcase();
			case SUGGEST:
				return isSetSuggest();
			case RECOMMEND:
				return isSetRecommend();
			case UPDATED:
				return isSetUpdated();
		}
		throw new IllegalStateException();
	}

	@Override
	public boolean equals(Object that) {
		// Any object that is not a HomePageEnt, including null, is unequal; otherwise the typed
		// overload below decides.
		if (that == null)
			return false;
		if (that instanceof HomePageEnt)
			return this.equals((HomePageEnt) that);
		return false;
	}

	public boolean equals(HomePageEnt that) {
		if (that == null)
			return false;

		// For each field, both absent counts as a match and exactly one present as a mismatch;
		// only when both are present are the lists compared with List.equals, which depends on
		// order and on the elements' equals. For example, if both showcase lists are empty but
		// suggest is null here and empty there, the result is false at the suggest check.
		boolean this_present_showcase = true && this.isSetShowcase();
		boolean that_present_showcase = true && that.isSetShowcase();
		if (this_present_showcase || that_present_showcase) {
			if (!(this_present_showcase && that_present_showcase))
				return false;
			if (!this.showcase.equals(that.showcase))
				return false;
		}

		boolean this_present_suggest = true && this.isSetSuggest();
		boolean that_present_suggest = true && that.isSetSuggest();
		if (this_present_suggest || that_present_suggest) {
			if (!(this_present_suggest && that_present_suggest))
				return false;
			if (!this.suggest.equals(that.suggest))
				return false;
		}

		boolean this_present_recommend = true && this.isSetRecommend();
		boolean that_present_recommend = true && that.isSetRecommend();
		if (this_present_recommend || that_present_recommend) {
			if (!(this_present_recommend && that_present_recommend))
				return false;
			if (!this.recommend.equals(that.recommend))
				return false;
		}

		boolean this_present_updated = true && this.isSetUpdated();
		boolean that_present_updated = true && that.isSetUpdated();
		if (this_present_updated || that_present_updated) {
			if (!(this_present_updated && that_present_updated))
				return false;
			if (!this.updated.equals(that.updated))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Every instance returns 0, so instances that are equal always share a hash code.
		return 0;
	}

	@Override
	public int compareTo(HomePageEnt other) {
		// A null other throws NullPointerException at getClass.
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		// Fields are compared in id order and the first difference decides. An absent field sorts
		// before a present one because Boolean false compares below true: showcase absent here and
		// present in other returns -1 at once. When both are present, TBaseHelper compares the
		// lists by size first and then element by element.
		lastComparison = Boolean.valueOf(isSetShowcase()).compareTo(other.isSetShowcase());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetShowcase()) {
			lastComparison = TBaseHelper.compareTo(this.showcase, other.showcase);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetSuggest()).compareTo(other.isSetSuggest());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetSuggest()) {
			lastComparison = TBaseHelper.compareTo(this.suggest, other.suggest);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetRecommend()).compareTo(other.isSetRecommend());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetRecommend()) {
			lastComparison = TBaseHelper.compareTo(this.recommend, other.recommend);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetUpdated()).compareTo(other.isSetUpdated());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetUpdated()) {
			lastComparison = TBaseHelper.compareTo(this.updated, other.updated);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	public _Fields fieldForId(int fieldId) {
		// Returns null for any id outside 1 to 4.
		return _Fields.findByThriftId(fieldId);
	}

	public void read(TProtocol iprot) throws TException {
		// The protocol's getScheme picks the entry in schemes, so the same call reads field-tagged
		// data with the standard scheme or bare tuple data with the tuple scheme; data written by
		// one scheme cannot be read by the other.
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	public void write(TProtocol oprot) throws TException {
		// The later read must use the same kind of protocol, since the scheme is chosen from the
		// protocol alone.
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	@Override
	public String toString() {
		// Only present fields appear, and each list is shown through its own toString. For
		// example, with only suggest and updated present the result has the shape
		// HomePageViewEnt(suggest:[...], updated:[...]), and with no field present it is
		// HomePageViewEnt().
		StringBuilder sb = new StringBuilder("HomePageViewEnt(");
		boolean first = true;

		if (isSetShowcase()) {
			sb.append("showcase:");
			if (this.showcase == null) {
				sb.append("null");
			} else {
				sb.append(this.showcase);
			}
            first = false;
		}
		if (isSetSuggest()) {
			// first stays true until some field has been appended, so the separator goes only
			// between entries and never before the first one.
			if (!first) sb.append(", ");
			sb.append("suggest:");
			if (this.suggest == null) {
				sb.append("null");
			} else {
				sb.append(this.suggest);
			}
            first = false;
		}
		if (isSetRecommend()) {
			if (!first) sb.append(", ");
			sb.append("recommend:");
			if (this.recommend == null) {
				sb.append("null");
			} else {
				sb.append(this.recommend);
			}
            first = false;
		}
		if (isSetUpdated()) {
			if (!first) sb.append(", ");
			sb.append("updated:");
			if (this.updated == null) {
				sb.append("null");
			} else {
				sb.append(this.updated);
			}
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * All four fields are OPTIONAL, so there is nothing to check; the standard read calls this
	 * after the struct end and the standard write calls it before writing anything.
	 */
	public void validate() throws TException {
	}

	/**
	 * Java serialization of this object writes it with the compact protocol straight onto the
	 * object stream, which selects the standard scheme; a TException comes out wrapped in an
	 * IOException.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		try {
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new java.io.IOException(te);
		}
	}

	/**
	 * Deserialization runs neither this class's constructors nor its field initializers, so the
	 * lists start null here and any field missing from the stream stays absent instead of empty.
	 */
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		try {
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new java.io.IOException(te);
		}
	}

	private static class HomePageViewEntStandardSchemeFactory implements SchemeFactory {
		/**
		 * Returns a new scheme object on each call; read and write each fetch their own.
		 */
		public HomePageViewEntStandardScheme getScheme() {
			return new HomePageViewEntStandardScheme();
		}
	}

	private static class HomePageViewEntStandardScheme extends StandardScheme<HomePageEnt> {
		public void read(TProtocol iprot, HomePageEnt struct) throws TException {
			TField schemeField;
			iprot.readStructBegin();
			while (true) {
				schemeField = iprot.readFieldBegin();
				// field type 0 marks the end of the struct
				if (schemeField.type == TType.STOP) {
					break;
				}
				// Ids other than 1 to 4, and known ids whose type is not LIST, are skipped and
				// leave the field as it was. Read never clears fields first, so fields missing
				// from the input keep their earlier values.
				switch (schemeField.id) {
					case 1: // SHOWCASE
						if (schemeField.type == TType.LIST) {
							{
								// The list header gives the count, which sizes the new ArrayList
								// and bounds the loop; each element then reads itself from the
								// same protocol.
								TList list = iprot.readListBegin();
								// Replaces any list already in the field rather than appending to
								// it.
								struct.showcase = new ArrayList<ShowcaseEnt>(list.size);
								for (int index = 0; index < list.size; ++index) {
									ShowcaseEnt elem;
									elem = new ShowcaseEnt();
									elem.read(iprot);
									struct.showcase.add(elem);
								}
							}
							struct.setShowcaseIsSet(true);
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					case 2: // SUGGEST
						if (schemeField.type == TType.LIST) {
							{
								TList list = iprot.readListBegin();
								struct.suggest = new ArrayList<ComicEnt>(list.size);
								for (int index = 0; index < list.size; ++index) {
									ComicEnt elem;
									elem = new ComicEnt();
									elem.read(iprot);
									struct.suggest.add(elem);
								}
							}
							struct.setSuggestIsSet(true);
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					case 3: // RECOMMEND
						if (schemeField.type == TType.LIST) {
							{
								TList list = iprot.readListBegin();
								struct.recommend = new ArrayList<ComicEnt>(list.size);
								for (int index = 0; index < list.size; ++index) {
									ComicEnt elem;
									elem = new ComicEnt();
									elem.read(iprot);
									struct.recommend.add(elem);
								}
							}
							struct.setRecommendIsSet(true);
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					case 4: // UPDATED
						if (schemeField.type == TType.LIST) {
							{
								TList list = iprot.readListBegin();
								struct.updated = new ArrayList<ComicEnt>(list.size);
								for (int index = 0; index < list.size; ++index) {
									ComicEnt elem;
									elem = new ComicEnt();
									elem.read(iprot);
									struct.updated.add(elem);
								}
							}
							struct.setUpdatedIsSet(true);
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					default:
						// Skipping by the declared type consumes the whole unknown value, so the
						// next readFieldBegin starts at the following field.
						TProtocolUtil.skip(iprot, schemeField.type);
				}
			}
			iprot.readStructEnd();

			struct.validate();
		}

		public void write(TProtocol oprot, HomePageEnt struct) throws TException {
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			// The null check and isSetShowcase test the same condition, so a field is written
			// exactly when its list is non-null; an empty list writes a header with count 0 and no
			// elements.
			if (struct.showcase != null) {
				if (struct.isSetShowcase()) {
					oprot.writeFieldBegin(SHOWCASE_FIELD_DESC);
					{
						// Elements are tagged as STRUCT, matching the element type recorded in the
						// metadata map.
						oprot.writeListBegin(new TList(TType.STRUCT, struct.showcase.size()));
						for (ShowcaseEnt elem : struct.showcase) {
							elem.write(oprot);
						}
					}
				}
			}
			if (struct.suggest != null) {
				if (struct.isSetSuggest()) {
					oprot.writeFieldBegin(SUGGEST_FIELD_DESC);
					{
						oprot.writeListBegin(new TList(TType.STRUCT, struct.suggest.size()));
						for (ComicEnt elem : struct.suggest) {
							elem.write(oprot);
						}
					}
				}
			}
			if (struct.recommend != null) {
				if (struct.isSetRecommend()) {
					oprot.writeFieldBegin(RECOMMEND_FIELD_DESC);
					{
						oprot.writeListBegin(new TList(TType.STRUCT, struct.recommend.size()));
						for (ComicEnt elem : struct.recommend) {
							elem.write(oprot);
						}
					}
				}
			}
			if (struct.updated != null) {
				if (struct.isSetUpdated()) {
					oprot.writeFieldBegin(UPDATED_FIELD_DESC);
					{
						oprot.writeListBegin(new TList(TType.STRUCT, struct.updated.size()));
						for (ComicEnt elem : struct.updated) {
							elem.write(oprot);
						}
					}
				}
			}
			// The stop marker ends the field sequence; the standard read's loop breaks when it
			// meets it.
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	private static class HomePageViewEntTupleSchemeFactory implements SchemeFactory {
		public HomePageViewEntTupleScheme getScheme() {
			return new HomePageViewEntTupleScheme();
		}
	}

	private static class HomePageViewEntTupleScheme extends TupleScheme<HomePageEnt> {

		@Override
		public void write(TProtocol prot, HomePageEnt struct) throws TException {
			// The protocol must be a TTupleProtocol, or this cast throws ClassCastException.
			TTupleProtocol oprot = (TTupleProtocol) prot;
			// Bit i is set when the field with id i+1 is present; for example, showcase and
			// recommend present sets bits 0 and 2.
			BitSet optionals = new BitSet();
			if (struct.isSetShowcase()) {
				optionals.set(0);
			}
			if (struct.isSetSuggest()) {
				optionals.set(1);
			}
			if (struct.isSetRecommend()) {
				optionals.set(2);
			}
			if (struct.isSetUpdated()) {
				optionals.set(3);
			}
			// Exactly 4 bits are written, matching readBitSet(4) in the tuple read.
			oprot.writeBitSet(optionals, 4);
			if (struct.isSetShowcase()) {
				{
					// Only the count precedes the elements here, with no type byte. The reader
					// supplies STRUCT itself when it builds the list descriptor.
					oprot.writeI32(struct.showcase.size());
					for (ShowcaseEnt elem : struct.showcase) {
						elem.write(oprot);
					}
				}
			}
			// Sections follow in id order with no marker between them, so the tuple read must use
			// the same order and bit layout to find where each list starts.
			if (struct.isSetSuggest()) {
				{
					oprot.writeI32(struct.suggest.size());
					for (ComicEnt elem : struct.suggest) {
						elem.write(oprot);
					}
				}
			}
			if (struct.isSetRecommend()) {
				{
					oprot.writeI32(struct.recommend.size());
					for (ComicEnt elem : struct.recommend) {
						elem.write(oprot);
					}
				}
			}
			if (struct.isSetUpdated()) {
				{
					oprot.writeI32(struct.updated.size());
					for (ComicEnt elem : struct.updated) {
						elem.write(oprot);
					}
				}
			}
		}

		@Override
		public void read(TProtocol prot, HomePageEnt struct) throws TException {
			TTupleProtocol iprot = (TTupleProtocol) prot;
			// A clear bit leaves that field as it was, because this read, like the standard one,
			// does not clear fields first. For example, bits 1 and 3 set reads suggest and then
			// updated, leaving showcase and recommend untouched.
			BitSet incoming = iprot.readBitSet(4);
			if (incoming.get(0)) {
				{
					// The count arrives as a bare i32; a count of 0 gives an empty list that still
					// counts as present.
					TList list = new TList(TType.STRUCT, iprot.readI32());
					struct.showcase = new ArrayList<ShowcaseEnt>(list.size);
					for (int index = 0; index < list.size; ++index) {
						ShowcaseEnt elem;
						elem = new ShowcaseEnt();
						elem.read(iprot);
						struct.showcase.add(elem);
					}
				}
				struct.setShowcaseIsSet(true);
			}
			if (incoming.get(1)) {
				{
					TList list = new TList(TType.STRUCT, iprot.readI32());
					struct.suggest = new ArrayList<ComicEnt>(list.size);
					for (int index = 0; index < list.size; ++index) {
						ComicEnt elem;
						elem = new ComicEnt();
						elem.read(iprot);
						struct.suggest.add(elem);
					}
				}
				struct.setSuggestIsSet(true);
			}
			if (incoming.get(2)) {
				{
					TList list = new TList(TType.STRUCT, iprot.readI32());
					struct.recommend = new ArrayList<ComicEnt>(list.size);
					for (int index = 0; index < list.size; ++index) {
						ComicEnt elem;
						elem = new ComicEnt();
						elem.read(iprot);
						struct.recommend.add(elem);
					}
				}
				struct.setRecommendIsSet(true);
			}
			if (incoming.get(3)) {
				{
					TList list = new TList(TType.STRUCT, iprot.readI32());
					struct.updated = new ArrayList<ComicEnt>(list.size);
					for (int index = 0; index < list.size; ++index) {
						ComicEnt elem;
						elem = new ComicEnt();
						elem.read(iprot);
						struct.updated.add(elem);
					}
				}
				struct.setUpdatedIsSet(true);
			}
		}
	}

}
