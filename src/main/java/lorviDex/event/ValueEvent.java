package lorviDex.event;

/**
 * A value handed to a binding or watcher, with the arguments it came with.
 */
public final class ValueEvent {


  public Object value;
  public Object[] args;


}
