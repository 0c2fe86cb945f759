/*
 * Sends empty request packets over a UdpSocket and turns each reply into a WingDeviceInfo for the
 * listener. stop halts the sender, shuts it down and closes the socket.
 */
package lorviDex.wingnet;

import lorviDex.sender.PacketSender;
import lorviDex.udp.PacketListener;
import lorviDex.udp.UdpSocket;

import java.net.InetAddress;

public final class WingDiscovery implements PacketListener {


  final UdpSocket socket;
  final PacketSender sender;

  WingDiscoveryListener listener;


  public WingDiscovery() {
    socket = new UdpSocket(2222);
    sender = new PacketSender(socket, 2000);
    socket.setListener(this);
    sender.repeat = true;
  }


  void sendRequest() {
    socket.open();
    sender.start();
    sender.send(new byte[0]);
  }


  public void stop() {
    sender.stop();
    sender.shutdown();
    socket.close();
  }


  @Override
  public void onPacket(byte[] rx, int len, InetAddress from, int port) {
    // Replies are comma-separated, with fields 2 to 5 taken as name, model, firmware and serial. A
    // reply with fewer than six fields is dropped.
    String[] rs = (new String(rx, 0, len)).split(",");
    if (rs.length < 6) return;
    WingDeviceInfo info = new WingDeviceInfo();
    info.address = from;
    info.name = rs[2];
    info.model = rs[3];
    info.firmware = rs[4];
    info.serial = rs[5];
    if (listener != null) listener.onDeviceFound(info);
  }


  @Override
  public void onClosed() { }


}
