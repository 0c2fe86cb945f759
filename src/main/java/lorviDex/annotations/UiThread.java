package lorviDex.annotations;

import java.lang.annotation.Documented;

/** Marks a method to be called on the UI thread only. */
@Documented
public @interface UiThread {
}
