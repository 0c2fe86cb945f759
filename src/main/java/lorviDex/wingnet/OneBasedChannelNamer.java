/*
 * Index 0 shows as "1". getConfigKey is inherited, since it is final.
 */
package lorviDex.wingnet;

public final class OneBasedChannelNamer extends DefaultChannelNamer {
  @Override
  public String getChannelNumber(int ch) { return "" + (ch + 1) + ""; }
}
