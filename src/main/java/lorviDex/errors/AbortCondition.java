package lorviDex.errors;

/** Would end a wait for a connection's progress early; the socket clients wait with none. */
public interface AbortCondition {
}
