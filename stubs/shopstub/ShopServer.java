package shopstub;

import com.dalroren.turkmenkalkan.app.Controller;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's shop server (Controller.BASE_URL and its image URLs), written from the
 * app's ServerApi and response classes: a small HTTP server on 127.0.0.1 that reads its catalogue
 * from catalog.json and keeps customers, carts, addresses and orders in memory.
 * It also holds a plain stand-in for the card payment gateway (Controller.PAYMENT_URL), which is
 * not rebuilt: register.do registers a payment and getOrderStatus.do answers it unpaid unless a
 * test calls markPaid.
 */
public class ShopServer {

    private final HttpServer http;
    private final JsonObject catalog;
    private final Gson gson = new Gson();
    public final Map<Integer, Map<String, String>> customers = new LinkedHashMap<>();
    public final Map<Integer, Cart> carts = new LinkedHashMap<>();
    public final Map<Integer, Map<String, String>> addresses = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> payments = new HashMap<>();
    public final List<Order> orders = new ArrayList<>();
    private int nextId = 1;

    public static class Line {
        public int productId, attributeId, quantity;
    }

    public static class Cart {
        public int id, customerId;
        public boolean ordered;
        public final List<Line> lines = new ArrayList<>();
    }

    public static class Order {
        public int customerId, cartId, total;
        public String method;
        public Map<String, String> address;
        public List<Line> lines;
    }

    /** Starts a server and points the app's Controller URLs at it. */
    public static ShopServer start() throws IOException {
        ShopServer server = new ShopServer();
        String url = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
        Controller.BASE_URL = url + "api/v2/";
        Controller.PAYMENT_URL = url + "payment/rest/";
        Controller.PRODUCT_IMAGE_URL = url + "img/p/";
        Controller.BANNER_IMAGE_URL = url + "upload/";
        Controller.CATEGORY_IMAGE_URL = url + "img/c/";
        return server;
    }

