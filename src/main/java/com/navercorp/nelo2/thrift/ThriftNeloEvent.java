/*
 * Holds one log event as a Thrift struct with eight numbered fields and converts it to and from a
 * Thrift protocol stream. Each object field counts as present exactly when it is non-null, while
 * the primitive sendTime keeps its presence in bit 0 of __isset_bitfield. read and write look up
 * the scheme factory registered for the protocol's scheme class and hand the work to
 * ThriftNeloEventStandardScheme, which walks fields by numeric id. _Fields maps ids and names to
 * fields, and the static metaDataMap describes each field's type and requirement to Thrift's
 * reflection helpers. Copying, equality, ordering and string rendering all go field by field in id
 * order.
 */
package com.navercorp.nelo2.thrift;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Implements TBase so generic Thrift code can read, write, compare and deep-copy it; the data
 * fields are public, so code that assigns sendTime directly bypasses setSendTime and leaves its
 * set bit unchanged.
 */
public class ThriftNeloEvent implements TBase<ThriftNeloEvent, ThriftNeloEvent._Fields>, Serializable, Cloneable {
	/**
	 * Used as the zero for resetting sendTime, for the size of an absent fields map, and as the
	 * hash code.
	 */
	public static final int DEFAULT_INT = 0;
	public static final TStruct STRUCT_DESC = new TStruct("ThriftNeloEvent");
	/**
	 * Each descriptor pairs a wire name with a Thrift type code (11 string or binary, 10 i64, 13
	 * map) and a field id; write emits these, and the scheme's read switch and findByThriftId
	 * match the same ids, so an id changed here must change there too.
	 */
	public static final TField PROJECT_NAME_FIELD_DESC = new TField("projectName", (byte)11, (short)1);
	public static final TField PROJECT_VERSION_FIELD_DESC = new TField("projectVersion", (byte)11, (short)2);
	public static final TField LOG_TYPE_FIELD_DESC = new TField("logType", (byte)11, (short)3);
	public static final TField LOG_SOURCE_FIELD_DESC = new TField("logSource", (byte)11, (short)4);
	public static final TField BODY_FIELD_DESC = new TField("body", (byte)11, (short)5);
	public static final TField SEND_TIME_FIELD_DESC = new TField("sendTime", (byte)10, (short)6);
	public static final TField HOST_FIELD_DESC = new TField("host", (byte)11, (short)7);
	public static final TField FIELDS_FIELD_DESC = new TField("fields", (byte)13, (short)8);

	/**
	 * Keyed by the scheme class a protocol reports from getScheme; only StandardScheme is
	 * registered, so read and write rely on the protocol reporting that class.
	 */
	public static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
	static {
		SCHEME_FACTORIES.put(StandardScheme.class, new ThriftNeloEventStandardSchemeFactory());
	}

	public static final Map<_Fields, FieldMetaData> metaDataMap;
	/**
	 * A long cannot be null, so bit 0 records whether sendTime has been set; all other fields
	 * signal presence by being non-null.
	 */
	private byte __isset_bitfield = 0;
	private _Fields[] optionals = {_Fields.LOG_SOURCE};
	public String projectName;
	public String projectVersion;
	public String logType;
	public String logSource;
	public ByteBuffer body;
	public long sendTime;
	public String host;
	public Map<String, ByteBuffer> fields;

	/**
	 * Sets every field except logSource, which stays null and is therefore omitted on write;
	 * sendTime is marked set even when 0 is passed, and the buffer and map are stored by
	 * reference, not copied.
	 */
	public ThriftNeloEvent(String projectName, String projectVersion, String logType, ByteBuffer body, long sendTime, String host, Map<String, ByteBuffer> fields) {
		this();
		this.projectName = projectName;
		this.projectVersion = projectVersion;
		this.logType = logType;
		this.body = body;
		this.sendTime = sendTime;
		this.setSendTimeIsSet(true);
		this.host = host;
		this.fields = fields;
	}

	public ThriftNeloEvent() {
	}

