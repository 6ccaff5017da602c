/*
 * Base for the serializable editor models. Each instance gets a random UUID and an immutable UUID.
 * Two dirty flags (property and model property) are set by the on*Changed callbacks and
 * read-and-cleared by the consume* methods; clone markers set by onObjectCloned also count as
 * changes until consumed. Change callbacks go to a weakly held UpdateListener.
 * equalsModelProperties compares @Comparable fields by reflection, and generateCRC32 checksums the
 * object's Java-serialized bytes.
 */
package com.navercorp.vtech.vodsdk.editor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;


public abstract class BaseModel implements Serializable {
    @Expose(serialize = false, deserialize = false)
    private static final transient String TAG = "BaseModel";

    @Expose(serialize = false, deserialize = false)
    private static final transient boolean VERBOSE = false;

    /**
     * Replaced by a fresh random value on every regenerateUUID call, including once in the
     * constructor.
     */
    @Expose
    @SerializedName("UUID")
    private UUID mUUID;

    /**
     * Set once in the constructor; only generateImmutableUUID(true) replaces it afterwards.
     */
    @Expose
    @SerializedName("ImmutableUUID")
    private UUID mImmutableUUID;

    @Expose
    @SerializedName("UserObject")
    private UserObjectBaseModel mUserObject = null;

    /**
     * Created lazily and reused by both CRC methods, which reset it before each use; being
     * transient, it is null again after deserialization.
     */
    @Expose(serialize = false, deserialize = false)
    protected transient CRC32 mCRC32 = null;

    @Expose(serialize = false, deserialize = false)
    protected transient Object mTransientUserObject = null;

    /**
     * Held weakly so the model does not keep the listener reachable; each notification checks that
     * the referent still exists.
     */
    @Expose(serialize = false, deserialize = false)
    private transient WeakReference<UpdateListener> mUpdateListenerWeakReference = null;

    /**
     * Gson skips this flag, but it is not transient, so it is part of the bytes that generateCRC32
     * hashes.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("PropertyUpdated")
    protected boolean mPropertyUpdated = false;

    /**
     * Set by onModelPropertyChanged and cleared by consumeModelPropertyUpdated; like
     * mPropertyUpdated, it is included in Java serialization.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("ModelPropertyUpdated")
    protected boolean mModelPropertyUpdated = false;

    // model이 clone()의 산물인 경우
    @Expose(serialize = false, deserialize = false)
    @SerializedName("ModelObjectCloned")
    protected transient boolean mModelObjectCloned = false;

    /**
     * Makes getPropertyUpdated report true after onObjectCloned until consumePropertyUpdated or
     * consumeObjectPropertyCloned clears it.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("PropertyObjectCloned")
    protected transient boolean mPropertyObjectCloned = false;

    /**
     * Each callback is fired by the BaseModel method of the same name, if a listener is still
     * reachable.
     */
    public interface UpdateListener {
        void onPropertyChanged();

        void onModelPropertyChanged();

        void onChildModelPropertyChanged();
    }

    public void checkPublicCallPermission() {
        // 상태를 바꾸는 public 호출 전에 불리는 hook; 하위 클래스에서 오버라이드한다.
    }

    /**
     * Collects the declared fields of the type and of every superclass up to Object, including
     * private and static ones; the subclass's own fields come first.
     */
    private static List<Field> getAllFields(List<Field> fields, Class<?> type) {
        fields.addAll(Arrays.asList(type.getDeclaredFields()));

        if(type.getSuperclass() != null)
            getAllFields(fields, type.getSuperclass());

        return fields;
    }

    public static Class<? extends BaseModel> getClass(BaseModel obj) {
        return obj.getClass();
    }

    /**
     * mImmutableUUID is still null here, so both UUIDs are always freshly generated for a
     * constructed instance.
     */
    public BaseModel() {
        generateImmutableUUID(false);
        regenerateUUID();
    }

    /**
     * @description method
     *              property가 변경된 이력이 있으면 true, 아니면 false를 반환한다.
     *              property가 변경된 이력이 있었다면, mModelPropertyUpdated는 false로 클리어 된다.
     *
     * @return      원래 모델의 property value가 변경된 이력이 있는지 여부
     */
    public boolean consumeModelPropertyUpdated() {
        checkPublicCallPermission();

        // The value also counts an unconsumed clone marker, so a freshly cloned model reports a
        // change.
        boolean bModelChanged = getModelPropertyUpdated();

        mModelPropertyUpdated = false;
        // Clearing the clone marker as well makes getModelPropertyUpdated return false until the
        // next change or clone.
        consumeObjectModelCloned();

        return bModelChanged;
    }

