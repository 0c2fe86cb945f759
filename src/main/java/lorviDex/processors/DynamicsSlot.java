package lorviDex.processors;

import lorviDex.data.Parameter;

/** A channel's dynamics slot, whose selector parameter chooses the processor in it. */
public interface DynamicsSlot {
	/** Slots that keep the selector themselves need nothing more here. */
	default void bindSelector(Parameter<Integer> selector) { }

	Parameter<Integer> getSelector();
}
