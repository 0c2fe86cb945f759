package lorviDex.selection;

/** Which one of a console's items is selected. */
public interface Selector<T> {
}