    /**
     * @description method
     *              model이 clone 된 상태인지 반환한다. 리턴 후, 이 값은 false로 초기화된다.
     *
     * @return      clone 된 상태이면 true
     */
    public boolean consumeObjectModelCloned() {
        boolean ret = mModelObjectCloned;

        mModelObjectCloned = false;

        return ret;
    }

    public boolean consumeObjectPropertyCloned() {
        boolean ret = mPropertyObjectCloned;

        mPropertyObjectCloned = false;

        return ret;
    }

    /**
     * Property-level counterpart of consumeModelPropertyUpdated: returns whether a change or clone
     * was recorded, then clears both mPropertyUpdated and mPropertyObjectCloned.
     */
    public boolean consumePropertyUpdated() {
        checkPublicCallPermission();

        boolean bValueChanged = getPropertyUpdated();

        mPropertyUpdated = false;
        consumeObjectPropertyCloned();

        return bValueChanged;
    }

    public Object convertFromBytes(byte[] bytes) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        return ois.readObject();
    }

    public byte[] convertToBytes(Object object) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        // Writes the whole graph reachable through non-transient fields, so any reachable object
        // that is not Serializable makes this throw.
        oos.writeObject(object);
        return baos.toByteArray();
    }

    /**
     * @description method
     *              @Comparable 이 붙은 멤버 변수들의 값을 비교하여, 같으면 true, 그렇지 않으면 false를 반환한다.
     * @return      같으면 true, 그렇지 않으면 false
     */
    public <T extends BaseModel> boolean equalsModelProperties(T model) throws IllegalAccessException {
        return equalsModelProperties(model, null, false);
    }

    /**
     * @description method
     *              @Comparable 이 붙은 멤버 변수들의 값을 비교하여, 같으면 true, 그렇지 않으면 false를 반환한다.
     * @param model source model
     * @param ignorePropertyNames 비교에서 제외할 property name list
     * @param useRecursiveIgnoreProperties recursive 하게 하위 model에도 ignore property를 적용시킬지 여부
     * @return      같으면 true, 그렇지 않으면 false
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseModel> boolean equalsModelProperties(T model, List<String> ignorePropertyNames, boolean useRecursiveIgnoreProperties) throws IllegalAccessException {
        // Models of different runtime classes are never equal, even if all their fields match.
        if (getClass().equals(model.getClass())) {
            Class<?> clazz = getClass();

            for (Field field : getAllFields(new ArrayList<>(), clazz)) {
                if (field.isAnnotationPresent(Comparable.class)) {
                    // Names are matched against Java field names such as "mUUID", not against
                    // their serialized names.
                    if (ignorePropertyNames != null && ignorePropertyNames.contains(field.getName())) {
                        continue;
                    }

                    // Required because the compared fields are usually private.
                    field.setAccessible(true);

                    Object value = field.get(this),
                            modelValue = field.get(model);

                    // field.get boxes primitives, so equals compares values; enum constants
                    // compare by identity through equals.
                    if (field.getType().isPrimitive() || field.getType().isEnum()) {
                        if (value == null ? modelValue != null : value.equals(modelValue) == false) {
                            return false;
                        }
                    } else {
                        // Exactly one null means unequal; both null means equal, and the field is
                        // skipped.
                        if (value == null && modelValue != null || value != null && modelValue == null) {
                            return false;
                        }

                        if (value != null && modelValue != null) {
                            // The ignore list is passed to nested models only when
                            // useRecursiveIgnoreProperties is true; otherwise nested models are
                            // compared in full.
                            if (value instanceof BaseModel) {
                                if (useRecursiveIgnoreProperties) {
                                    if (((BaseModel) value).equalsModelProperties((BaseModel) modelValue, ignorePropertyNames, useRecursiveIgnoreProperties) == false) {
                                        return false;
                                    }
                                } else {
                                    if (((BaseModel) value).equalsModelProperties((BaseModel) modelValue) == false) {
                                        return false;
                                    }
                                }
                            }
                            else if (value instanceof String) {
                                if (((String) value).compareTo((String) modelValue) != 0) {
                                    return false;
                                }
                            } else if (value instanceof List) {
                                // The cast is unchecked; the element type is decided from the
                                // first element only.
                                List<BaseModel> list = (List<BaseModel>) value;
                                List<BaseModel> modelList = (List<BaseModel>) modelValue;

                                if (list.size() != modelList.size()) {
                                    return false;
                                } else if (list.size() > 0) {
                                    // Equal-size empty lists count as equal; a non-empty list
                                    // whose first element is not a BaseModel throws
                                    // UnsupportedOperationException.
                                    Object item = list.get(0);

                                    if (item instanceof BaseModel) {
                                        int i = 0;

                                        for (BaseModel baseModel : list) {
                                            // Items are paired by index, so the same models in a
                                            // different order are unequal.
                                            BaseModel modelItem = modelList.get(i);

                                            if (useRecursiveIgnoreProperties) {
                                                if (!baseModel.equalsModelProperties(modelItem, ignorePropertyNames, useRecursiveIgnoreProperties))
                                                    return false;
                                            } else {
                                                if (!baseModel.equalsModelProperties(modelItem))
                                                    return false;
                                            }

                                            i++;
                                        }
                                    } else
                                        throw new UnsupportedOperationException();
                                }
                            } else {
                                // Any other non-null @Comparable type, for example a field
                                // declared as Integer or UUID, is rejected.
                                throw new UnsupportedOperationException();
                            }
                        }
                    }
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Checksums the Java serialization of this object. Any exception is printed and -1 is
     * returned; a real CRC32 value is never negative, so the two cannot be confused.
     */
    public long generateCRC32() {
        try {
            if (mCRC32 == null) {
                mCRC32 = new CRC32();
            }

            // Without the reset, the result would chain onto the previous checksum.
            mCRC32.reset();

            byte[] bytes = convertToBytes(this);

            mCRC32.update(bytes);

            return mCRC32.getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Uses the platform default charset; a null string raises NullPointerException, which is
     * caught, so the method returns -1.
     */
    public long generateCRC32FromString(String str) {
        try {
            if (mCRC32 == null) {
                mCRC32 = new CRC32();
            }

            mCRC32.reset();
            mCRC32.update(str.getBytes());

            return mCRC32.getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * With regenerate false, an existing value is kept; the constructor relies on this.
     */
    public void generateImmutableUUID(boolean regenerate) {
        if (mImmutableUUID == null || regenerate) {
            mImmutableUUID = UUID.randomUUID();
        }
    }

    public UUID getImmutableUUID() {
        return mImmutableUUID;
    }

    /**
     * True if the model property changed or the model was cloned since the last consume call.
     */
    public boolean getModelPropertyUpdated() {
        return mModelPropertyUpdated || mModelObjectCloned;
    }

    public boolean getPropertyUpdated() {
        return mPropertyUpdated || mPropertyObjectCloned;
    }

    public Object getTransientUserObject() {
        return mTransientUserObject;
    }

    public UUID getUUID() {
        return mUUID;
    }

    public UserObjectBaseModel getUserObject() {
        return mUserObject;
    }

    /**
     * Only forwards the event; unlike the other two callbacks, it sets no flag.
     */
    public void onChildModelPropertyChanged() {
        if (mUpdateListenerWeakReference != null && mUpdateListenerWeakReference.get() != null) {
            mUpdateListenerWeakReference.get().onChildModelPropertyChanged();
        }
    }

    /**
     * The listener runs before the flag is set, so during the callback getModelPropertyUpdated
     * still returns the old state unless a clone marker is pending.
     */
    public void onModelPropertyChanged() {
        if (mUpdateListenerWeakReference != null && mUpdateListenerWeakReference.get() != null) {
            mUpdateListenerWeakReference.get().onModelPropertyChanged();
        }

        mModelPropertyUpdated = true;
    }

    /**
     * clone 된 객체임을 표시한다.
     */
    public void onObjectCloned() {
        // Sets both markers, so both getModelPropertyUpdated and getPropertyUpdated return true
        // until each one is consumed.
        mModelObjectCloned = true;
        mPropertyObjectCloned = true;
    }

    public void onPropertyChanged() {
        if (mUpdateListenerWeakReference != null && mUpdateListenerWeakReference.get() != null) {
            mUpdateListenerWeakReference.get().onPropertyChanged();
        }

        mPropertyUpdated = true;
    }

    public void regenerateUUID() {
        mUUID = UUID.randomUUID();
    }

    public void setTransientUserObject(Object object) {
        mTransientUserObject = object;
    }

    /**
     * Replaces any earlier listener. A null listener yields an empty reference, and notifications
     * are then skipped.
     */
    public void setUpdateListener(UpdateListener listener) {
        checkPublicCallPermission();

        mUpdateListenerWeakReference = new WeakReference<UpdateListener>(listener);
    }

    public void setUserObject(UserObjectBaseModel userObject) {
        mUserObject = userObject;
    }
}
