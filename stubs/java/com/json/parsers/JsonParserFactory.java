package com.json.parsers;

/**
 * Stand-in for the factory of the quick-json library (not served on Maven Central):
 * only the members that the SDK calls, handing on to Gson.
 */
public class JsonParserFactory
{
	private static final JsonParserFactory INSTANCE = new JsonParserFactory();

	public static JsonParserFactory getInstance()
	{
		return INSTANCE;
	}

	public JSONParser newJsonParser()
	{
		return new JSONParser();
	}
}
