/*
 * One instance is created when the class loads, and the private constructor leaves getInstance as
 * the only way to reach it.
 */
package com.jalmetec.lionKingteacher.fragment;

public class FragmentSchool {
    private static FragmentSchool ourInstance = new FragmentSchool();

    public static FragmentSchool getInstance() {
        return ourInstance;
    }

    private FragmentSchool() {
    }
}
