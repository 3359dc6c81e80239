/*
 * Stand-in for the clinic's web service (the app's server, which can't be had here): a small
 * working replacement on the JDK's com.sun.net.httpserver. Clinic content comes from the data
 * file clinic-data.json beside it; what users send is kept in memory. Every action answers from
 * that data and the request, as JSON {"response": ...}.
 */
package com.talbetix.texas.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ClinicServer {

	/** One service action: the request's fields in, the answer's body out. */
	public interface Action {
		String handle(Map<String, String> params) throws Exception;
	}

	public static final String PATH = "/apps/WebServices2/";

	private final HttpServer server;
	private final JSONObject data;
	private final Map<String, Action> actions = new ConcurrentHashMap<String, Action>();

	private ClinicServer(int port) throws Exception {
		InputStream in = ClinicServer.class.getResourceAsStream("/clinic-data.json");
		data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
		in.close();
		IntroActions.register(this);
		ContentActions.register(this);
		ContactActions.register(this);
		NutritionActions.register(this);
		FitnessActions.register(this);
		JourneyActions.register(this);
		FitbitActions.register(this);
		PushActions.register(this);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, this::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Starts the service on 127.0.0.1 at the port (0: a free one). */
	public static ClinicServer start(int port) throws Exception {
		return new ClinicServer(port);
	}

	/** The service URL that the app's clinic.service.url is set to. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	/** The clinic content of the data file. */
	public JSONObject data() {
		return data;
	}

	/** Serves the action at url() + name. */
	public void register(String name, Action action) {
		actions.put(name, action);
	}

	/** A JSON answer: {"response": response}. */
	public static String ok(Object response) throws Exception {
		return new JSONObject().put("response", response).toString();
	}

	private void serve(HttpExchange exchange) throws java.io.IOException {
		String name = exchange.getRequestURI().getPath().substring(PATH.length());
		Action action = actions.get(name);
		int status = 200;
		String body;
		try {
			Map<String, String> params = new HashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
			if (action == null) {
				status = 404;
				body = "unknown action " + name;
			} else {
				body = action.handle(params);
			}
		} catch (Exception e) {
			status = 500;
			body = e.toString();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static void parse(String form, Map<String, String> params) throws Exception {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
