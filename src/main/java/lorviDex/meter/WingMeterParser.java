package lorviDex.meter;

import lorviDex.binding.BindingSource;
import lorviDex.bytes.ByteWriter;
import lorviDex.channel.Channel;
import lorviDex.client.WingClient;
import lorviDex.codec.WingCodec;
import lorviDex.message.Message;
import lorviDex.session.SessionContext;

import java.nio.ByteBuffer;

/**
 * Reads a Wing mixer's meter packets (big-endian floats, dB) into the meter view and the levels of
 * the channels of the same index. It watches the meter node: each definition of it, which the
 * keep-alive asks for, renews the mixer's meter stream while a page asks for channel meters.
 */
public final class WingMeterParser extends BindingSource<float[]> implements MeterParser {
    private final SessionContext context;
    private final float[] view;
    private final WingClient.Link connection;
    private final Thread reader;
    private final Handler handler = e -> renew();

    public WingMeterParser(SessionContext context, WingClient.Link connection, Thread reader) {
        this.context = context;
        this.view = context.meters;
        this.connection = connection;
        this.reader = reader;
        context.getMeterControl().channelMeters.addListener((value, source) -> renew());
    }

    @Override
    public String getKey() { return "meters"; }

    @Override
    public Handler getHandler() { return handler; }

    @Override
    public void parse(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data);
        Channel[] channels = context.channels.get();
        for (int i = 0; i < view.length && b.remaining() >= 4; i++) {
            view[i] = b.getFloat();
            if (i < channels.length) channels[i].level.set(view[i]);
        }
    }

    // Meter requests go on channel 3, like the port announcement; only while the link is read and
    // a page asks for channel meters.
    private void renew() {
        if (!reader.isAlive() || !context.getMeterControl().channelMeters.get()) return;
        byte[] request = WingCodec.encodeRaw(new byte[] { Message.REQUEST, Message.METERS });
        ByteWriter w = new ByteWriter(4 + request.length);
        w.write(WingCodec.channelSwitch(3));
        w.write(request);
        w.write(WingCodec.channelSwitch(1));
        connection.send(w.toArray());
    }
}
