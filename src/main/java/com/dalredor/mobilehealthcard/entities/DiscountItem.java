/*
 * Holds one discount's display text in twelve public fields that callers fill directly. It carries
 * the item through a Parcel, and the constructor reads the fields in the order writeToParcel
 * writes them.
 */
package com.dalredor.mobilehealthcard.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One discount offered to members. Every field is "" when the service leaves it out, never null.
 */
public class DiscountItem implements Parcelable
{
    /**
     * These "" defaults hold for an item made with the no-argument constructor. A field a caller
     * sets to null is written as null and read back as null.
     */
    public String title = "";
    public String about = "";
    public String featuredOffer = "";
    public String howToParticipate = "";
    public String haveQuestions = "";
    public String phoneNumber = "";
    public String streetAddress = "";
    public String city = "";
    public String state = "";
    public String zip = "";
    public String vendorsUrl = "";
    public String imagePath = "";

    public DiscountItem()
    {
    }

    /**
     * Every read must match writeToParcel's position, since a Parcel keeps no names; swapping city
     * and state here would silently swap them in each rebuilt item.
     */
    private DiscountItem(Parcel in)
    {
        title = in.readString();
        about = in.readString();
        featuredOffer = in.readString();
        howToParticipate = in.readString();
        haveQuestions = in.readString();
        phoneNumber = in.readString();
        streetAddress = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        vendorsUrl = in.readString();
        imagePath = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Same order as the parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(title);
        dest.writeString(about);
        dest.writeString(featuredOffer);
        dest.writeString(howToParticipate);
        dest.writeString(haveQuestions);
        dest.writeString(phoneNumber);
        dest.writeString(streetAddress);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeString(vendorsUrl);
        dest.writeString(imagePath);
    }

    /**
     * The platform finds this field by the name CREATOR, and newArray leaves every slot null.
     */
    public static final Parcelable.Creator<DiscountItem> CREATOR = new Parcelable.Creator<DiscountItem>()
    {
        public DiscountItem createFromParcel(Parcel in)
        {
            return new DiscountItem(in);
        }

        public DiscountItem[] newArray(int size)
        {
            return new DiscountItem[size];
        }
    };
}
