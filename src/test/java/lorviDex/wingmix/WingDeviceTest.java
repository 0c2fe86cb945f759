/*
 * Builds WingDevice instances from a DeviceProfile whose dcaCount and mixToMixSends settings shape
 * them. It then checks the channel ranges, the ranges each range sends to, and the parameter names
 * that WingParamNames derives from the selected range and channel in an AppState.
 */
package lorviDex.wingmix;

import lorviDex.device.DeviceProfile;
import lorviDex.ranges.ChannelBus;
import lorviDex.ranges.ChannelRange;
import lorviDex.state.AppState;
import lorviDex.wingnet.WingParamNames;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class WingDeviceTest {

  private static WingDevice device(int dcas, int mixToMix) {
    DeviceProfile p = new DeviceProfile();
    p.getSettings().set("dcaCount", dcas);
    p.getSettings().set("mixToMixSends", mixToMix);
    return new WingDevice(p);
  }

  private static List<ChannelRange> targets(ChannelRange r) {
    return r.sends.stream().map(b -> b.range).collect(Collectors.toList());
  }

  @Test
  void buildsItsRangesWithTheirSendTargets() {
    WingDevice d = device(6, 0);
    List<ChannelRange> ranges = d.getChannelRanges();
    // With 6 DCAs the six ranges get these counts, and each offset is the running sum of the
    // earlier counts: 40, 40+8=48, 48+16=64, 64+8=72, 72+4=76.
    assertEquals(List.of(40, 8, 16, 8, 4, 6), ranges.stream().map(r -> r.count).collect(Collectors.toList()));
    assertEquals(List.of(0, 40, 48, 64, 72, 76), ranges.stream().map(r -> r.offset).collect(Collectors.toList()));
    assertEquals(List.of(d.buses, d.mains), targets(d.inputs));
    // Inputs and auxes share the very same sends list, not just equal ones.
    assertSame(d.inputs.sends, d.auxes.sends);
    assertEquals(List.of(d.matrices, d.mains), targets(d.buses));
    assertEquals(List.of(d.matrices), targets(d.mains));
    assertEquals(7, d.channelMap.groups.size());
  }

  @Test
  void mixToMixSendsTakeAllBusesOrASlice() {
    // With 16 mix-to-mix sends, buses send to all buses, listed first. With 4, the first target is
    // a Slice of the buses range covering 4 channels.
    WingDevice all = device(8, 16), some = device(8, 4);
    assertEquals(List.of(all.buses, all.matrices, all.mains), targets(all.buses));
    ChannelBus slice = some.buses.sends.get(0);
    assertTrue(slice instanceof ChannelBus.Slice);
    assertSame(some.buses, slice.range);
    assertEquals(4, slice.getCount());
  }

  @Test
  void paramNamesForBusesMainsAndSends() {
    WingDevice d = device(8, 0);
    AppState app = new AppState();
    WingParamNames n = new WingParamNames(app);
    app.selectedRange = d.buses;
    app.selectedChannel = 2;
    // selectedChannel is zero-based and the names are one-based: channel 2 gives bus.3, and send
    // index 1 into the matrices gives mx2.
    assertEquals("bus.3", n.getBaseName());
    assertEquals("bus.3.main.1", n.getSendName(d.mains, 0));
    assertEquals("bus.3.send.mx2", n.getSendLabel(d.matrices, 1));
    assertEquals("bus.3.send.5", n.getSendModeName(d.buses, 4));
    app.selectedRange = d.mains;
    app.selectedChannel = 0;
    assertEquals("main.1.send.mx1.plink", n.getPanLinkName(d.matrices, 0));
    app.selectedRange = d.inputs;
    // With inputs selected the base name is empty, so these names begin with a dot.
    assertEquals(".1.send.2.mode", n.getSendModeName(d.buses, 1));
    assertEquals(".1.in.set.dlyon", n.getDelayOnName());
  }
}
