package lorviDex.display;

/** How a console model describes the values it shows; each model makes its own. */
public class Display {
}