	/**
	 * Strings are shared because they are immutable, but binary data is copied with copyBinary so
	 * later changes to the source's buffers cannot reach this copy; copying the bit field carries
	 * over sendTime's set state along with its value.
	 */
	public ThriftNeloEvent(ThriftNeloEvent other) {
		this.__isset_bitfield = other.__isset_bitfield;
		if (other.isSetProjectName()) {
			this.projectName = other.projectName;
		}

		if (other.isSetProjectVersion()) {
			this.projectVersion = other.projectVersion;
		}

		if (other.isSetLogType()) {
			this.logType = other.logType;
		}

		if (other.isSetLogSource()) {
			this.logSource = other.logSource;
		}

		if (other.isSetBody()) {
			this.body = TBaseHelper.copyBinary(other.body);
		}

		this.sendTime = other.sendTime;

		if (other.isSetHost()) {
			this.host = other.host;
		}

		if (other.isSetFields()) {
			// A fresh map is built so adding or removing entries in either event never affects the
			// other; only the keys are shared.
			Map<String, ByteBuffer> copiedFields = new HashMap<String, ByteBuffer>();
			Iterator<Map.Entry<String, ByteBuffer>> iterator = other.fields.entrySet().iterator();

			while(iterator.hasNext()) {
				Map.Entry<String, ByteBuffer> entry = iterator.next();
				String key = entry.getKey();
				ByteBuffer value = entry.getValue();
				ByteBuffer copiedValue = TBaseHelper.copyBinary(value);
				copiedFields.put(key, copiedValue);
			}

			this.fields = copiedFields;
		}
	}

	@Override
	public ThriftNeloEvent deepCopy() {
		return new ThriftNeloEvent(this);
	}

	/**
	 * Returns the object to the state the no-argument constructor gives: every object field null,
	 * sendTime's bit cleared and its value zeroed.
	 */
	@Override
	public void clear() {
		this.projectName = null;
		this.projectVersion = null;
		this.logType = null;
		this.logSource = null;
		this.body = null;
		this.setSendTimeIsSet(false);
		this.sendTime = DEFAULT_INT;
		this.host = null;
		this.fields = null;
	}

	// Renders at most the first 100 bytes between the buffer's position and limit as text.
	public final String bufferToString(ByteBuffer buf){
		String result = "";
		if(buf != null){
			// remaining() counts bytes from position to limit, and reading through duplicate()
			// leaves the caller's buffer position untouched; for example position 10 and limit 260
			// give 250 bytes, of which the first 100 are decoded with the platform default
			// charset.
			byte[] byteArray = new byte[buf.remaining()];
			buf.duplicate().get(byteArray);
			if(byteArray != null){
				if(byteArray.length > 100){
					result = new String(Arrays.copyOfRange(byteArray, 0, 100));
				} else{
					result = new String(byteArray);
				}
			}
		}
		return result;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public ThriftNeloEvent setProjectName(String projectName) {
		this.projectName = projectName;
		return this;
	}

	public void unsetProjectName() {
		this.projectName = null;
	}

	public boolean isSetProjectName() {
		return this.projectName != null;
	}

	/**
	 * Passing true does nothing, because presence of an object field comes only from a non-null
	 * value; the same holds for every setXIsSet method except setSendTimeIsSet.
	 */
	public void setProjectNameIsSet(boolean value) {
		if (!value) {
			this.projectName = null;
		}

	}

	public String getProjectVersion() {
		return this.projectVersion;
	}

	public ThriftNeloEvent setProjectVersion(String projectVersion) {
		this.projectVersion = projectVersion;
		return this;
	}

	public void unsetProjectVersion() {
		this.projectVersion = null;
	}

	public boolean isSetProjectVersion() {
		return this.projectVersion != null;
	}

	public void setProjectVersionIsSet(boolean value) {
		if (!value) {
			this.projectVersion = null;
		}

	}

	public String getLogType() {
		return this.logType;
	}

	public ThriftNeloEvent setLogType(String logType) {
		this.logType = logType;
		return this;
	}

	public void unsetLogType() {
		this.logType = null;
	}

	public boolean isSetLogType() {
		return this.logType != null;
	}

	public void setLogTypeIsSet(boolean value) {
		if (!value) {
			this.logType = null;
		}

	}

	public String getLogSource() {
		return this.logSource;
	}

	public ThriftNeloEvent setLogSource(String logSource) {
		this.logSource = logSource;
		return this;
	}

	public void unsetLogSource() {
		this.logSource = null;
	}

	public boolean isSetLogSource() {
		return this.logSource != null;
	}

	public void setLogSourceIsSet(boolean value) {
		if (!value) {
			this.logSource = null;
		}

	}

	/**
	 * rightSize swaps in a buffer whose backing array holds exactly the body bytes when the stored
	 * one does not wrap its whole array, so array() returns only the body; as a side effect the
	 * body field may afterwards reference a new buffer.
	 */
	public byte[] getBody() {
		this.setBody(TBaseHelper.rightSize(this.body));
		return this.body == null ? null : this.body.array();
	}

	/**
	 * Returns the stored buffer itself, without resizing or copying, so reading from it moves the
	 * position this event later writes from.
	 */
	public ByteBuffer bufferForBody() {
		return this.body;
	}

	/**
	 * A null array clears the body; otherwise the array is wrapped, not copied, so later changes
	 * to it show through.
	 */
	public ThriftNeloEvent setBody(byte[] body) {
		this.setBody(body == null ? (ByteBuffer)null : ByteBuffer.wrap(body));
		return this;
	}

	public ThriftNeloEvent setBody(ByteBuffer body) {
		this.body = body;
		return this;
	}

	public void unsetBody() {
		this.body = null;
	}

	public boolean isSetBody() {
		return this.body != null;
	}

	public void setBodyIsSet(boolean value) {
		if (!value) {
			this.body = null;
		}

	}

	public long getSendTime() {
		return this.sendTime;
	}

	public ThriftNeloEvent setSendTime(long sendTime) {
		this.sendTime = sendTime;
		this.setSendTimeIsSet(true);
		return this;
	}

	/**
	 * Only the bit is cleared; the sendTime value stays, and write still emits it and equals still
	 * compares it.
	 */
	public void unsetSendTime() {
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
	}

	public boolean isSetSendTime() {
		return EncodingUtils.testBit(this.__isset_bitfield, 0);
	}

	/**
	 * setBit sets bit 0 for true and clears it for false, leaving the other bits of the field as
	 * they are.
	 */
	public void setSendTimeIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
	}

