/*
 * Root Gson model whose FavoriteResponse key maps to FavoriteResponse_, the underscored class
 * holding the status header.
 */
package com.selsalix.objects.favShop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavoriteResponse {
    /**
     * The JSON key matches this outer class name, but the value is deserialized into
     * FavoriteResponse_, not into this class.
     */
    @SerializedName("FavoriteResponse")
    @Expose
    private FavoriteResponse_ favoriteResponse;

    public FavoriteResponse_ getFavoriteResponse() {
        return favoriteResponse;
    }

    public void setFavoriteResponse(FavoriteResponse_ favoriteResponse) {
        this.favoriteResponse = favoriteResponse;
    }
}
