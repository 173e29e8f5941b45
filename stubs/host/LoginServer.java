/*
 * Reads the accounts file once, then answers each request path by scanning every account: where
 * several match, the last one is sent, and a miss gets a 404 with no body.
 */
package host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the login server, on this machine. It answers GET SelectUserLogin/{LoginID}/{LoginPass}
 * and GET SelectBusinessByRegId/{RegId} with the JSON of the matching account in the data file it is
 * given (a JSON array of accounts with the keys of Pojo_UserDetails), and 404 where none matches.
 */
public class LoginServer {

    public static HttpServer start(int port, File accounts) throws IOException {
        JsonArray list;
        try (Reader reader = new FileReader(accounts, StandardCharsets.UTF_8)) {
            list = new Gson().fromJson(reader, JsonArray.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/", -1);
            JsonObject found = null;
            for (JsonElement element : list) {
                JsonObject account = element.getAsJsonObject();
                boolean login = path.length == 4 && path[1].equals("SelectUserLogin")
                        && account.get("LoginID").getAsString().equals(path[2])
                        && account.get("LoginPass").getAsString().equals(path[3]);
                boolean business = path.length == 3 && path[1].equals("SelectBusinessByRegId")
                        && account.get("RegId").getAsString().equals(path[2]);
                if (login || business) {
                    found = account;
                }
            }
            if (found == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = found.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
