/*
 * Builds the control list for a dynamics module's channel strip: mute, fader, an optional channel
 * send switch (feature 0) and pan (feature 10), then one send port per slot of every bus in the
 * module's range. Each slot gets either a bare port or a port with switch, level, an optional pan
 * and, when feature 2 is set, a bound pre/post tap. Ports are collected in bus-then-slot order and
 * stored as an array on the list.
 */
package lorviDex.mixer.channel;

import lorviDex.ranges.ChannelBus;
import lorviDex.control.ControlSpec;
import lorviDex.dynamics.DynamicsModule;
import lorviDex.port.ControlPort;
import lorviDex.port.ControlPortList;
import lorviDex.port.PortFactory;
import lorviDex.port.SendPort;
import lorviDex.switches.MuteControl;

import java.util.ArrayList;
import java.util.List;

public final class ChannelSendsFactory extends PortFactory<DynamicsModule> {
	public ChannelSendsFactory(DynamicsModule m) { super(m); }

	@Override
	public ControlPortList createControls() {
		ControlPortList c = new ControlPortList();
		c.addMute(new MuteControl(spec(module.settings.channelPrefix() + "/mute", false)));
		c.setFader(spec(module.settings.channelPrefix() + "/fader", specs.fader));
		if (module.hasFeature(0))
			c.setSend(spec(module.settings.sendPath(6, 0, false, "/send_sw/send_sw_", true), true));
		if (module.hasFeature(10))
			c.setPan(spec(module.settings.channelPrefix() + "/pan_bal", specs.panBal));

		List<SendPort> ports = new ArrayList<SendPort>();
		// Read once before the loops, so every non-bare port in this call either gets a tap or
		// none does.
		boolean tap = module.hasFeature(2);
		for (ChannelBus bus : module.range.buses)
			for (int i = 0; i < bus.size(); i++) {
				// Slot numbers move away from zero in the direction of the bus channel's sign: a
				// base index of -3 gives -3, -4, -5 for slots 0 to 2, while a base of 4 gives 4,
				// 5, 6.
				int idx = bus.channel.index < 0 ? bus.channel.index - i : bus.channel.index + i;

				// The slot at the module's own index on a type-3 channel, or on the channel's own
				// bus, gets a bare port with no switch, level, pan or tap.
				if (module.range.type == 3 && i == module.index)
					ports.add(new SendPort(idx));
				else if (bus.channel == module.range && i == module.index)
					ports.add(new SendPort(idx));
				else {
					SendPort p = new SendPort(idx);
					p.setSwitch(spec(module.settings.sendPath(bus.channel.type, i, false, "/send_sw/send_sw_", true), true));
					p.setLevel(spec(module.settings.sendPath(bus.channel.type, i, false, "/send_lvl/send_lvl_", true),
							specs.fader));
					String panPath = module.settings.sendPanPath(bus.channel, i);
					// A pan is attached only when a pan path exists for this bus slot.
					if (panPath != null) p.pan = spec(panPath, specs.panBal);
					if (tap) {
						// The tap is made through params with initial value 0 and a "tap" tag, and
						// it is bound here explicitly rather than through spec().
						ControlSpec prePost = params.spec(module.settings.sendPath(bus.channel.type, i, false,
								"/send_prepost/send_prepost_", true), 0, specs.tag("tap"));
						binder.bind(prePost);
						p.setTap(prePost);
					}
					ports.add(p);
				}
			}
		c.ports = ports.toArray(new ControlPort[0]);
		return c;
	}
}
