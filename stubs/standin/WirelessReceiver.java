package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a two-channel wireless microphone receiver (model UR4D), the device that the
 * wireless monitor (WirelessScreen, MixerClient) reads over UDP text commands. It listens on
 * 127.0.0.1, port 2202 or the first argument, and answers each command to its sender:
 * "< GET MODEL_NAME >" and "< GET n CHAN_NAME >" with a REPORT, and
 * "< METER n ALL ms >" with SAMPLE lines for channel n every ms milliseconds (after a report of
 * its gain) until "< METER n ALL STOP >". Replies sit between two '*'.
 */
public final class WirelessReceiver {
	/** Each channel's state; a test may change it as a walking singer would. */
	public final String[] names = {"Vox1", "Vox2"};
	public final int[] gains = {30, 24};
	/** Raw RF strength of the left and right antenna: lower is stronger. */
	public final int[][] rf = {{85, 85}, {85, 85}};
	/** Battery bars, 0 to 5. */
	public final int[] battery = {3, 4};
	public final int[] alpha = {51, 51};

	private final DatagramSocket socket;
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
	private final ScheduledFuture<?>[] meters = new ScheduledFuture<?>[2];

	public WirelessReceiver (int port) throws IOException {
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
	}

	public static void main (String[] args) throws IOException {
		WirelessReceiver receiver = new WirelessReceiver(args.length > 0 ? Integer.parseInt(args[0]) : 2202);
		System.out.println("Wireless receiver stand-in on 127.0.0.1:" + receiver.socket.getLocalPort());
		receiver.run();
	}

	/** Answers commands until {@link #close()}. */
	public void run () {
		byte[] buf = new byte[1024];
		DatagramPacket p = new DatagramPacket(buf, buf.length);
		try {
			while (true) {
				p.setLength(buf.length);
				socket.receive(p);
				answer(new String(buf, 0, p.getLength(), StandardCharsets.US_ASCII), p.getSocketAddress());
			}
		} catch (IOException closed) {
			timer.shutdownNow();
		}
	}

	public void close () {
		socket.close();
	}

	private synchronized void answer (String command, SocketAddress to) {
		String[] w = command.replace("<", "").replace(">", "").trim().split("\\s+");
		if (w.length == 2 && w[0].equals("GET") && w[1].equals("MODEL_NAME")) {
			send(to, "REPORT MODEL_NAME UR4D");
			return;
		}
		if (w.length < 3 || !w[1].matches("[12]")) return;
		int ch = Integer.parseInt(w[1]) - 1;
		if (w[0].equals("GET") && w[2].equals("CHAN_NAME")) send(to, "REPORT " + w[1] + " CHAN_NAME " + names[ch]);
		else if (w[0].equals("METER") && w.length == 4 && w[2].equals("ALL")) {
			if (meters[ch] != null) meters[ch].cancel(false);
			meters[ch] = null;
			if (w[3].equals("STOP") || !w[3].matches("\\d+")) return;
			send(to, "REPORT " + w[1] + " AUDIO_GAIN " + gains[ch]);
			meters[ch] = timer.scheduleAtFixedRate(() -> send(to, "SAMPLE " + (ch + 1) + " ALL XT " + rf[ch][0] + " "
				+ rf[ch][1] + " " + battery[ch] + " " + alpha[ch]), 0, Math.max(1, Integer.parseInt(w[3])), TimeUnit.MILLISECONDS);
		}
	}

	private void send (SocketAddress to, String payload) {
		byte[] data = ("* " + payload + " *").getBytes(StandardCharsets.US_ASCII);
		try {
			socket.send(new DatagramPacket(data, data.length, to));
		} catch (IOException e) {
			// Nobody listens any more: like a real receiver, keep going.
		}
	}
}
