package lorviDex.modules;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.host.PluginHost;
import lorviDex.ranges.ChannelRange;
import lorviDex.strip.ChannelStripBase;
import lorviDex.strip.ChannelStripFactoryBase;

/** Builds a device's channels as modules, one per channel of each range. */
public abstract class ModulePlugin<D extends AppContext> extends ChannelStripFactoryBase<D> {
	public final PluginHost host;
	public final SourceBuilder channelBuilder = new SourceBuilder();

	protected ModulePlugin(D device, PluginHost host) {
		super(device, null);
		this.host = host;
	}

	public abstract ChannelModule<D> createModule(ChannelRange range);

	@Override
	public final ChannelStripBase<D> createChannelStrip(ChannelRange range) { return createModule(range); }

	/** Makes the device's own source channels of its channel layout, numbered -1, -2 and on. */
	public final class SourceBuilder {
		private int built;

		public Channel build() {
			ChannelRange r = mixer.config.channelLayout;
			built++;
			return new Channel(r, -built, r.label + " " + built);
		}
	}
}
