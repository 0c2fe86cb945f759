package lorviDex.annotations;

import java.lang.annotation.Documented;

/** Marks a member meant to be called from outside the toolkit. */
@Documented
public @interface Exposed {
}
