/*
 * Tests ReadFromHttpTask against a local HTTP server that records each request's Cookie header and
 * always sets a session cookie. read runs one task, waits, and returns the body or "error" from
 * the callback. The static ReadFromHttpTask.cookies is reset before each test, because cookies
 * stored there outlive a single task.
 */
package ua.a5.haiku;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ua.a5.haiku.tasks.ReadFromHttpTask;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReadFromHttpTaskTest {

	private HttpServer server;
	private String url;
	private final List<String> cookiesReceived = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void startServer() throws Exception {
		ReadFromHttpTask.cookies = null;
		// Port 0 lets the OS pick a free port, and the URL is built from the port it chose.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// String.valueOf turns a missing Cookie header into the text "null", which the asserts
			// compare against.
			cookiesReceived.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
			exchange.getResponseHeaders().add("Set-Cookie", "session=s1; Path=/");
			byte[] body = "An old still pond".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/verse";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Runs the task and returns what reached its callback: the body, or "error". */
	private static String read(String... params) throws Exception {
		// A one-cell array, so the anonymous callback can write the result back.
		final String[] result = new String[1];
		new ReadFromHttpTask(new ReadFromHttpTask.Callback() {
			@Override
			public void onSuccess(String html) {
				result[0] = html;
			}

			@Override
			public void onError() {
				result[0] = "error";
			}
		}).execute(params);
		TestApp.settle();
		return result[0];
	}

	@Test
	public void downloadsTextAndKeepsCookiesOnlyWhenAsked() throws Exception {
		assertEquals("An old still pond", read(url, ReadFromHttpTask.WITH_COOKIES));
		read(url, ReadFromHttpTask.WITH_COOKIES);
		read(url, ReadFromHttpTask.WITHOUT_COOKIES);
		read(url);
		// Request 1 sends no cookie but stores the server's session, so request 2, also
		// WITH_COOKIES, sends it back with only name=value and without Path. WITHOUT_COOKIES and
		// no flag at all both send none.
		assertEquals("null", cookiesReceived.get(0));
		assertEquals("session=s1", cookiesReceived.get(1));
		assertEquals("null", cookiesReceived.get(2));
		assertEquals("null", cookiesReceived.get(3));
	}

	@Test
	public void unreachableUrlReachesOnError() throws Exception {
		// With the server stopped the connection fails, and the failure must reach onError rather
		// than throw.
		server.stop(0);
		assertEquals("error", read(url));
	}
}
