/*
 * Builds a one-band key input block from paths made by joining the key input path's prefix and
 * suffix. The block has a bound source selector with initial value 65535, a switch, and a band
 * with frequency, Q and a bound type tap tagged "sF". The nested port list gives the choices for
 * that source: a literal "Self" entry at 65535, active input-selection channels numbered from 0,
 * active output-selection channels numbered from 768, and the main channel at 1024.
 */
package lorviDex.mixer.channel;

import lorviDex.app.AppContext;
import lorviDex.control.ControlSpec;
import lorviDex.dynamics.DynamicsModule;
import lorviDex.eq.EqBand;
import lorviDex.eq.EqBlockBuilder;
import lorviDex.eq.EqElement;
import lorviDex.eq.EqHost;
import lorviDex.mapping.DynamicsSettings;
import lorviDex.channel.Channel;
import lorviDex.pair.PortPair;
import lorviDex.portlist.ChannelPorts;
import lorviDex.portname.PortName;
import lorviDex.processor.KeyInputBand;
import lorviDex.nodes.ProcessorBuilder;

import java.util.ArrayList;
import java.util.List;

public final class KeyInputFactory extends ProcessorBuilder<KeyInputBand, DynamicsModule> {
	private final DynamicsSettings.KeyInputPath keyInputPath;

	public KeyInputFactory(DynamicsModule m, DynamicsSettings.KeyInputPath k) { super(m); this.keyInputPath = k; }

	public KeyInputPorts build() {
		KeyInputPorts ports = new KeyInputPorts(module.app, specs.eqBlock);
		// The initial value 65535 is the same number createPorts gives the "Self" entry.
		ControlSpec inSrc = params.spec(keyInputPath.prefix + keyInputPath.suffix + "_key_in_src",
				65535);
		binder.bind(inSrc);
		ports.source(inSrc);

		EqBlockBuilder block = new EqBlockBuilder();
		block.setSwitch(spec(keyInputPath.prefix + keyInputPath.suffix + "_key_in_sw", false));
		EqBand band = new EqBand(0, ports);
		band.setFreq(spec(keyInputPath.prefix + keyInputPath.suffix + "_key_in_freq", specs.eqFreq));
		band.setQ(spec(keyInputPath.prefix + keyInputPath.suffix + "_key_in_q", specs.eqQ));
		ControlSpec type = params.spec(keyInputPath.prefix + keyInputPath.suffix + "_key_in_type", 0,
				specs.tag("sF"));
		binder.bind(type);
		band.setTap(type);
		block.setElements(new EqElement[] { band });

		ports.setBlock(block);
		return ports;
	}

	static final class KeyInputPorts extends ChannelPorts {
		private final AppContext<?> app;

		private KeyInputPorts(AppContext<?> app, EqHost host) { super(host); this.app = app; }

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public PortPair<PortName>[] createPorts() {
			List<PortPair<PortName>> p = new ArrayList<PortPair<PortName>>();
			p.add(PortPair.of(new PortName.Literal("Self"), 65535));
			// idx advances for inactive channels too, so each source keeps a number based on its
			// position; with the second input inactive, the third input still gets 2.
			int idx = 0;
			for (Channel s : app.getSourcesFor(app.config.inputSelection)) {
				if (s.isActive())
					p.add(PortPair.of(s, idx));
				idx++;
			}
			// Output sources restart at 768, so they stay apart from input numbers only while
			// fewer than 768 input sources are listed.
			idx = 768;
			for (Channel s : app.getSourcesFor(app.config.outputSelection)) {
				if (s.isActive())
					p.add(PortPair.of(s, idx));
				idx++;
			}
			p.add(PortPair.of(app.channels[app.config.mainChannel.index], 1024));
			return p.toArray(new PortPair[0]);
		}
	}
}
