/*
 * A mutable pair of two strings, built empty and filled by the setters or given both at once.
 * Neither value is checked for null.
 */
package com.tallatix.model;

public final class TextPair {

	private String first;
	private String second;
	
	public TextPair() {}
	
	public TextPair(String first, String second) {
		this.first = first;
		this.second = second;
	}
	
	public final String getFirst() {
		return first;
	}
	
	public final void setFirst(String first) {
		this.first = first;
	}
	
	public final String getSecond() {
		return second;
	}
	
	public final void setSecond(String second) {
		this.second = second;
	}
}
