/*
 * Finds mixers and connects to one, using a WingDiscovery for request packets and a WingClient for
 * the live link. scan broadcasts repeating requests. connect sends a single request to the chosen
 * endpoint, and the reply then drives the link setup in onDeviceFound. The running flag, set by
 * scan and cleared by connect, decides whether a reply is reported as a found device or answered
 * by connecting. Every connect attempt ends by stopping discovery.
 */
package lorviDex.wingnet;

import lorviDex.bytes.ByteWriter;
import lorviDex.client.WingClient;
import lorviDex.codec.WingCodec;
import lorviDex.device.DeviceDescriptor;
import lorviDex.discovery.DeviceFinder;
import lorviDex.endpoint.DeviceEndpoint;
import lorviDex.message.Message;
import lorviDex.settings.Settings;
import lorviDex.udp.CancelledException;
import lorviDex.udp.NetworkException;

import java.net.SocketException;

/**
 * Connection to a Wing digital mixer.
 */
public final class WingConnection extends DeviceFinder implements WingDiscoveryListener {


  private final WingClient protocol;
  private final WingDiscovery discovery;


  public WingConnection(Settings s) {
    super(s);
    protocol = new WingClient();
    discovery = new WingDiscovery();
    discovery.listener = this;
  }


  private boolean running;


  @Override
  public void scan() {
    running = true;

    try {
      discovery.socket.setBroadcastTarget(getBroadcastAddress());
      discovery.sender.repeat = true;
      discovery.sendRequest();
    } catch (NetworkException | SocketException ex) {
      reportError(ex.getMessage());
    }

  }


  @Override
  public void connect(DeviceEndpoint endpoint) {
    running = false;

    try {
      discovery.sender.repeat = false;
      discovery.socket.setAddress(endpoint.address);
      discovery.sendRequest();
    } catch (NetworkException ex) {
      reportError(ex.getMessage());
    }

  }


  @Override
  public void stopScan() { discovery.stop(); }


  @Override
  public void cancelConnect() { discovery.stop(); }


  @Override
  public void close() {
    discovery.stop();
    protocol.close();
  }


  @Override
  public void onDeviceFound(WingDeviceInfo info) {
    String m = info.model;
    // Model "wing-compact" shows as "Wing Compact", "wing-rack" as "Wing Rack", and anything else
    // as "Wing".
    String t = m.equals("wing-compact") ? "Wing Compact" : (m.equals("wing-rack") ? "Wing Rack" : "Wing");

    // Discovering devices, not connecting to one.
    if (running) {
      reportDevice(new DeviceDescriptor(t, info.name, info.serial, new DeviceEndpoint(info.address), null));
      return;
    }

    // Open a direct connection to the device.

    DeviceEndpoint endpoint = new DeviceEndpoint(info.address);

    try {
      // Timeout 0 applies during the connect phase. It is raised to 100 after the port
      // announcement is sent and before the reader and heartbeat start.
      protocol.link.setTimeout(0);
      protocol.link.connect(endpoint.address);
      protocol.udpSocket.send(new byte[] {});
      // Announce the local UDP port, framed by channel switches.
      int port = protocol.udpSocket.getLocalPort();
      // The port goes as two bytes, high byte first: port 49152 gives 0xC0 then 0x00.
      byte[] request = WingCodec.encodeRaw(new byte[] { Message.PORT, (byte) (port >> 8), (byte) port });
      byte[] enter = WingCodec.channelSwitch(3);
      byte[] leave = WingCodec.channelSwitch(1);
      ByteWriter writer = new ByteWriter(4 + request.length);
      writer.write(enter);
      writer.write(request);
      writer.write(leave);
      protocol.link.send(writer.toArray());
      protocol.link.setTimeout(100);
      protocol.reader.start();
      protocol.heartbeat.start();
    } catch (NetworkException ex) {
      discovery.stop();
      reportError(ex.getMessage());
      return;
    } catch (CancelledException ignored) {
      discovery.stop();
      return;
    }

    discovery.stop();

    WingSession s = new WingSession(protocol);
    // The session takes over the same client, which close() here also closes.
    reportConnected(new DeviceDescriptor(t, info.name, info.serial, endpoint, s));

  }


}
