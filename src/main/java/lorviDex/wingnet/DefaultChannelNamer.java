/*
 * Shows index 5 as "6". getConfigKey gives index 0 one key and every other index the other.
 */
package lorviDex.wingnet;

public class DefaultChannelNamer implements ChannelNamer {


  @Override
  public String getChannelNumber(int ch) { return "" + (ch + 1); }


  @Override
  public final String getConfigKey(int ch) { return (ch == 0) ? "cfg.amix.x" : "cfg.amix.y"; }


}
