package lorviDex.meter;

import lorviDex.binding.BindingSource;
import lorviDex.bytes.ByteWriter;
import lorviDex.client.WingClient;
import lorviDex.codec.WingCodec;
import lorviDex.message.Message;

import java.nio.ByteBuffer;

/**
 * Reads a Wing mixer's meter packets (big-endian floats, dB) into the meter view. It watches the
 * meter node: each definition of it, which the keep-alive asks for, renews the mixer's meter stream.
 */
public final class WingMeterParser extends BindingSource<float[]> implements MeterParser {
    private final float[] view;
    private final WingClient.Link connection;
    private final Thread reader;
    private final Handler handler = e -> renew();

    public WingMeterParser(float[] view, WingClient.Link connection, Thread reader) {
        this.view = view;
        this.connection = connection;
        this.reader = reader;
    }

    @Override
    public String getKey() { return "meters"; }

    @Override
    public Handler getHandler() { return handler; }

    @Override
    public void parse(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data);
        for (int i = 0; i < view.length && b.remaining() >= 4; i++) view[i] = b.getFloat();
    }

    // Meter requests go on channel 3, like the port announcement; only while the link is read.
    private void renew() {
        if (!reader.isAlive()) return;
        byte[] request = WingCodec.encodeRaw(new byte[] { Message.REQUEST, Message.METERS });
        ByteWriter w = new ByteWriter(4 + request.length);
        w.write(WingCodec.channelSwitch(3));
        w.write(request);
        w.write(WingCodec.channelSwitch(1));
        connection.send(w.toArray());
    }
}
