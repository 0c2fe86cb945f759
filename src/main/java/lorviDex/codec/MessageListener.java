package lorviDex.codec;

import lorviDex.message.Message;

/**
 * Receives what a Wing mixer sends: messages over TCP, meter packets over UDP.
 */
public interface MessageListener {


  void onMessage(Message m);


  void onMeterData(byte[] data);


}
