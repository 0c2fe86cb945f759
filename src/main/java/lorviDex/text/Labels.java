package lorviDex.text;

/**
 * The app's numbered labels. There is no label table, so a label reads as its number.
 */
public final class Labels {


  private Labels() { }


  public static String get(int id) { return String.valueOf(id); }


}
