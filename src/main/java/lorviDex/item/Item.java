package lorviDex.item;

/** An entry a console kind lists under a node. */
public interface Item {
}
