package lorviDex.app;

import lorviDex.device.AppInfo;
import lorviDex.device.HardwareIdException;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HexFormat;

/**
 * This program on this machine. The hardware id is the address of the network interface with the
 * lowest index that has one, so it stays the same across starts.
 */
public final class AppDescriptor implements AppInfo {
	@Override
	public String getHardwareId () throws IOException {
		NetworkInterface first = null;
		byte[] id = null;
		for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] address = n.getHardwareAddress();
			if (address != null && address.length > 0 && (first == null || n.getIndex() < first.getIndex())) {
				first = n;
				id = address;
			}
		}
		if (id == null) throw new HardwareIdException("No network interface has a hardware address");
		return HexFormat.of().formatHex(id);
	}
}
