// Stand-in for the lookup site that HomeActivity posts to (it can't be reached here): looks the posted number up in
// stubs/vehicles.csv and answers with a table.shop_table (th label, td value), or a page without it. Run from the
// project's root: java stubs/LookupSite.java PORT (0: any free port, printed); the app's JVM then takes
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookupSite {
    public static void main(String[] args) throws IOException {
        List<String> lines = Files.readAllLines(Path.of("stubs/vehicles.csv"));
        String[] labels = lines.get(0).split(",");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/trace-find-vehicle-number-owner-registration", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                form.put(field[0], field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
            }
            String number = (form.get("vehiclestate") + form.get("vehicleregistration") + form.get("vehicleno")).toUpperCase();
            StringBuilder rows = new StringBuilder();
            for (String line : lines.subList(1, lines.size())) {
                String[] values = line.split(",");
                if (!values[0].equals(number)) continue;
                for (int i = 0; i < labels.length; i++) {
                    rows.append("<tr><th>").append(labels[i]).append("</th><td>").append(values[i]).append("</td></tr>");
                }
            }
            String page = rows.length() == 0 ? "<p>No record found</p>" : "<table class=\"shop_table\">" + rows + "</table>";
            byte[] body = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("listening on port " + server.getAddress().getPort());
    }
}
