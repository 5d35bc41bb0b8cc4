/*
 * Carries a string of brand ids and a list of SerialBean items through an Android Parcel, so both
 * can be passed between components. writeToParcel writes the list first and the string second, and
 * createFromParcel reads them back in that same order. The two methods must change together, or
 * the string would be read from the list's bytes.
 */
package com.zennolia.ShouYiApp.v2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ListBeans implements Parcelable {


    public String brandIds = "";
    public ArrayList<SerialBean> datas = new ArrayList<SerialBean>();

    public ListBeans() {
    }

    public ListBeans(String _brandIds, ArrayList<SerialBean> _datas) {
        brandIds = _brandIds;
        datas = _datas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(datas);
        dest.writeString(brandIds);
    }

    public static final Parcelable.Creator<ListBeans> CREATOR = new Creator<ListBeans>() {

        @Override
        public ListBeans createFromParcel(Parcel source) {
            ListBeans list = new ListBeans();
            list.datas = source.readArrayList(ArrayList.class.getClassLoader());
            list.brandIds = source.readString();
            return list;
        }

        @Override
        public ListBeans[] newArray(int size) {
            return null;
        }
    };
}
