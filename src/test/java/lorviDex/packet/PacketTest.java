/*
 * These tests check packet encoding and PacketReader decoding. Every sample packet is encoded, and
 * the results are joined and fed to one reader in a single chunk and to another one byte at a
 * time. Each decoded packet is encoded again as it arrives and compared byte for byte with a
 * freshly built sample. Table packets must decode into records, and a corrupted size byte must
 * raise a RuntimeException with a fixed message.
 */
package lorviDex.packet;

import lorviDex.buffer.GrowableBuffer;
import lorviDex.connection.SectionBuilder;
import lorviDex.curve.DynamicsCurve;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class PacketTest {
    /**
     * Packets from every reader the test creates, in arrival order.
     */
    final List<Packet> got = new ArrayList<>();
    /** Each packet encoded again as it arrives: the reader reuses one header for all packets. */
    final List<byte[]> again = new ArrayList<>();

    PacketReader reader() {
        // Starts its GrowableBuffer at 8 bytes.
        PacketReader reader = new PacketReader(new GrowableBuffer(8));
        reader.packets = p -> {
            got.add(p);
            again.add(p.encode());
        };
        return reader;
    }

    static List<Packet> samples() {
        List<Packet> all = new ArrayList<>();
        all.add(new NullPacket(new PacketHeader()));
        ServerInfoPacket info = new ServerInfoPacket(new PacketHeader());
        info.versionMajor = 2; info.versionMinor = 200; info.count = 48;
        info.title = "Desk"; info.author = "me"; info.note = "{\"a\": 1}";
        all.add(info);
        // In the list these become indices 2 to 10, after the null packet at 0 and the server info
        // at 1, so the byte array lands at 9.
        for (Object v : new Object[]{true, false, (short) -3, 70000, 1L << 40, 0.25f, "text", new byte[]{1, 2, 3}, null}) {
            StringPacket s = new StringPacket(new PacketHeader());
            s.name = "/ch/1";
            s.setValue(v);
            all.add(s);
        }
        DataPacket data = new DataPacket(new PacketHeader());
        data.setName("/list");
        data.kind = 1; data.index = 5;
        data.entries.add(new StringPacket.TypedValue(7));
        data.entries.add(new StringPacket.TypedValue("x"));
        all.add(data);
        ReservedPacket reserved = new ReservedPacket(new PacketHeader());
        reserved.header.type = 5;
        all.add(reserved);
        return all;
    }

    @Test
    void everyTypeComesBackEqual() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (Packet p : samples()) stream.writeBytes(p.encode());
        byte[] bytes = stream.toByteArray();

        // Calls are given the start and end offsets, as this call with 0 and bytes.length and the
        // byte-wise loop's i and i + 1 both show.
        reader().feed(bytes, 0, bytes.length); // many packets in one chunk
        PacketReader slow = reader();
        for (int i = 0; i < bytes.length; i++) slow.feed(bytes, i, i + 1);

        List<Packet> sent = samples();
        // got holds the one-chunk reader's packets first and then the slow reader's, so i %
        // sent.size() pairs each with its sample.
        assertEquals(2 * sent.size(), got.size());
        for (int i = 0; i < got.size(); i++)
            assertArrayEquals(sent.get(i % sent.size()).encode(), again.get(i), "packet " + i);
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) ((StringPacket) got.get(9)).value.value);
    }

    @Test
    void tableComesBackAsRecords() {
        TablePacket table = new TablePacket(new PacketHeader());
        table.table = new SectionBuilder();
        SectionBuilder.Section section = new SectionBuilder.Section();
        section.key = 3;
        for (int v : new int[]{10, 200}) {
            DynamicsCurve curve = new DynamicsCurve();
            curve.value = v;
            section.items.add(curve);
        }
        table.table.sections.add(section);
        byte[] bytes = table.encode();
        reader().feed(bytes, 0, bytes.length);

        TablePacket back = (TablePacket) got.get(0);
        assertEquals(1, back.records.size());
        assertEquals(3, back.records.get(0).id);
        DynamicsCurve curve = new DynamicsCurve();
        // Item 1 of the record's payload is the second curve, the one with value 200.
        curve.apply(back.records.get(0).payload[1]);
        assertEquals(200, curve.value);
    }

    @Test
    void invalidSizesAreRefused() {
        DataPacket data = new DataPacket(new PacketHeader());
        data.setName("a");
        data.entries.add(new StringPacket.TypedValue(1));
        byte[] bytes = data.encode();
        bytes[16] = 0; // entry size: header 5, name "a" and NUL 2, null value 1, kind 1, index 4
        assertEquals("Invalid entry size 0",
                assertThrows(RuntimeException.class, () -> reader().feed(bytes, 0, bytes.length)).getMessage());

        TablePacket table = new TablePacket(new PacketHeader());
        table.table = new SectionBuilder();
        SectionBuilder.Section section = new SectionBuilder.Section();
        // A single default curve gives one record, whose length byte is then corrupted below.
        section.items.add(new DynamicsCurve());
        table.table.sections.add(section);
        byte[] t = table.encode();
        t[9] = 9; // record length 9 with 1 byte left
        assertEquals("Invalid record size 9",
                assertThrows(RuntimeException.class, () -> reader().feed(t, 0, t.length)).getMessage());
    }
}
