/*
 * Holds one class time slot: a display string such as "09:30", a long datetime, an image path, id
 * and user_student values, and two flags, isChick and isuesed. It can pass between Android
 * components as a Parcelable, and it is also a Comparator that orders slots by datetime.
 */
package com.jalmetec.lionKingteacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class ClassTimeInfo implements Parcelable, Comparator<ClassTimeInfo> {

    private String time;
    private String imgpath;
    private long datetime;
    /**
     * Both flags start false, so a new slot, such as each one DataFactory builds, has neither set.
     */
    private boolean isChick=false;
    private boolean isuesed=false;
    private int id;
    private int user_student;

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public int getUser_student() {
        return user_student;
    }

    public void setUser_student(int user_student) {
        this.user_student = user_student;
    }

    public boolean isChick() {
        return isChick;
    }

    public void setChick(boolean chick) {
        isChick = chick;
    }

    public boolean isuesed() {
        return isuesed;
    }

    public void setIsuesed(boolean isuesed) {
        this.isuesed = isuesed;
    }

    /**
     * Rebuilds slots from a parcel through the protected constructor; newArray only allocates an
     * array of the given size.
     */
    public static final Parcelable.Creator<ClassTimeInfo> CREATOR = new Parcelable.Creator<ClassTimeInfo>() {
        public ClassTimeInfo createFromParcel(Parcel in) {
            return new ClassTimeInfo(in);
        }

        public ClassTimeInfo[] newArray(int size) {
            return new ClassTimeInfo[size];
        }
    };

    public ClassTimeInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, time, imgpath, then the
     * isChick byte. datetime, isuesed and user_student are not read, so they come back as 0, false
     * and 0.
     */
    protected ClassTimeInfo(Parcel in) {
        id = in.readInt();
        time = in.readString();
        imgpath = in.readString();
        isChick = in.readByte() != 0;
    }

    public static Parcelable.Creator<ClassTimeInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "ClassTimeInfo{" +
                "id=" + id +
                ", time='" + time + '\'' +
                ", imgpath='" + imgpath + '\'' +
                ", user_student=" + user_student +
                ", isChick=" + isChick +
                ", isuesed=" + isuesed +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract with the Parcel constructor; adding or moving a field
        // on one side and not the other shifts every later read.
        parcel.writeInt(id);
        parcel.writeString(time);
        parcel.writeString(imgpath);
        // isChick is written as one byte, 1 or 0, and the constructor reads any non-zero byte back
        // as true.
        parcel.writeByte((byte) (isChick ? 1 : 0));
    }

    @Override
    public int compare(ClassTimeInfo o1, ClassTimeInfo o2) {
        return Long.compare(o1.getDatetime(), o2.getDatetime());
    }

}
