package lorviDex.wingnet;

import lorviDex.binding.Binding;
import lorviDex.binding.BindingSource;
import lorviDex.device.DeviceDescriptor;
import lorviDex.discovery.DeviceFinder;
import lorviDex.endpoint.DeviceEndpoint;
import lorviDex.hash.NodeHash;
import lorviDex.message.EmptyStringMessage;
import lorviDex.message.FloatMessage;
import lorviDex.message.LongStringMessage;
import lorviDex.message.Message;
import lorviDex.message.NodeDefinition;
import lorviDex.message.NodeInfoRequest;
import lorviDex.message.ShortStringMessage;
import lorviDex.message.TinyIntMessage;
import lorviDex.message.WideIntMessage;
import lorviDex.session.SessionContext;
import lorviDex.settings.Settings;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.WingMixer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/** Against the mixer stand-in on 127.0.0.1, on the ports the code uses (UDP and TCP 2222). */
class WingConnectionTest {

  private final InetAddress lo = InetAddress.getLoopbackAddress();
  /**
   * Found and connected descriptors and error strings share this queue, so callers cast what next
   * returns to the type they expect.
   */
  private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
  private WingMixer mixer;
  private WingSession session;

  @BeforeEach
  void up() throws IOException { mixer = new WingMixer(2222, 2222, "wing-compact"); }

  @AfterEach
  void down() throws Exception {
    // Only tests that opened a session set this field.
    if (session != null) session.disconnect("done", false);
    mixer.close();
  }

  private WingConnection finder() {
    Settings s = new Settings();
    s.set("broadcast", "127.0.0.1");
    WingConnection c = new WingConnection(s);
    c.listener = new DeviceFinder.Listener() {
      public void onDeviceFound(DeviceDescriptor d) { events.add(d); }
      public void onConnected(DeviceDescriptor d) { events.add(d); }
      public void onError(String message) { events.add(message); }
    };
    return c;
  }

  private Object next() throws InterruptedException {
    Object o = events.poll(5, TimeUnit.SECONDS);
    assertNotNull(o);
    return o;
  }

