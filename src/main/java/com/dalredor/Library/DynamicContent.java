package com.dalredor.Library;

import org.apache.http.HttpStatus;

import java.util.HashMap;

/**
 * Member sign-in and the app's web pages, shared by every screen. Pages are kept once loaded, so
 * a second request for one is answered at once. A screen that goes away cancels its pending
 * block, and that block is then never called.
 */
public class DynamicContent {

	private static DynamicContent _instance = null;

	private Block<LoginData> loginBlock = null;
	private final HashMap<String, String> contentCache = new HashMap<String, String>();
	private final HashMap<String, Block<String>> pendingContent = new HashMap<String, Block<String>>();

	public static DynamicContent getInstance() {

		if (_instance == null) {

			_instance = new DynamicContent();
		}

		return _instance;
	}

	/**
	 * Signs in through LoginTask. The block gets the member's data, or null when the login failed.
	 */
	public void login(String username, String password, final Block<LoginData> block) {

		loginBlock = block;

		LoginTask.execute(username, password, new Block<ContentTask>() {
			@Override
			protected void onComplete(ContentTask task) {

				// A cancelled or replaced request leaves its result unused.
				if (loginBlock == block) {

					loginBlock = null;
					block.onComplete(((LoginTask) task).getLoginData());
				}
			}
		});
	}

	public void cancelLoginRequest() {

		loginBlock = null;
	}

	/**
	 * Returns the page if it is already loaded. Otherwise returns null, loads it, then calls the
	 * block with its text, or with null when it could not be loaded.
	 */
	public String getPrivacyPolicyContent(String url, Block<String> block) {

		return getContent(url, block);
	}

	public void cancelPrivacyPolicyRequest(String url) {

		pendingContent.remove(url);
	}

	// The discounts page of the LifeWise build, loaded like getPrivacyPolicyContent.
	public String getDiscountContent(Block<String> block) {

		return getContent(Configuration.LIFEWISE_DISCOUNTS_URL, block);
	}

	public void cancelDiscountContentRequest() {

		pendingContent.remove(Configuration.LIFEWISE_DISCOUNTS_URL);
	}

	private String getContent(final String url, Block<String> block) {

		String content = contentCache.get(url);

		if (content == null) {

			// A request already under way gets the newest block instead of a second request.
			boolean requested = pendingContent.containsKey(url);
			pendingContent.put(url, block);

			if (!requested) {

				ContentTask.execute(url, new Block<ContentTask>() {
					@Override
					protected void onComplete(ContentTask task) {

						String result = null;

						if (task.getError() == null && task.getResponse().getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

							result = task.getContent();
							contentCache.put(url, result);
						}

						Block<String> pending = pendingContent.remove(url);

						if (pending != null) {

							pending.onComplete(result);
						}
					}
				});
			}
		}

		return content;
	}
}
