/*
 * Plain holder with no JSON mapping that pairs an id, display text and an image URL with an
 * optional NotifyDataEnt, which starts as null.
 */
package net.mm.s.cs.entity;

public class NotifyPushEnt {
	public NotifyPushEnt() {
		super();
	}

	public int id;
	public String name;
	public String title;
	public String content;
	public String imgUrl;
	public NotifyDataEnt notifyDataEnt;
	
	{
		id = 0;
		name = "";
		title = "";
		content = "";
		imgUrl = "";
		notifyDataEnt = null;
	}
}
