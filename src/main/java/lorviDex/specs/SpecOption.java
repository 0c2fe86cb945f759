package lorviDex.specs;

import lorviDex.spec.ValueSpec;

/**
 * A rule that a text parameter's values follow, given when the parameter is created.
 */
public interface SpecOption extends ValueSpec {
}
