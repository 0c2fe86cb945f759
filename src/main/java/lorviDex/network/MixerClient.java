/*
 * Talks to a mixer over UDP with ASCII text commands and mirrors its replies into a MixerState
 * holding two channels. While stage is 0 the poll timer keeps asking for the model name; the
 * MODEL_NAME report sets modelName, whose listener moves stage to 1 and starts metering. After
 * that, each poll restarts metering when any channel has gone 5000 ms without a sample, and
 * onPacket writes samples, names and gains into the channel values.
 */
package lorviDex.network;

import lorviDex.input.ButtonTimer;
import lorviDex.state.ChannelState;
import lorviDex.state.MixerState;
import lorviDex.format.DateFormats;
import lorviDex.udp.PacketListener;
import lorviDex.udp.UdpSocket;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public final class MixerClient implements PacketListener {
    public final MixerState state = new MixerState();
    public final UdpSocket socket = new UdpSocket(2202, 2202);
    public int stage;
    public final ButtonTimer pollTimer = new ButtonTimer(5000);

    public MixerClient() {
        // Two entries, matching the 1-based channel numbers 1 and 2 that channelAt maps to indexes
        // 0 and 1.
        this.state.channels.add(new ChannelState());
        this.state.channels.add(new ChannelState());
        this.socket.setListener(this);
        // Runs on every change of the model name, but the stage check starts metering only on the
        // first one.
        this.state.modelName.addListener((name, source) -> {
            if (this.stage == 0) {
                this.stage = 1;
                this.startMetering();
            }
        });
        this.pollTimer.listener = () -> {
            if (this.stage == 0) {
                this.send("< GET MODEL_NAME >");
            } else {
                long now = System.currentTimeMillis();

                // Restart metering once any channel has gone quiet for too long
                for (ChannelState channel : this.state.channels) {
                    // lastUpdate is 0 until a sample arrives, so the first poll in stage 1
                    // restarts metering unless samples already came in; abs also treats a
                    // timestamp ahead of now as stale.
                    if (Math.abs(channel.lastUpdate - now) >= 5000L) {
                        this.startMetering();
                        return;
                    }
                }
            }
        };
    }

    private void startMetering() {
        // Only this one model name leads to metering commands; any other leaves the mixer
        // untouched.
        if (this.state.modelName.get().equals("UR4D")) {
            this.stopMetering();
            this.send("< METER 1 ALL 60 >");
            this.send("< METER 2 ALL 60 >");
            this.send("< GET 1 CHAN_NAME >");
            this.send("< GET 2 CHAN_NAME >");
        }
    }

    private void send(String message) {
        socket.send(message.getBytes(StandardCharsets.US_ASCII));
    }

    public final void stopMetering() {
        this.send("< METER 1 ALL STOP >");
        this.send("< METER 2 ALL STOP >");
    }

    @Override
    public final void onClosed() {
    }

    @Override
    public final void onPacket(byte[] data, int len, InetAddress address, int port) {
        String message = new String(data, 0, len, StandardCharsets.US_ASCII);
        // The payload sits between the first and second occurrence of character code 42; a packet
        // lacking either is ignored.
        int start = message.indexOf(42);
        int end = message.indexOf(42, start + 1);
        if (start != -1 && end != -1) {
            String[] parts;
            // Splits into at most three parts (command, target and the rest), so the rest keeps
            // its inner spaces; fewer than three parts drops the packet.
            if ((parts = message.substring(start + 1, end).trim().split(" ", 3)).length < 3) {
                return;
            }

            String command;
            if ((command = parts[0]).equals("SAMPLE")) {
                if (!DateFormats.isInteger(parts[1])) {
                    return;
                }

                int channelNumber = Integer.parseInt(parts[1]);
                String[] fields;
                // A sample needs ALL as its first field and at least six fields: fields 2 and 3
                // are the left and right levels, 4 the meter and 5 the alpha; field 1 is not read.
                if (!(fields = parts[2].split(" "))[0].equals("ALL") || fields.length < 6) {
                    return;
                }

                ChannelState ch = this.channelAt(channelNumber);
                float leftPercent = toLevelPercent(parseIntOrZero(fields[2]));
                float rightPercent = toLevelPercent(parseIntOrZero(fields[3]));
                int meter = parseIntOrZero(fields[4]);
                int alphaRaw = parseIntOrZero(fields[5]);
                ch.levelLeft.set(leftPercent, null);
                ch.levelRight.set(rightPercent, null);
                ch.alpha.set(alphaRaw / 255.0F, null);
                // The product is integer math before the float division: a meter of 3 gives 300 /
                // 5.0 = 60.0.
                ch.meterLevel.set(meter * 100 / 5.0F, null);
                ch.lastUpdate = System.currentTimeMillis();
            } else if (command.equals("REPORT")) {
                String target = parts[1];
                String report = parts[2];
                if (DateFormats.isInteger(target)) {
                    ChannelState channel = this.channelAt(Integer.parseInt(target));
                    String[] reportParts = report.split(" ");
                    String key;
                    if (reportParts.length < 2) {
                        return;
                    }
                    if ((key = reportParts[0]).equals("CHAN_NAME")) {
                        channel.name.set(reportParts[1].trim(), null);
                    } else if (key.equals("AUDIO_GAIN")) {
                        channel.gain.set(Float.parseFloat(reportParts[1]), null);
                    }
                } else if (target.equals("MODEL_NAME")) {
                    this.state.modelName.set(report, null);
                }
            }
        }

    }

    // Up to 20 maps to 100, up to 70 to 95, above that it falls linearly from 90
    private static float toLevelPercent(int raw) {
        // Examples: raw 85 gives (1 - 15/30) * 90 = 45, raw 100 gives 0, and raw 130 gives -90.
        return raw <= 20 ? 100.0F : (raw <= 70 ? 95.0F : (1.0F - ((float) raw - 70.0F) / 30.0F) * 90.0F);
    }

    private ChannelState channelAt(int number) {
        return this.state.channels.get(number - 1);
    }

    private static int parseIntOrZero(String text) {
        return DateFormats.isInteger(text) ? Integer.parseInt(text) : 0;
    }
}
