/*
 * Carries an int under the WIDE_INT type; getValue returns it boxed as an Integer.
 */
package lorviDex.message;

public final class WideIntMessage extends Message {


  public int value;


  public WideIntMessage() { type = WIDE_INT; }


  @Override
  public Object getValue() { return value; }


}
