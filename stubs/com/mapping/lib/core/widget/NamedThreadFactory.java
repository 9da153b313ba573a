// Stand-in for the map library's thread factory: threads carry the given name.
package com.mapping.lib.core.widget;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
	private final String name;

	public NamedThreadFactory(String name) {
		this.name = name;
	}

	public Thread newThread(Runnable r) {
		return new Thread(r, name);
	}
}
