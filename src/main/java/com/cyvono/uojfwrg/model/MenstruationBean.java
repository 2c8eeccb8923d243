/*
 * Parcelable record of one span with begin and end times, their date strings, another time value,
 * a cycle and a duration in days. Parcel data is read back by position, so writeToParcel and
 * createFromParcel must list the fields in the same order.
 */
package com.cyvono.uojfwrg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MenstruationBean implements Parcelable {

	public long beginTime;// 开始时间

	public long endTime;// 结束时间

	public String beginDate;

	public String endDate;

	public long date;

	public int cycle;// 周期

	public int durationDay;// 持续时间 单位/天

	@Override
	public String toString() {
		// Leaves out beginDate and endDate.
		return "MenstruationBean [beginTime=" + beginTime + ", endTime=" + endTime + ", date=" + date + ", cycle="
				+ cycle + ", durationDay=" + durationDay + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is beginTime, endTime, beginDate, endDate, date, cycle, durationDay; a new
		// field must go at the same place in createFromParcel.
		dest.writeLong(this.beginTime);
		dest.writeLong(this.endTime);
		dest.writeString(this.beginDate);
		dest.writeString(this.endDate);
		dest.writeLong(this.date);
		dest.writeInt(this.cycle);
		dest.writeInt(this.durationDay);
	}

	public static final Parcelable.Creator<MenstruationBean> CREATOR = new Creator<MenstruationBean>() {
		@Override
		public MenstruationBean createFromParcel(Parcel source) {
			MenstruationBean bean = new MenstruationBean();
			bean.beginTime = source.readLong();
			bean.endTime = source.readLong();
			bean.beginDate = source.readString();
			bean.endDate = source.readString();
			bean.date = source.readLong();
			bean.cycle = source.readInt();
			bean.durationDay = source.readInt();
			return bean;
		}

		@Override
		public MenstruationBean[] newArray(int size) {
			return new MenstruationBean[size];
		}
	};

}
