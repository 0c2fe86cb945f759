/*
 * Turns fields and get/set methods into named JSON properties on top of the ReflectionUtils
 * accessors. A field's name comes from a non-empty JsonProperty name, else the field name. A
 * method's name comes from its get or set prefix. setField or setMethod must be called first,
 * since they store what the other methods read.
 */
package lorviDex.json;

import lorviDex.annotation.JsonProperty;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

public final class Properties {
    public static final class FieldProperty extends ReflectionUtils.FieldAccessor implements Property {
        private JsonProperty annotation;

        @Override
        public final void setField(Field f) {
            super.setField(f);
            this.annotation = f.getAnnotation(JsonProperty.class);
        }

        @Override
        public final JsonProperty getFieldAnnotation() {
            return this.annotation;
        }

        @Override
        public final String getPropertyName() {
            if (annotation == null)
                return field.getName();
            String name = annotation.name();
            if (!name.equals(""))
                return name;
            return field.getName();
        }
    }

    public static final class MethodProperty extends ReflectionUtils.MethodAccessor implements Property {
        private String propertyName;

        boolean isSetter, isGetter;

        @Override
        public final void setMethod(Method m) {
            super.setMethod(m);
            String methodName = m.getName();
            this.isGetter = methodName.startsWith("get");
            this.isSetter = methodName.startsWith("set");
            // getUserName and setUserName both give userName; a method named just get or set, or
            // with neither prefix, leaves the name null.
            if ((isGetter || isSetter) && methodName.length() >= 4)
                this.propertyName = Character.toLowerCase(methodName.charAt(3)) + methodName.substring(4);
        }

        @Override
        public final JsonProperty getFieldAnnotation() {
            return null;
        }

        /**
         * Only a getter taking no arguments is invoked; setters and other methods read as null.
         */
        @Override
        public final Object getValue(Object ref) throws IllegalAccessException {
            if (isGetter && method.getParameterCount() <= 0)
                return super.getValue(ref);
            return null;
        }

        @Override
        public final String getPropertyName() {
            return propertyName;
        }

        /**
         * A setter reports its first parameter type, or null with no parameters; other methods
         * report their return type.
         */
        @Override
        public final Class<?> getValueType() {
            if (isSetter) {
                Parameter[] parameters = method.getParameters();
                if (parameters.length == 0)
                    return null;
                return parameters[0].getType();
            }
            return method.getReturnType();
        }
    }

    public interface Property extends ReflectionUtils.Accessor {
        String getPropertyName();

        JsonProperty getFieldAnnotation();
    }
}
