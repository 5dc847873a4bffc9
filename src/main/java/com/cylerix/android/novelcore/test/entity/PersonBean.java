package com.cylerix.android.novelcore.test.entity;

/** Reply data of the person test request (PersonCallback); carries no fields the app reads. */
public class PersonBean {
}
