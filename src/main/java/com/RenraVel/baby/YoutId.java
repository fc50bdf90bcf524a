/*
 * Pairs a video id with its list number. toString gives the row label, so index 1 with id "x"
 * reads "1. x".
 */
package com.RenraVel.baby;

public class YoutId {

	private int index;
	private String id;

	public YoutId(int index, String id) {
		this.index = index;
		this.id = id;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return index + ". " + id;
	}
}
