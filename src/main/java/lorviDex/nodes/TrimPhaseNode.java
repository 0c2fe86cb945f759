/*
 * An input stage that adds nothing to the base's phase, trim and filters.
 */
package lorviDex.nodes;

public final class TrimPhaseNode extends InputStage {
}
