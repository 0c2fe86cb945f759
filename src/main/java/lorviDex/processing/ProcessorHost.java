package lorviDex.processing;

import lorviDex.state.ProcessorState;

/** The pages' services: the processing state that the analyser graph is bound with. */
public class ProcessorHost {
	public final ProcessorState processorState = new ProcessorState();
}
