/*
 * Stand-in for the obfuscated Google+ person (com.google.android.gms.plus.a.b.a_2, ~ Person):
 * p() id, n() display name, q() image whose g() is its URL.
 */
package com.google.android.gms.plus.a.b;

public class a_2 {
	private final String id;
	private final String name;
	private final Image image;

	public a_2(String id, String name, String imageUrl) {
		this.id = id;
		this.name = name;
		image = new Image(imageUrl);
	}

	public String p() {
		return id;
	}

	public String n() {
		return name;
	}

	public Image q() {
		return image;
	}

	public static final class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String g() {
			return url;
		}
	}
}
