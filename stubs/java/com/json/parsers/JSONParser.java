package com.json.parsers;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Stand-in for the parser of the quick-json library (not served on Maven Central):
 * parses a JSON object into a Map of its keys to their values, through Gson.
 */
public class JSONParser
{
	@SuppressWarnings("rawtypes")
	public Map parseJson(String json)
	{
		return new Gson().fromJson(json, Map.class);
	}
}
