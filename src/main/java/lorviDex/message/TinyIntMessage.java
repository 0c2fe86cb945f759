/*
 * Carries an int under the TINY_INT type; getValue returns it boxed as an Integer.
 */
package lorviDex.message;

public final class TinyIntMessage extends Message {


  public int value;


  public TinyIntMessage() { type = TINY_INT; }


  @Override
  public Object getValue() { return value; }


}
