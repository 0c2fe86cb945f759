package lorviDex.tables;

import lorviDex.context.UiContext;
import lorviDex.input.ClickButton;
import lorviDex.panels.Panel;
import lorviDex.rows.RowFactory;
import lorviDex.ui.Metrics;
import lorviDex.value.ListListener;
import lorviDex.value.ObservableList;

import java.util.ArrayList;
import java.util.List;

/**
 * A table: a header line of columns, then a row of rowHeight for each item of the row factory's
 * source, remade whenever the source changes. A click on a row tells the listener of the cell and
 * the row; a long click tells it of the row.
 */
public class TableView<R> extends Panel implements ListListener {

	public TableListener listener;
	public TableColumn[] columns = new TableColumn[0];
	public final List<R> rows = new ArrayList<>();
	private RowFactory factory;
	private int pressedRow, pressedColumn;
	private final ClickButton clicker = new ClickButton(b -> {
		listener.onCellClick(pressedRow, pressedColumn, rows.get(pressedRow));
		listener.onRowClick(pressedRow, rows.get(pressedRow));
	}, b -> listener.onRowLongClick(pressedRow, rows.get(pressedRow)));

	public TableView (UiContext context) { super(context); }

	public void setColumns (TableColumn[] columns) { this.columns = columns; }

	public void setRowFactory (RowFactory factory) {
		this.factory = factory;
		factory.source.addListener(this);
		refresh();
	}

	@SuppressWarnings("unchecked")
	private void refresh () {
		rows.clear();
		for (int i = 0; i < factory.source.size(); i++) rows.add((R)factory.createRow(factory.source.get(i)));
	}

	@Override
	public boolean touchDown (float tx, float ty, int button) {
		pressedRow = (int)Math.floor((ty - y) / Metrics.rowHeight) - 1;
		if (listener == null || pressedRow < 0 || pressedRow >= rows.size()) return false;
		float total = 0, at = 0;
		for (TableColumn column : columns) total += column.weight;
		pressedColumn = 0;
		for (int i = 0; i < columns.length - 1; i++) {
			at += columns[i].weight / total * width;
			if (tx - x >= at) pressedColumn = i + 1;
		}
		clicker.press();
		return true;
	}

	@Override
	public void touchUp (float tx, float ty, int button) { clicker.release(); }

	@Override
	public void onItemsInserted (Object src, ObservableList list, int index, int length) { refresh(); }

	@Override
	public void onItemsReplaced (Object src, Object oldValue, ObservableList list, int index, int length) { refresh(); }

	@Override
	public void onItemsRemoved (Object src, ObservableList list, int index, int length) { refresh(); }
}
