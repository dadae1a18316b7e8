/*
 * Carries a list of nearby-order entries, each of which a marquee widget can show directly through
 * the IMarqueeItem interface.
 */
package com.selrevio.poststorebase.model;

import com.selrevio.poststorebase.widget.slide_textview.IMarqueeItem;

import java.io.Serializable;
import java.util.List;

public class CurrentAreaOrderModel extends BaseModel {

	/**
	 * Starts null; getData() returns null until a list is set.
	 */
	private List<NearByOrder> data;

	public List<NearByOrder> getData() {
		return data;
	}

	public void setData(List<NearByOrder> data) {
		this.data = data;
	}

	/**
	 * Fields default to "", so marqueeMessage() and imageUrl() return empty text rather than null
	 * unless a setter passes null.
	 */
	public static class NearByOrder implements Serializable, IMarqueeItem {

		private String context = "";
		private String listingId = "";
		private String defImgUrl = "";
		public String getContext() {
			return context;
		}
		public void setContext(String context) {
			this.context = context;
		}
		public String getListingId() {
			return listingId;
		}
		public void setListingId(String listingId) {
			this.listingId = listingId;
		}
		public String getDefImgUrl() {
			return defImgUrl;
		}
		public void setDefImgUrl(String defImgUrl) {
			this.defImgUrl = defImgUrl;
		}
		@Override
		public CharSequence marqueeMessage() {
			return context;
		}
		@Override
		public String imageUrl() {
			return defImgUrl;
		}


	}
}
