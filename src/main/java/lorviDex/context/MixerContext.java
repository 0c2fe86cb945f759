package lorviDex.context;

/** What a console model fed by session messages runs in. */
public class MixerContext extends DeviceContext {
}
