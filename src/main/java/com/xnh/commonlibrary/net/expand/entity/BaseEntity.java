package com.xnh.commonlibrary.net.expand.entity;

import java.io.Serializable;

/**
 * Common base of the server entities parsed from JSON. It declares no fields; subclasses that
 * travel in a Parcel implement Parcelable themselves.
 */
public class BaseEntity implements Serializable {
}
