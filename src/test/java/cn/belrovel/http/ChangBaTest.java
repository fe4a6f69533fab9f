/*
 * Tests ChangBa against a local server that echoes the raw query after "歌:", so each assertion
 * checks both the request ChangBa built and its UTF-8 decoding of the reply. A shared counter
 * fails the first N requests with 500, testing that four failures still succeed and five throw the
 * last error.
 */
package cn.belrovel.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import org.junit.After;
import org.junit.Test;

public class ChangBaTest {
	private HttpServer server;
	private int calls = 0;

	//服务器回答"歌:"加收到的参数, 前fails次请求返回500
	private ChangBa serve(int fails) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/changba/servlet/changba", exchange -> {
			byte[] body = ("歌:" + exchange.getRequestURI().getRawQuery()).getBytes("utf-8");
			// With fails=4, requests seen at calls 0 to 3 get 500 and the fifth gets 200.
			exchange.sendResponseHeaders(calls++ < fails ? 500 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		ChangBa changba = new ChangBa();
		// Port 0 let the OS pick a free port, so the real one is read back here.
		changba.httpUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/changba/servlet/";
		return changba;
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void listSendsEncodedUidAndDecodesUtf8() throws Exception {
		assertEquals("歌:commond=list&uid=%E5%BC%A0%E4%B8%89", serve(0).getSongListByUid("张三"));
	}

	@Test
	public void infoSendsSid() throws Exception {
		assertEquals("歌:commond=mp3&sid=259416773", serve(0).getSongInfoBySid("259416773"));
	}

	@Test
	public void requestRetriesUntilFifthTry() throws Exception {
		assertEquals("歌:commond=mp3&sid=1", serve(4).getSongInfoBySid("1"));
	}

	@Test(expected = IOException.class)
	public void requestThrowsLastErrorAfterFiveTries() throws Exception {
		serve(5).getSongInfoBySid("1");
	}
}
