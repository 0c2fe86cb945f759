/*
 * Drives two controls built over other controls. One level maps each value it is set to onto a
 * mode and a raw level and reads it back; one boolean is gated by a mode control. Each test
 * records every value the control reports to its listener.
 */
package lorviDex.levelcontrol;

import lorviDex.control.ControlSpec;
import lorviDex.modes.ModeParameter;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class LevelControlTest {
	@Test
	void modeDependentLevelMapsBothWays() {
		ModeParameter mode = new ModeParameter("mode", 0);
		ControlSpec<Integer> level = new ControlSpec<>("level", 0, null);
		ModeDependentLevel l = new ModeDependentLevel(mode, level);
		List<Object> heard = new ArrayList<>();
		l.addListener((value, source) -> heard.add(value));
		// The control is activated before any set, and after deactivate its listener hears nothing
		// more.
		l.activate();
		// Setting 25 switches the mode to 2, and setting 150 switches it to 3. The raw levels are
		// the fixed results of the mapping.
		l.set(25, this);
		assertEquals(2, mode.getValue());
		assertEquals(63012869, level.getValue());
		assertEquals(25, l.getValue());
		l.set(150, this);
		assertEquals(3, mode.getValue());
		assertEquals(69206066, level.getValue());
		assertEquals(150, l.getValue());
		// A value of 7 is not taken, and the control keeps reading 150.
		l.set(7, this);
		assertEquals(150, l.getValue());
		l.set(1, this);
		assertEquals(1, l.getValue());
		assertEquals(1, heard.get(heard.size() - 1));
		l.deactivate();
		// While inactive, the value still changes to 0, but the last value heard stays 1.
		l.set(0, this);
		assertEquals(0, l.getValue());
		assertEquals(1, heard.get(heard.size() - 1));
	}

	@Test
	void modeGatedBooleanIsTrueUnlessModeIsTwo() {
		ControlSpec<Boolean> setting = new ControlSpec<>("on", false, null);
		ControlSpec<Integer> mode = new ControlSpec<>("mode", 0, null);
		ModeGatedBoolean b = new ModeGatedBoolean(setting, mode);
		List<Object> heard = new ArrayList<>();
		b.addListener((value, source) -> heard.add(value));
		b.activate();
		// With mode 0 the control reads true even though the setting is false.
		assertEquals(true, b.getValue());
		mode.set(2, this);
		// Only the change to mode 2 is heard, as false.
		assertEquals(false, b.getValue());
		assertEquals(List.of(false), heard);
		// A set on the gated control is written through to the underlying setting.
		b.set(true, this);
		assertEquals(true, setting.getValue());
		mode.set(1, this);
		setting.set(false, this);
		// Leaving mode 2 ungates the control, so it reads true again despite the false setting,
		// and true is the last value heard.
		assertEquals(true, b.getValue());
		assertEquals(true, heard.get(heard.size() - 1));
	}
}
