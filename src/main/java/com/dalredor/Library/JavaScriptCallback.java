/*
 * Bridge object that a WebView exposes to JavaScript. A script call stores a name and value pair,
 * then hands this object to the optional completion block, which reads the pair through the
 * getters.
 */
package com.dalredor.Library;

import android.webkit.JavascriptInterface;

public class JavaScriptCallback {
	
	String _name = null;
	String _value = null;
	
	Block<JavaScriptCallback> _callbackBlock;
	
	public JavaScriptCallback(Block<JavaScriptCallback> callbackBlock) {
		
		_callbackBlock = callbackBlock;
		}
	
	public String getName() { return _name; }
	
	public String getValue() { return _value; }
	
	@JavascriptInterface
	public void callback(String name, String value) {
		
		_name = name;
		_value = value;
		
		if (_callbackBlock != null) {

			_callbackBlock.onComplete(this);
		}
	}
}
