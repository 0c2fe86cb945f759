/*
 * Splits an incoming byte stream into packets and passes each one to the packets listener. It
 * alternates between waiting for a five-byte header and waiting for the body length that header
 * announces. It reuses one PacketHeader for every frame, so the next frame overwrites each
 * dispatched packet's header object.
 */
package lorviDex.packet;

import lorviDex.buffer.ByteCodec;
import lorviDex.buffer.PacketBuffer;
import lorviDex.diagnostics.ErrorReporter;
import lorviDex.event.Listener;
import lorviDex.stream.FrameReader;

/**
 * System for reading incoming packet
 * 
 */
public final class PacketReader extends FrameReader<PacketBuffer> {
    public Listener<Packet> packets;

    private int state = 0;

    private final PacketHeader packetHeader = new PacketHeader();

    public PacketReader(final PacketBuffer buffer) {
        super(buffer); this.needed = 1+4;
    }

    /**
     * Method {@code feed}
     * @param buffer the buffer
     * @param offset the offset of the buffer
     * @param count the count of bytes in the buffer
     */
    public final void feed(final byte[] buffer, int offset, int count) {
        while (true) {
            offset = this.fill(buffer, offset, count);
            // Not enough bytes are buffered yet for the current step; the rest arrives with a
            // later feed call.
            if (this.needed != 0) {
                break;
            }
            if (this.state == 0) {
                this.packetHeader.type = this.input.readByte();
                this.packetHeader.length = ByteCodec.DEFAULT.readInt(this.input);
                // A header with zero or negative length has no body, so the packet is dispatched
                // unread and the reader goes straight back to waiting for a header.
                if (this.packetHeader.length <= 0) {
                    this.dispatch(this.packetHeader.createPacket());
                    this.input.discard(1+4);
                    this.needed = 1+4;
                } else {
                    this.needed = this.packetHeader.length;
                    this.state = 1;
                }
            } else if (this.state == 1) {
                Packet packet = this.packetHeader.createPacket();
                packet.read(this.input);
                // Listener exceptions are reported here, so the reader still resets its state and
                // discards the frame.
                try {
                    this.dispatch(packet);
                } catch (Exception ex) { 
                    ErrorReporter.report(ex);
                }
                this.state = 0;
                this.needed = 1+4;
                this.input.discard(1+4+packet.header.length);
            } else {
                break;
            }
        }
    }

    /**
     * Method {@code dispatch}
     * @param packet the packet
     */
    private void dispatch(final Packet packet) {
        this.packets.onEvent(packet);
    }
}
