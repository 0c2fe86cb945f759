/*
 * Assembles a dynamics module's EQ block: a block switch plus four bands, each with gain,
 * frequency, Q and enable controls under that band's own path prefix. Only the first and last
 * bands also get a bound tap, read from edge paths 0 and 3, and the block's target is cleared
 * before it is returned.
 */
package lorviDex.mixer.channel;

import lorviDex.control.ControlSpec;
import lorviDex.dynamics.DynamicsModule;
import lorviDex.eq.EqBand;
import lorviDex.eq.EqBlock;
import lorviDex.nodes.ProcessorBuilder;

public final class EqFactory extends ProcessorBuilder<EqBlock, DynamicsModule> {
	public EqFactory(DynamicsModule m) { super(m); }

	public EqBlock build() {
		EqBlock b = new EqBlock(specs.eqBlock);
		b.setSwitch(spec(module.settings.eqPrefix() + "/eq_sw", false));
		EqBand[] bands = new EqBand[4];
		for (int i = 0; i < bands.length; i++) {
			EqBand f = new EqBand(i, b);
			f.setGain(spec(module.settings.bandPrefix(i) + "/eq_band_gain", specs.eqGain));
			f.setFreq(spec(module.settings.bandPrefix(i) + "/eq_band_freq", specs.eqFreq));
			f.setQ(spec(module.settings.bandPrefix(i) + "/eq_band_q", specs.eqQ));
			f.setEnabled(spec(module.settings.bandPrefix(i) + "/eq_band_sw", true));
			if (i == 0) {
				ControlSpec first = params.spec(module.settings.edgePath(0), 0, specs.tag("pF"));
				binder.bind(first);
				f.setTap(first);
			} else if (i + 1 == bands.length) {
				ControlSpec last = params.spec(module.settings.edgePath(3), 0, specs.tag("pL"));
				binder.bind(last);
				f.setTap(last);
			}
			bands[i] = f;
		}
		b.setBands(bands);
		b.setTarget(null);
		return b;
	}
}
