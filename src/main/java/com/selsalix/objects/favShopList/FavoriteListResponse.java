/*
 * Gson root model for the favourite list reply, pairing a status part and a details part under
 * separate JSON keys. FavoriteResponse here is the class in this same package, resolved without an
 * import, not the favShop one.
 */
package com.selsalix.objects.favShopList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavoriteListResponse {
    @SerializedName("FavoriteResponse")
    @Expose
    private FavoriteResponse favoriteResponse;
    /**
     * The details object is filled independently of the status object; either stays null when its
     * key is absent.
     */
    @SerializedName("FavoriteDetailsResponse")
    @Expose
    private FavoriteDetailsResponse favoriteDetailsResponse;

    public FavoriteResponse getFavoriteResponse() {
        return favoriteResponse;
    }

    public void setFavoriteResponse(FavoriteResponse favoriteResponse) {
        this.favoriteResponse = favoriteResponse;
    }

    public FavoriteDetailsResponse getFavoriteDetailsResponse() {
        return favoriteDetailsResponse;
    }

    public void setFavoriteDetailsResponse(FavoriteDetailsResponse favoriteDetailsResponse) {
        this.favoriteDetailsResponse = favoriteDetailsResponse;
    }
}
