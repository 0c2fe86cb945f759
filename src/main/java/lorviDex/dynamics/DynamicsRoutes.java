package lorviDex.dynamics;

/** The signal routes that a dynamics plug-in's router offers. */
public enum DynamicsRoutes {
    DEFAULT
}
