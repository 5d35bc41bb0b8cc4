/*
 * Maps each character of a string to one character: any char below 0x80 stays as it is, and a
 * Chinese character becomes the lowercase letter whose GB2312 area-code range holds it. Characters
 * outside every range are kept, so the output always has the same length as the input. One shared
 * instance serves all callers, and the lookup keeps no state.
 */
package com.zennolia.ShouYiApp.SelectContry;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母：按 GB2312 一级汉字（按拼音排序）的区位码分界查表，
 * 如 "中国银行" → "zgyh"；其他字符原样保留，不认识的汉字保留原字
 */
public class CharacterParser {

	/**
	 * Built eagerly when the class loads, and returned by getInstance; it holds no fields, so
	 * sharing it is harmless.
	 */
	private static CharacterParser characterParser = new CharacterParser();

	/** 各字母第一个汉字的区位码，最后一个为一级汉字结束 */
	private static final int[] AREA_CODES = { 1601, 1637, 1833, 2078, 2274,
			2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
			4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	/**
	 * There are 23 letters against 24 boundaries: letter i covers the half-open range
	 * [AREA_CODES[i], AREA_CODES[i+1]), so the last boundary only closes the 'z' range.
	 */
	private static final char[] LETTERS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g',
			'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w',
			'x', 'y', 'z' };

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 把字符串中的汉字换成小写拼音首字母
	 * 
	 * @param chs
	 * @return
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		// A null chs throws NullPointerException on length(); each char adds exactly one char to
		// the result.
		for (int i = 0; i < chs.length(); i++) {
			buffer.append(getFirstLetter(chs.charAt(i)));
		}
		return buffer.toString();
	}

	private char getFirstLetter(char ch) {
		// ASCII keeps its case and value, so "ABC中" keeps "ABC" as it is.
		if (ch < 0x80) {
			return ch;
		}
		byte[] bytes;
		try {
			bytes = String.valueOf(ch).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return ch;
		}
		// Only a two-byte GB2312 encoding is looked up; any other length keeps the char.
		if (bytes.length != 2) {
			return ch;
		}
		// Each byte minus 0xA0 gives row and column; for example bytes 0xB0, 0xA1 give 16*100 + 1
		// = 1601, which falls in [1601, 1637) and maps to 'a'.
		int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
		// Codes below 1601 or at 5590 and above match no range, so the loop ends and the char is
		// returned unchanged.
		for (int i = 0; i < LETTERS.length; i++) {
			if (code >= AREA_CODES[i] && code < AREA_CODES[i + 1]) {
				return LETTERS[i];
			}
		}
		return ch;
	}
}
