/*
 * Carries text under the LONG_STRING type; getValue returns that text, null until set.
 */
package lorviDex.message;

public final class LongStringMessage extends Message {


  public String text;


  public LongStringMessage() { type = LONG_STRING; }


  @Override
  public Object getValue() { return text; }


}
