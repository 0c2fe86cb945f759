package lorviDex.glow;

import lorviDex.framing.Frame;

/**
 * Registers Glow as the DTD that data frames carry: frames are written with it, and frames of
 * another DTD are dropped.
 */
public final class GlowRegistry {
	
	public GlowRegistry() {
		Frame.dtd = GlowHeader.DTD;
	}
}
