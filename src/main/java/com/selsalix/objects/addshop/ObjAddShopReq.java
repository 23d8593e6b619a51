/*
 * Request body for adding a shop. Gson writes each field under its SerializedName key, and a
 * default Gson leaves out any field still null, so fields that were never set are not sent. Every
 * value is a string, including cat_id and shop_id. The class is Serializable, so a filled request
 * can be passed through a Bundle.
 */
package com.selsalix.objects.addshop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ObjAddShopReq implements Serializable {

    /**
     * The category id is sent as text, so the caller passes the id string it received and does no
     * number conversion.
     */
    @SerializedName("cat_id")
    @Expose
    private String catId;

    @SerializedName("shop_address")
    @Expose
    private String shopAddress;

    @SerializedName("shop_description")
    @Expose
    private String shopDescription;

    @SerializedName("shop_email")
    @Expose
    private String shopEmail;

    /**
     * shop_id and shop_img are named after their keys, unlike the other fields. Their accessors
     * are therefore getShop_id and getShop_img, which Kotlin sees as the properties shop_id and
     * shop_img.
     */
    @SerializedName("shop_id")
    @Expose
    private String shop_id;

    @SerializedName("shop_img")
    @Expose
    private String shop_img;

    @SerializedName("shop_mobile")
    @Expose
    private String shopMobile;

    @SerializedName("shop_name")
    @Expose
    private String shopName;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopDescription() {
        return shopDescription;
    }

    public void setShopDescription(String shopDescription) {
        this.shopDescription = shopDescription;
    }

    public String getShopEmail() {
        return shopEmail;
    }

    public void setShopEmail(String shopEmail) {
        this.shopEmail = shopEmail;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_img() {
        return shop_img;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }

    public String getShopMobile() {
        return shopMobile;
    }

    public void setShopMobile(String shopMobile) {
        this.shopMobile = shopMobile;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