	public String getHost() {
		return this.host;
	}

	public ThriftNeloEvent setHost(String host) {
		this.host = host;
		return this;
	}

	public void unsetHost() {
		this.host = null;
	}

	public boolean isSetHost() {
		return this.host != null;
	}

	public void setHostIsSet(boolean value) {
		if (!value) {
			this.host = null;
		}

	}

	/**
	 * An absent map reports 0, the same as an empty one.
	 */
	public int getFieldsSize() {
		return this.fields == null ? DEFAULT_INT : this.fields.size();
	}

	/**
	 * Creates the map lazily on the first put; a duplicate key replaces the earlier value.
	 */
	public void putToFields(String key, ByteBuffer value) {
		if (this.fields == null) {
			this.fields = new HashMap<String, ByteBuffer>();
		}

		this.fields.put(key, value);
	}

	/**
	 * Returns the live map, so changes made through it alter this event.
	 */
	public Map<String, ByteBuffer> getFields() {
		return this.fields;
	}

	public ThriftNeloEvent setFields(Map<String, ByteBuffer> fields) {
		this.fields = fields;
		return this;
	}

	public void unsetFields() {
		this.fields = null;
	}

	public boolean isSetFields() {
		return this.fields != null;
	}

	public void setFieldsIsSet(boolean value) {
		if (!value) {
			this.fields = null;
		}

	}

	/**
	 * Yields null for any id outside 1 to 8.
	 */
	@Override
	public _Fields fieldForId(int fieldId) {
		return _Fields.findByThriftId(fieldId);
	}

	/**
	 * A null value unsets the field; otherwise the value is cast to the field's type, so a wrong
	 * type throws ClassCastException, SEND_TIME needs a Long, BODY needs a ByteBuffer and FIELDS
	 * is assigned without checking key or value types.
	 */
	@Override
	public void setFieldValue(_Fields field, Object value) {
		switch (field){
		case PROJECT_NAME:
			if (value == null) {
				this.unsetProjectName();
			} else {
				this.setProjectName((String)value);
			}
			break;
		case PROJECT_VERSION:
			if (value == null) {
				this.unsetProjectVersion();
			} else {
				this.setProjectVersion((String)value);
			}
			break;
		case LOG_TYPE:
			if (value == null) {
				this.unsetLogType();
			} else {
				this.setLogType((String)value);
			}
			break;
		case LOG_SOURCE:
			if (value == null) {
				this.unsetLogSource();
			} else {
				this.setLogSource((String)value);
			}
			break;
		case BODY:
			if (value == null) {
				this.unsetBody();
			} else {
				this.setBody((ByteBuffer)value);
			}
			break;
		case SEND_TIME:
			if (value == null) {
				this.unsetSendTime();
			} else {
				this.setSendTime((Long)value);
			}
			break;
		case HOST:
			if (value == null) {
				this.unsetHost();
			} else {
				this.setHost((String)value);
			}
			break;
		case FIELDS:
			if (value == null) {
				this.unsetFields();
			} else {
				this.setFields((Map)value);
			}
		}
	}

