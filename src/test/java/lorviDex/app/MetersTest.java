package lorviDex.app;

import lorviDex.channel.Channel;
import lorviDex.metering.MeterBase;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.EmberConsole;
import standin.WingMixer;

import java.nio.file.Path;

import static lorviDex.app.MainTest.await;
import static org.junit.jupiter.api.Assertions.*;

/** The levels each stand-in sends, from the start to the channels' level sources that the meter pages bind. */
class MetersTest {
	@TempDir Path dir;

	Main start(String... args) throws Exception {
		return Main.start(("--dir " + dir + " --port 0 " + String.join(" ", args)).split(" "));
	}

	/** The level is the stand-in's, which lies up to 1 dB below dB. */
	static boolean reads(Channel channel, float dB) { return reads(channel.getLevelSource().value, dB); }

	static boolean reads(float level, float dB) { return level <= dB && level >= dB - 1; }

	@Test
	void wingLevelsReachTheFirstChannelsAndFollowTheMixer() throws Exception {
		WingMixer mixer = new WingMixer(2222, 2222, "wing");
		try {
			Main main = start("--console", "wing");
			await(() -> main.session.mixer != null);
			Channel[] ch = main.session.mixer.channels;
			// The mixer sends eight levels, -3 dB apart, each 0 to 3 dB lower in turn.
			await(() -> ch[0].level.value <= -3 && ch[0].level.value >= -6 && ch[7].level.value <= -24 && ch[7].level.value >= -27);
			float first = ch[0].level.value;
			await(() -> ch[0].level.value != first);
			assertEquals(-Float.MAX_VALUE, ch[8].level.value);
			main.api.stop();
		} finally {
			mixer.close();
		}
	}

	@Test
	void emberLevelsGoByMeterOffsetAndTheRtaShowsTheSelectedChannel() throws Exception {
		EmberConsole console = new EmberConsole(0);
		console.start();
		Main main = start("--console", "ember", "--host", "127.0.0.1:" + console.server.getLocalPort());
		AppContext<?> mixer = main.session.mixer;
		Channel[] ch = mixer.channels;
		// Ch 2 reads offset 1, St 4 offset 259, Aux 1 offset 768 and the main bus 1024; a level of offset o is -(o % 90) dB.
		await(() -> reads(ch[1], -1) && reads(ch[19], -79) && reads(ch[20], -48) && reads(ch[28], -34));
		// The console's RTA channel (offset 1) until St 4 is selected; band b is b dB below it.
		MeterBase rta = mixer.rta;
		await(() -> reads(rta.levels.get()[0], -1) && reads(rta.levels.get()[30], -31));
		rta.selectChannel(19, mixer);
		await(() -> reads(rta.levels.get()[0], -79));
		// Linked with Ch 2, Ch 1 meters it as its second side.
		assertNull(ch[0].getSecondaryLevelSource());
		mixer.sourceTable().getValues().get("sonicview/channels/channel_1/stereo_link").setValue(true, null);
		assertSame(ch[1].getLevelSource(), ch[0].getSecondaryLevelSource());
		main.api.stop();
	}
}
