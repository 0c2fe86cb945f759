package lorviDex.feature;

import java.util.ArrayList;
import java.util.List;

/** Features listed together; each group made joins the catalogue. */
public final class FeatureGroup {
	public final List<FeatureInfo> features = new ArrayList<>();

	public FeatureGroup () {
		FeatureInfo.getCatalog().groups.add(this);
	}
}
