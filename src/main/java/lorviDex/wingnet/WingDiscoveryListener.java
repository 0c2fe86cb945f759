package lorviDex.wingnet;

/**
 * Callback interface used to receive notifications about discovered Wing
 * devices.
 */
public interface WingDiscoveryListener {


  /**
   * Called when a Wing device is discovered on the network.
   *
   * @param info Contains all the information broadcast by the found device.
   */
  void onDeviceFound(WingDeviceInfo info);


}
