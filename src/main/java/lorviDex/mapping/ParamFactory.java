/*
 * Holds the value specs of the console's channel parameters. Fixed ranges sit in public fields.
 * The other specs sit in a map filled once in the constructor, and byKey and tag both read that
 * map, so they return the same spec for a key. Each spec gives its own default: a Range its def,
 * and an Options the index 0.
 */
package lorviDex.mapping;

import lorviDex.app.AppContext;
import lorviDex.display.Display;
import lorviDex.eq.EqHost;
import lorviDex.spec.ValueSpec;

import java.util.HashMap;
import java.util.Map;

/** The value specs of the console's channel parameters, by name and by key. */
public final class ParamFactory extends Display {
	public final AppContext<?> app;
	/**
	 * Each Range gives min, max, default and unit in that order; for example fader runs from -90
	 * to 10 dB starting at 0, and hpfFrequency from 20 to 400 Hz starting at 80.
	 */
	public final Range trim = new Range(-18, 18, 0, "dB"), hpfFrequency = new Range(20, 400, 80, "Hz"),
			balance = new Range(-100, 100, 0, ""), gateThreshold = new Range(-80, 0, -80, "dB"),
			gateRange = new Range(-80, 0, -80, "dB"), attack = new Range(0, 100, 10, "ms"),
			gateHold = new Range(0, 2000, 100, "ms"), release = new Range(5, 2000, 200, "ms"),
			compThreshold = new Range(-60, 0, 0, "dB"), compRatio = new Range(1, 20, 1, ":1"),
			compAttack = new Range(0, 100, 10, "ms"), compGain = new Range(0, 24, 0, "dB"),
			compKnee = new Range(0, 10, 0, ""), geqBand = new Range(-15, 15, 0, "dB"),
			fader = new Range(-90, 10, 0, "dB"), panBal = new Range(-100, 100, 0, ""),
			eqGain = new Range(-15, 15, 0, "dB"), eqFreq = new Range(20, 20000, 1000, "Hz"), eqQ = new Range(0.1f, 10, 1, "");
	/** The root that every EQ block of the console hangs from. */
	public final EqHost eqBlock = new EqHost(null);
	/**
	 * Written only in the constructor, so after construction the set of keys stays fixed.
	 */
	private final Map<String, ValueSpec> byKey = new HashMap<>();

	public ParamFactory(AppContext<?> app) {
		this.app = app;
		// Options list their choices in index order, so a stored value of 1 under d1 means
		// Expander and 2 means De-esser.
		byKey.put("sS", new Options("A", "B"));
		byKey.put("d1", new Options("Gate", "Expander", "De-esser"));
		byKey.put("d2", new Options("Compressor", "Ducker"));
		byKey.put("eThr", new Range(-80, 0, -40, "dB"));
		byKey.put("eRat", new Range(1, 20, 2, ":1"));
		byKey.put("eKne", new Range(0, 10, 0, ""));
		byKey.put("dThr", new Range(-60, 0, -20, "dB"));
		byKey.put("dF", new Range(1000, 16000, 6000, "Hz"));
		byKey.put("dQ", new Range(0.1f, 10, 1, ""));
		byKey.put("duThr", new Range(-60, 0, -30, "dB"));
		byKey.put("duRan", new Range(-80, 0, -20, "dB"));
		byKey.put("duH", new Range(0, 2000, 100, "ms"));
		byKey.put("duRel", new Range(5, 2000, 200, "ms"));
		byKey.put("tap", new Options("Pre", "Post"));
		byKey.put("pF", new Options("Bell", "Low shelf", "High pass"));
		byKey.put("pL", new Options("Bell", "High shelf", "Low pass"));
		byKey.put("sF", new Options("Band pass", "High pass", "Low pass"));
	}

	/**
	 * Gives null for any key not put in the constructor, as HashMap.get does.
	 */
	public ValueSpec byKey(String key) { return byKey.get(key); }

	/** The choices of a switch or selector, by the same keys. */
	public ValueSpec tag(String key) { return byKey.get(key); }

	/** A number from min to max, starting at its default. */
	public record Range(float min, float max, float def, String unit) implements ValueSpec {
		/**
		 * Boxed as a Float, so a caller reading it as Object gets, for example, -40.0 for eThr.
		 */
		@Override
		public Object defaultValue() { return def; }
	}

	/** Numbered choices, starting at the first. */
	public record Options(String... names) implements ValueSpec {
		/**
		 * Boxed as the Integer 0, the first name's index; under d2 that is Compressor.
		 */
		@Override
		public Object defaultValue() { return 0; }
	}
}
