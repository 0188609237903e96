/*
 * Builds the 48 half-hour slots of one day, 00:00 through 23:30, as a new list of ClassTimeInfo in
 * which only time is set.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.ArrayList;
import java.util.List;

public class DataFactory {

    public static List<ClassTimeInfo> getClassTimes(){
        List<ClassTimeInfo> list=new ArrayList<>();
        ClassTimeInfo cti=new ClassTimeInfo();
        cti.setTime("00:00");
        list.add(cti);
        // Slot i is hour i/2, with 30 minutes when i is odd: i=1 gives 00:30, i=2 gives 01:00,
        // i=21 gives 10:30, i=47 gives 23:30.
        for(int i=1;i<48;i++){
            ClassTimeInfo classTimeInfo=new ClassTimeInfo();
            if(i%2==1){//半
                // i/2 is already integer division; hours under 10 get a leading 0, so every label
                // has five characters.
                if(Math.floor(i/2)<10){
                    classTimeInfo.setTime("0"+i/2+":30");
                }else {
                    classTimeInfo.setTime(i/2+":30");
                }
            }else {//整
                if(Math.floor(i/2)<10){
                    classTimeInfo.setTime("0"+i/2+":00");
                }else {
                    classTimeInfo.setTime(i/2+":00");
                }
            }
            list.add(classTimeInfo);
        }
        return list;
    }
}