	/**
	 * BODY goes through getBody, so it returns a byte array and may replace the stored buffer;
	 * SEND_TIME is boxed and returned even when its bit is clear.
	 */
	@Override
	public Object getFieldValue(_Fields field) {
		switch (field){
		case PROJECT_NAME:
			return this.getProjectName();
		case PROJECT_VERSION:
			return this.getProjectVersion();
		case LOG_TYPE:
			return this.getLogType();
		case LOG_SOURCE:
			return this.getLogSource();
		case BODY:
			return this.getBody();
		case SEND_TIME:
			return this.getSendTime();
		case HOST:
			return this.getHost();
		case FIELDS:
			return this.getFields();
		default:
			throw new IllegalStateException();
		}
	}

	/**
	 * Answers per field with the same presence rules as the isSetX methods; a null field is
	 * rejected with IllegalArgumentException.
	 */
	@Override
	public boolean isSet(_Fields field) {
		if (field == null) {
			throw new IllegalArgumentException();
		} else {
			switch (field){
			case PROJECT_NAME:
				return this.isSetProjectName();
			case PROJECT_VERSION:
				return this.isSetProjectVersion();
			case LOG_TYPE:
				return this.isSetLogType();
			case LOG_SOURCE:
				return this.isSetLogSource();
			case BODY:
				return this.isSetBody();
			case SEND_TIME:
				return this.isSetSendTime();
			case HOST:
				return this.isSetHost();
			case FIELDS:
				return this.isSetFields();
			default:
				throw new IllegalStateException();
			}
		}
	}

	@Override
	public boolean equals(Object that) {
		if (that == null) {
			return false;
		} else if (that instanceof ThriftNeloEvent) {
			return this.equals((ThriftNeloEvent)that);
		} else {
			return false;
		}
	}

	/**
	 * For each field, two absent values match, one absent and one present do not, and two present
	 * values are compared with equals; body and the map's values use ByteBuffer.equals, which
	 * compares only the bytes between position and limit.
	 */
	public boolean equals(ThriftNeloEvent other) {
		if (other == null) {
			return false;
		} else {
			boolean thisPresent = this.isSetProjectName();
			boolean thatPresent = other.isSetProjectName();
			// Proceeds when both names are absent or both are present and equal; any other
			// combination makes the events unequal.
			if (!thisPresent && !thatPresent || thisPresent && thatPresent && this.projectName.equals(other.projectName)) {
				thisPresent = this.isSetProjectVersion();
				thatPresent = other.isSetProjectVersion();
				if (thisPresent || thatPresent) {
					if (!thisPresent || !thatPresent) {
						return false;
					}

					if (!this.projectVersion.equals(other.projectVersion)) {
						return false;
					}
				}

				thisPresent = this.isSetLogType();
				thatPresent = other.isSetLogType();
				if (thisPresent || thatPresent) {
					if (!thisPresent || !thatPresent) {
						return false;
					}

					if (!this.logType.equals(other.logType)) {
						return false;
					}
				}

				thisPresent = this.isSetLogSource();
				thatPresent = other.isSetLogSource();
				if (thisPresent || thatPresent) {
					if (!thisPresent || !thatPresent) {
						return false;
					}

					if (!this.logSource.equals(other.logSource)) {
						return false;
					}
				}

				thisPresent = this.isSetBody();
				thatPresent = other.isSetBody();
				if (thisPresent || thatPresent) {
					if (!thisPresent || !thatPresent) {
						return false;
					}

					if (!this.body.equals(other.body)) {
						return false;
					}
				}

				// sendTime is compared by value regardless of either object's set bit.
				if (this.sendTime != other.sendTime) {
					return false;
				} else {
					thisPresent = this.isSetHost();
					thatPresent = other.isSetHost();
					if (thisPresent || thatPresent) {
						if (!thisPresent || !thatPresent) {
							return false;
						}

						if (!this.host.equals(other.host)) {
							return false;
						}
					}

					thisPresent = this.isSetFields();
					thatPresent = other.isSetFields();
					if (thisPresent || thatPresent) {
						if (!thisPresent || !thatPresent) {
							return false;
						}

						if (!this.fields.equals(other.fields)) {
							return false;
						}
					}

					return true;
				}
			} else {
				return false;
			}
		}
	}

