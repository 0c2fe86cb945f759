/*
 * Carries text under the SHORT_STRING type; getValue returns that text, null until set.
 */
package lorviDex.message;

public final class ShortStringMessage extends Message {


  public String text;


  public ShortStringMessage() { type = SHORT_STRING; }


  @Override
  public Object getValue() { return text; }


}
