/*
 * Builds parameter names from the selected range and channel. getBaseName joins the range's prefix
 * to the one-based channel number. The other methods append suffixes to that base or to a
 * per-destination name from formatChannelName. Several methods treat type codes 0 and 1 apart from
 * all other types.
 */
package lorviDex.wingnet;

import lorviDex.ranges.ChannelRange;
import lorviDex.params.ParamNames;
import lorviDex.state.AppState;

/**
 * Parameter name provider for the Wing digital mixer.
 */
public final class WingParamNames extends ParamNames {


  // *****
  // * Digital pre
  // *****

  @Override
  public String getDigitalTrimName(int ax) {
    return "";
  }


  // *****
  // * Analog pre
  // *****

  @Override
  public String getGainName() {
    int t = app.selectedRange.type;
    if (t != 0 && t != 1) return getBaseName() + "";
    return getBaseName() + "";
  }


  @Override
  public String getDelayOnName() {
    int t = app.selectedRange.type;
    if (t != 0 && t != 1) return getBaseName() + "";
    return getBaseName() + ".in.set.dlyon";
  }


  public String getDlyModeName() {
    int t = app.selectedRange.type;
    if (t != 0 && t != 1) return getBaseName() + "";
    return getBaseName() + ".in.set.dlymode";
  }


  // *****
  // * Mix
  // *****

  public String getMainLabel(ChannelRange range, int ch) {
    return formatChannelName(range, ch) + "";
  }


  public String getBusLabel(ChannelRange range, int ch) {
    return formatChannelName(range, ch) + "";
  }


  public String getSendLabel(ChannelRange range, int ch) {
    return formatChannelName(range, ch) + "";
  }


  public String getSendModeName(ChannelRange range, int ch) {
    int t = app.selectedRange.type;
    // Only selected ranges other than buses (4) and matrices (7) get ".mode". The check reads the
    // selected range, not the range argument.
    if (t != 4 && t != 7) return formatChannelName(range, ch) + ".mode";
    return formatChannelName(range, ch) + "";
  }


  public String getPanLinkName(ChannelRange range, int ch) {
    return formatChannelName(range, ch) + ".plink";
  }


  public String getSendName(ChannelRange range, int ch) {
    return formatChannelName(range, ch) + "";
  }


  @Override
  public String getFaderName(int p) {
    return "";
  }


  @Override
  public String getChannelLabelName() {
    return "";
  }


  // *****
  // * Maps
  // *****

  private String formatChannelName(ChannelRange range, int ch) {
    // With base "bus.3", bus destination index 0 gives "bus.3.send.1", main index 1 gives
    // "bus.3.main.2", and matrix index 0 gives "bus.3.send.mx1".
    if (range.type == 4) return getBaseName() + ".send." + (ch + 1);
    if (range.type == 6) return getBaseName() + ".main." + (ch + 1);
    if (range.type == 7) return getBaseName() + ".send.mx" + (ch + 1);
    return "";
  }


  public String getBaseName() {
    return buildBaseName(app.selectedRange, app.selectedChannel);
  }


  /**
   * The index is zero-based, so channel index 2 of a bus range (type 4) yields "bus.3".
   */
  private static String buildBaseName(ChannelRange range, int idx) {
    idx++;
    return getBusPrefix(range) + "." + idx;
  }


  private static String getBusPrefix(ChannelRange range) {
    switch (range.type) {
      case 0:
        return "";
      case 1:
        return "";
      case 4:
        return "bus";
      case 6:
        return "main";
      case 7:
        return "";
      case 8:
        return "";
      default:
        return "";
    }
  }


  public WingParamNames(AppState app) { super(app); }


}
