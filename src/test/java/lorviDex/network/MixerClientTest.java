/*
 * These tests check MixerClient in two ways. Framed ASCII messages handed to onPacket update the
 * per-channel ChannelState, and ticks of the poll timer send commands as UDP datagrams. receive()
 * delivers text as if it came from loopback port 2202. The polling test binds a real socket on
 * that port and reads what the client sends, one datagram at a time and in order.
 */
package lorviDex.network;

import lorviDex.state.ChannelState;
import org.junit.jupiter.api.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

final class MixerClientTest {

	private final MixerClient client = new MixerClient();

	private void receive (String text) {
		byte[] data = text.getBytes(StandardCharsets.US_ASCII);
		client.onPacket(data, data.length, InetAddress.getLoopbackAddress(), 2202);
	}

	@Test
	void samplesMapRfAlphaAndBattery () {
		ChannelState channel = client.state.channels.get(1);
		// Channel 2 in the message updates channels.get(1), so message channel numbers count from
		// 1.
		receive("* SAMPLE 2 ALL XT 85 20 3 51 *");
		assertEquals(45, channel.levelLeft.get(), 1e-4);
		assertEquals(100, channel.levelRight.get());
		assertEquals(60, channel.meterLevel.get());
		assertEquals(0.2, channel.alpha.get(), 1e-6);
		assertTrue(channel.lastUpdate > 0);

		// Up to 70 reads as 95 and 100 as 0; a field that is no number counts as 0.
		receive("* SAMPLE 2 ALL XT 70 100 low 255 *");
		assertEquals(95, channel.levelLeft.get());
		assertEquals(0, channel.levelRight.get());
		assertEquals(0, channel.meterLevel.get());
		assertEquals(1, channel.alpha.get());
	}

	@Test
	void ignoresUnframedAndUnnumberedMessages () {
		// These four lack the star framing, have a non-numeric channel, use RF where ALL is
		// expected, or give a report with a non-numeric channel; none of them touches channel 0.
		receive("SAMPLE 1 ALL XT 85 85 3 51");
		receive("* SAMPLE one ALL XT 85 85 3 51 *");
		receive("* SAMPLE 1 RF XT 85 85 3 51 *");
		receive("* REPORT one CHAN_NAME Vox *");
		ChannelState channel = client.state.channels.get(0);
		assertEquals(0, channel.lastUpdate);
		assertEquals("", channel.name.get());
	}

	@Test
	void pollsForModelThenRestartsMeteringOfQuietChannels () throws Exception {
		try (DatagramSocket receiver = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 2202))) {
			receiver.setSoTimeout(2000);
			client.socket.setAddress(InetAddress.getLoopbackAddress());
			client.socket.open();
			// Calling the listener's timeout directly runs one poll tick without waiting for the
			// timer.
			client.pollTimer.listener.timeout();
			assertEquals("< GET MODEL_NAME >", next(receiver));

			// Once the model is reported, the client stops metering on both channels, restarts it
			// at 60 and asks for both names, in exactly this order.
			receive("* REPORT MODEL_NAME UR4D *");
			for (String sent : new String[] {"< METER 1 ALL STOP >", "< METER 2 ALL STOP >", "< METER 1 ALL 60 >",
				"< METER 2 ALL 60 >", "< GET 1 CHAN_NAME >", "< GET 2 CHAN_NAME >"})
				assertEquals(sent, next(receiver));

			// Fresh channels send nothing; one quiet for 5 s restarts metering.
			long now = System.currentTimeMillis();
			client.state.channels.get(0).lastUpdate = now;
			client.state.channels.get(1).lastUpdate = now;
			// With both channels fresh this tick sends nothing; if it sent anything, that datagram
			// would be read before the STOP asserted below.
			client.pollTimer.listener.timeout();
			client.state.channels.get(1).lastUpdate = now - 5000;
			client.pollTimer.listener.timeout();
			assertEquals("< METER 1 ALL STOP >", next(receiver));
		} finally {
			client.socket.close();
		}
	}

	/**
	 * Blocks until a datagram arrives, or throws once the receiver's 2000 ms timeout runs out; 256
	 * bytes is the largest message read.
	 */
	private static String next (DatagramSocket receiver) throws Exception {
		DatagramPacket packet = new DatagramPacket(new byte[256], 256);
		receiver.receive(packet);
		return new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
	}
}
