/*
 * Builds the mixer's channel model from a device profile. The constructor reads settings, fixes
 * each range's size and type code, and builds a static seven-group channel map. It then wires
 * which ranges send to which and calls initialize(). The remaining methods return the ranges, the
 * layout and the type name "wing".
 */
package lorviDex.wingmix;

import lorviDex.ranges.ChannelBus;
import lorviDex.ranges.ChannelRange;
import lorviDex.device.DeviceProfile;
import lorviDex.mapping.ChannelMap;
import lorviDex.app.DataModel;
import lorviDex.model.DeviceLayout;
import lorviDex.settings.Settings;
import lorviDex.text.Labels;
import lorviDex.winglayout.WingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Device model for the Wing digital mixer.
 */
public final class WingDevice extends DataModel {


  public int userRoutingCount;


  public WingDevice(DeviceProfile config) {
    Settings c = config.getSettings();

    int mixToMixSends = c.getInt("mixToMixSends", 0);
    int dcaCount = c.getInt("dcaCount", 8);
    userRoutingCount = c.getInt("userRouting", 24);

    inputs.count = 40; inputs.enabled = true;
    auxes.count = 8; auxes.enabled = true;
    buses.count = 16; buses.enabled = true;
    matrices.count = 8; matrices.enabled = true;
    mains.count = 4; mains.enabled = true;
    dcas.count = dcaCount; dcas.enabled = true;
    // The range types WingParamNames names by.
    buses.type = 4; mains.type = 6; matrices.type = 7; dcas.type = 8;

    buses.label = "Bus";

    // Static channel group structure.
    ChannelMap devChannels = new ChannelMap();
    // Group 0 reads labels 1 to 14. The blank inserted at index 0 brings it to 15 items, the same
    // count as group 1, which reads labels 0 to 14.
    ChannelMap.Group firstGroup = createChannelGroup(0,  1, 14);
    firstGroup.items.add(0, "");
    devChannels.groups.add(firstGroup);
    devChannels.groups.add(createChannelGroup(1,  0, 14));
    devChannels.groups.add(createChannelGroup(2,  0, 24));
    devChannels.groups.add(createChannelGroup(3,  0, 19));
    devChannels.groups.add(createChannelGroup(4,  0,  9));
    devChannels.groups.add(createChannelGroup(5,  0, 24));
    devChannels.groups.add(createChannelGroup(6,  0, 14));

    channelMap = devChannels;

    inputs.addSendTarget(buses);
    if (c.getBoolean("", false)) inputs.addSendTarget(matrices);
    inputs.addSendTarget(mains);
    // Auxes share the inputs' send list object itself, so any later change to that list affects
    // both ranges.
    auxes.sends = inputs.sends;

    if (mixToMixSends > 0) {
      // Any count other than buses.count puts a Slice at the front of the bus sends. Exactly 16
      // adds the whole bus range as an ordinary target.
      if (mixToMixSends != buses.count) buses.sends.add(0, new ChannelBus.Slice(buses, mixToMixSends, 0));
      else buses.addSendTarget(buses);
    }

    buses.addSendTarget(matrices);
    buses.addSendTarget(mains);
    mains.addSendTarget(matrices);

    initialize();

  }


  /**
   * For example, group 2 with 0 to 24 takes label 201 as its title and reads labels 200 to 224 as
   * its 25 items.
   */
  private static ChannelMap.Group createChannelGroup(int g, int first, int last) {
    ChannelMap.Group group = new ChannelMap.Group();
    group.title = Labels.get(g * 100 + 1);
    for (int i = first; i <= last; i++) group.items.add(Labels.get(g * 100 + i));
    return group;
  }


  @Override
  public List<ChannelRange> getChannelRanges() {
    List<ChannelRange> l = new ArrayList<>();
    l.add(inputs);
    l.add(auxes);
    l.add(buses);
    l.add(matrices);
    l.add(mains);
    l.add(dcas);
    return l;
  }


  @Override
  public DeviceLayout createLayout() { return new WingLayout(); }


  @Override
  public String getTypeName() { return "wing"; }


}
