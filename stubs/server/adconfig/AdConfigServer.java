/*
 * Stand-in for the ad-configuration server, which can't be reached from here: a small working
 * replacement on the JDK's HTTP server. It answers the post that Splash_Screen makes to
 * .../adservice/get_media_tools.php with the configuration kept for the posted packagename in
 * config/<packagename>.json, as {"success":1,"data":[that object]}, or {"success":0} for an
 * unknown package.
 */
package adconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdConfigServer {
    public static final String PATH = "/adservice/get_media_tools.php";
    private final HttpServer server;

    /** Serves the configurations in configDir on 127.0.0.1 at a free port. */
    public AdConfigServer(Path configDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String packageName = "";
            for (String pair : body.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2 && keyValue[0].equals("packagename")) {
                    packageName = URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
                }
            }
            Path config = configDir.resolve(packageName + ".json");
            String answer = !packageName.isEmpty() && !packageName.contains("/") && Files.isRegularFile(config)
                    ? "{\"success\":1,\"data\":[" + Files.readString(config).trim() + "]}"
                    : "{\"success\":0}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The address to set as Ziontech_Const.AD_CONFIG_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }
}
