/*
 * Stores a frequent contact's id, name and phone, and lets it pass between Android components as a
 * Parcelable.
 */
package com.dalvira.common.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 常用联系人
 */
public class Contact implements Parcelable {

    private String id;

    private String name;

    private String phone;

    public Contact() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Reads id, name and phone in the same order writeToParcel writes them. All three are strings,
     * so reordering either side would swap values without any error.
     */
    protected Contact(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
    }
}
