/*
 * Provides the reflection helpers behind properties: narrowing stored longs, resolving generic
 * type arguments, and an Accessor interface with field and method versions that read and write a
 * member on a given object. Both versions make their member accessible before each use. The member
 * must be set through setField or setMethod before any other call.
 */
package lorviDex.json;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class ReflectionUtils {
    /**
     * Integer and byte targets need a Long, unboxed then narrowed, so 300L as byte gives 44; a
     * non-Long throws ClassCastException and null throws NullPointerException. Any other target
     * gets the value unchanged.
     */
    public static Object convertValue(Object value, Class<?> castType) {
        if (castType == Integer.TYPE || castType == Integer.class)
            return ((int) (long) (Long) value);
        if (castType == Byte.TYPE || castType == Byte.class)
            return ((byte) (long) (Long) value);
        return value;
    }

    /**
     * Climbs generic superclasses from a raw class until a parameterized type appears, then
     * returns its arguments as classes. List<String> gives [String]; Map<String, List<Integer>>
     * gives [String, List]; a class extending ArrayList<Integer> gives [Integer]. String climbs to
     * Object, whose superclass is null, and gives [Object]. A generic array type gives an empty
     * array.
     */
    static Class<?>[] resolveTypeArguments(Type type) {
        do {
            if (type instanceof ParameterizedType) {
                Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
                Class<?>[] classes = new Class[typeArguments.length];
                for (int i = 0; i < classes.length; i++) {
                    Type t = typeArguments[i];
                    // Argument kinds other than those handled below, such as wildcards, leave a
                    // null entry. A type variable gives its bound where that is a class.
                    if (t instanceof Class)
                        classes[i] = (Class<?>) t;
                    else if (t instanceof ParameterizedType)
                        classes[i] = (Class<?>) ((ParameterizedType) t).getRawType();
                    else if (t instanceof TypeVariable && ((TypeVariable<?>) t).getBounds()[0] instanceof Class)
                        classes[i] = (Class<?>) ((TypeVariable<?>) t).getBounds()[0];
                }
                return classes;
            } else if (type instanceof Class) {
                Type superclass = ((Class<?>) type).getGenericSuperclass();
                if (superclass == null)
                    return new Class[]{(Class<?>) type};
                type = superclass;
            } else
                return new Class[0];
        } while (true);
    }

    public interface Accessor {
        Class<?>[] getTypeArguments();

        Object getValue(Object ref) throws IllegalAccessException;

        <T extends Annotation> T getAnnotation(Class<T> anno);

        void setValue(Object ref, Object value) throws IllegalAccessException;

        String getName();

        Class<?> getValueType();
    }

    public static class FieldAccessor implements Accessor {
        Field field;

        public void setField(Field f) {
            this.field = f;
        }

        @Override
        public final Class<?>[] getTypeArguments() {
            return ReflectionUtils.resolveTypeArguments(field.getGenericType());
        }

        @Override
        public final Object getValue(Object ref) throws IllegalAccessException {
            this.field.setAccessible(true);
            return this.field.get(ref);
        }

        @Override
        public final <T extends Annotation> T getAnnotation(Class<T> anno) {
            return this.field.getAnnotation(anno);
        }

        /**
         * Final fields are refused with IllegalAccessError, an Error rather than the declared
         * IllegalAccessException.
         */
        @Override
        public final void setValue(Object ref, Object value) throws IllegalAccessException {
            this.field.setAccessible(true);
            if (Modifier.isFinal(field.getModifiers()))
                throw new IllegalAccessError("Field is final");
            this.field.set(ref, value);
        }

        @Override
        public final String getName() {
            return field.getName();
        }

        @Override
        public final Class<?> getValueType() {
            return field.getType();
        }
    }

    public static class MethodAccessor implements Accessor {
        Method method;

        public void setMethod(Method m) {
            this.method = m;
        }

        /**
         * Arguments come from the generic return type, which describes a getter's value.
         */
        @Override
        public final Class<?>[] getTypeArguments() {
            return ReflectionUtils.resolveTypeArguments(this.method.getGenericReturnType());
        }

        /**
         * Invokes with no arguments; an exception thrown inside the method comes back as
         * IllegalAccessException with only its message, without the cause.
         */
        @Override
        public Object getValue(Object ref) throws IllegalAccessException {
            this.method.setAccessible(true);
            try {
                return this.method.invoke(ref);
            } catch (InvocationTargetException e) {
                throw new IllegalAccessException(e.getMessage());
            }
        }

        @Override
        public final <T extends Annotation> T getAnnotation(Class<T> anno) {
            return this.method.getAnnotation(anno);
        }

        /**
         * Invokes the method with value as its only argument.
         */
        @Override
        public final void setValue(Object ref, Object value) throws IllegalAccessException {
            this.method.setAccessible(true);
            try {
                this.method.invoke(ref, value);
            } catch (InvocationTargetException e) {
                throw new IllegalAccessException(e.getMessage());
            }
        }

        @Override
        public final String getName() {
            return method.getName();
        }

        /**
         * MethodProperty overrides this so setters report their parameter type instead.
         */
        @Override
        public Class<?> getValueType() {
            return method.getReturnType();
        }

    }
}
