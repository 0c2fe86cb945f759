/*
 * These tests check two panels built by ModuleFactory. The settings panel edits the mixer ports
 * kept in a DeviceInfo's preferences. The channel panel is a routing panel that lists an input's
 * sends with an alt toggle on each. ui() submits an empty task to the platform scheduler and waits
 * for it, so later asserts see text the panel updated through that scheduler.
 */
package lorviDex.portmodule;

import static org.junit.jupiter.api.Assertions.*;

import lorviDex.app.App;
import lorviDex.channel.Channel;
import lorviDex.device.DeviceInfo;
import lorviDex.factory.ObservableValue;
import lorviDex.hosts.ModuleHost;
import lorviDex.input.TextField;
import lorviDex.platform.Platform;
import lorviDex.portpanels.RoutingPanel;
import lorviDex.ranges.ChannelRange;
import lorviDex.settings.SettingsPanel;
import lorviDex.slots.SlotList;
import lorviDex.toggles.ToggleButton;

import org.junit.jupiter.api.Test;

class ModuleFactoryTest {

	final App app = new App();
	final ModuleFactory module = new ModuleFactory();

	static void ui () throws Exception { Platform.instance.scheduler().submit(() -> { }).get(); }

	@Test
	void settingsPanelKeepsTheMixerPortsInTheDevicePreferences () throws Exception {
		SettingsPanel panel = module.createSettingsPanel(app.window);
		DeviceInfo info = new DeviceInfo();
		panel.bind(info, null);
		// Children 0 and 2 are the send and receive fields, with defaults 9000 and 8000.
		TextField send = (TextField)panel.children.get(0), receive = (TextField)panel.children.get(2);
		assertEquals("9000", send.text);
		assertEquals("8000", receive.text);
		send.enter("9100");
		// Zero, 65536 and a non-number are refused in turn, so 9100 stays stored.
		for (String refused : new String[] {"0", "65536", "port"}) send.enter(refused);
		receive.enter("65535");
		// The send field's value is stored under "rxP" and the receive field's under "txP".
		assertEquals(9100, info.preferences.getInt("rxP", 0));
		assertEquals(65535, info.preferences.getInt("txP", 0));
		ui();
		assertEquals("9100", send.text);
		panel.detach();
	}

	@Test
	void channelPanelIsARoutingPanelWithAnAltToggleOnEverySend () throws Exception {
		RoutingPanel panel = (RoutingPanel)module.createUi(new ModuleHost(app, module)).createChannelPanel(app.window);
		ChannelRange inputs = new ChannelRange(0, 1), buses = new ChannelRange(3, 2);
		buses.place(1);
		inputs.addSendTarget(buses);
		Channel kick = new Channel(inputs, 0, "Kick");
		kick.sends.alt = ObservableValue.of(0);
		// The panel reads its send targets from module.model.channels, so the model is filled
		// before bind.
		module.model.channels = new Channel[] {kick, new Channel(buses, 1, "Mon 1"), new Channel(buses, 2, "Mon 2")};
		panel.bind(kick, module.model);

		SlotList slots = (SlotList)panel.getTabViews()[0];
		// One slot for each of the two buses that Kick sends to.
		assertEquals(2, slots.children.size());
		SlotList.Slot second = (SlotList.Slot)slots.children.get(1);
		assertTrue(second.visible);
		assertEquals("Mon 2", second.name.text);
		// Child 1 of a slot is its alt toggle; a tap turns 0 into 1 and the next tap turns it back
		// to 0.
		ToggleButton alt = (ToggleButton)second.children.get(1);
		alt.touchDown(0, 0, 0);
		alt.touchUp(0, 0, 0);
		assertEquals(1, kick.sends.alt.get());
		ui();
		alt.touchDown(0, 0, 0);
		alt.touchUp(0, 0, 0);
		assertEquals(0, kick.sends.alt.get());
	}
}
