/*
 * A serializable pair of an int count and a shown flag. Both are set by the only constructor and
 * can be changed later through setters.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

public class DialogRecordModel implements Serializable{
	private int count;
	/**
	 * This false initializer is always overwritten, because the only constructor assigns the
	 * field.
	 */
	private boolean hasLastShowed = false;
	
	public DialogRecordModel( int count,boolean hasLastShowed) {
		super();
		this.count = count;
		this.hasLastShowed=hasLastShowed;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public boolean isHasLastShowed() {
		return hasLastShowed;
	}
	public void setHasLastShowed(boolean hasLastShowed) {
		this.hasLastShowed = hasLastShowed;
	}
	
	
	
}
