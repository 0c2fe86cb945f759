/*
 * Keeps a device's settings as text by key, and each getter returns its default when the key was
 * never set.
 */
package lorviDex.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Named settings of a device, kept as text.
 */
public final class Settings {


  private final Map<String, String> values = new HashMap<>();


  public void set(String key, Object value) { values.put(key, String.valueOf(value)); }


  public String getString(String key, String def) { return values.getOrDefault(key, def); }


  public int getInt(String key, int def) {
    String v = values.get(key);
    // Stored text that is not a decimal int, such as "1.5", makes parseInt throw instead of
    // returning def.
    return v == null ? def : Integer.parseInt(v);
  }


  public boolean getBoolean(String key, boolean def) {
    String v = values.get(key);
    return v == null ? def : Boolean.parseBoolean(v);
  }


}
