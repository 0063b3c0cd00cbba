package com.melverel.healthlibrary.util;

/**
 * Process-wide single slots. Each setter replaces the earlier listener rather than adding one, and
 * passing null clears it. Every slot stays null until set, so readers must check for null. The
 * event, action, close, select, complete and tick slots have no setter and are only assigned
 * directly.
 */
public final class ListenerRegistry {
	public static OnStartListener startListener = null;
	public static RefreshListener refreshListener = null;
	public static Validator validateListener = null;
	public static MessageListener messageListener = null;
	public static OnEventListener eventListener = null;
	public static ProgressListener progressListener = null;
	public static LoginResultListener loginResultListener = null;
	public static RequestListener requestListener = null;
	public static StringConverter converter = null;
	public static OnActionListener actionListener = null;
	public static OnCloseListener closeListener = null;
	public static OnSelectListener selectListener = null;
	public static OnCompleteListener completeListener = null;
	public static OnTickListener tickListener = null;

	/**
	 * @param listener
	 *            the listener to set
	 */
	public static void setRequestListener(RequestListener listener) {
		ListenerRegistry.requestListener = listener;
	}

	/**
	 * @param converter
	 *            the converter to set
	 */
	public static void setConverter(StringConverter converter) {
		ListenerRegistry.converter = converter;
	}

	/**
	 * @param loginResultListener
	 *            the loginResultListener to set
	 */
	public static void setLoginResultListener(LoginResultListener loginResultListener) {
		ListenerRegistry.loginResultListener = loginResultListener;
	}

	/**
	 * @param progressListener
	 *            the progressListener to set
	 */
	public static void setProgressListener(ProgressListener progressListener) {
		ListenerRegistry.progressListener = progressListener;
	}

	/**
	 * @param validateListener
	 *            the validateListener to set
	 */
	public static void setValidateListener(Validator validateListener) {
		ListenerRegistry.validateListener = validateListener;
	}

	/**
	 * @param startListener
	 *            the startListener to set
	 */
	public static void setStartListener(OnStartListener startListener) {
		ListenerRegistry.startListener = startListener;
	}

	/**
	 * @param messageListener
	 *            the messageListener to set
	 */
	public static void setMessageListener(MessageListener messageListener) {
		ListenerRegistry.messageListener = messageListener;
	}

	/**
	 * @param refreshListener
	 *            the refreshListener to set
	 */
	public static void setRefreshListener(RefreshListener refreshListener) {
		ListenerRegistry.refreshListener = refreshListener;
	}
}
