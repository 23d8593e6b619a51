/*
 * One category for the dashboard, with its id and name taken from category_id and category_name.
 * Another class named CategoryDatum, in favShopList, has different keys, so the import decides
 * which shape is parsed.
 */
package com.selsalix.objects.dashboardTabDetailObjRes.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryDatum {

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
