/*
 * Holds a coupon list response. The outer model carries one DataBean, which pairs a coupon total
 * with a list of CouponInfo entries. Every coupon value, including amounts, dates and flags, is
 * kept as a string exactly as supplied. CouponInfo getters turn a missing value into an empty
 * string, so callers never need a null check on a coupon field. DataBean's total is returned as
 * stored and may be null.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponModel extends BaseModel {

	/**
	 * Public as well as reachable through the accessors; it starts null, so getData() returns null
	 * until a value is set or filled in.
	 */
	public DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Static nested class, so it can be created and serialized without an enclosing CouponModel
	 * instance.
	 */
	public static class DataBean implements Serializable {
		/**
		 * Fixed stream identifier: keeping it unchanged lets instances written earlier still be
		 * read back after compatible field edits, while changing it makes those reads fail with
		 * InvalidClassException.
		 */
		private static final long serialVersionUID = 1201905311750001L;
		/**
		 * Unlike the CouponInfo fields, this count is returned raw by its getter and is null when
		 * absent.
		 */
		private String couponTotal;
		/**
		 * Starts as an empty list so iteration works on a fresh instance. The setter stores
		 * whatever it is given, null included, and the getter returns that same list object, so
		 * edits made through it change this bean.
		 */
		public List<CouponInfo> couponInfo = new ArrayList<>();

		public String getCouponTotal() {
			return couponTotal;
		}

		public void setCouponTotal(String couponTotal) {
			this.couponTotal = couponTotal;
		}

		public List<CouponInfo> getCouponInfo() {
			return couponInfo;
		}

		public void setCouponInfo(List<CouponInfo> couponInfo) {
			this.couponInfo = couponInfo;
		}
	}

	/**
	 * Every getter here follows one rule: a null field reads back as "", and any other value comes
	 * back unchanged. Setters store the argument as is, so null stays null in the field and in
	 * serialized form; only the getter view is normalized.
	 */
	public static class CouponInfo implements Serializable {

		private static final long serialVersionUID = 1201905311750002L;
		private String currentTime;
		private String expiredDate;
		private String status;
		private String remark;
		private String relativePageLink;
		private String activeDate;
		private String versionCode;
		private String code;
		private String usedTime;
		private String amount;
		private String userId;
		private String typeId;
		private String usedUserId;
		private String orderId;
		private String listName;
		private String storeName;
		private String batchId;
		private String showTitle;
		private String couponType;
		private String listId;
		private String couponName;
		private String couponColour;
		private String desc;
		private String forthcomingCoupon;
		private String isTodayCoupon;
		/**
		 * Example: after setCurrentTime(null), getCurrentTime() returns ""; after
		 * setCurrentTime("12") it returns "12". Times and dates are only stored and returned as
		 * text; nothing in this class parses them.
		 */
		public String getCurrentTime() {
			if(null == currentTime) {
			    return "";
            }
			return currentTime;
		}
		public void setCurrentTime(String currentTime) {
			this.currentTime = currentTime;
		}
		public String getExpiredDate() {
			if(null == expiredDate){
			    return "";
            }
			return expiredDate;
		}
		public void setExpiredDate(String expiredDate) {
			this.expiredDate = expiredDate;
		}

		public String getStatus() {
			if(null == status) {
			    return "";
            }
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}

		public String getRemark() {
			if(null == remark) {
			    return "";
            }
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getRelativePageLink() {
			if(null == relativePageLink) {
			    return "";
            }
			return relativePageLink;
		}

		public void setRelativePageLink(String relativePageLink) {
			this.relativePageLink = relativePageLink;
		}
		public String getActiveDate() {
			if(null == activeDate) {
			    return "";
            }
			return activeDate;
		}

		public void setActiveDate(String activeDate) {
			this.activeDate = activeDate;
		}
		public String getVersionCode() {
			if(null == versionCode) {
			    return "";
            }
			return versionCode;
		}
		public void setVersionCode(String versionCode) {
			this.versionCode = versionCode;
		}

		public String getCode() {
			if(null == code) {
			    return "";
            }
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}

		public String getUsedTime() {
			if(null == usedTime) {
			    return "";
            }
			return usedTime;
		}

		public void setUsedTime(String usedTime) {
			this.usedTime = usedTime;
		}
		/**
		 * Amount is kept as text, so any numeric use must parse it and handle the "" returned when
		 * it is missing.
		 */
		public String getAmount() {
			if(null == amount) {
			    return "";
            }
			return amount;
		}
		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getUserId() {
			if(null == userId) {
			    return "";
            }
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getTypeId() {
			if(null == typeId) {
			    return "";
            }
			return typeId;
		}

		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}

		public String getUsedUserId() {
			if(null == usedUserId) {
			    return "";
            }
			return usedUserId;
		}
		public void setUsedUserId(String usedUserId) {
			this.usedUserId = usedUserId;
		}
		public String getOrderId() {
			if(null == orderId) {
			    return "";
            }
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getListName() {
			if(null == listName) {
			    return "";
            }
			return listName;
		}

		public void setListName(String listName) {
			this.listName = listName;
		}

		public String getStoreName() {
			if(null == storeName) {
			    return "";
            }
			return storeName;
		}
		public void setStoreName(String storeName) {
			this.storeName = storeName;
		}

		public String getBatchId() {
			if(null == batchId) {
			    return "";
            }
			return batchId;
		}

		public void setBatchId(String batchId) {
			this.batchId = batchId;
		}

		public String getShowTitle() {
			if(null == showTitle) {
			    return "";
            }
			return showTitle;
		}

		public void setShowTitle(String showTitle) {
			this.showTitle = showTitle;
		}
		public String getCouponType() {
			if(null == couponType) {
			    return "";
            }
			return couponType;
		}

		public void setCouponType(String couponType) {
			this.couponType = couponType;
		}

		public String getListId() {
			if(null == listId) {
			    return "";
            }
			return listId;
		}

		public void setListId(String listId) {
			this.listId = listId;
		}

		public String getCouponName() {
			if(null == couponName) {
			    return "";
            }
			return couponName;
		}

		public void setCouponName(String couponName) {
			this.couponName = couponName;
		}

		public String getCouponColour() {
			if(null == couponColour) {
			    return "";
            }
			return couponColour;
		}

		public void setCouponColour(String couponColour) {
			this.couponColour = couponColour;
		}

		public String getDesc() {
			if(null == desc) {
			    return "";
            }
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getForthcomingCoupon() {
			if(null == forthcomingCoupon) {
			    return "";
            }
			return forthcomingCoupon;
		}

		public void setForthcomingCoupon(String forthcomingCoupon) {
			this.forthcomingCoupon = forthcomingCoupon;
		}

		/**
		 * A flag held as a string. An absent value reads as "", which differs from any explicit
		 * value, so callers testing it must compare against the exact string they expect.
		 */
		public String getIsTodayCoupon() {
			if(null == isTodayCoupon) {
			    return "";
            }
			return isTodayCoupon;
		}

		public void setIsTodayCoupon(String isTodayCoupon) {
			this.isTodayCoupon = isTodayCoupon;
		}
	}
}
