package com.jalmetec.lionKingteacher.utils.sidebar;

import com.jalmetec.lionKingteacher.bean.ManageTeamMemberInfo;

import java.util.Comparator;

/**按首字母排序, "@" 排在最前, "#" 排在最后*/ 
public class PinyinComparator implements Comparator<ManageTeamMemberInfo> {  
  
    public int compare(ManageTeamMemberInfo o1, ManageTeamMemberInfo o2) {  

    	 // Equal first chars compare as equal; otherwise the "@" check on o1 comes first, so an "@"
    	 // against a "#" returns -1; other letters fall through to plain string order.
    	 if (o1.getFirstChar().equals(o2.getFirstChar())) {
             return 0;
         }
    	 if (o1.getFirstChar().equals("@") || o2.getFirstChar().equals("#")) {  
             return -1;  
         } else if (o1.getFirstChar().equals("#") || o2.getFirstChar().equals("@")) {  
             return 1;  
         } else {  
             // Compares the first-char strings by UTF-16 code units, so upper and lower case
             // letters sort apart.
             return o1.getFirstChar().compareTo(o2.getFirstChar());  
         }  
    }

}
