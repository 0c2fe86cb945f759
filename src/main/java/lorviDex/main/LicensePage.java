package lorviDex.main;

import lorviDex.app.ScreenManager;
import lorviDex.navigation.Navigator;
import lorviDex.screens.Screen;

/** The page where licences are managed, opened by its address. */
public class LicensePage extends Screen {
	public LicensePage (ScreenManager manager) {
		super(manager, 1);
		Navigator.instance.register(getAddress(), this);
	}

	public String getAddress () { return "licenses"; }

	@Override
	public void create () { window.setTitle("Licenses"); }
}
