package com.selsalix.objects.search;

import com.selsalix.objects.dashboardByCatId.CategoryDatumDetails;

/**
 * A shop found by search.php: the same fields as a shop in a dashboard tab.
 */
public class CategoryDatum extends CategoryDatumDetails {
}
