package com.daldania.community.bean;

import com.melverel.healthlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * Answer to a delete (requests 822 and 823): the id of what was deleted.
 */
public class DeletePostInfo extends BaseBean {
	private static final long serialVersionUID = 1L;

	private DeleteData data;

	public DeleteData getData() {
		return data;
	}

	/**
	 * Serializable so the answer serializes together with its payload. Any field added here must
	 * be Serializable too.
	 */
	public static class DeleteData implements Serializable {
		private static final long serialVersionUID = 1L;

		private String id;

		public String getId() {
			return id;
		}
	}
}
