/*
 * Supplies the product and bundle names used by FeatureCatalog, each produced on demand by passing
 * a stored string and an integer to StringDecoder.decode. Nothing is cached, so every call decodes
 * again. Callers reach each name through its own method, so the order of the methods here has no
 * effect.
 */
package lorviDex.license;

import lorviDex.text.StringDecoder;

public final class FeatureNames
{
  public static String productName22() {
    return StringDecoder.decode("gyjd", -12);
  }

  public static String bundleVariantSuffix2() {
    return StringDecoder.decode(".1b", -15);
  }

  public static String bundleVariantSuffix3() {
    return StringDecoder.decode(".7a", -14);
  }

  public static String extraProductName() {
    return StringDecoder.decode("eapafy-klslagf-hu", -18);
  }

  public static String bundleVariantSuffix4() {
    return StringDecoder.decode(".7c", -16);
  }

  public static String productName20() {
    return StringDecoder.decode("rtfwf6", -19);
  }

  public static String productName14() {
    return StringDecoder.decode("tvhyh4", -21);
  }

  public static String productName11() {
    return StringDecoder.decode("fnkxg", -2);
  }

  public static String productName12() {
    return StringDecoder.decode("xhzn", -5);
  }

  public static String productName3() {
    return StringDecoder.decode("mc", -20);
  }

  public static String productName18() {
    return StringDecoder.decode("zbocv", -10);
  }

  public static String productName21() {
    return StringDecoder.decode("sxhs", -15);
  }

  /**
   * A second name for product code 8; FeatureCatalog registers both under that code.
   */
  public static String productName8Alt() {
    return StringDecoder.decode("akdq", -8);
  }

  public static String productName19() {
    return StringDecoder.decode("tvfwp", -3);
  }

  public static String productName5() {
    return StringDecoder.decode("yw", -6);
  }

  /**
   * Shared by all four bundle entries, so it does not tell the variants apart on its own.
   */
  public static String bundleId() {
    return StringDecoder.decode("kmtsdd", -18);
  }

  /**
   * FeatureCatalog concatenates this prefix with one of the four suffixes to form each bundle
   * variant name.
   */
  public static String bundleVariantPrefix() {
    return StringDecoder.decode("jp.pryxii", -23);
  }

  public static String productName6() {
    return StringDecoder.decode("eqvo", -8);
  }

  public static String productName1() {
    return StringDecoder.decode("wa", -6);
  }

  /**
   * Suffixes 1 to 4 are each used once, in that order, by the bundle entries in FeatureCatalog.
   */
  public static String bundleVariantSuffix1() {
    return StringDecoder.decode(".2j", -11);
  }

  public static String productName13() {
    return StringDecoder.decode("wsnkcrn", -10);
  }

  public static String productName9() {
    return StringDecoder.decode("riq", -5);
  }

  public static String productName17() {
    return StringDecoder.decode("jqruren", -9);
  }

  public static String productName16() {
    return StringDecoder.decode("szui", -18);
  }

  public static String productName10() {
    return StringDecoder.decode("fafsynx", -5);
  }

  public static String productName8() {
    return StringDecoder.decode("re", -22);
  }

  public static String productName23() {
    return StringDecoder.decode("endg", -11);
  }

  public static String productName2() {
    return StringDecoder.decode("mpxg", -15);
  }

  public static String productName15() {
    return StringDecoder.decode("zbnug", -1);
  }

  /**
   * Its entry is the first FeatureCatalog adds, so findProductByName checks it first.
   */
  public static String productName0() {
    return StringDecoder.decode("pe10", -18);
  }

  public static String productName4() {
    return StringDecoder.decode("tyq", -13);
  }
}
