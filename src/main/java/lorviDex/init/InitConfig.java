package lorviDex.init;

import lorviDex.host.PluginHost;
import lorviDex.layout.StripContext;

/** What a console model is started with; it also hosts the plug-ins that build its channels. */
public class InitConfig implements PluginHost, StripContext {
}
