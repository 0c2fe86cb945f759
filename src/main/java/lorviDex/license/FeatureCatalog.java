/*
 * Maps features to products and products to names, using a fixed catalog that is rebuilt on every
 * lookup. getFeatures filters the global feature catalog by a product's codes, findProductsByCode
 * collects every entry that carries a code, and findProductByName returns the first entry with a
 * name. FileLicenseManager.isUnlocked relies on findProductsByCode to learn which license names
 * unlock a feature.
 */
package lorviDex.license;

import lorviDex.product.BundleProduct;
import lorviDex.product.ProductDefinition;
import lorviDex.product.ProductEntry;
import lorviDex.feature.Feature;
import lorviDex.feature.FeatureGroup;
import lorviDex.feature.FeatureInfo;

import java.util.ArrayList;
import java.util.List;

@lorviDex.annotation.Keep
public final class FeatureCatalog
{
  /**
   * Returns an empty list for a null product; otherwise walks each group of the feature catalog in
   * order and keeps every feature whose code the product has, so the result follows catalog order.
   */
  public static List<Feature> getFeatures(ProductDefinition pd)
  {
    List list = new ArrayList();
    if (pd == null)
      return list;
    for (FeatureGroup g : FeatureInfo.getCatalog().groups)
	{
      for (FeatureInfo f : g.features)
        if (pd.hasCode(f.getCode()))
          list.add(f);
	}
    return list;
  }

  /**
   * Several entries can share a code (code 8 has two names, and the bundles may match many codes),
   * so more than one product can come back; an unmatched code gives an empty list.
   */
  public static List<ProductDefinition> findProductsByCode(int code)
  {
    List list = new ArrayList();
    for (ProductDefinition pd : buildCatalog())
      if (pd.hasCode(code))
        list.add(pd);
    return list;
  }

  /**
   * First match in catalog order wins; null when no entry has the name.
   */
  public static ProductDefinition findProductByName(String name)
  {
    for (ProductDefinition pd : buildCatalog())
      if (pd.hasName(name))
        return pd;
    return null;
  }

  /**
   * A new list is built on each call, so no catalog is cached or shared between lookups. The four
   * bundle entries share one id and description and differ only in the suffix appended to a common
   * variant prefix.
   */
  private static List<ProductDefinition> buildCatalog()
  {
    List list = new ArrayList();
    list.add(new ProductEntry(FeatureNames.productName0(), 0));
    list.add(new ProductEntry(FeatureNames.productName2(), 2));
    list.add(new ProductEntry(FeatureNames.productName4(), 4));

    list.add(new ProductEntry(FeatureNames.productName1(), 1));
    list.add(new ProductEntry(FeatureNames.productName5(), 5));

    list.add(new ProductEntry(FeatureNames.productName3(), 3));

    list.add(new ProductEntry(FeatureNames.productName8(), 8));
    list.add(new ProductEntry(FeatureNames.productName8Alt(), 8));
    list.add(new ProductEntry(FeatureNames.productName12(), 12));

    list.add(new ProductEntry(FeatureNames.productName6(), 6));

    list.add(new ProductEntry(FeatureNames.productName9(), 9));
    list.add(new ProductEntry(FeatureNames.productName11(), 11));
    list.add(new ProductEntry(FeatureNames.productName10(), 10));
    list.add(new ProductEntry(FeatureNames.productName13(), 13));
    list.add(new ProductEntry(FeatureNames.productName14(), 14));
    list.add(new ProductEntry(FeatureNames.productName20(), 20));

    list.add(new ProductEntry(FeatureNames.productName15(), 15));
    list.add(new ProductEntry(FeatureNames.productName16(), 16));
    list.add(new ProductEntry(FeatureNames.productName17(), 17));
    list.add(new ProductEntry(FeatureNames.productName18(), 18));

    list.add(new ProductEntry(FeatureNames.productName19(), 19));
    list.add(new ProductEntry(FeatureNames.productName21(), 21));
    list.add(new ProductEntry(FeatureNames.productName22(), 22));
    list.add(new ProductEntry(FeatureNames.productName23(), 23));

    list.add(new BundleProduct("Everything Pack", FeatureNames.bundleId(), FeatureNames.bundleVariantPrefix() + FeatureNames.bundleVariantSuffix1(), "All mixers"));
    list.add(new BundleProduct("Everything Pack", FeatureNames.bundleId(), FeatureNames.bundleVariantPrefix() + FeatureNames.bundleVariantSuffix2(), "All mixers"));
    list.add(new BundleProduct("Everything Pack", FeatureNames.bundleId(), FeatureNames.bundleVariantPrefix() + FeatureNames.bundleVariantSuffix3(), "All mixers"));
    list.add(new BundleProduct("Everything Pack", FeatureNames.bundleId(), FeatureNames.bundleVariantPrefix() + FeatureNames.bundleVariantSuffix4(), "All mixers"));

    return list;
  }
}
