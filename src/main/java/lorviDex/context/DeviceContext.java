package lorviDex.context;

/** What a console model that mirrors a device's parameter tree runs in. */
public class DeviceContext {
}
