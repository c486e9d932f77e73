package com.welrarex.android.models;

public class CheckinClose {
    //hours it closes before
    public int offset;
}
