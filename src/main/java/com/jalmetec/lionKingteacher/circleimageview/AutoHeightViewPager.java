/*
 * A ViewPager whose height is set from a per-page height table. calculate stores a height for a
 * page key and raises anything under 1100 to 1100. onMeasure always measures at an exact height:
 * the entry for key current+1, or 1100 when that entry is absent. resetHeight records current and
 * copies the same height into the LinearLayout layout params. Callers therefore fill the table
 * with calculate before calling resetHeight on a page change.
 */
package com.jalmetec.lionKingteacher.circleimageview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalmetec.lionKingteacher.utils.L;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** 
 * 自定义设置ViewPager高度 
 */  
public class AutoHeightViewPager extends ViewPager implements Serializable {  
	//指示当前页面的下标
	private int current;
	/**
	 * Page key to height in pixels; calculate never stores a value below 1100, and lookups use
	 * current+1 as the key.
	 */
	private Map<Integer, Integer>maps=new HashMap<Integer, Integer>();
    public AutoHeightViewPager(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int height=0;
    	// With no recorded height for page current+1, the view measures at exactly 1100 px.
    	if (maps.get(current+1)!=null) {
    		height=maps.get(current+1);
		}else {
			height=1100;
		}
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));  
    }  
    /**
     * 调整大小
     * */
    public void resetHeight(int current) {
    	// Stored so that later onMeasure calls look up the same entry as the layout params set
    	// below.
    	this.current=current;
    	// The table must hold more entries than current; for example, with two recorded pages the
    	// index 0 and 1 pass and 2 is ignored.
    	if (maps.size()>current) {
    		// The cast requires the parent to have given this view LinearLayout params, or a
    		// ClassCastException is thrown.
    		LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)getLayoutParams();
    		if (layoutParams==null) {
    			layoutParams= new LinearLayout.LayoutParams(-1,maps.get(current+1));
			}else {
				L.d("TAG", ""+(current+1));
				if (maps.get(current+1)!=null) {
					layoutParams.height=maps.get(current+1);
				}else {
					layoutParams.height=1100;
				}
			}
    		setLayoutParams(layoutParams);
		}
		      
    }  
    /**
     * 根据内容动态调整高度
     * index 第几页  height 页面的高度
     *
     * */
    public void calculate(int index ,int height) {
    	// The height is clamped from below: calculate(2, 800) stores 1100, calculate(2, 1500)
    	// stores 1500.
    	if (height<1100) {
			maps.put(index, 1100);
		}else {
			maps.put(index, height);
		}
	}
    
}
