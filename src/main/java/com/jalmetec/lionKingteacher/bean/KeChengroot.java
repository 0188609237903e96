/*
 * Holds one page result: a list of Titleinfo entries and a totalpage count, with plain accessors
 * and a toString.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

public class KeChengroot {
				private List<Titleinfo> titleinfo;
				public void setTitleinfo (List<Titleinfo> titleinfo){
								this.titleinfo = titleinfo;
				}

				public List<Titleinfo> getTitleinfo (){
								return titleinfo;
				}
				private int totalpage;
				public void setTotalpage (int totalpage){
								this.totalpage = totalpage;
				}
				public int getTotalpage (){
								return totalpage;
				}

				/**
				 * The list prints through each element's own toString.
				 */
				@Override
				public String toString() {
								return "KeChengroot{" +
																"titleinfo=" + titleinfo +
																", totalpage=" + totalpage +
																'}';
				}
}
