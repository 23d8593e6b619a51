// Stand-in for the app's PHP backend (/CR/SIT/...), which can't be had here. A small working
// replacement on the JDK's HTTP server with Gson: one endpoint per APIInterface method plus the
// payment hash ServiceWrapper asks for, working on in-memory data seeded from stubs/backend/seed.json.
// OTPs are printed to the console, where an SMS gateway would deliver them.
// Run: java -cp <test class path> com.selsalix.backend.BackendStandIn [port] [seed file]
package com.selsalix.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class BackendStandIn {

    static final String OK = "0000", NOT_FOUND = "0001", EXISTS = "0003";
    /** Shops, sliders and offers within this distance of a location count as near it. */
    static final double NEAR_KM = 25;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, byte[]> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    public BackendStandIn(int port, Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("login.php", this::login);
        route("register.php", this::register);
        route("verify_otp.php", this::verifyOtp);
        route("forgot_password_OTP.php", this::forgotPassword);
        route("verify_OTP_forgotpass.php", this::verifyForgotPassword);
        route("change_password.php", this::changePassword);
        route("dashboard.php", this::dashboard);
        route("latlong_by_cat.php", this::shopsByCategory);
        route("shop_slider_images.php", this::shopSlider);
        route("shop_slider_upload.php", this::uploadShopSlider);
        route("add_shop_details.php", this::addShop);
        route("add_shop_details_copy.php", this::addShop);
        route("merchantlogin.php", this::merchantLogin);
        route("UpdateMerchantShopDetails.php", this::updateShop);
        route("search.php", this::searchShops);
        route("search_by_city.php", this::searchCities);
        route("update_profile.php", this::updateProfile);
        route("Offers.php", this::offers);
        route("favorite.php", this::favourite);
        route("show_fav_list.php", this::favouriteList);
        route("withdraw_wallet.php", this::withdraw);
        route("coupan_code.php", this::couponCode);
        server.createContext("/CR/SIT/payumoney_hash.php", this::paymentHash);
        server.createContext("/CR/SIT/images/", this::image);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/backend/seed.json");
        BackendStandIn backend = new BackendStandIn(port, seed);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.port() + "/");
    }

    // ---- plumbing ----

    private void route(String name, Function<JsonObject, JsonObject> handler) {
        server.createContext("/CR/SIT/" + name, exchange -> {
            try {
                JsonElement body = new JsonParser().parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JsonObject answer;
                synchronized (this) {
                    answer = handler.apply(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                }
                reply(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                reply(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static JsonObject status(String code, String description) {
        JsonObject header = new JsonObject();
        header.addProperty("statusCode", code);
        header.addProperty("statusDescription", description);
        JsonObject wrapper = new JsonObject();
        wrapper.add("ResponseStatusHeader", header);
        return wrapper;
    }

    private static JsonObject answer(String envelope, String code, String description) {
        JsonObject answer = new JsonObject();
        answer.add(envelope, status(code, description));
        return answer;
    }

    private JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    private JsonObject find(String listName, String key, String value) {
        for (JsonElement e : list(listName)) {
            if (!value.isEmpty() && value.equalsIgnoreCase(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String newOtp(JsonObject user, String field) {
        String otp = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        user.addProperty(field, otp);
        System.out.println("SMS to " + str(user, "mobile") + ": your OTP is " + otp);
        return otp;
    }

    private static JsonObject customer(JsonObject user) {
        JsonObject c = new JsonObject();
        for (String key : new String[]{"user_id", "name", "email", "mobile", "address", "wallet", "referral_code"}) {
            c.addProperty(key, str(user, key));
        }
        return c;
    }

    /** Great-circle distance in km; a missing or unreadable coordinate is never near. */
    static double distanceKm(String lat1, String long1, String lat2, String long2) {
        try {
            double p1 = Math.toRadians(Double.parseDouble(lat1)), p2 = Math.toRadians(Double.parseDouble(lat2));
            double dp = p2 - p1, dl = Math.toRadians(Double.parseDouble(long2) - Double.parseDouble(long1));
            double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    private static boolean near(JsonObject place, JsonObject request) {
        return distanceKm(str(place, "shop_lat"), str(place, "shop_long"), str(request, "lat"), str(request, "long")) <= NEAR_KM;
    }

    private static JsonObject shopView(JsonObject shop) {
        JsonObject s = new JsonObject();
        for (String key : new String[]{"cat_id", "shop_id", "shop_name", "shop_address", "shop_description", "shop_img", "shop_mobile", "shop_email", "shop_lat", "shop_long"}) {
            s.addProperty(key, str(shop, key));
        }
        return s;
    }

    // ---- customers ----

    private JsonObject login(JsonObject req) {
        JsonObject user = find("users", "mobile", str(req, "reg_phn"));
        if (user == null || !str(user, "password").equals(str(req, "reg_pass"))) {
            return answer("LoginResponse", NOT_FOUND, "Invalid mobile number or password");
        }
        if (!user.get("verified").getAsBoolean()) {
            return answer("LoginResponse", EXISTS, "OTP not verified");
        }
        JsonObject answer = answer("LoginResponse", OK, "Login successful");
        answer.add("CustomerDetails", customer(user));
        return answer;
    }

    private JsonObject register(JsonObject req) {
        if (find("users", "mobile", str(req, "reg_phn")) != null) {
            return answer("RegisterUserResponse", EXISTS, "User already exists");
        }
        JsonObject user = new JsonObject();
        String id = String.valueOf(nextId++);
        user.addProperty("user_id", id);
        user.addProperty("name", str(req, "reg_name"));
        user.addProperty("email", str(req, "reg_email"));
        user.addProperty("mobile", str(req, "reg_phn"));
        user.addProperty("address", str(req, "address"));
        user.addProperty("password", str(req, "reg_pass"));
        user.addProperty("wallet", "0");
        user.addProperty("referral_code", "SEL" + id);
        user.addProperty("referred_by", str(req, "referral_code"));
        user.addProperty("verified", false);
        list("users").add(user);
        newOtp(user, "otp");
        JsonObject answer = answer("RegisterUserResponse", OK, "Registered; OTP sent");
        answer.add("CustomerDetails", customer(user));
        return answer;
    }

    private JsonObject verifyOtp(JsonObject req) {
        JsonObject user = find("users", "user_id", str(req, "user_id"));
        if (user == null || !user.has("otp") || !str(user, "otp").equals(str(req, "otp"))) {
            return answer("OTPResponse", NOT_FOUND, "Invalid OTP");
        }
        user.remove("otp");
        user.addProperty("verified", true);
        return answer("OTPResponse", OK, "OTP verified");
    }

    private JsonObject forgotPassword(JsonObject req) {
        JsonObject user = find("users", "mobile", str(req, "reg_phn"));
        if (user == null) {
            return answer("ForgotPassResponse", NOT_FOUND, "Mobile number not registered");
        }
        user.remove("reset_allowed");
        newOtp(user, "reset_otp");
        return answer("ForgotPassResponse", OK, "OTP sent");
    }

    private JsonObject verifyForgotPassword(JsonObject req) {
        JsonObject user = find("users", "mobile", str(req, "reg_phn"));
        if (user == null || !user.has("reset_otp") || !str(user, "reset_otp").equals(str(req, "otp"))) {
            return answer("ForgotPassOTPResponse", NOT_FOUND, "Invalid OTP");
        }
        user.remove("reset_otp");
        user.addProperty("reset_allowed", true);
        return answer("ForgotPassOTPResponse", OK, "OTP verified");
    }

    private JsonObject changePassword(JsonObject req) {
        JsonObject user = find("users", "mobile", str(req, "reg_phn"));
        if (user == null || !user.has("reset_allowed") || str(req, "reg_pass").isEmpty()) {
            return answer("ChangePassResponse", NOT_FOUND, "Verify the OTP first");
        }
        user.remove("reset_allowed");
        user.addProperty("password", str(req, "reg_pass"));
        return answer("ChangePassResponse", OK, "Password changed");
    }

    private JsonObject updateProfile(JsonObject req) {
        JsonObject user = find("users", "user_id", str(req, "reg_id"));
        if (user == null) {
            return answer("UpdateUserResponse", NOT_FOUND, "User not found");
        }
        user.addProperty("name", str(req, "reg_name"));
        user.addProperty("email", str(req, "reg_email"));
        user.addProperty("address", str(req, "address"));
        JsonObject answer = answer("UpdateUserResponse", OK, "Profile updated");
        answer.add("UpdateCustomerDetails", customer(user));
        return answer;
    }

    private JsonObject withdraw(JsonObject req) {
        JsonObject user = find("users", "user_id", str(req, "reg_id"));
        double balance = user == null ? 0 : Double.parseDouble(str(user, "wallet"));
        if (balance <= 0) {
            return answer("WalletResponse", NOT_FOUND, "Nothing to withdraw");
        }
        user.addProperty("wallet", "0");
        System.out.println("Payout of " + balance + " to " + str(user, "mobile"));
        return answer("WalletResponse", OK, "Withdrawn " + balance);
    }

    // ---- dashboard, shops and search ----

    private JsonObject dashboard(JsonObject req) {
        try {
            Double.parseDouble(str(req, "lat"));
            Double.parseDouble(str(req, "long"));
        } catch (NumberFormatException e) {
            return answer("DashboardResponse", NOT_FOUND, "No location");
        }
        JsonArray sliders = new JsonArray();
        for (JsonElement e : list("sliders")) {
            JsonObject s = e.getAsJsonObject();
            if (near(s, req)) {
                JsonObject item = new JsonObject();
                item.addProperty("slider_img", str(s, "slider_img"));
                item.addProperty("silder_id", str(s, "slider_id"));
                sliders.add(item);
            }
        }
        JsonObject details = new JsonObject();
        details.add("SliderData", sliders);
        details.add("CategoryData", list("categories"));
        JsonObject answer = answer("DashboardResponse", OK, "Dashboard");
        answer.add("CategoryDetails", details);
        return answer;
    }

    /** A status envelope with the items under detailsKey.listKey; no items answers not found. */
    private static JsonObject listAnswer(String envelope, String detailsKey, String listKey, JsonArray items, String notFound) {
        if (items.size() == 0) {
            return answer(envelope, NOT_FOUND, notFound);
        }
        JsonObject details = new JsonObject();
        details.add(listKey, items);
        JsonObject answer = answer(envelope, OK, "Found " + items.size());
        answer.add(detailsKey, details);
        return answer;
    }

    /** The records of a list whose field contains the request's search text, ignoring case; an empty text finds nothing. */
    private JsonArray search(String listName, String field, JsonObject req) {
        String query = str(req, "variable").toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement e : list(listName)) {
            if (!query.isEmpty() && str(e.getAsJsonObject(), field).toLowerCase(Locale.ROOT).contains(query)) {
                found.add(e);
            }
        }
        return found;
    }

    private JsonObject shopsByCategory(JsonObject req) {
        JsonArray shops = new JsonArray();
        for (JsonElement e : list("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (str(shop, "cat_id").equals(str(req, "cat_id")) && near(shop, req)) {
                shops.add(shopView(shop));
            }
        }
        return listAnswer("DashboardResponse", "GetDashboardDetailsResponse", "CategoryData", shops, "No shop near you in this category");
    }

    private JsonObject searchShops(JsonObject req) {
        JsonArray shops = new JsonArray();
        for (JsonElement shop : search("shops", "shop_name", req)) {
            shops.add(shopView(shop.getAsJsonObject()));
        }
        return listAnswer("SearchResponse", "GetSearchDetailsResponse", "CategoryData", shops, "No shop found");
    }

    private JsonObject searchCities(JsonObject req) {
        return listAnswer("SearchByLocationData", "SearchByLocationResponse", "SearchByLocation",
                search("cities", "city_name", req), "No city found");
    }

    private JsonObject shopSlider(JsonObject req) {
        JsonObject shop = find("shops", "shop_id", str(req, "shop_id"));
        JsonArray pictures = shop == null || !shop.has("slider") ? new JsonArray() : shop.getAsJsonArray("slider");
        JsonArray sliders = new JsonArray();
        for (int i = 0; i < pictures.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("slider_img", pictures.get(i).getAsString());
            item.addProperty("slider_id", str(shop, "shop_id") + "-" + (i + 1));
            sliders.add(item);
        }
        return listAnswer("ShopSliderResponse", "GetShopSliderDetailsResponse", "SliderData", sliders, "No slider for this shop");
    }

    private JsonObject offers(JsonObject req) {
        JsonArray offers = new JsonArray();
        for (JsonElement e : list("offers")) {
            JsonObject offer = e.getAsJsonObject();
            JsonObject shop = find("shops", "shop_id", str(offer, "shop_id"));
            if (shop != null && near(shop, req)) {
                JsonObject item = new JsonObject();
                item.addProperty("offer_id", str(offer, "offer_id"));
                item.addProperty("shop_name", str(shop, "shop_name"));
                item.addProperty("offer_details", str(offer, "offer_details"));
                offers.add(item);
            }
        }
        JsonObject response = new JsonObject();
        response.add("OffersData", offers);
        JsonObject answer = new JsonObject();
        answer.add("OffersResponse", response);
        return answer;
    }

    private JsonObject couponCode(JsonObject req) {
        JsonObject shop = find("shops", "shop_id", str(req, "shop_id"));
        if (shop == null || find("users", "user_id", str(req, "user_id")) == null || str(shop, "coupon_code").isEmpty()) {
            return answer("CouponCodeResponse", NOT_FOUND, "No offer code for this shop");
        }
        JsonObject code = new JsonObject();
        code.addProperty("coupon_code", str(shop, "coupon_code"));
        JsonObject answer = answer("CouponCodeResponse", OK, "Offer code");
        answer.add("GetCouponCodeResponse", code);
        return answer;
    }

    private JsonObject favourite(JsonObject req) {
        JsonObject user = find("users", "user_id", str(req, "user_id"));
        JsonObject shop = find("shops", "shop_id", str(req, "shop_id"));
        if (user == null || shop == null) {
            return answer("FavoriteResponse", NOT_FOUND, "User or shop not found");
        }
        if (!user.has("favourites")) {
            user.add("favourites", new JsonArray());
        }
        JsonArray favourites = user.getAsJsonArray("favourites");
        if (!favourites.contains(shop.get("shop_id"))) {
            favourites.add(shop.get("shop_id"));
        }
        return answer("FavoriteResponse", OK, "Favorite list added successfully");
    }

    private JsonObject favouriteList(JsonObject req) {
        JsonObject user = find("users", "user_id", str(req, "user_id"));
        if (user == null) {
            return answer("FavoriteResponse", NOT_FOUND, "User not found");
        }
        JsonArray shops = new JsonArray();
        JsonArray favourites = user.has("favourites") ? user.getAsJsonArray("favourites") : new JsonArray();
        for (JsonElement id : favourites) {
            JsonObject shop = find("shops", "shop_id", id.getAsString());
            if (shop != null) {
                JsonObject item = new JsonObject();
                item.addProperty("shop_id", str(shop, "shop_id"));
                item.addProperty("cat_id", str(shop, "cat_id"));
                shops.add(item);
            }
        }
        JsonObject details = new JsonObject();
        details.add("CategoryData", shops);
        JsonObject answer = answer("FavoriteResponse", OK, "Favorites");
        answer.add("FavoriteDetailsResponse", details);
        return answer;
    }

    // ---- merchants and listings ----

    private JsonObject merchantLogin(JsonObject req) {
        JsonObject merchant = find("merchants", "username", str(req, "merchant_username"));
        if (merchant == null || !str(merchant, "password").equals(str(req, "merchant_pass"))) {
            return answer("MerchantLoginCRResponse", NOT_FOUND, "Invalid username or password");
        }
        JsonObject shop = find("shops", "shop_id", str(merchant, "shop_id"));
        JsonObject answer = answer("MerchantLoginCRResponse", OK, "Login successful");
        answer.add("MerchantCRDetails", shopView(shop));
        return answer;
    }

    /** A picture sent as Base64 is kept here and served from /CR/SIT/images/. */
    private String storeImage(String base64, String host) {
        if (base64.isEmpty()) {
            return "";
        }
        String name = "img" + (nextId++) + ".jpg";
        images.put(name, Base64.getMimeDecoder().decode(base64));
        return "http://" + host + "/CR/SIT/images/" + name;
    }

    private String host() {
        return "127.0.0.1:" + port();
    }

    private JsonObject updateShop(JsonObject req) {
        JsonObject shop = find("shops", "shop_id", str(req, "shop_id"));
        if (shop == null) {
            return answer("MerchantResponse", NOT_FOUND, "Shop not found");
        }
        for (String key : new String[]{"cat_id", "shop_name", "shop_address", "shop_description", "shop_email", "shop_mobile"}) {
            if (!str(req, key).isEmpty()) {
                shop.addProperty(key, str(req, key));
            }
        }
        if (!str(req, "shop_img").isEmpty()) {
            shop.addProperty("shop_img", storeImage(str(req, "shop_img"), host()));
        }
        return answer("MerchantResponse", OK, "Shop updated");
    }

    private JsonObject uploadShopSlider(JsonObject req) {
        JsonObject shop = find("shops", "shop_id", str(req, "shop_id"));
        if (shop == null || str(req, "slider_img").isEmpty()) {
            return answer("ShopSliderResponse", NOT_FOUND, "Shop not found");
        }
        if (!shop.has("slider")) {
            shop.add("slider", new JsonArray());
        }
        shop.getAsJsonArray("slider").add(storeImage(str(req, "slider_img"), host()));
        return answer("ShopSliderResponse", OK, "Slider picture added");
    }

    private JsonObject addShop(JsonObject req) {
        if (str(req, "shop_name").isEmpty() || find("categories", "category_id", str(req, "cat_id")) == null) {
            return answer("ShopRegisterResponse", NOT_FOUND, "Shop name and category are needed");
        }
        JsonObject shop = new JsonObject();
        shop.addProperty("shop_id", String.valueOf(nextId++));
        for (String key : new String[]{"cat_id", "shop_name", "shop_address", "shop_description", "shop_email", "shop_mobile"}) {
            shop.addProperty(key, str(req, key));
        }
        shop.addProperty("shop_img", storeImage(str(req, "shop_img"), host()));
        list("shops").add(shop);
        return answer("ShopRegisterResponse", OK, "Shop listed");
    }

    // ---- payment hash and pictures ----

    /** PayUMoney's request hash: SHA-512 of key|txnid|amount|productinfo|firstname|email|udf1..udf10|salt. */
    private void paymentHash(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"key", "txnid", "amount", "productinfo", "firstname", "email"}) {
            text.append(form.getOrDefault(key, "")).append('|');
        }
        // No udf field is read from the form, so all ten stay empty in the hashed text, whereas
        // PayUMoney's formula takes udf1 to udf5 from the request.
        text.append("||||||||||").append(str(data, "payment_salt"));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            reply(exchange, 200, "text/plain", hex.toString().getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/CR/SIT/images/".length());
        byte[] bytes;
        synchronized (this) {
            bytes = images.get(name);
        }
        if (bytes == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
        } else {
            reply(exchange, 200, "image/jpeg", bytes);
        }
    }
}
