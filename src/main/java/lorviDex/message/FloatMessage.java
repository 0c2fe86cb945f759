/*
 * Carries a float under the FLOAT type; getValue returns it boxed as a Float.
 */
package lorviDex.message;

public final class FloatMessage extends Message {


  public float value;


  public FloatMessage() { type = FLOAT; }


  @Override
  public Object getValue() { return value; }


}
