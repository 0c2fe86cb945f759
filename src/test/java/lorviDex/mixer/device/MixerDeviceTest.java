/*
 * These tests check MixerDevice right after init: the parameter paths and defaults it registers in
 * its source table, the module label rules, routing menus, the meter source setting, dynamics type
 * switching and stereo linking. BeforeEach gives every test a fresh device and that device's
 * source table. v() asserts that a path exists before reading it, so a missing parameter fails
 * with the path as its message rather than a NullPointerException.
 */
package lorviDex.mixer.device;

import lorviDex.context.DeviceContext;
import lorviDex.control.ControlSpec;
import lorviDex.fx.Expander;
import lorviDex.init.InitConfig;
import lorviDex.meter.MeterSourceSetting;
import lorviDex.nodes.CompressorNode;
import lorviDex.nodes.GateNode;
import lorviDex.port.ControlPort;
import lorviDex.routing.InputRouting;
import lorviDex.routingmodel.RoutingMenu;
import lorviDex.selection.SourceSelection;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class MixerDeviceTest {
	/**
	 * Parameter path prefixes of channels 1 and 4 in the source table.
	 */
	static final String CH1 = "sonicview/channels/channel_1", CH4 = "sonicview/channels/channel_4";
	MixerDevice d;
	Map<String, ControlSpec<?>> t;

	@BeforeEach
	void init() throws Exception {
		d = new MixerDevice(new DeviceContext());
		d.init(new InitConfig());
		t = d.sourceTable().getValues();
	}

	Object v(String path) {
		assertTrue(t.containsKey(path), path);
		return t.get(path).getValue();
	}

	@Test
	void initRegistersEveryBuilderParameterWithItsDefault() {
		// 16 inputs, 4 stereo-in channels, 8 aux, main, player
		assertEquals(30, d.channels.length);
		// Only channel 4 is checked here: its A source defaults to 4 and its B source to 0.
		assertEquals(4, v(CH4 + "/input/source_a_1"));
		assertEquals(0, v(CH4 + "/input/source_b_1"));
		assertEquals(false, v(CH1 + "/phase"));
		assertEquals(80f, v(CH1 + "/filter/hpf/hpf_freq"));
		assertEquals(0, v(CH1 + "/dyn1/dyn1_type"));
		assertEquals(-80f, v(CH1 + "/dyn1/gate/dyn1_gate_threshold"));
		assertEquals(65535, v(CH1 + "/dyn1/dyn1_key_in_src"));
		assertEquals(1f, v(CH1 + "/dyn2/comp/dyn2_comp_ratio"));
		assertEquals(1000f, v(CH1 + "/eq/band_4/eq_band_freq"));
		assertEquals(0, v(CH1 + "/eq/band_4/eq_band_type"));
		// Band 4 has a type parameter but band 2 has none.
		assertFalse(t.containsKey(CH1 + "/eq/band_2/eq_band_type"));
		assertEquals(0f, v("sonicview/aux/aux_1/geq/geq_band_31"));
		// Aux buses get graphic EQ bands, but input channels have no geq_sw parameter.
		assertFalse(t.containsKey(CH1 + "/geq/geq_sw"));
		assertEquals(0f, v(CH1 + "/fader"));
		assertEquals(true, v(CH1 + "/pan/pan_sw"));
		assertEquals(true, v(CH1 + "/send_sw/send_sw_aux_8"));
		assertEquals(0, v(CH1 + "/send_prepost/send_prepost_aux_1"));
		assertEquals(false, v(CH1 + "/stereo_link"));
		// Channel 1 has a stereo_link parameter; channel 16 has none.
		assertFalse(t.containsKey("sonicview/channels/channel_16/stereo_link"));
		assertEquals("", v("sonicview/channels/channel_8/user_module_label"));
		// module labels keep the label rules: printable ASCII, at most 8 characters
		ControlSpec label = t.get("sonicview/channels/channel_12/user_module_label");
		label.setValue("Vox", null);
		// "Lead vocal" has 10 characters, over the limit of 8, so it is refused.
		label.setValue("Lead vocal", null);
		// The non-ASCII character gets this one refused too, leaving "Vox" from the first call.
		label.setValue("Vöx", null);
		assertEquals("Vox", label.getValue());
		assertEquals(8, d.stripPorts.length);
		assertEquals(0f, v("sonicview/inputs/analog_in_16/analog_gain"));
		assertEquals(false, v("sonicview/inputs/analog_in_16/pad"));
		assertEquals(0, v("sonicview/preferences/digital_reference_level"));
		assertEquals(0, v("sonicview/outputs/analog_out_8/assign"));
		assertEquals(0, v("sonicview/outputs/usb_out_32/assign"));
		// Analog outputs stop at 8, while USB outputs reach 32.
		assertFalse(t.containsKey("sonicview/outputs/analog_out_9/assign"));
		// ids run across the groups: Off, 16 analog, 4 stereo, 2 player, then Dante from 23
		InputRouting r = (InputRouting) d.getMeters();
		// Off takes id 0, analog 1 to 16, stereo 17 to 20 and the player 21 and 22, so the first
		// item of group 4 is 23.
		assertEquals(23, r.sources(0).getGroup(4).items.get(0).id);
		// a menu over the 8 analog outputs: Off, 16 inserts, player L/R, 16 direct outs, player, solo and monitor
		RoutingMenu menu = r.sourceMenu(0);
		// The menu's group is loaded before its columns and groups are read.
		menu.group.load();
		assertEquals(8, menu.names.size());
		assertEquals(41, menu.group.getColumnCount());
		assertEquals("Off", menu.group.getGroup(0).items.get(0).getName());
		assertEquals(345, menu.group.getGroup(3).items.get(0).id);
		// type-2 selections and negative ports reach the eight source channels of the layout
		assertEquals(8, d.getSourcesFor(new SourceSelection(2)).size());
		// A negative port resolves to a channel whose index is that same negative number.
		assertEquals(-3, d.resolveChannel(new ControlPort(-3)).getIndex());
	}

	@Test
	void meterSourceStoresTheChannelsMeterOffset() {
		// Each selection is a group offset from the device config plus a position; the value under
		// id is the one the setting stores for that channel.
		MeterSourceSetting m = (MeterSourceSetting) d.rta;
		String id = "sonicview/meter_application/setting/sv_meter_rta_ch_id";
		m.selectChannel(d.config.auxInputs.offset + 3, d);
		assertEquals(259, v(id));
		m.selectChannel(d.config.buses.offset + 2, d);
		assertEquals(770, v(id));
		m.selectChannel(d.config.mains.offset, d);
		assertEquals(1024, v(id));
	}

	@Test
	void dynamicsTypesSelectTheProcessor() {
		// For dyn1, type 0 gives a GateNode, 1 gives expander controls and 2 de-esser controls;
		// type 7 still reads the de-esser threshold.
		ControlSpec<?> d1 = t.get(CH1 + "/dyn1/dyn1_type"), d2 = t.get(CH1 + "/dyn2/dyn2_type");
		assertInstanceOf(GateNode.class, d.channels[0].dyn1);
		d1.setValue(1, null);
		assertTrue(d.channels[0].dyn1.getControl("ratio").getName().endsWith("/exp/dyn1_exp_ratio"));
		d1.setValue(2, null);
		assertTrue(d.channels[0].dyn1.getControl("threshold").getName().endsWith("/de-esser/dyn1_de_threshold"));
		d1.setValue(7, null);
		assertTrue(d.channels[0].dyn1.getControl("threshold").getName().endsWith("/de-esser/dyn1_de_threshold"));
		d1.setValue(0, null);
		assertInstanceOf(GateNode.class, d.channels[0].dyn1);
		assertFalse(d.channels[0].dyn2 instanceof Expander);
		// dyn2 type 0 is a compressor with no attenuation control, and type 1 adds one.
		assertInstanceOf(CompressorNode.class, d.channels[0].dyn2);
		d2.setValue(1, null);
		assertNotNull(d.channels[0].dyn2.getControl("attenuation"));
		d2.setValue(0, null);
		assertNull(d.channels[0].dyn2.getControl("attenuation"));
	}

	@Test
	void stereoLinkHidesThePartnerAndPairsItsInputs() {
		ControlSpec<?> link = t.get(CH1 + "/stereo_link");
		// Linking channel 1 hides channel 2, marks channel 1 as linked and takes channel 2's
		// primary and secondary inputs as its paired inputs. It also points port 0 at the first
		// bus; unlinking undoes the visibility, the flag and the paired input.
		link.setValue(true, null);
		assertFalse(d.channels[1].visible);
		assertTrue(d.channels[0].info.linked);
		assertSame(d.channels[1].primaryInput, d.channels[0].pairedPrimaryInput);
		assertSame(d.channels[1].secondaryInput, d.channels[0].pairedSecondaryInput);
		assertSame(d.channels[d.config.buses.offset], d.channels[0].portSet.ports[0].target);
		link.setValue(false, null);
		assertTrue(d.channels[1].visible);
		assertFalse(d.channels[0].info.linked);
		assertNull(d.channels[0].pairedPrimaryInput);
	}
}
