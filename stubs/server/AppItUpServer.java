package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the AppItUp web service (an ad service that can't be had here): a plain HTTP server on
 * 127.0.0.1 that answers each path the SDK posts to, in the shape its callers parse, from what it is sent.
 * It serves one app, whose id, secret key, tags, promoted package and test mode come from its command line:
 *   java stubs/server/AppItUpServer.java [--port 8080] [--app-id demo-app] [--secret-key demo-secret]
 *        [--tags level_complete,main_menu] [--package com.example.promoted] [--test-mode off] [--count 3]
 *        [--images stubs/server] [--orientations both]
 * Its creatives are the placeholder images frame.png, image.png and close_button.png in the images folder,
 * for both orientations, or with --orientations landscape for the landscape one alone.
 * It prints one line for each request it receives: the path and the body.
 */
public class AppItUpServer
{
	private static final String PATH = "/AppItUpWebService/jaxrs/appItUp/";
	private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, String> options = new HashMap<String, String>();
	private final Set<String> devices = new HashSet<String>();
	private int count;
	private HttpServer server;

	public static void main(String[] args) throws IOException
	{
		AppItUpServer stub = start(args);
		System.out.println("AppItUp stand-in listening on 127.0.0.1:" + stub.options.get("port"));
	}

	public static AppItUpServer start(String... args) throws IOException
	{
		AppItUpServer stub = new AppItUpServer();
		stub.options.put("port", "8080");
		stub.options.put("app-id", "demo-app");
		stub.options.put("secret-key", "demo-secret");
		stub.options.put("tags", "level_complete,main_menu");
		stub.options.put("package", "com.example.promoted");
		stub.options.put("test-mode", "off");
		stub.options.put("count", "3");
		stub.options.put("images", "stubs/server");
		stub.options.put("orientations", "both");
		for(int i = 0; i + 1 < args.length; i += 2)
		{
			stub.options.put(args[i].replaceFirst("^--", ""), args[i + 1]);
		}
		stub.count = Integer.parseInt(stub.options.get("count"));
		stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				Integer.parseInt(stub.options.get("port"))), 0);
		stub.server.createContext(PATH, stub::handle);
		stub.server.start();
		return stub;
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath().substring(PATH.length());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String line = path + " " + body;
		System.out.println("[stand-in] " + line);
		received.add(line);
		String answer;
		try
		{
			answer = answer(path, fields(body));
		}
		catch(IOException e)
		{
			answer = "{\"returnStatus\":\"IO Exception\"}";
		}
		byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private synchronized String answer(String path, Map<String, String> in) throws IOException
	{
		String appId = in.containsKey("app_id") ? in.get("app_id") : in.get("appToPublishID");
		boolean known = options.get("app-id").equals(appId) && options.get("secret-key").equals(in.get("secret_key"));
		boolean testMode = options.get("test-mode").equalsIgnoreCase("on");
		switch(path)
		{
			case "register":
				if(!known)
					return status("Wrong Secret");
				return status(devices.add(in.get("device_id") + "/" + appId) ? "Success" : "Device ID already exists");
			case "session_log":
				return status(options.get("app-id").equals(appId) ? "Success" : "Failed");
			case "request":
			case "impression":
			case "click":
			case "install":
				return status(known ? "Success" : "Wrong Secret");
			case "minusCount":
				if(!known)
					return status("Wrong Secret");
				if(count <= 0)
					return status("Maximum count limit reached");
				count--;
				return status("Success");
			case "getImageVersion":
				if(!known)
					return "[" + status("Wrong Secret") + "]";
				return "[{\"returnStatus\":\"Success\",\"testMode\":\"" + (testMode ? "Enabled" : "Disabled")
						+ "\",\"version\":\"1\"}]";
			case "getInterstitialImage":
				if(!known)
					return "[" + status("Wrong Secret") + "]";
				if(!testMode)
					return "[{\"returnStatus\":\"disabledSuccess\",\"testMode\":\"Disabled\"}]";
				return "[{\"returnStatus\":\"enabledSuccess\",\"testMode\":\"Enabled\"," + creatives() + "}]";
			case "getCampaignImage":
				if(!known)
					return status("Wrong Secret");
				if(!Arrays.asList(options.get("tags").split(",")).contains(in.get("tag_name")))
					return status("Tag Does Not Exist");
				String creative = "{" + creatives() + "}";
				String portrait = options.get("orientations").equals("landscape")
						? "{\"image\":null,\"frame\":null,\"close_button\":null}" : creative;
				return "{\"returnStatus\":\"Success\",\"campaign\":{\"app_to_promote\":\"2\",\"campaign_id\":\"1\"},"
						+ "\"images\":{\"appCreative\":[{\"market_url\":\"" + options.get("package") + "\","
						+ "\"interstitial_landscape\":" + creative + ",\"interstitial_portrait\":" + portrait + "}]}}";
			default:
				return null;
		}
	}

	private String creatives() throws IOException
	{
		return "\"image\":\"" + image("image.png") + "\",\"frame\":\"" + image("frame.png") + "\",\"close_button\":\""
				+ image("close_button.png") + "\"";
	}

	private String image(String name) throws IOException
	{
		return Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(options.get("images"), name)));
	}

	private static String status(String returnStatus)
	{
		return "{\"returnStatus\":\"" + returnStatus + "\"}";
	}

	// the bodies are flat JSON objects of strings
	private static Map<String, String> fields(String body)
	{
		Map<String, String> fields = new HashMap<String, String>();
		Matcher matcher = FIELD.matcher(body);
		while(matcher.find())
		{
			String value = matcher.group(2);
			Matcher escape = Pattern.compile("\\\\u([0-9a-fA-F]{4})|\\\\(.)").matcher(value);
			StringBuffer plain = new StringBuffer();
			while(escape.find())
			{
				String c = escape.group(1) != null ? String.valueOf((char) Integer.parseInt(escape.group(1), 16))
						: escape.group(2);
				escape.appendReplacement(plain, Matcher.quoteReplacement(c));
			}
			escape.appendTail(plain);
			fields.put(matcher.group(1), plain.toString());
		}
		return fields;
	}
}
