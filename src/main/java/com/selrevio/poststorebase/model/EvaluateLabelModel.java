/*
 * Holds a list of evaluation label entries, each giving default text, alternative label text, a
 * version range and a device type, all as strings.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateLabelModel extends BaseModel {

	/**
	 * Starts as an empty list so a fresh model can be iterated; the setter can still store null.
	 */
	private List<EvaluateLabelsItem> indexInfo = new ArrayList<EvaluateLabelModel.EvaluateLabelsItem>();

	public List<EvaluateLabelsItem> getIndexInfo() {
		return indexInfo;
	}

	public void setIndexInfo(List<EvaluateLabelsItem> indexInfo) {
		this.indexInfo = indexInfo;
	}

	public static class EvaluateLabelsItem implements Serializable {

		private String default_text;//默认文案
		private String label_text;//备选项
		/**
		 * Versions such as "4.3" are stored as text, and plain string comparison would order
		 * "4.10" before "4.3", so range checks need a numeric, part-by-part comparison.
		 */
		private String maxversion;//支持的最大的android版本,如：4.3
		private String minversion;//支持的最小的android版本,如：4.3
		private String devicetype;//设备类型1:android;2:IOS


		public String getDefault_text() {
			return default_text;
		}
		public void setDefault_text(String default_text) {
			this.default_text = default_text;
		}
		public String getLabel_text() {
			return label_text;
		}
		public void setLabel_text(String label_text) {
			this.label_text = label_text;
		}
		public String getMaxversion() {
			return maxversion;
		}
		public void setMaxversion(String maxversion) {
			this.maxversion = maxversion;
		}
		public String getMinversion() {
			return minversion;
		}
		public void setMinversion(String minversion) {
			this.minversion = minversion;
		}
		public String getDevicetype() {
			return devicetype;
		}
		public void setDevicetype(String devicetype) {
			this.devicetype = devicetype;
		}

	}

}
