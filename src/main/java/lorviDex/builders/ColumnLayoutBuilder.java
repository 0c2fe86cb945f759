/*
 * Builds a column layout with the given spacing, keeping the alignment as its enum ordinal.
 */
package lorviDex.builders;

import lorviDex.layout.ColumnLayout;
import lorviDex.ui.Alignment;

public final class ColumnLayoutBuilder extends ColumnLayout {
	public ColumnLayoutBuilder (float spacing, Alignment alignment) {
		super(0, spacing);
		this.alignment = alignment.ordinal();
	}
}
