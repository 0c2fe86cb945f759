package lorviDex.values;

import lorviDex.spec.ValueSpec;

/**
 * Describes a numeric parameter and the value it starts at.
 */
public interface Converter extends ValueSpec {
}
