package lorviDex.send;

/** The send from a channel to one bus. */
public interface SendProcessor {
}
