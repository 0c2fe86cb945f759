/*
 * Maps a zero-based channel index to a displayed number and a configuration key.
 */
package lorviDex.wingnet;

public interface ChannelNamer {


  String getChannelNumber(int ch);


  String getConfigKey(int ch);


}