    private ShopServer() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("catalog.json")) {
            catalog = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The test's own call: the gateway reports this payment as paid (status 2). */
    public synchronized void markPaid(String orderId) {
        payments.get(orderId).put("status", "2");
    }

    public synchronized Cart openCart(int customerId) {
        for (Cart cart : carts.values()) {
            if (cart.customerId == customerId && !cart.ordered) return cart;
        }
        Cart cart = new Cart();
        cart.id = nextId++;
        cart.customerId = customerId;
        carts.put(cart.id, cart);
        return cart;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            q.putAll(params(new String(body, StandardCharsets.UTF_8)));
        }
        if (path.startsWith("/img/p/") || path.startsWith("/upload/")) {
            InputStream image = ShopServer.class.getResourceAsStream("img/" + name.replace(".jpg", ".png"));
            send(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image.readAllBytes(), "image/png");
            return;
        }
        Object reply;
        try {
            reply = answer(name, q, body);
        } catch (RuntimeException e) {
            reply = null;
        }
        int status = reply == null ? 404 : reply instanceof Integer ? (Integer) reply : 200;
        Object json = status == 200 ? reply : Map.of("error", status);
        send(exchange, status, gson.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private Object answer(String name, Map<String, String> q, byte[] body) {
        int lang = Math.max(0, Math.min(1, num(q.get("language")) - 1));
        switch (name) {
            case "index.php":
                return Map.of("banners", catalog.get("banners"));
            case "category_products.php": {
                List<Object> list = new ArrayList<>();
                for (JsonElement p : catalog.getAsJsonArray("products")) {
                    if (p.getAsJsonObject().get("category").getAsInt() == num(q.get("category"))) list.add(item(p.getAsJsonObject(), lang));
                }
                return Map.of("products", list);
            }
            case "product_search.php": {
                List<Object> list = new ArrayList<>();
                String keyword = q.getOrDefault("keyword", "").toLowerCase();
                for (JsonElement p : catalog.getAsJsonArray("products")) {
                    Map<String, Object> item = item(p.getAsJsonObject(), lang);
                    if (((String) item.get("title")).toLowerCase().contains(keyword)) list.add(item);
                }
                return Map.of("products", list);
            }
            case "product.php": {
                JsonObject p = product(num(q.get("product_id")));
                List<Object> images = new ArrayList<>();
                for (JsonElement image : p.getAsJsonArray("images")) images.add(Map.of("id", image.getAsString()));
                List<Object> groups = new ArrayList<>();
                for (JsonElement o : catalog.getAsJsonArray("options")) {
                    int id = o.getAsJsonObject().get("id").getAsInt();
                    for (JsonElement c : p.getAsJsonArray("combinations")) {
                        JsonArray combination = c.getAsJsonArray();
                        if (combination.get(1).getAsInt() == id || combination.get(2).getAsInt() == id) {
                            groups.add(option(id, lang));
                            break;
                        }
                    }
                }
                Map<String, Object> item = item(p, lang);
                return Map.of("product", item, "images", images, "groups", groups);
            }
            case "registration.php": {
                Map<String, String> customer = gson.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
                for (Map<String, String> other : customers.values()) {
                    if (other.get("email").equals(customer.get("email"))) return 409;
                }
                int id = nextId++;
                customer.put("id", String.valueOf(id));
                customers.put(id, customer);
                return Map.of("customer", customerJson(customer));
            }
            case "login.php": {
                Map<String, String> login = gson.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
                for (Map<String, String> customer : customers.values()) {
                    if (customer.get("email").equals(login.get("email")) && customer.get("password").equals(login.get("password"))) {
                        return Map.of("customer", customerJson(customer));
                    }
                }
                return Map.of("customer", Map.of("id", 0));
            }
            case "product_add_to_cart.php": {
                int customerId = num(q.get("customer_id"));
                if (!customers.containsKey(customerId)) return null;
                JsonObject p = product(num(q.get("product_id")));
                JsonArray chosen = new JsonParser().parse(q.get("attributes")).getAsJsonArray();
                for (JsonElement c : p.getAsJsonArray("combinations")) {
                    JsonArray combination = c.getAsJsonArray();
                    if (combination.get(1).equals(chosen.get(0)) && combination.get(2).equals(chosen.get(1))) {
                        Cart cart = openCart(customerId);
                        Line line = find(cart, p.get("id").getAsInt(), combination.get(0).getAsInt());
                        if (line == null) {
                            line = new Line();
                            line.productId = p.get("id").getAsInt();
                            line.attributeId = combination.get(0).getAsInt();
                            cart.lines.add(line);
                        }
                        line.quantity += Math.max(1, num(q.get("quantity")));
                        return Map.of("user_cart", cart.id);
                    }
                }
                return null;
            }
            case "user_cart.php": {
                int customerId = num(q.get("customer_id"));
                if (!customers.containsKey(customerId)) return Map.of("cart_id", 0, "products", List.of());
                Cart cart = openCart(customerId);
                List<Object> list = new ArrayList<>();
                for (Line line : cart.lines) {
                    JsonObject p = product(line.productId);
                    Map<String, Object> item = item(p, lang);
                    item.put("quantity", line.quantity);
                    item.put("id_product_attribute", line.attributeId);
                    for (JsonElement c : p.getAsJsonArray("combinations")) {
                        JsonArray combination = c.getAsJsonArray();
                        if (combination.get(0).getAsInt() == line.attributeId) {
                            item.put("attributes", List.of(option(combination.get(1).getAsInt(), lang), option(combination.get(2).getAsInt(), lang)));
                        }
                    }
                    list.add(item);
                }
                return Map.of("cart_id", cart.id, "products", list);
            }
            case "user_cart_update.php": {
                Cart cart = carts.get(num(q.get("cart_id")));
                int quantity = num(q.get("quantity"));
                int code = 0;
                if (cart != null && !cart.ordered && quantity > 0) {
                    for (Line line : cart.lines) {
                        if (line.productId == num(q.get("product_id"))) {
                            line.quantity = quantity;
                            code = 1;
                        }
                    }
                }
                return Map.of("code", code);
            }
            case "user_cart_trash.php": {
                Cart cart = carts.get(num(q.get("cart_id")));
                Line line = cart == null || cart.ordered ? null : find(cart, num(q.get("product_id")), num(q.get("product_attribute_id")));
                if (line != null) cart.lines.remove(line);
                return Map.of("code", line == null ? 0 : 1);
            }
            case "user_address.php": {
                int customerId = num(q.get("customer_id"));
                if (!customers.containsKey(customerId)) return Map.of("code", 0);
                int id = nextId++;
                addresses.put(id, q);
                return Map.of("code", 1, "address", Map.of("id", id));
            }
            case "order_create.php": {
                int customerId = num(q.get("customer_id"));
                Cart cart = carts.get(num(q.get("cart_id")));
                Map<String, String> address = addresses.get(num(q.get("address_id")));
                if (cart == null || cart.ordered || cart.customerId != customerId || cart.lines.isEmpty()
                        || address == null || num(address.get("customer_id")) != customerId) {
                    return Map.of("code", 0);
                }
                Order order = new Order();
                order.customerId = customerId;
                order.cartId = cart.id;
                order.method = q.get("payment_method");
                order.address = address;
                order.lines = new ArrayList<>(cart.lines);
                for (Line line : cart.lines) order.total += line.quantity * product(line.productId).get("price").getAsInt();
                orders.add(order);
                cart.ordered = true;
                return Map.of("code", 1, "cart_id", openCart(customerId).id);
            }
            case "register.do": {
                if (num(q.get("amount")) <= 0) return Map.of("errorCode", "4", "errorMessage", "Amount is invalid");
                String orderId = UUID.randomUUID().toString();
                payments.put(orderId, new HashMap<>(Map.of("status", "0", "amount", q.get("amount"), "orderNumber", q.get("orderNumber"))));
                String form = Controller.PAYMENT_URL.replace("rest/", "form?mdOrder=") + orderId;
                return Map.of("errorCode", "0", "orderId", orderId, "formUrl", form);
            }
            case "getOrderStatus.do": {
                Map<String, String> payment = payments.get(q.get("orderId"));
                if (payment == null) return Map.of("ErrorCode", "6", "ErrorMessage", "Unknown order", "OrderStatus", 0);
                return Map.of("ErrorCode", "0", "OrderStatus", num(payment.get("status")),
                        "Amount", num(payment.get("amount")), "OrderNumber", payment.get("orderNumber"));
            }
            // The form address answers with the stored payment record as JSON instead of a card
            // entry page, so no card is ever taken here; only markPaid changes the status.
            case "form":
                return payments.get(q.get("mdOrder"));
            default:
                return null;
        }
    }

    private JsonObject product(int id) {
        for (JsonElement p : catalog.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("id").getAsInt() == id) return p.getAsJsonObject();
        }
        throw new IllegalArgumentException("no product " + id);
    }

    private Map<String, Object> item(JsonObject p, int lang) {
        JsonArray images = p.getAsJsonArray("images");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", p.get("id").getAsInt());
        item.put("title", p.getAsJsonArray("title").get(lang).getAsString());
        item.put("price", p.get("price").getAsInt());
        item.put("image", images.size() > 0 ? images.get(0).getAsString() : "");
        return item;
    }

    private Map<String, Object> option(int id, int lang) {
        for (JsonElement o : catalog.getAsJsonArray("options")) {
            JsonObject option = o.getAsJsonObject();
            if (option.get("id").getAsInt() == id) {
                return Map.of("id", id, "group_type", option.get("group_type").getAsString(),
                        "name", option.getAsJsonArray("name").get(lang).getAsString());
            }
        }
        throw new IllegalArgumentException("no option " + id);
    }

    private static Map<String, Object> customerJson(Map<String, String> customer) {
        return Map.of("id", num(customer.get("id")), "firstname", customer.get("firstname"), "lastname", customer.get("lastname"));
    }

    private static Line find(Cart cart, int productId, int attributeId) {
        for (Line line : cart.lines) {
            if (line.productId == productId && line.attributeId == attributeId) return line;
        }
        return null;
    }

    private static int num(String value) {
        try {
            return (int) Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, byte[] data, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
