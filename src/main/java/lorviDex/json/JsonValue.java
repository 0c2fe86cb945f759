/*
 * Holds one parsed JSON field as a list of values plus a flag byte. The flag byte's low seven bits
 * name the one element type and its high bit forces array form. Every add method passes through
 * setType, which allows only one type per value; the exception is that longs already stored turn
 * into floats when a float arrives. Callers read elements back through getAs and its wrappers,
 * which narrow stored longs when Integer or Byte is asked for.
 */
package lorviDex.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Represents a parsed JSON value field type that supports:
 *  - long, float, boolean, {@link String}, {@link JsonObject} and another
 *      {@link JsonValue}
 *  - single or multi valued
 */
public class JsonValue{
    // Type flags kept in the low seven bits of flags
    static final byte JFLAG_EMPTY = 1;
    static final byte JTYPE_FLOAT = 2;
    static final byte JTYPE_BOOL = 4;
    static final byte JTYPE_STRING = 8;
    static final byte JTYPE_GROUP = 16;
    static final byte JTYPE_LONG = 32;
    /**
     * Elements of this type are nested JsonValue instances, one per inner array.
     */
    static final byte JTYPE_ARRAY = 64;
    // High bit: written as an array even with a single value
    static final byte JFLAG_IS_ARRAY = (byte) 0x80;

    /**
     * Starting as EMPTY lets the first add of any type pass setType's checks; setType clears this
     * bit, while markAsArray leaves it.
     */
    byte flags = JFLAG_EMPTY;
    /**
     * Element classes follow the type flag: Float, Long, Boolean, String, JsonObject or JsonValue;
     * ints and bytes are stored as Long.
     */
    public List<Object> values;

    public JsonValue() {
        values = new ArrayList<>(1);
    }

    /**
     * Returns defaultValue only when index is past the end; an element of another class makes the
     * cast throw. Integer and Byte requests go through convertValue, which needs a stored Long, so
     * 300 read as Byte gives 44.
     */
    public final <T> T getAs(int index, Class<T> expectedType, T defaultValue) {
        if (index >= values.size())
            return defaultValue;
        if (expectedType == Byte.class)
            return (T) ReflectionUtils.convertValue(values.get(index), Byte.class);
        if (expectedType == Integer.class)
            return (T) ReflectionUtils.convertValue(values.get(index), Integer.class);
        return expectedType.cast(values.get(index));
    }

    public final JsonValue getArray(int index){
        return getAs(index, JsonValue.class, null);
    }

    /**
     * A float 3.9 truncates to 3, a string goes through Integer.parseInt, a long is narrowed, and
     * a value never given a type yields 0.
     */
    public final int asInt() {
        if((flags & JTYPE_FLOAT) != 0){
            return (int) ((float) values.get(0));
        }
        if((flags & JTYPE_STRING) != 0) {
            return Integer.parseInt((String) values.get(0));
        }
        return getAs(0, Integer.class, 0);
    }

    public final JsonObject getGroup(int index){
        return getAs(index, JsonObject.class, null);
    }

    public final JsonObject[] getGroups(){
        int len;
        JsonObject[] groups = new JsonObject[len = size()];
        for(int i = 0; i<len;i++)
            groups[i] = getGroup(i);
        return groups;
    }

    /**
     * The array bit keeps a one-element array read from brackets, such as [5], written with
     * brackets again.
     */
    public final boolean isMultiValued(){
        return values.size() > 1 || (flags & JFLAG_IS_ARRAY) != 0;
    }

    public final boolean hasFlag(int f) {
        return (flags & f) != 0;
    }

    public final void markAsArray(){
        flags |= JFLAG_IS_ARRAY;
    }

    // Setting field types
    public final JsonValue addFloat(float f){
        setType(JTYPE_FLOAT);
        values.add(f);
        return this;
    }

    public final JsonValue addLong(long l){
        setType(JTYPE_LONG);
        values.add(l);
        return this;
    }

    public final JsonValue addInt(int i){
        setType(JTYPE_LONG);
        values.add((long) i);
        return this;
    }

    public final JsonValue addByte(byte b){
        setType(JTYPE_LONG);
        values.add((long) b);
        return this;
    }

    public final JsonValue addBoolean(boolean b){
        setType(JTYPE_BOOL);
        values.add(b);
        return this;
    }

    public final JsonValue addString(String s){
        setType(JTYPE_STRING);
        values.add(s);
        return this;
    }

    public final JsonValue addArray(JsonValue array){
        setType(JTYPE_ARRAY);
        values.add(array);
        return this;
    }

    public final JsonValue addGroup(JsonObject group){
        setType(JTYPE_GROUP);
        values.add(group);
        return this;
    }

    public final int size(){
        return values.size();
    }

    /**
     * Wraps a subList view rather than a copy, so changes through either list show in the other;
     * to is exclusive, and flags, array bit included, are copied.
     */
    public final JsonValue slice(int from, int to) {
        List<Object> subValues = values.subList(from, to);
        JsonValue value = new JsonValue();
        value.flags = flags;
        value.values = subValues;
        return value;
    }
    
    /**
     * Checks only once a type is set and the new type differs. Example: holding longs 1 and 2,
     * adding 2.5f turns the list into 1.0, 2.0, 2.5; adding a string, or a long after floats,
     * throws JsonTypeException.
     */
    private void setType(byte type){
        if (!hasFlag(JFLAG_EMPTY) && (flags & type) == 0) {

            // Mixing of numeric and non-numeric values not allowed
            if ((((flags & JTYPE_LONG | flags & JTYPE_FLOAT) != 0) !=
                    (((type & JTYPE_LONG | type & JTYPE_FLOAT) != 0))))
                        throw new JsonTypeException();
            // Nor two non-numeric types, nor a long after floats: only longs turn into floats
            if (type != JTYPE_FLOAT) throw new JsonTypeException();

            // Convert long to decimal
            for (int i = 0; i < values.size(); i++) {
                values.set(i, (float) ((long) values.get(i)));
            }
        }
        // Replaces the low seven bits with the new type, clearing EMPTY but keeping the array bit.
        flags = (byte) (flags & ~0x7f | (type & 0x7f));
    }

    @Override
    public boolean equals(Object obj) {
        // Flags must match exactly, array bit included, so a value read from [1] differs from one
        // read from 1.
        if (!(obj instanceof JsonValue)) return false;
        List<Object> valuesB = ((JsonValue) obj).values;
        if (this.values.size() != valuesB.size()) return false;
        if (((JsonValue) obj).flags != flags) return false;

        for(int i = 0; i < this.values.size();i++){
            if (!Objects.equals(this.values.get(i), valuesB.get(i)))
                return false;
        }
        return true;
    }
}
