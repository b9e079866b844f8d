/*
 * Plain data holder for one joke: a numeric id, the title, the body text and the save time as a
 * string, each read and written through a getter and setter with no checks.
 */
package cn.pelvitec.joke.entity;

/**
 * 笑话实体
 */
public class Joke {

	private int id;

	private String title;

	private String text;

	private String createTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
