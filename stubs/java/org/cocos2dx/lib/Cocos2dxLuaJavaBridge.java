/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxLuaJavaBridge. There is no Lua VM: each call goes
 * to the log (tag Cocos2dxLuaJavaBridge) with its handle and value, so what Lua would receive
 * can be read.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i("Cocos2dxLuaJavaBridge", "callLuaFunctionWithString " + luaFunctionId + " " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.i("Cocos2dxLuaJavaBridge", "releaseLuaFunction " + luaFunctionId);
	}
}
