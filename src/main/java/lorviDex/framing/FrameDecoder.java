package lorviDex.framing;

import java.io.ByteArrayOutputStream;

/**
 * Cuts the stream into frames at their start and end bytes, undoing the escapes, and hands each
 * to the handler. Bytes outside a frame are skipped.
 */
public final class FrameDecoder {
	private final FrameHandler handler;
	private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
	private boolean inFrame;
	private boolean escaped;
	
	public FrameDecoder(final FrameHandler handler) {
		this.handler = handler;
	}
	
	public final void feed(final byte[] data, final int length) {
		for (int i = 0; i < length; i++) {
			final int b = data[i] & 0xFF;
			if (b == FrameWriter.BOF) {
				this.frame.reset();
				this.inFrame = true;
				this.escaped = false;
			}
			else if (!this.inFrame) {
				continue;
			}
			else if (b == FrameWriter.EOF) {
				this.inFrame = false;
				this.handler.handle(this.frame.toByteArray());
			}
			else if (b == FrameWriter.ESCAPE) {
				this.escaped = true;
			}
			else {
				this.frame.write(this.escaped ? b ^ 0x20 : b);
				this.escaped = false;
			}
		}
	}
}
