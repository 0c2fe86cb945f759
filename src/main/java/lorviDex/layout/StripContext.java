package lorviDex.layout;

/** What a console's channel strips are made in. */
public interface StripContext {
}