  private static void await(BooleanSupplier c) throws InterruptedException {
    // Polls up to 100 × 50 ms, then asserts once more, so a condition that turns true at the last
    // moment still passes.
    for (int i = 0; i < 100 && !c.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(c.getAsBoolean());
  }

  private WingParamStore connect(SessionContext ctx) throws InterruptedException {
    finder().connect(new DeviceEndpoint(lo));
    // Only the connected descriptor carries a session; a scanned one carries null.
    session = (WingSession) ((DeviceDescriptor) next()).session;
    session.start(ctx);
    // The session counts as ready once the mixer has seen a PORT message.
    await(() -> mixer.received.stream().anyMatch(m -> m.type == Message.PORT));
    return (WingParamStore) session.params;
  }

  private long received(Class<?> type, String name) {
    // Counts received messages of the given class whose hash equals the hash of the name.
    return mixer.received.stream().filter(m -> type.isInstance(m) && m.hash == NodeHash.of(name)).count();
  }

  @Test
  void scanFindsTheMixerAndConnectOpensASession() throws Exception {
    WingConnection c = finder();
    c.scan();
    DeviceDescriptor found = (DeviceDescriptor) next();
    c.stopScan();
    assertEquals("Wing Compact", found.type);
    assertEquals("S0001", found.serial);
    assertNull(found.session);
    // The found descriptor was already queued; clearing the queue makes next return only what
    // connect produces.
    events.clear();
    c.connect(found.endpoint);
    DeviceDescriptor connected = (DeviceDescriptor) next();
    session = (WingSession) connected.session;
    assertEquals(lo, session.getEndpoint().address);
  }

  @Test
  void aRefusedConnectionIsTheFindersError() throws Exception {
    mixer.close();
    // The mixer is rebuilt with its second port one above a port the system just handed out as
    // free. Nothing is expected to accept there, so the finder reports Connection refused.
    try (ServerSocket free = new ServerSocket(0)) {
      mixer = new WingMixer(2222, free.getLocalPort() + 1, "wing");
    }
    finder().connect(new DeviceEndpoint(lo));
    assertEquals("Connection refused", next());
  }

  @Test
  void discoveryRepliesNameTheModel() throws Exception {
    WingDiscovery d = new WingDiscovery();
    List<WingDeviceInfo> infos = new ArrayList<>();
    d.listener = infos::add;
    // A reply with only five comma-separated fields yields no WingDeviceInfo. The six-field
    // replies below each yield one, with the serial as the last field.
    byte[] shortReply = "WING,x,Desk,wing,1.0".getBytes(StandardCharsets.UTF_8);
    d.onPacket(shortReply, shortReply.length, lo, 2222);
    assertTrue(infos.isEmpty());

    WingConnection c = finder();
    c.scan();
    next();
    c.stopScan();
    events.clear();
    for (String model : new String[] { "wing-rack", "wing", "other" }) {
      byte[] r = ("WING,x,Desk," + model + ",1.0,S9").getBytes(StandardCharsets.UTF_8);
      d.onPacket(r, r.length, lo, 2222);
      c.onDeviceFound(infos.get(infos.size() - 1));
    }
    // Model wing-rack maps to Wing Rack, while both wing and the unknown other map to Wing.
    for (String type : new String[] { "Wing Rack", "Wing", "Wing" }) assertEquals(type, ((DeviceDescriptor) next()).type);
    assertEquals("S9", infos.get(0).serial);
  }

  @Test
  void writtenValuesReachTheMixerAsTheMessageTheyCallFor() throws Exception {
    WingParamStore p = connect(new SessionContext());
    // Each case holds a key, the value written, the message class the mixer must store and that
    // message's value. 62 still goes as a TinyIntMessage while 63 needs a WideIntMessage. An empty
    // string gets an EmptyStringMessage, and 63 characters fit a ShortStringMessage while 64 need
    // a LongStringMessage.
    Object[][] cases = { { "b", true, TinyIntMessage.class, 1 }, { "i", 62, TinyIntMessage.class, 62 }, { "w", 63, WideIntMessage.class, 63 },
        { "x", 0xdf, WideIntMessage.class, 0xdf }, // the escape byte
        { "e", "", EmptyStringMessage.class, "" }, { "s", "x".repeat(63), ShortStringMessage.class, "x".repeat(63) },
        { "l", "y".repeat(64), LongStringMessage.class, "y".repeat(64) } };
    for (Object[] c : cases) p.write(new Binding<>((String) c[0], c[1]));
    Binding<Float> fader = new Binding<>("f", 1f);
    p.write(fader);
    // The fader is written twice, first 1 and then 2, yet the mixer must receive only one
    // FloatMessage, and that message carries 2.
    fader.setValue(2f);
    p.write(fader);
    // Waits for every case plus the fader: 7 + 1 = 8 distinct hashes.
    await(() -> mixer.values.containsKey(NodeHash.of("f")) && mixer.values.size() == cases.length + 1);
    for (Object[] c : cases) {
      Message m = mixer.values.get(NodeHash.of((String) c[0]));
      assertEquals(c[2], m.getClass(), (String) c[0]);
      assertEquals(c[3], m.getValue(), (String) c[0]);
    }
    // The pause gives a second FloatMessage for f time to arrive before the count.
    Thread.sleep(200);
    assertEquals(1, received(FloatMessage.class, "f"));
    assertEquals(2f, mixer.values.get(NodeHash.of("f")).getValue());
  }

  @Test
  void mixerValuesReachBindingsAndDefinitionsReachWatchers() throws Exception {
    WingParamStore p = connect(new SessionContext());
    Binding<Boolean> mute = new Binding<>("ch.1.mute", false);
    p.addBinding(mute);
    TinyIntMessage on = new TinyIntMessage();
    on.hash = NodeHash.of("ch.1.mute");
    on.value = 1;
    // A TinyIntMessage with value 1 pushed from the mixer must set the Boolean binding to true,
    // which await polls through getValue.
    mixer.push(on);
    await(mute::getValue);

    List<NodeDefinition> defs = new CopyOnWriteArrayList<>();
    p.addWatcher(new BindingSource<String>() {
      public String getKey() { return "ch.1.name"; }
      public Handler getHandler() { return e -> defs.add((NodeDefinition) e.value); }
    });
    ShortStringMessage name = new ShortStringMessage();
    name.hash = NodeHash.of("ch.1.name");
    name.text = "Vox";
    mixer.push(name);
    await(() -> defs.size() == 1);
    // A value for a watched key makes the store request that node's definition exactly once. The
    // watcher then receives a NodeDefinition whose target hash and value come from the pushed
    // message.
    assertEquals(1, received(NodeInfoRequest.class, "ch.1.name"));
    assertEquals(name.hash, defs.get(0).targetHash);
    assertEquals("Vox", defs.get(0).value.getValue());
  }

  @Test
  void keepAliveIsAnsweredAndMetersArrive() throws Exception {
    SessionContext ctx = new SessionContext();
    // Eight meter slots; the last one falling to -24 or below shows that meter data was applied.
    ctx.meters = new float[8];
    ctx.getMeterControl().requestChannelMeters(true);
    WingParamStore p = connect(ctx);
    WingKeepAlive ka = (WingKeepAlive) session.getKeepAlive();
    ka.start();
    // Waits until the mixer has had a keep-alive request and the keep-alive is inactive again; by
    // then the store must report synced.
    await(() -> mixer.received.stream().anyMatch(m -> m.type == Message.REQUEST && m.hash == Message.KEEP_ALIVE) && !ka.isActive());
    assertTrue(p.getSyncState().synced);
    // the keep-alive also asked for the meter node, whose definition renewed the channel meters asked for
    await(() -> mixer.received.stream().anyMatch(m -> m.type == Message.REQUEST && m.hash == Message.METERS));
    await(() -> ctx.meters[7] <= -24f);
  }

  @Test
  void aLostConnectionDisconnects() throws Exception {
    SessionContext ctx = new SessionContext();
    BlockingQueue<String> reasons = new LinkedBlockingQueue<>();
    ctx.listener = (reason, error) -> reasons.add(reason);
    connect(ctx);
    // Closing the mixer under a live session must reach the context's listener as Connection timed
    // out within 5 s.
    mixer.close();
    assertEquals("Connection timed out", reasons.poll(5, TimeUnit.SECONDS));
  }
}
