package lorviDex.apidoc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a controller method that ApiServer serves as an HTTP route, with its documentation. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ApiMethod {
	String description();

	String details() default "";

	Class<?> response() default Void.class;

	boolean deprecated() default false;
}
