package lorviDex.view;

/** A view a console kind makes for a node. */
public interface View {
}
