/*
 * Wraps the favourites list under the key "CategoryData". A missing key leaves the list null,
 * while an empty JSON array gives an empty list.
 */
package com.selsalix.objects.favShopList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class FavoriteDetailsResponse {

    @SerializedName("CategoryData")
    @Expose
    private List<CategoryDatum> categoryData;

    public List<CategoryDatum> getCategoryData() {
        return categoryData;
    }

    public void setCategoryData(List<CategoryDatum> categoryData) {
        this.categoryData = categoryData;
    }
}
