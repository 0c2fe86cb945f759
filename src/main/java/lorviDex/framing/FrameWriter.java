package lorviDex.framing;

import java.io.ByteArrayOutputStream;

/**
 * Writes a frame: start byte, slot, message type, command, version, then for data frames the
 * flags, DTD, app bytes and payload, then a CRC and the end byte. Bytes from 0xF8 up are escaped
 * as 0xFD and the byte XOR 0x20.
 */
public final class FrameWriter {
	static final int BOF = 0xFE, EOF = 0xFF, ESCAPE = 0xFD, MESSAGE_TYPE = 0x0E, SINGLE_PACKET = 0xC0;
	
	private FrameWriter() {}
	
	public static byte[] encode(final Frame frame, final byte[] payload) {
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(0);
		body.write(MESSAGE_TYPE);
		body.write(frame.command);
		body.write(1);
		if (frame.command == 0) {
			body.write(SINGLE_PACKET);
			body.write(Frame.dtd);
			body.write(frame.appByteCount);
			body.writeBytes(frame.appBytes);
			body.writeBytes(payload);
		}
		final int crc = crc(body.toByteArray(), body.size());
		body.write(crc);
		body.write(crc >> 8);
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(BOF);
		for (final byte b : body.toByteArray()) {
			if ((b & 0xFF) >= 0xF8) {
				out.write(ESCAPE);
				out.write(b ^ 0x20);
			}
			else {
				out.write(b);
			}
		}
		out.write(EOF);
		return out.toByteArray();
	}
	
	/** CRC-CCITT, reflected, over the first length bytes, inverted as the frame carries it. */
	static int crc(final byte[] bytes, final int length) {
		int crc = 0xFFFF;
		for (int i = 0; i < length; i++) {
			crc ^= bytes[i] & 0xFF;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 1) != 0 ? crc >>> 1 ^ 0x8408 : crc >>> 1;
			}
		}
		return ~crc & 0xFFFF;
	}
}
