/*
 * Holds the list of claim summaries so the whole list can travel in one Parcel, with each summary
 * flattened by ClaimSummary's own parcel code.
 */
package com.dalredor.mobilehealthcard.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable list of claim summaries, as parsed from the claims service.
 */
public class Claims implements Parcelable
{
    private List<ClaimSummary> summaries;

    /**
     * Starts empty, so getSummaries on a new object gives an empty list rather than null.
     */
    public Claims()
    {
        summaries = new ArrayList<ClaimSummary>();
    }

    private Claims(Parcel in)
    {
        // readTypedList fills an existing list.
        summaries = new ArrayList<ClaimSummary>();
        in.readTypedList(this.summaries, ClaimSummary.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(this.summaries);
    }

    public static final Parcelable.Creator<Claims> CREATOR = new Parcelable.Creator<Claims>()
    {
        public Claims createFromParcel(Parcel in)
        {
            return new Claims(in);
        }

        public Claims[] newArray(int size)
        {
            return new Claims[size];
        }
    };

    public List<ClaimSummary> getSummaries()
    {
        return summaries;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here too.
     */
    public void setSummaries(List<ClaimSummary> summaries)
    {
        this.summaries = summaries;
    }
}
