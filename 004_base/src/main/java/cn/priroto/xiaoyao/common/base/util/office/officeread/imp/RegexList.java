/*
 * Holds regex patterns that match Word table-of-contents field codes, meaning _Toc hyperlinks with
 * 4 to 9 digits and a TOC \o field. getAllWordregexList copies them into a new list on each call.
 */
package cn.priroto.xiaoyao.common.base.util.office.officeread.imp;

import java.util.ArrayList;

public class RegexList {
	public static String[] WordArea1 = { 
		"HYPERLINK \\\\l \"_Toc\\d{4,9}",
  	"HYPERLINK \\\\l _Toc\\d{4,9}",
	"TOC \\\\o \"\\d-\\d\" \\\\h \\\\z \\\\u"
    };
	public static ArrayList<String> getAllWordregexList(){
		ArrayList<String> list = new ArrayList<String>();
		for(int i=0;i<WordArea1.length;i++)
			list.add(WordArea1[i]);
		return list;
	}
}
