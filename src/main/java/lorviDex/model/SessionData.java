package lorviDex.model;

/**
 * The channels a session message lists, by name: faders, pans, buses and meters. flags holds one
 * entry per bus; 2 marks the active one, 1 a bus fed by an alternate input.
 */
public final class SessionData {
    public String[] faders = new String[0];
    public String[] pans = new String[0];
    public String[] buses = new String[0];
    public String[] meters = new String[0];
    public int[] flags = new int[0];
}
