package lorviDex.meter;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.factory.ObservableValue;
import lorviDex.values.Converter;
import lorviDex.converters.ConverterEntry;
import lorviDex.converters.ConverterSource;
import lorviDex.metering.MeterBase;
import lorviDex.metering.MeterProvider;
import lorviDex.mixer.device.MixerDevice;
import lorviDex.control.ControlSpec;
import lorviDex.ranges.ChannelRange;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Meter source selector backed by the
 * {@code sonicview/meter_application/setting/sv_meter_rta_ch_id} setting,
 * holding 31 RTA levels and mapping device channels to meter offsets. It reads the console's meter
 * packets: the RTA channel's meter offset (int16), its 31 band levels, then one level per meter
 * offset from 0 (big-endian floats, dB).
 */
public final class MeterSourceSetting extends MeterBase implements MeterProvider, MeterParser {
    /**
     * Channel lookups use this host, not the one passed to selectChannel.
     */
    private final AppContext<?> host;
    public MeterSourceSetting(MixerDevice host){
        this.host = host;
        levels = ObservableValue.wrap(new float[31]);
        ControlSpec<Integer> control = host.parameters.create("sonicview/meter_application/setting/sv_meter_rta_ch_id", 0, this);
        host.sourceTable().setFlags(control, 1);
        setControl(control);
    }

    /**
     * Stores the channel's meter offset, not its index. The channel at position 3 of a kind 1
     * range sets 259.
     */
    @Override
    public void selectChannel(int channel, AppContext<?> host) {
        ChannelRange r = this.host.config.rangeOf(channel);
        control.set(offsetFor(r, channel-r.offset), this);
    }

    @Override
    public void parse(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data);
        float[] bands = new float[31];
        // Bands of a channel no longer selected, still on their way, are not shown.
        if (b.getShort() == control.get()) {
            b.asFloatBuffer().get(bands);
            levels.set(bands, this);
        }
        for (Channel ch : host.channels) {
            int at = 2 + 4 * (31 + offsetFor(ch.range, ch.getIndex() - ch.range.offset));
            if (at + 4 <= data.length) ch.level.set(b.getFloat(at));
        }
    }

    /**
     * Kind 6 always maps to 1024 whatever the index. Any kind not listed maps to 0, so all its
     * channels share that one offset.
     */
    private static int offsetFor(ChannelRange r, int position){
        return switch (r.kind){
            case 0 -> position;
            case 1 -> position + 256;
            case 4 -> position + 768;
            case 6 -> 1024;
            default -> 0;
        };
    }

    /**
     * The entry index counts across the ranges in the listed order, while the entry value is the
     * meter offset. The two differ for any range that is not kind 0.
     */
    @Override
    public Converter getConverter() {
        List<ConverterEntry> tc = new ArrayList<>();
        int index = 0;
        ChannelRange[] ranges = {
                host.config.analogRange,
                host.config.danteRange,
                host.config.slotRange,
                host.config.usbRange,
                host.config.playerRange,
        };
        for(ChannelRange r : ranges) for(int i=0; i<r.count; ++i){
            Channel ch = host.channels[r.offset + i];
            tc.add(new ConverterEntry(ch.toString(), index++, offsetFor(r, i)));
        }
        return new ConverterSource("Source", tc.toArray(new ConverterEntry[0]));
    }
}
