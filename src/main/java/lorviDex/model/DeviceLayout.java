package lorviDex.model;

/**
 * How a console's channels sit on its surface; a console model gives its own.
 */
public interface DeviceLayout {
}
