/*
 * Carries a named list of GroupBankBean objects between Android components as a Parcelable.
 * writeToParcel writes the list and then the name, and CREATOR reads them back in that same order,
 * so the two methods must change together.
 */
package com.zennolia.ShouYiApp.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolia.ShouYiApp.SelectContry.GroupBankBean;

import java.util.ArrayList;

public class GroupBankUtil implements Parcelable
{
	public ArrayList<GroupBankBean> list = new ArrayList<>();

	public String name;

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<GroupBankUtil> CREATOR = new Creator<GroupBankUtil>()
	{
		@Override
		public GroupBankUtil createFromParcel(Parcel source)
		{
			GroupBankUtil g = new GroupBankUtil();
			g.list = source.readArrayList(GroupBankBean.class.getClassLoader());
			g.name = source.readString();
			return g;
		}

		@Override
		public GroupBankUtil[] newArray(int size)
		{
			return null;
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeList(list);
		dest.writeString(name);
	}
}
