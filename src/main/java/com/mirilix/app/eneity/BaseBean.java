/*
 * Turns server JSON replies into Result objects and offers Gson shortcuts; every entity class in
 * this package extends it. Each parse method tokenizes the text with org.json and branches on a
 * status code (Flag, or erro in ParseUpdataBean). On success it hands nested objects or arrays to
 * Gson as the requested entity type, and copies header fields such as Msg and Hash. parseList,
 * ParseCommentBean and ParseUpdataBean first run the text through literals, so JSON booleans reach
 * String fields as text; the last two also turn JSON null into "". Parse failures are rethrown
 * through AppException.classify, except in parseLogin.
 */
package com.mirilix.app.eneity;

import com.google.gson.Gson;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseBean implements Serializable{
	private static final long serialVersionUID = 8210283106026952335L;
	/**
	 * Inherited by every entity subclass, so Gson writes and reads it alongside their own fields.
	 */
	private String pingyin;

	/**
	 * Returns null both when the key is absent and when its value reads as the text "null", so
	 * callers cannot tell a JSON null from a missing key. After literals has run with nulls set, a
	 * JSON null has already become "" and comes back as "".
	 */
	public static String getString(JSONObject js, String key) throws JSONException {
		if (js.has(key)&&!js.getString(key).equals("null")) {
			return js.getString(key);
		}
		return null;
	}

	/**
	 * A missing key yields -1, so a real -1 in the reply looks the same as an absent key. A value
	 * that is present but not numeric makes getInt throw JSONException.
	 */
	public static Integer getInt(JSONObject js, String key) throws JSONException {
		return js.has(key) ? js.getInt(key) : -1;
	}

	/**
	 * Same -1 fallback as getInt, read as a long.
	 */
	public static Long getLong(JSONObject js, String key) throws JSONException {
		return js.has(key) ? js.getLong(key) : -1;
	}

	/**
	 * Same fallback, returned as -1.0.
	 */
	public static Double getDouble(JSONObject js, String key) throws JSONException {
		return js.has(key) ? js.getDouble(key) : -1;
	}
	
	/**
	 * The JSON literals true and false become the strings "1" and "0", and null becomes "" when
	 * nulls is set; the same words inside keys and string values stay.
	 */
	private static String literals(String json, boolean nulls) {
		StringBuilder sb = new StringBuilder(json.length());
		// True while the scan is inside a quoted key or string value; literals are replaced only
		// outside quotes.
		boolean text = false;
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			// Inside a string, a backslash and the character after it are copied as a pair.
			// Without this, an escaped quote such as \" would flip text and end the string early.
			if (text && c == '\\' && i + 1 < json.length()) {
				sb.append(c).append(json.charAt(++i));
			} else if (!text && json.startsWith("true", i)) {
				sb.append("\"1\"");
				i += 3;
			} else if (!text && json.startsWith("false", i)) {
				sb.append("\"0\"");
				i += 4;
			} else if (!text && nulls && json.startsWith("null", i)) {
				sb.append("\"\"");
				i += 3;
			} else {
				// An unescaped quote toggles text; every other character, including digits and
				// punctuation, is copied unchanged.
				text ^= c == '"';
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getPingyin() {
		return pingyin;
	}
	
	public void setPingyin(String pingyin) {
		this.pingyin = pingyin;
	}
	/**
	 * When Flag is 0, entries from "List", "rows" and, if "Detail" is absent, "list" are all
	 * appended to result.list as classOfT. "Detail" entries go to result.Detail as
	 * EMailViewDetailEntity. Both lists are created before parsing, so callers get empty lists
	 * rather than null when nothing matches.
	 */
	public static <T> Result<T> parseList(String _post, Class<T> classOfT) throws AppException {
		Result<T> result = new Result<T>();
		result.list = new ArrayList<T>();
		result.Detail = new ArrayList<EMailViewDetailEntity>();
		// Booleans become the strings "1" and "0" so they land in String fields. Keys and string
		// values are left as they are.
		String s = literals(_post, false);
		JSONTokener jsonParser = new JSONTokener(s);
		try {
			// The cast assumes the top-level value is an object; an array or scalar throws
			// ClassCastException, which the catch turns into an AppException.
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			// Flag is read as text and converted with -1 as the fallback. Because literals has
			// run, a boolean Flag arrives as "1" or "0".
			int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
			result.setType(Flag);
				if (Flag == 0) {
					Gson gson = new Gson();
					if (jsonObject.has("List")) {
						JSONArray ja = (JSONArray) jsonObject.get("List");
						for (int i = 0; i < ja.length(); i++) {
							// Each element must be an object; any other element throws and fails
							// the whole parse.
							JSONObject object = ja.getJSONObject(i);
							// The element is written back to text so Gson can map its keys onto
							// classOfT fields by name.
							T entity = gson.fromJson(object.toString(), classOfT);
							result.list.add(entity);
						}
					}
					
					if (jsonObject.has("Detail")) {
						JSONArray ja = (JSONArray) jsonObject.get("Detail");
						for (int i = 0; i < ja.length(); i++) {
							JSONObject object = ja.getJSONObject(i);
							EMailViewDetailEntity entity = gson.fromJson(object.toString(), EMailViewDetailEntity.class);
							result.Detail.add(entity);
						}
					}else if (jsonObject.has("list")) {
						JSONArray ja = (JSONArray) jsonObject.get("list");
						for (int i = 0; i < ja.length(); i++) {
							JSONObject object = ja.getJSONObject(i);
							T entity = gson.fromJson(object.toString(), classOfT);
							result.list.add(entity);
						}
					}
					
					// Rows are appended after any "List" or "list" entries rather than replacing
					// them.
					if (jsonObject.has("rows")) {
						JSONArray ja = (JSONArray) jsonObject.get("rows");
						for (int i = 0; i < ja.length(); i++) {
							JSONObject object = ja.getJSONObject(i);
							T entity = gson.fromJson(object.toString(), classOfT);
							result.list.add(entity);
						}
					}
					
				}
				// These header fields are read whatever Flag is, so an error reply still carries
				// its Msg.
				if (jsonObject.has("Msg")) {
					result.setMsg(getString(jsonObject, "Msg"));
				}
				if (jsonObject.has("totalRecord")) {
					result.setTotalRecord(getString(jsonObject, "totalRecord"));
				}
				if (jsonObject.has("AttachFileId")) {
					result.setAttachFileId(getString(jsonObject, "AttachFileId"));
				}
		} catch (Exception e) {
			// Every exception, including cast and Gson failures, leaves this method as an
			// AppException built by classify.
			throw AppException.classify(e);
		}
		return result;
	}
	
	/**
	 * Unlike parseList, success here is Flag 1 and only "rows" is read. The text is parsed as
	 * given, so JSON booleans reach Gson unchanged, and result.Detail is not set.
	 */
	public static <T> Result<T> ParseCommonList(String _post, Class<T> classOfT) throws AppException {
		Result<T> result = new Result<T>();
		result.list = new ArrayList<T>();
		JSONTokener jsonParser = new JSONTokener(_post);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
			result.setType(Flag);
				if (Flag == 1) {
					Gson gson = new Gson();
					if (jsonObject.has("rows")) {
						JSONArray ja = (JSONArray) jsonObject.get("rows");
						for (int i = 0; i < ja.length(); i++) {
							JSONObject object = ja.getJSONObject(i);
							T entity = gson.fromJson(object.toString(), classOfT);
							result.list.add(entity);
						}
					}
				}
				if (jsonObject.has("Msg")) {
					result.setMsg(getString(jsonObject, "Msg"));
				}
		} catch (Exception e) {
			throw AppException.classify(e);
		}
		return result;
	}
	
	/**
	 * Reads status fields only: Flag 1 keeps Hash and Flag 0 keeps Msg. Without a "Flag" key,
	 * nothing is set on the result.
	 */
	public static Result<BaseBean> parseBaseBean(String JSONString) throws AppException {
		Result<BaseBean> result = new Result<BaseBean>();
		JSONTokener jsonParser = new JSONTokener(JSONString);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			if(jsonObject.has("Flag")){
				int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
				result.setType(Flag);
					if (Flag == 1) {
						if (jsonObject.has("Hash")) {
							result.setHash(getString(jsonObject, "Hash"));
						}
					} else if(Flag == 0){
						if (jsonObject.has("Msg")) {
							// Msg is read with the library's own getString, so unlike the helper
							// it does not turn the text "null" into null.
							result.setMsg(jsonObject.getString("Msg"));
						}
					}
			}
		} catch (Exception e) {
			throw AppException.classify(e);
		}
		return result;
	}
	
	/**
	 * On Flag 1 it keeps Hash and Msg and converts "data" to classOfT. Gson reads the text form of
	 * "data", so classOfT must match its shape, object or array.
	 */
	public static <T> Result<T> parseBaseBeanData(String JSONString,Class<T> classOfT) throws AppException {
		Result<T> result = new Result<T>();
		JSONTokener jsonParser = new JSONTokener(JSONString);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			if(jsonObject.has("Flag")){
				int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
				result.setType(Flag);
					if (Flag == 1) {
						Gson gson = new Gson();
						if (jsonObject.has("Hash")) {
							result.setHash(getString(jsonObject, "Hash"));
						}
						if (jsonObject.has("Msg")) {
							result.setMsg(jsonObject.getString("Msg"));
						}
						if (jsonObject.has("data")) {
							T entity = gson.fromJson(jsonObject.get("data").toString(), classOfT);
							result.setT(entity);
						}
					} else if(Flag == 0){
						if (jsonObject.has("Msg")) {
							result.setMsg(jsonObject.getString("Msg"));
						}
					}
			}
		} catch (Exception e) {
			throw AppException.classify(e);
		}
		return result;
	}
	
	/**
	 * Only one entity is stored. "rows", "List" and "data" are checked in turn, and each one
	 * present overwrites the last, so "data" wins when all three appear.
	 */
	public static <T> Result<T> ParseCommentBean(String _post, Class<T> classOfT) throws AppException {
		Result<T> result = new Result<T>();
		// JSON null becomes "" and booleans become "1"/"0" before parsing; keys and string values
		// are left as they are. erro defaults to -1 and is stored as text.
		String s = literals(_post, true);
		JSONTokener jsonParser = new JSONTokener(s);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
			int erro = StringUtils.toInt(getString(jsonObject, "erro"), -1);
			result.setType(Flag);
			result.setErro(""+erro);
				if (Flag == 0) {
					Gson gson = new Gson();
					if (jsonObject.has("rows")) {
						T entity = gson.fromJson(jsonObject.get("rows").toString(), classOfT);
						result.setT(entity);
					}
					if (jsonObject.has("List")) {
	                    // Here "List" must be an object, unlike parseList where it is an array; an
	                    // array fails the cast and the whole parse.
	                    JSONObject jsonOb = (JSONObject) jsonObject.get("List");
	                    T entity = gson.fromJson(jsonOb.toString(), classOfT);
						result.setT(entity);
	                }
					if (jsonObject.has("data")) {
	                    T entity = gson.fromJson(jsonObject.get("data").toString(), classOfT);
						result.setT(entity);
	                }
				}
				// Read regardless of Flag; a JSON null Msg arrives as "" because of the null
				// rewriting.
				if (jsonObject.has("Msg")) {
					result.setMsg(getString(jsonObject, "Msg"));
				}
				if (jsonObject.has("Hash")) {
					result.setHash(getString(jsonObject, "Hash"));
				}
			
		} catch (Exception e) {
			throw AppException.classify(e);
		}
		return result;
	}
	
	/**
	 * Same as ParseCommentBean, except that success is erro 0 rather than Flag 0. Five keys
	 * compete for the single entity: rows, List, android, ios and data, with later ones
	 * overwriting earlier ones. A reply with both "ios" and "data" objects ends with the "data"
	 * entity.
	 */
	public static <T> Result<T> ParseUpdataBean(String _post, Class<T> classOfT) throws AppException {
		Result<T> result = new Result<T>();
		String s = literals(_post, true);
		JSONTokener jsonParser = new JSONTokener(s);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
			int erro = StringUtils.toInt(getString(jsonObject, "erro"), -1);
			result.setType(Flag);
			result.setErro(""+erro);
				// Flag is still stored in the result but plays no part in this branch.
				if (erro == 0) {
					Gson gson = new Gson();
					if (jsonObject.has("rows")) {
						T entity = gson.fromJson(jsonObject.get("rows").toString(), classOfT);
						result.setT(entity);
					}
					if (jsonObject.has("List")) {
	                    JSONObject jsonOb = (JSONObject) jsonObject.get("List");
	                    T entity = gson.fromJson(jsonOb.toString(), classOfT);
						result.setT(entity);
	                }
					if (jsonObject.has("android")) {
	                    JSONObject jsonOb = (JSONObject) jsonObject.get("android");
	                    T entity = gson.fromJson(jsonOb.toString(), classOfT);
						result.setT(entity);
	                }
					if (jsonObject.has("ios")) {
	                    JSONObject jsonOb = (JSONObject) jsonObject.get("ios");
	                    T entity = gson.fromJson(jsonOb.toString(), classOfT);
						result.setT(entity);
	                }
					if (jsonObject.has("data")) {
	                    T entity = gson.fromJson(jsonObject.get("data").toString(), classOfT);
						result.setT(entity);
	                }
				}
				if (jsonObject.has("Msg")) {
					result.setMsg(getString(jsonObject, "Msg"));
				}
				if (jsonObject.has("Hash")) {
					result.setHash(getString(jsonObject, "Hash"));
				}
		} catch (Exception e) {
			throw AppException.classify(e);
		}
		return result;
	}
	
	/**
	 * When Flag is "0", fills users with UserEntity from "List" and userSalesmans with UserSalesmansEntity
	 * from "Pact". Msg, Manager and Hash are read whatever the flag.
	 */
	public static Result<BaseBean> parseLogin(String JSONString) throws AppException {
		Result<BaseBean> result = new Result<BaseBean>();
		result.users = new ArrayList<UserEntity>();
		result.userSalesmans = new ArrayList<UserSalesmansEntity>();
		JSONTokener jsonParser = new JSONTokener(JSONString);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			// Flag is compared as text to "0" below; its converted value goes to setType
			// separately.
			String Flag = getString(jsonObject, "Flag");
			result.setType(StringUtils.toInt(Flag));
			if (StringUtils.isEquals(Flag, "0")) {
				Gson gson = new Gson();
				if (jsonObject.has("List")) {
                    JSONArray ja = (JSONArray) jsonObject.get("List");
                    for(int i=0;i<ja.length();i++){
                        JSONObject object = ja.getJSONObject(i);
                        UserEntity entity = gson.fromJson(object.toString(), UserEntity.class);
                        result.users.add(entity);
                    }
                }
				
				if (jsonObject.has("Pact")) {
                    JSONArray ja = (JSONArray) jsonObject.get("Pact");
                    for(int i=0;i<ja.length();i++){
                        JSONObject object = ja.getJSONObject(i);
                        UserSalesmansEntity entity = gson.fromJson(object.toString(), UserSalesmansEntity.class);
                        result.userSalesmans.add(entity);
                    }
                }
			}

			if (jsonObject.has("Msg")) {
				result.setMsg(getString(jsonObject, "Msg"));
			}

			if (jsonObject.has("Manager")) {
				result.setManager(getString(jsonObject, "Manager"));
			}

			if (jsonObject.has("Hash")) {
				result.setHash(getString(jsonObject, "Hash"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A new Gson is created on each call, so no configuration is shared between calls.
	 */
	public static String toJson(Object obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}

	/**
	 * Takes a reflective Type so that generic targets such as a parameterized list can be read;
	 * the result is cast to the caller's T without a check.
	 */
	public static <T> T fromJson(String str, Type type) {
		Gson gson = new Gson();
		return gson.fromJson(str, type);
	}
	
	public static <T> T fromJson(String str, Class<T> type) {
		Gson gson = new Gson();
		return gson.fromJson(str, type);
	}
}
