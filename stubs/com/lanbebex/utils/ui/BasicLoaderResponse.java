// Replaces the maker's utility library class: the base of a loader's result.
package com.lanbebex.utils.ui;

public class BasicLoaderResponse {
	public boolean success;
}
