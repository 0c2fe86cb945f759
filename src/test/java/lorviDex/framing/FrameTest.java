/*
 * Encodes two frames with FrameWriter and checks that FrameDecoder recovers them from a byte
 * stream fed in two pieces, while a stray leading byte and a frame with one bit changed yield
 * nothing.
 */
package lorviDex.framing;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class FrameTest {
	
	@Test
	void framesSurviveEscapingAndSplitsAndBadOnesAreDropped() {
		final Frame data = new Frame();
		data.appBytes = new byte[] { 31, 2 };
		data.appByteCount = 2;
		final byte[] payload = { 0x30, (byte) 0xFE, (byte) 0xFF, (byte) 0xFD, (byte) 0xF8, 0 };
		final byte[] bytes = FrameWriter.encode(data, payload);
		final byte[] bad = bytes.clone();
		// One flipped bit near the end must make the decoder drop this copy.
		bad[bad.length - 4] ^= 1;
		final Frame ping = new Frame();
		ping.command = 1;
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write(7);
		stream.writeBytes(bytes);
		stream.writeBytes(bad);
		stream.writeBytes(FrameWriter.encode(ping, new byte[0]));
		final byte[] all = stream.toByteArray();
		
		final List<Frame> frames = new ArrayList<>();
		final FrameDecoder decoder = new FrameDecoder(new FrameHandler(frame -> frames.add((Frame) frame)));
		// Split after 9 bytes, so the decoder must carry any partial frame into the second feed.
		decoder.feed(all, 9);
		decoder.feed(java.util.Arrays.copyOfRange(all, 9, all.length), all.length - 9);
		assertEquals(2, frames.size());
		assertArrayEquals(data.appBytes, frames.get(0).appBytes);
		assertArrayEquals(payload, frames.get(0).payload.toByteArray());
		assertEquals(1, frames.get(1).command);
		assertNull(frames.get(1).payload);
	}
}
