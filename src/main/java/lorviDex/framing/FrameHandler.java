package lorviDex.framing;

import lorviDex.buffer.ByteReader;
import lorviDex.meter.MeterLink;

import java.util.Arrays;

/**
 * Checks an unescaped frame and hands it on as a Frame. Frames with a wrong CRC, another message
 * type or, for data, another DTD are dropped.
 */
public final class FrameHandler {
	private final MeterLink link;
	
	public FrameHandler(final MeterLink link) {
		this.link = link;
	}
	
	final void handle(final byte[] b) {
		final int end = b.length - 2;
		if (end < 4 || b[1] != FrameWriter.MESSAGE_TYPE || FrameWriter.crc(b, end) != (b[end] & 0xFF | (b[end + 1] & 0xFF) << 8)) {
			return;
		}
		final Frame frame = new Frame();
		frame.command = b[2];
		if (frame.command == 0) {
			final int start = end < 7 ? end + 1 : 7 + (b[6] & 0xFF);
			if (start > end || b[5] != Frame.dtd) {
				return;
			}
			frame.appByteCount = b[6];
			frame.appBytes = Arrays.copyOfRange(b, 7, start);
			frame.payload = new ByteReader(Arrays.copyOfRange(b, start, end));
		}
		this.link.onFrame(frame);
	}
}
