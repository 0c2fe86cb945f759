package lorviDex.state;

/** The processing state that a console model is set up and told of events with. */
public class ProcessorState {
}
