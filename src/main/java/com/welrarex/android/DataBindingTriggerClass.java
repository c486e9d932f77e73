package com.welrarex.android;

// Empty class used to trigger data binding class generation
public class DataBindingTriggerClass {
}