	@Override
	public int hashCode() {
		return DEFAULT_INT;
	}

	/**
	 * Objects of different classes are ordered by class name; otherwise fields are compared in id
	 * order, presence first and then value, and the first difference decides.
	 */
	@Override
	public int compareTo(ThriftNeloEvent other) {
		if (!this.getClass().equals(other.getClass())) {
			return this.getClass().getName().compareTo(other.getClass().getName());
		} else {
			// Boolean ordering puts false before true, so an event lacking a field sorts first;
			// for example, one with projectName "a" against one with none gives 1.
			int lastComparison = ((Boolean)this.isSetProjectName()).compareTo(other.isSetProjectName());
			if (lastComparison != 0) {
				return lastComparison;
			} else {
				if (this.isSetProjectName()) {
					lastComparison = TBaseHelper.compareTo(this.projectName, other.projectName);
					if (lastComparison != 0) {
						return lastComparison;
					}
				}

				lastComparison = ((Boolean)this.isSetProjectVersion()).compareTo(other.isSetProjectVersion());
				if (lastComparison != 0) {
					return lastComparison;
				} else {
					if (this.isSetProjectVersion()) {
						lastComparison = TBaseHelper.compareTo(this.projectVersion, other.projectVersion);
						if (lastComparison != 0) {
							return lastComparison;
						}
					}

					lastComparison = ((Boolean)this.isSetLogType()).compareTo(other.isSetLogType());
					if (lastComparison != 0) {
						return lastComparison;
					} else {
						if (this.isSetLogType()) {
							lastComparison = TBaseHelper.compareTo(this.logType, other.logType);
							if (lastComparison != 0) {
								return lastComparison;
							}
						}

						lastComparison = ((Boolean)this.isSetLogSource()).compareTo(other.isSetLogSource());
						if (lastComparison != 0) {
							return lastComparison;
						} else {
							if (this.isSetLogSource()) {
								lastComparison = TBaseHelper.compareTo(this.logSource, other.logSource);
								if (lastComparison != 0) {
									return lastComparison;
								}
							}

							lastComparison = ((Boolean)this.isSetBody()).compareTo(other.isSetBody());
							if (lastComparison != 0) {
								return lastComparison;
							} else {
								if (this.isSetBody()) {
									lastComparison = TBaseHelper.compareTo(this.body, other.body);
									if (lastComparison != 0) {
										return lastComparison;
									}
								}

								lastComparison = ((Boolean)this.isSetSendTime()).compareTo(other.isSetSendTime());
								if (lastComparison != 0) {
									return lastComparison;
								} else {
									// Reached only when both presences are equal, so checking this
									// side alone means both sides are set.
									if (this.isSetSendTime()) {
										lastComparison = TBaseHelper.compareTo(this.sendTime, other.sendTime);
										if (lastComparison != 0) {
											return lastComparison;
										}
									}

									lastComparison = ((Boolean)this.isSetHost()).compareTo(other.isSetHost());
									if (lastComparison != 0) {
										return lastComparison;
									} else {
										if (this.isSetHost()) {
											lastComparison = TBaseHelper.compareTo(this.host, other.host);
											if (lastComparison != 0) {
												return lastComparison;
											}
										}

										lastComparison = ((Boolean)this.isSetFields()).compareTo(other.isSetFields());
										if (lastComparison != 0) {
											return lastComparison;
										} else {
											if (this.isSetFields()) {
												lastComparison = TBaseHelper.compareTo(this.fields, other.fields);
												if (lastComparison != 0) {
													return lastComparison;
												}
											}

											return 0;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Fills this object in place; fields not present in the stream keep their earlier values, so
	 * clear an event before reusing it for another read.
	 */
	@Override
	public void read(TProtocol protocol) throws TException {
		((SchemeFactory)SCHEME_FACTORIES.get(protocol.getScheme())).getScheme()
				.read(protocol, this);
	}

	/**
	 * Writes through the same factory lookup that read uses.
	 */
	@Override
	public void write(TProtocol protocol) throws TException {
		((SchemeFactory)SCHEME_FACTORIES.get(protocol.getScheme())).getScheme()
				.write(protocol, this);
	}

	/**
	 * Prints every field except logSource, which appears only when set; body is rendered by
	 * TBaseHelper.toString, and each map entry gets its own line with its value cut by
	 * bufferToString, in the map's iteration order.
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder("ThriftNeloEvent(\n");
		buffer.append("  ");
		buffer.append("projectName:");
		if (this.projectName == null) {
			buffer.append("null");
		} else {
			buffer.append(this.projectName);
		}

		buffer.append(",\n  ");
		buffer.append("projectVersion:");
		if (this.projectVersion == null) {
			buffer.append("null");
		} else {
			buffer.append(this.projectVersion);
		}

		buffer.append(",\n  ");
		buffer.append("logType:");
		if (this.logType == null) {
			buffer.append("null");
		} else {
			buffer.append(this.logType);
		}

		if (this.isSetLogSource()) {
			buffer.append(",\n  ");
			buffer.append("logSource:");
			if (this.logSource == null) {
				buffer.append("null");
			} else {
				buffer.append(this.logSource);
			}
		}

		buffer.append(",\n  ");
		buffer.append("body:");
		if (this.body == null) {
			buffer.append("null");
		} else {
			TBaseHelper.toString(this.body, buffer);
		}

		buffer.append(",\n  ");
		buffer.append("sendTime:");
		buffer.append(this.sendTime);
		buffer.append(",\n  ");
		buffer.append("host:");
		if (this.host == null) {
			buffer.append("null");
		} else {
			buffer.append(this.host);
		}

		buffer.append(",\n  ");
		buffer.append("fields:");

		if (this.fields == null) {
			buffer.append("null");
		}else{
			buffer.append("\n");
			Iterator<String> it = this.fields.keySet().iterator();
			while(it.hasNext()){
				String key = it.next();
				buffer.append("Key : " + key);
				buffer.append(" / Value : " + bufferToString(this.fields.get(key)));
				buffer.append("\n");
			}
		}

		buffer.append("\n)");
		return buffer.toString();
	}

	/**
	 * Has no checks, so read and write accept an event with any combination of missing fields.
	 */
	public void validate() throws TException {
	}

	static {
		// Requirement 3 marks a default field and 2 the optional logSource, following Thrift's
		// requirement codes; the true flag marks a string-typed value as binary, for body and the
		// map's values.
		Map<_Fields, FieldMetaData> map = new EnumMap<_Fields, FieldMetaData>(
				_Fields.class);
		map.put(_Fields.PROJECT_NAME, new FieldMetaData("projectName", (byte)3,
				new FieldValueMetaData((byte)11)));
		map.put(_Fields.PROJECT_VERSION,
				new FieldMetaData("projectVersion", (byte)3,
						new FieldValueMetaData((byte)11)));
		map.put(_Fields.LOG_TYPE, new FieldMetaData("logType", (byte)3,
				new FieldValueMetaData((byte)11)));
		map.put(_Fields.LOG_SOURCE, new FieldMetaData("logSource", (byte)2,
				new FieldValueMetaData((byte)11)));
		map.put(_Fields.BODY, new FieldMetaData("body", (byte)3,
				new FieldValueMetaData((byte)11, true)));
		map.put(_Fields.SEND_TIME, new FieldMetaData("sendTime", (byte)3,
				new FieldValueMetaData((byte)10)));
		map.put(_Fields.HOST, new FieldMetaData("host", (byte)3,
				new FieldValueMetaData((byte)11)));
		map.put(_Fields.FIELDS, new FieldMetaData("fields", (byte)3,
				new MapMetaData((byte)13,
						new FieldValueMetaData((byte)11),
						new FieldValueMetaData((byte)11, true))));
		metaDataMap = Collections.unmodifiableMap(map);
		// Registers the metadata with Thrift's global table so reflection-based tools can find it
		// by class.
		FieldMetaData.addStructMetaDataMap(ThriftNeloEvent.class, metaDataMap);
	}

	/**
	 * Each constant pairs the wire id and name used by the descriptors at the top of the class.
	 */
	public static enum _Fields implements TFieldIdEnum, Serializable {
		PROJECT_NAME((short)1, "projectName"),
		PROJECT_VERSION((short)2, "projectVersion"),
		LOG_TYPE((short)3, "logType"),
		LOG_SOURCE((short)4, "logSource"),
		BODY((short)5, "body"),
		SEND_TIME((short)6, "sendTime"),
		HOST((short)7, "host"),
		FIELDS((short)8, "fields");

		private final short	_thriftId;
		private final String _fieldName;
		/**
		 * Filled by the static block below, after every constant has been created.
		 */
		public static final Map<String, _Fields> BY_NAME =
				new HashMap<String, _Fields>();

		/**
		 * Returns null for an unknown id so that callers can decide whether to skip the field or
		 * fail.
		 */
		public static _Fields findByThriftId(int fieldId) {
			switch (fieldId){
			case 1:
				return PROJECT_NAME;
			case 2:
				return PROJECT_VERSION;
			case 3:
				return LOG_TYPE;
			case 4:
				return LOG_SOURCE;
			case 5:
				return BODY;
			case 6:
				return SEND_TIME;
			case 7:
				return HOST;
			case 8:
				return FIELDS;
			default:
				return null;
			}
		}

		/**
		 * For callers that treat an unknown id as an error rather than skipping it.
		 */
		public static _Fields findByThriftIdOrThrow(int fieldId) {
			_Fields field = findByThriftId(fieldId);
			if (field == null) {
				throw new IllegalArgumentException("Field " + fieldId +
						" doesn't exist!");
			} else {
				return field;
			}
		}

		/**
		 * Returns null for a name that matches no field.
		 */
		public static _Fields findByName(String name) {
			return (_Fields) BY_NAME.get(name);
		}

		private _Fields(short thriftId, String fieldName) {
			this._thriftId = thriftId;
			this._fieldName = fieldName;
		}

		@Override
		public short getThriftFieldId() {
			return this._thriftId;
		}

		@Override
		public String getFieldName() {
			return this._fieldName;
		}

		static {
			_Fields[] allFields = values();
			int n = allFields.length;
			for (int i = 0; i<n; i++){
				_Fields _field = allFields[i];
				BY_NAME.put(_field.getFieldName(), _field);
			}
		}
	}


	/**
	 * The private constructor means only the outer class's static block creates an instance; each
	 * getScheme call returns a new scheme.
	 */
	public static class ThriftNeloEventStandardSchemeFactory implements SchemeFactory, Serializable {
		private ThriftNeloEventStandardSchemeFactory() {
		}

		@Override
		public ThriftNeloEventStandardScheme getScheme() {
			return new ThriftNeloEventStandardScheme();
		}
	}

	public static class ThriftNeloEventStandardScheme extends StandardScheme<ThriftNeloEvent> implements Serializable {
		private ThriftNeloEventStandardScheme() {
		}

		@Override
		public void read(TProtocol protocol, ThriftNeloEvent event) throws TException {
			// Reads fields in whatever order the stream holds them until the stop marker, so the
			// sender's field order does not matter.
			protocol.readStructBegin();

			while(true) {
				TField field = protocol.readFieldBegin();
				// Type 0 is Thrift's stop marker, which ends the struct.
				if (field.type == 0) {
					protocol.readStructEnd();
					event.validate();
					return;
				}

				TMap map;
				switch (field.id) {
					case 1:
						// A field is accepted only when its wire type matches; a mismatched type
						// is skipped and the field keeps its earlier value.
						if (field.type == 11) {
							event.projectName = protocol.readString();
							event.setProjectNameIsSet(true);
						} else {
							TProtocolUtil.skip(protocol, field.type);
						}

						break;
					case 2:
						if (field.type == 11) {
							event.projectVersion = protocol.readString();
							event.setProjectVersionIsSet(true);
						} else {
							TProtocolUtil.skip(protocol, field.type);
						}

						break;
					case 3:
						if (field.type == 11) {
							event.logType = protocol.readString();
							event.setLogTypeIsSet(true);
						} else {
							TProtocolUtil.skip(protocol, field.type);
						}

						break;
					case 4:
						if (field.type == 11) {
							event.logSource = protocol.readString();
							event.setLogSourceIsSet(true);
						} else {
							TProtocolUtil.skip(protocol, field.type);
						}

						break;
					case 5:
						if (field.type == 11) {
							event.body = protocol.readBinary();
							event.setBodyIsSet(true);
						} else {
							TProtocolUtil.skip(protocol, field.type);
						}

						break;
					case 6:
						if (field.type == 10) {
							event.sendTime = protocol.readI64();
							event.setSendTimeIsSet(true);
						} else {
							TProtocolUtil.skip(protocol, field.type);
						}

						break;
					case 7:
						if (field.type == 11) {
							event.host = protocol.readString();
							event.setHostIsSet(true);
						} else {
							TProtocolUtil.skip(protocol, field.type);
						}

						break;
					case 8:
						if (field.type == 13) {
							map = protocol.readMapBegin();
							// The map is presized to twice the entry count, so 3 entries give an
							// initial capacity of 6, which keeps a HashMap from resizing while it
							// is filled.
							event.fields = new HashMap<String, ByteBuffer>(2 * map.size);
							for(int i = 0; i < map.size; ++i) {
								String key = protocol.readString();
								ByteBuffer value = protocol.readBinary();
								event.fields.put(key, value);
							}

							protocol.readMapEnd();
							event.setFieldsIsSet(true);
						} else {
							TProtocolUtil.skip(protocol, field.type);
						}

						break;
					default:
						// Unknown ids are skipped rather than rejected, so a stream carrying extra
						// fields still reads.
						TProtocolUtil.skip(protocol, field.type);
				}

				// Each field must be closed before the next readFieldBegin, on every branch of the
				// switch.
				protocol.readFieldEnd();
			}
		}

		@Override
		public void write(TProtocol protocol, ThriftNeloEvent event) throws TException {
			event.validate();
			protocol.writeStructBegin(ThriftNeloEvent.STRUCT_DESC);
			if (event.projectName != null) {
				protocol.writeFieldBegin(ThriftNeloEvent.PROJECT_NAME_FIELD_DESC);
				protocol.writeString(event.projectName);
				protocol.writeFieldEnd();
			}

			if (event.projectVersion != null) {
				protocol.writeFieldBegin(ThriftNeloEvent.PROJECT_VERSION_FIELD_DESC);
				protocol.writeString(event.projectVersion);
				protocol.writeFieldEnd();
			}

			if (event.logType != null) {
				protocol.writeFieldBegin(ThriftNeloEvent.LOG_TYPE_FIELD_DESC);
				protocol.writeString(event.logType);
				protocol.writeFieldEnd();
			}

			// Both tests pass or fail together, since isSetLogSource is itself a null check.
			if (event.logSource != null && event.isSetLogSource()) {
				protocol.writeFieldBegin(ThriftNeloEvent.LOG_SOURCE_FIELD_DESC);
				protocol.writeString(event.logSource);
				protocol.writeFieldEnd();
			}

			if (event.body != null) {
				protocol.writeFieldBegin(ThriftNeloEvent.BODY_FIELD_DESC);
				protocol.writeBinary(event.body);
				protocol.writeFieldEnd();
			}

			// sendTime is written unconditionally, even when unset, so a reader always sees it as
			// set.
			protocol.writeFieldBegin(ThriftNeloEvent.SEND_TIME_FIELD_DESC);
			protocol.writeI64(event.sendTime);
			protocol.writeFieldEnd();
			if (event.host != null) {
				protocol.writeFieldBegin(ThriftNeloEvent.HOST_FIELD_DESC);
				protocol.writeString(event.host);
				protocol.writeFieldEnd();
			}

			if (event.fields != null) {
				protocol.writeFieldBegin(ThriftNeloEvent.FIELDS_FIELD_DESC);
				// The header declares string keys and string-typed values with the entry count
				// from size(); the loop must then write exactly that many key and value pairs,
				// each value as raw binary.
				protocol.writeMapBegin(new TMap((byte)11, (byte)11,
						event.fields.size()));
				Iterator<Map.Entry<String, ByteBuffer>> iterator = event.fields.entrySet().iterator();

				while(iterator.hasNext()) {
					Map.Entry<String, ByteBuffer> entry = iterator.next();
					protocol.writeString(entry.getKey());
					protocol.writeBinary(entry.getValue());
				}

				protocol.writeMapEnd();
				protocol.writeFieldEnd();
			}

			// The stop marker is what lets the reading side's loop end.
			protocol.writeFieldStop();
			protocol.writeStructEnd();
		}
	}
}
