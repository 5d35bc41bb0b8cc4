/*
 * Orders rows by their sortLetters string with String.compareTo, so "A" comes before "B", and puts
 * "#" after every other value.
 */
package com.zennolia.ShouYiApp.SelectContry;

import java.util.Comparator;

/**
 * 按拼音首字母 A~Z 排序，"#" 组排在最后
 */
public class PinyinComparator implements Comparator<GroupMemberBean> {

	@Override
	public int compare(GroupMemberBean o1, GroupMemberBean o2) {
		String s1 = o1.getSortLetters();
		String s2 = o2.getSortLetters();
		// Equal values are checked first, so two "#" rows compare as 0; a null sortLetters on o1
		// throws NullPointerException.
		if (s1.equals(s2)) {
			return 0;
		}
		if (s1.equals("#")) {
			return 1;
		}
		if (s2.equals("#")) {
			return -1;
		}
		return s1.compareTo(s2);
	}
}
