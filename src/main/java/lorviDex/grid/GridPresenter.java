package lorviDex.grid;

import lorviDex.context.UiContext;
import lorviDex.panels.Panel;
import lorviDex.routingmodel.GroupList;
import lorviDex.ui.Lockable;
import lorviDex.ui.Selectable;

/** A routing grid: one column per source of its group list, one row per destination. */
public final class GridPresenter extends Panel implements Lockable, Selectable {

	public final int columns, rows;

	public GridPresenter (UiContext context, int columns, int rows) {
		super(context);
		this.columns = columns;
		this.rows = rows;
	}

	public void setGroup (GroupList<?> group) { }

	@Override
	public void setLocked (boolean locked) { }

	@Override
	public void setSelected (boolean selected) { }
}
