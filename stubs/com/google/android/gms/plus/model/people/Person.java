/*
 * Stand-in for the Google+ person (com.google.android.gms.plus.model.people.Person): its id, display
 * name and image, whose URL is getImage().getUrl().
 */
package com.google.android.gms.plus.model.people;

public class Person {
	private final String id;
	private final String name;
	private final Image image;

	public Person(String id, String name, String imageUrl) {
		this.id = id;
		this.name = name;
		image = new Image(imageUrl);
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return name;
	}

	public Image getImage() {
		return image;
	}

	public static final class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}
}
