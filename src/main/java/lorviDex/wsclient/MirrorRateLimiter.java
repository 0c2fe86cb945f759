/*
 * Throttles the periodic table stream: each timer tick counts up, and only every skipInterval-th
 * tick sends the pending TablePacket over the owner's connection. MirrorHandler sets the latency
 * fields, the mixer and the table.
 */
package lorviDex.wsclient;

import lorviDex.app.AppContext;
import lorviDex.input.ButtonTimer;
import lorviDex.packet.PacketHeader;
import lorviDex.packet.TablePacket;
import lorviDex.timer.TimeoutListener;

public final class MirrorRateLimiter implements TimeoutListener {
	private final MirrorHandler owner;
	final TablePacket pending;
	
	private int skipCounter;
	
	float smoothedLatency;
	int skipInterval;
	ButtonTimer timer;
	AppContext<?> mixer;
	
	public MirrorRateLimiter (MirrorHandler owner) {
		this.pending = new TablePacket(new PacketHeader());
		this.owner = owner;
		this.timer = new ButtonTimer(20);
		this.timer.listener = this;
	}
	
	@Override
	public final void timeout() {
		this.skipCounter ++;
		
		// With skipInterval 0 or 1, every tick sends; with 3, ticks 3, 6 and 9 send.
		if (this.skipCounter >= this.skipInterval) {
			this.skipCounter = 0;
			this.owner.connection.sendPacket(this.pending);
		}
	}
}
