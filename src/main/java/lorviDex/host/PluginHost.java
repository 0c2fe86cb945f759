package lorviDex.host;

/** What a module plug-in is created in. */
public interface PluginHost {
}
