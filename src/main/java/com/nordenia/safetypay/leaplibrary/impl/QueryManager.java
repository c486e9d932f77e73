/*
 * Dispatches a named query to the modules in list order and returns the first non-null result, or
 * null when no module answers.
 */
package com.nordenia.safetypay.leaplibrary.impl;

import com.nordenia.safetypay.leaplibrary.api.Module;

import java.util.List;

class QueryManager {
	private List<Module> modules;

	public QueryManager(List<Module> modules) {
		this.modules = modules;
	}

	public Object executeQuery(String queryName, Object param) {
		for (int i = 0, n = modules.size(); i < n; i++) {
			Object result = modules.get(i).handleQuery(queryName, param);
			if (result != null)
				return result;
		}
		return null;
	}

}
