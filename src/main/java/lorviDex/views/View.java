package lorviDex.views;

/** Something shown in a window that a menu item or a tab order names: every widget is one. */
public interface View {
}
