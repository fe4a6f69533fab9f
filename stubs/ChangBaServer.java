// Stand-in for the changba servlet, which can't be had here: run as `java stubs/ChangBaServer.java`,
// it answers commond=list and commond=mp3 on port 8080 from stubs/works.txt (sid, uid, name, mp3 by tabs).
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class ChangBaServer {
	public static void main(String[] args) throws Exception {
		List<String> works = Files.readAllLines(Paths.get("stubs/works.txt"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
		server.createContext("/changba/servlet/changba", exchange -> {
			String[] query = exchange.getRequestURI().getRawQuery().split("[=&]", -1);
			boolean list = query[1].equals("list");
			String id = URLDecoder.decode(query[3], "utf-8");
			StringBuilder answer = new StringBuilder(list ? "[" : "");
			for (String line : works) {
				String[] work = line.split("\t");
				if (work[list ? 1 : 0].equals(id)) {
					answer.append(answer.length() > 1 ? "," : "");
					answer.append(String.format("{\"sid\":\"%s\",\"uid\":\"%s\",\"name\":\"%s\",\"mp3\":\"%s\"}", (Object[]) work));
				}
			}
			byte[] body = answer.append(list ? "]" : "").toString().getBytes("utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
