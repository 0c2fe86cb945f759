/*
 * Marks its type EMPTY_STRING and always returns the empty string as its value.
 */
package lorviDex.message;

public final class EmptyStringMessage extends Message {


  public EmptyStringMessage() { type = EMPTY_STRING; }


  @Override
  public Object getValue() { return ""; }


}
