/*
 * A serializable record of an int count and a boolean shown flag. Both are given together to the
 * single constructor and can be adjusted later through setters.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

public class GuideRecordModel implements Serializable {
	private int count;
	/**
	 * This initializer never survives construction, because the one constructor always assigns the
	 * flag from its argument.
	 */
	private boolean hasLastShowed = false;
	
	public GuideRecordModel( int count,boolean hasLastShowed) {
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
