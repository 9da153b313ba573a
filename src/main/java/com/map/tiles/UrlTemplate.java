/*
 * Base for classes returning a URL pattern with numbered MessageFormat placeholders.
 */
package com.map.tiles;

public abstract class UrlTemplate {
	public abstract String getTemplate();
}
