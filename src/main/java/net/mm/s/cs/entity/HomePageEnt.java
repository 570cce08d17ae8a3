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

import org.a.b.a.b;
import org.a.b.a.e;
import org.a.b.b.i;
import org.a.b.b.l;
import org.a.b.d_2;
import org.a.b.g;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomePageEnt implements org.a.b.c_2<HomePageEnt, HomePageEnt._Fields>, java.io.Serializable, Cloneable {
	/**
	 * The struct name here and the prefix used in toString are both "HomePageViewEnt", not the
	 * class name. Keep the two in step.
	 */
	private static final org.a.b.b.k STRUCT_DESC = new org.a.b.b.k("HomePageViewEnt");

	/**
	 * The ids 1 to 4 must match the _Fields constants, findByThriftId and the case labels in the
	 * standard read. The type byte 15 written here is the only one that read accepts for these
	 * ids.
	 */
	private static final org.a.b.b.c SHOWCASE_FIELD_DESC = new org.a.b.b.c("showcase", (byte) 15, (short) 1);
	private static final org.a.b.b.c SUGGEST_FIELD_DESC = new org.a.b.b.c("suggest", (byte) 15, (short) 2);
	private static final org.a.b.b.c RECOMMEND_FIELD_DESC = new org.a.b.b.c("recommend", (byte) 15, (short) 3);
	private static final org.a.b.b.c UPDATED_FIELD_DESC = new org.a.b.b.c("updated", (byte) 15, (short) 4);

	/**
	 * Only the two protocol classes registered below are served. For any other key, get returns
	 * null and read or write throws NullPointerException.
	 */
	private static final Map<Class<? extends org.a.b.c.a_2>, org.a.b.c.b> schemes = new HashMap<Class<? extends org.a.b.c.a_2>, org.a.b.c.b>();

	static {
		schemes.put(org.a.b.c.c.class, new HomePageViewEntStandardSchemeFactory());
		schemes.put(org.a.b.c.d.class, new HomePageViewEntTupleSchemeFactory());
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
	public enum _Fields implements g {
		//首页轮播图
		SHOWCASE((short) 1, "showcase"),
		//编辑推荐
		SUGGEST((short) 2, "suggest"),
		//推荐阅读
		RECOMMEND((short) 3, "recommend"),
		//最近更新
		UPDATED((short) 4, "updated");

		/**
		 * This is filled in the enum's static block, which runs after all constants exist, so
		 * every field name maps to its constant.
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

	public static final Map<_Fields, b> metaDataMap;

	static {
		// EnumMap keeps entries in declaration order. The map is wrapped read-only before b.a
		// receives it, so later puts throw UnsupportedOperationException.
		Map<_Fields, b> tmpMap = new EnumMap<_Fields, b>(_Fields.class);
		//首页轮播图
		tmpMap.put(_Fields.SHOWCASE, new b("showcase", (byte) 2,
				new org.a.b.a.d(new e(ShowcaseEnt.class))));
		//编辑推荐
		tmpMap.put(_Fields.SUGGEST, new b("suggest", (byte) 2,
				new org.a.b.a.d(new e(ComicEnt.class))));
		//推荐阅读
		tmpMap.put(_Fields.RECOMMEND, new b("recommend", (byte) 2,
				new org.a.b.a.d(new e(ComicEnt.class))));
		//最近更新
		tmpMap.put(_Fields.UPDATED, new b("updated", (byte) 2,
				new org.a.b.a.d(new e(ComicEnt.class))));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		b.a(HomePageEnt.class, metaDataMap);
	}

	/**
	 * All four lists start empty, not null. A new instance therefore reports every field set, and
	 * write emits each one with a count of zero.
	 */
	public HomePageEnt() {
	}

	private _Fields[] optionals = new _Fields[]{_Fields.SHOWCASE, _Fields.SUGGEST, _Fields.RECOMMEND, _Fields.UPDATED};

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public HomePageEnt(HomePageEnt other) {
		// Field initializers have already run, so a field that is null in other stays an empty
		// list here. The copy then reports it as set and is not equal to other. Elements are
		// rebuilt through their copy constructors, so the copy shares neither lists nor element
		// objects with other.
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

	public HomePageEnt deepCopy() {
		return new HomePageEnt(this);
	}

	/**
	 * Unlike a new instance, every field ends null here. All isSet checks then return false and
	 * write emits no fields.
	 */
	public void clear() {
		this.showcase = null;
		this.suggest = null;
		this.recommend = null;
		this.updated = null;
	}

	public int getShowcaseSize() {
		return (this.showcase == null) ? 0 : this.showcase.size();
	}

	/**
	 * This returns null when the field is null, although getShowcaseSize gives 0 in that case.
	 */
	public Iterator<ShowcaseEnt> getShowcaseIterator() {
		return (this.showcase == null) ? null : this.showcase.iterator();
	}

	public void addToShowcase(ShowcaseEnt elem) {
		// The list is recreated after clear or unset, so adding never fails on a null field.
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
		// The caller's list is stored itself, so later changes through either reference show in
		// both. Passing null is the same as unsetShowcase.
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
	 * Passing true changes nothing, because "set" only means the list is non-null.
	 */
	public void setShowcaseIsSet(boolean value) {
		if (!value) {
			this.showcase = null;
		}
	}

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

	/**
	 * The cast checks only for List. Element types are erased, so a list of the wrong element type
	 * is accepted here and fails later at use. A null value unsets the field.
	 */
	public void setFieldValue(_Fields field, Object value) {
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

	/**
	 * A null field argument throws NullPointerException from the switch. The trailing throw is
	 * reached only for a constant that is not listed.
	 */
	public Object getFieldValue(_Fields field) {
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
		if (that == null)
			return false;
		if (that instanceof HomePageEnt)
			return this.equals((HomePageEnt) that);
		return false;
	}

	/**
	 * A null field and an empty list are not equal. Lists compare element by element, in order,
	 * using the elements' equals.
	 */
	public boolean equals(HomePageEnt that) {
		if (that == null)
			return false;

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

	/**
	 * A constant keeps hashCode consistent with equals whatever equals compares. Every instance
	 * gets the same hash.
	 */
	@Override
	public int hashCode() {
		return 0;
	}

	/**
	 * Fields compare in id order, and the first difference decides. An unset field sorts before a
	 * set one because false is less than true. A null other throws NullPointerException.
	 */
	@Override
	public int compareTo(HomePageEnt other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		lastComparison = Boolean.valueOf(isSetShowcase()).compareTo(other.isSetShowcase());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetShowcase()) {
			lastComparison = d_2.a(this.showcase, other.showcase);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetSuggest()).compareTo(other.isSetSuggest());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetSuggest()) {
			lastComparison = d_2.a(this.suggest, other.suggest);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetRecommend()).compareTo(other.isSetRecommend());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetRecommend()) {
			lastComparison = d_2.a(this.recommend, other.recommend);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetUpdated()).compareTo(other.isSetUpdated());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetUpdated()) {
			lastComparison = d_2.a(this.updated, other.updated);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	public _Fields fieldForId(int fieldId) {
		return _Fields.findByThriftId(fieldId);
	}

	public void read(org.a.b.b.f iprot) throws org.a.b.f {
		schemes.get(iprot.s()).getScheme().read(iprot, this);
	}

	public void write(org.a.b.b.f oprot) throws org.a.b.f {
		schemes.get(oprot.s()).getScheme().write(oprot, this);
	}

	@Override
	public String toString() {
		// Separators go only between printed fields, so an instance with every field null prints
		// "HomePageViewEnt()".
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

	public void validate() throws org.a.b.f {
	}

	/**
	 * Java serialization goes through write, so the stream holds this struct's own encoding.
	 * Protocol errors resurface as IOException with the original exception as cause.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		try {
			write(new org.a.b.b.b(new org.a.b.d.a_2(out)));
		} catch (org.a.b.f te) {
			throw new java.io.IOException(te);
		}
	}

	/**
	 * Java deserialization does not run this class's field initializers. Any field absent from the
	 * stream therefore stays null rather than an empty list.
	 */
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		try {
			read(new org.a.b.b.b(new org.a.b.d.a_2(in)));
		} catch (org.a.b.f te) {
			throw new java.io.IOException(te);
		}
	}

	private static class HomePageViewEntStandardSchemeFactory implements org.a.b.c.b {
		public HomePageViewEntStandardScheme getScheme() {
			return new HomePageViewEntStandardScheme();
		}
	}

	private static class HomePageViewEntStandardScheme extends org.a.b.c.c<HomePageEnt> {
		public void read(org.a.b.b.f iprot, HomePageEnt struct) throws org.a.b.f {
			org.a.b.b.c schemeField;
			iprot.d();
			while (true) {
				schemeField = iprot.f();
				// field type 0 marks the end of the struct
				if (schemeField.b == 0) {
					break;
				}
				// Ids other than 1 to 4, and known ids whose type byte is not 15, go to i.a and
				// leave the field as it was. Read never clears fields first, so fields missing
				// from the input keep their earlier values.
				switch (schemeField.c) {
					case 1: // SHOWCASE
						if (schemeField.b == 15) {
							{
								org.a.b.b.d list = iprot.h();
								// The count from the input sizes the list. A negative count makes
								// the ArrayList constructor throw IllegalArgumentException.
								struct.showcase = new ArrayList<ShowcaseEnt>(list.b);
								for (int index = 0; index < list.b; ++index) {
									ShowcaseEnt elem;
									elem = new ShowcaseEnt();
									elem.read(iprot);
									struct.showcase.add(elem);
								}
							}
							struct.setShowcaseIsSet(true);
						} else {
							i.a(iprot, schemeField.b);
						}
						break;
					case 2: // SUGGEST
						if (schemeField.b == 15) {
							{
								org.a.b.b.d list = iprot.h();
								struct.suggest = new ArrayList<ComicEnt>(list.b);
								for (int index = 0; index < list.b; ++index) {
									ComicEnt elem;
									elem = new ComicEnt();
									elem.read(iprot);
									struct.suggest.add(elem);
								}
							}
							struct.setSuggestIsSet(true);
						} else {
							i.a(iprot, schemeField.b);
						}
						break;
					case 3: // RECOMMEND
						if (schemeField.b == 15) {
							{
								org.a.b.b.d list = iprot.h();
								struct.recommend = new ArrayList<ComicEnt>(list.b);
								for (int index = 0; index < list.b; ++index) {
									ComicEnt elem;
									elem = new ComicEnt();
									elem.read(iprot);
									struct.recommend.add(elem);
								}
							}
							struct.setRecommendIsSet(true);
						} else {
							i.a(iprot, schemeField.b);
						}
						break;
					case 4: // UPDATED
						if (schemeField.b == 15) {
							{
								org.a.b.b.d list = iprot.h();
								struct.updated = new ArrayList<ComicEnt>(list.b);
								for (int index = 0; index < list.b; ++index) {
									ComicEnt elem;
									elem = new ComicEnt();
									elem.read(iprot);
									struct.updated.add(elem);
								}
							}
							struct.setUpdatedIsSet(true);
						} else {
							i.a(iprot, schemeField.b);
						}
						break;
					default:
						i.a(iprot, schemeField.b);
				}
			}
			iprot.e();

			// validate has an empty body, so no required-field check runs after reading.
			struct.validate();
		}

		public void write(org.a.b.b.f oprot, HomePageEnt struct) throws org.a.b.f {
			struct.validate();

			oprot.a();
			// A null list is skipped entirely, so a reader sees the field as absent. A null
			// element inside a list throws NullPointerException at elem.write.
			if (struct.showcase != null) {
				if (struct.isSetShowcase()) {
					oprot.a(SHOWCASE_FIELD_DESC);
					{
						// The count comes from size() at write time, so the list must not change
						// while it is being written.
						oprot.a(new org.a.b.b.d((byte) 12, struct.showcase.size()));
						for (ShowcaseEnt elem : struct.showcase) {
							elem.write(oprot);
						}
					}
				}
			}
			if (struct.suggest != null) {
				if (struct.isSetSuggest()) {
					oprot.a(SUGGEST_FIELD_DESC);
					{
						oprot.a(new org.a.b.b.d((byte) 12, struct.suggest.size()));
						for (ComicEnt elem : struct.suggest) {
							elem.write(oprot);
						}
					}
				}
			}
			if (struct.recommend != null) {
				if (struct.isSetRecommend()) {
					oprot.a(RECOMMEND_FIELD_DESC);
					{
						oprot.a(new org.a.b.b.d((byte) 12, struct.recommend.size()));
						for (ComicEnt elem : struct.recommend) {
							elem.write(oprot);
						}
					}
				}
			}
			if (struct.updated != null) {
				if (struct.isSetUpdated()) {
					oprot.a(UPDATED_FIELD_DESC);
					{
						oprot.a(new org.a.b.b.d((byte) 12, struct.updated.size()));
						for (ComicEnt elem : struct.updated) {
							elem.write(oprot);
						}
					}
				}
			}
			oprot.c();
			oprot.b();
		}

	}

	private static class HomePageViewEntTupleSchemeFactory implements org.a.b.c.b {
		public HomePageViewEntTupleScheme getScheme() {
			return new HomePageViewEntTupleScheme();
		}
	}

	private static class HomePageViewEntTupleScheme extends org.a.b.c.d<HomePageEnt> {

		@Override
		public void write(org.a.b.b.f prot, HomePageEnt struct) throws org.a.b.f {
			// The protocol must be an l, or this cast throws ClassCastException.
			l oprot = (l) prot;
			// Bit 0 is showcase, 1 is suggest, 2 is recommend and 3 is updated. Read tests the
			// same bits, and both sides use a width of 4. For example, if only showcase and
			// updated are set, bits 0 and 3 are written and just those two lists follow, in that
			// order.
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
			oprot.a(optionals, 4);
			if (struct.isSetShowcase()) {
				{
					// Only the count precedes the elements here, with no type byte. The reader
					// supplies 12 itself when it builds the list descriptor.
					oprot.a(struct.showcase.size());
					for (ShowcaseEnt elem : struct.showcase) {
						elem.write(oprot);
					}
				}
			}
			if (struct.isSetSuggest()) {
				{
					oprot.a(struct.suggest.size());
					for (ComicEnt elem : struct.suggest) {
						elem.write(oprot);
					}
				}
			}
			if (struct.isSetRecommend()) {
				{
					oprot.a(struct.recommend.size());
					for (ComicEnt elem : struct.recommend) {
						elem.write(oprot);
					}
				}
			}
			if (struct.isSetUpdated()) {
				{
					oprot.a(struct.updated.size());
					for (ComicEnt elem : struct.updated) {
						elem.write(oprot);
					}
				}
			}
		}

		@Override
		public void read(org.a.b.b.f prot, HomePageEnt struct) throws org.a.b.f {
			l iprot = (l) prot;
			// Bits left clear leave the matching fields untouched rather than nulling them. This
			// read does not call validate.
			BitSet incoming = iprot.b(4);
			if (incoming.get(0)) {
				{
					org.a.b.b.d list = new org.a.b.b.d((byte) 12, iprot.m());
					struct.showcase = new ArrayList<ShowcaseEnt>(list.b);
					for (int index = 0; index < list.b; ++index) {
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
					org.a.b.b.d list = new org.a.b.b.d((byte) 12, iprot.m());
					struct.suggest = new ArrayList<ComicEnt>(list.b);
					for (int index = 0; index < list.b; ++index) {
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
					org.a.b.b.d list = new org.a.b.b.d((byte) 12, iprot.m());
					struct.recommend = new ArrayList<ComicEnt>(list.b);
					for (int index = 0; index < list.b; ++index) {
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
					org.a.b.b.d list = new org.a.b.b.d((byte) 12, iprot.m());
					struct.updated = new ArrayList<ComicEnt>(list.b);
					for (int index = 0; index < list.b; ++index) {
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
